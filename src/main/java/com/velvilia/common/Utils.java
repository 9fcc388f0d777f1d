package com.velvilia.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

    /**
     * Reads the application's manifest meta-data called name. Values are kept behind a prefix so
     * that the manifest does not turn numeric IDs into Integers; the prefix is taken off here.
     * Returns "" when there is no such entry.
     */
    public static String getDecodeMetaData(Activity activity, String name, String prefix){
        String value = "";
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                value = metaData.getString(name, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only a leading prefix is cut; a value without it, the "" default included, comes back
        // unchanged.
        if (value.startsWith(prefix)) {
            value = value.substring(prefix.length());
        }
        return value;
    }

    public static int px2dip(Activity activity, float px){
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 91 px at density 2.0 is
        // 45.5, giving 46.
        return (int) (px / density + 0.5f);
    }
}
