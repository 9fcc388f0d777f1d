/*
 * Base class for ad SDK adapters. init stores the activity and the app, banner and interstitial
 * IDs in protected fields that subclasses read. Subclasses supply the banner, interstitial and
 * destroy behavior. The shared banner code lays a full-screen horizontal LinearLayout over the
 * activity content, holding one RelativeLayout slot. setBannerAlign then moves that slot between
 * the top and the bottom by changing the layout's gravity.
 */
package com.velvilia.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class MFADBase {
    /**
     * Protected and non-final, so a subclass can assign its own tag.
     */
    protected String TAG = "MFADBase";

    protected Activity activity = null;
    protected String appID = "";
    protected String interstitialID = "";
    protected String bannerID = "";

    /**
     * Fixed-size slot that holds the banner view; it is null until initBannerContainer creates it.
     */
    protected RelativeLayout relativeLayout = null;
    /**
     * Full-screen overlay whose gravity decides whether the banner slot sits at the top or at the
     * bottom.
     */
    protected LinearLayout linearLayout = null;

    /**
     * Must run before initBannerContainer, which reads activity to build the views and measure the
     * screen.
     */
    public void init(Activity activity, String appID, String bannerID, String interstitialID){
        this.activity = activity;
        this.appID = appID;
        this.bannerID = bannerID;
        this.interstitialID = interstitialID;
    }

    public abstract void showBannerAd(BannerAlign alignType);
    public abstract void closeBannerAd();

    public abstract void loadInterstitialAd(boolean showOnLoaded);
    public abstract void showInterstitialAd();

    public abstract void destroy();


    /**
     * Builds the overlay only once: later calls find linearLayout set and return, so the slot
     * keeps the size measured on the first call.
     */
    public void initBannerContainer(){
        if (linearLayout == null) {
            this.linearLayout = new LinearLayout(this.activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // addContentView layers the overlay above the existing content instead of replacing
            // it.
            this.activity.addContentView(this.linearLayout, layoutParams);

            Resources rs = this.activity.getResources();
            DisplayMetrics dm = rs.getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // banner is as wide as the shorter screen side, with a 7:1 aspect ratio
            this.relativeLayout = new RelativeLayout(this.activity);
            RelativeLayout.LayoutParams rllp;
            // Example: a 1920x1080 landscape screen takes this branch, giving 1080 by 1080/7 = 154
            // pixels after integer division; a 1080x1920 portrait screen gives the same 1080x154.
            if (screenWidth > screenHeight) {
                rllp = new RelativeLayout.LayoutParams(screenHeight, screenHeight / 7);
            } else {
                rllp = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 7);
            }
            this.linearLayout.addView(this.relativeLayout, rllp);
        }
    }

    /**
     * Does nothing until initBannerContainer has created the overlay; requestLayout makes the new
     * gravity take effect on the next layout pass.
     */
    public void setBannerAlign(BannerAlign alignType){
        if (linearLayout != null){
            switch (alignType) {
                case ALIGN_TOP:
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    break;
                case ALIGN_BOTTOM:
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    break;
            }
            linearLayout.requestLayout();
        }
    }
}
