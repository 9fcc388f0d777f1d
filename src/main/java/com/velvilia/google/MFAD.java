/*
 * Shows Google Mobile Ads banners and interstitials on top of the inherited base class, which
 * supplies the activity, the ad unit IDs and the banner container layout. One InterstitialAd is
 * created when needed and kept until it is closed. After closing, it is dropped and a new one is
 * preloaded without being shown. The banner AdView is built once and sized to the container, and
 * after that it is only switched between visible and gone.
 */
package com.velvilia.google;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velvilia.common.BannerAlign;
import com.velvilia.common.MFADBase;
import com.velvilia.common.Utils;

public class MFAD extends MFADBase {
    final String TAG = "GoogleMFAD";

    AdView adView = null;
    InterstitialAd interstitialAd = null;
    /**
     * Set from the most recent loadInterstitialAd argument and read in onAdLoaded, so a later
     * load(false) cancels a show asked for by an earlier load(true).
     */
    boolean mIsShowOnLoaded = false;

    @Override
    public void init(Activity activity, String appID, String bannerID, String interstitialID) {
        super.init(activity, appID, bannerID, interstitialID);
        initBannerContainer();
    }

    @Override
    public void loadInterstitialAd(boolean isShowOnLoaded) {
        mIsShowOnLoaded = isShowOnLoaded;
        if(interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(interstitialID);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Clearing the reference makes the next load build a new InterstitialAd. The
                    // reload passes false, so the new ad waits for showInterstitialAd.
                    interstitialAd = null;
                    loadInterstitialAd(false);
                }

                @Override
                public void onAdLoaded() {
                    if(mIsShowOnLoaded){
                        interstitialAd.show();
                    }
                }
            });
        }
        // An ad that is already loaded is shown only if asked. Otherwise a request is sent, and
        // onAdLoaded decides whether to show it.
        if(interstitialAd.isLoaded()){
            if(isShowOnLoaded){
                showInterstitialAd();
            }
        }else {
            AdRequest adRequest = new AdRequest.Builder().setIsDesignedForFamilies(false).build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void showInterstitialAd() {
        // A missing or still-loading ad becomes a load that shows itself on arrival through
        // mIsShowOnLoaded.
        if(interstitialAd == null || !interstitialAd.isLoaded()){
            loadInterstitialAd(true);
        }else{
            interstitialAd.show();
        }
    }

    @Override
    public void showBannerAd(BannerAlign align) {
        if(adView == null){
            adView = new AdView(activity);
            // 计算banner尺寸
            int widthDP = Utils.px2dip(activity, relativeLayout.getWidth());
            int heightDP = Utils.px2dip(activity, relativeLayout.getHeight());
            adView.setAdSize(new AdSize(widthDP, heightDP));
            adView.setAdUnitId(bannerID);
            // Clearing the container first leaves the new AdView as its only child.
            relativeLayout.removeAllViews();
            relativeLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }else{
            // Later calls reuse the existing banner and unhide it without a new request.
            adView.setVisibility(View.VISIBLE);
        }
        // Alignment is applied on every call, so a banner that is already visible can be moved.
        setBannerAlign(align);
    }

    @Override
    public void closeBannerAd() {
        if(adView != null) {
            // GONE hides the banner but keeps it, so showBannerAd can bring it back.
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        if(adView != null){
            adView.destroy();
        }
    }

}
