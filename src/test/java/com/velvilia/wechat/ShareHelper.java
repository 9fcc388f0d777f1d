package com.velvilia.wechat;

import android.content.Context;

/** Test double of the WeChat share module, which is not in the build: keeps the web page it is handed. */
public class ShareHelper {
    public static String sharedWebPage;

    public static void shareWebUrl(Context context, String appID, String url, String title, String desc, boolean isShareTimeline) {
        // Space-joined so one assertion checks every argument and its order; context is ignored.
        sharedWebPage = appID + " " + url + " " + title + " " + desc + " " + isShareTimeline;
    }
}
