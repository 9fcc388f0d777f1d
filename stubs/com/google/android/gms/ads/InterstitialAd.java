/*
 * Stand-in for Google Mobile Ads' InterstitialAd, an ad service that no registry here serves.
 * A load completes at once and is reported to the listener later on the main thread; show() puts
 * up a plain full-screen placeholder with the ad unit ID, whose dismissal reports onAdClosed.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here; the real isLoaded stays false until a network load succeeds.
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    // A loaded ad is shown once.
    public void show() {
        loaded = false;
        TextView placeholder = new TextView(context);
        placeholder.setText(adUnitId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0x1A, 0x3A, 0x6B));
        placeholder.setTextColor(Color.WHITE);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface d) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
    }
}
