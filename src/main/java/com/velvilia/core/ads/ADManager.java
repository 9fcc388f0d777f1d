/*
 * Process-wide singleton that picks one ad SDK adapter at runtime and forwards banner and
 * interstitial calls to it. init reads the SDK name and the IDs from manifest meta-data, loads the
 * matching MFADBase subclass by reflection, and hands it the activity and IDs. Before init and
 * whenever no adapter could be created, every forwarding method does nothing.
 */
package com.velvilia.core.ads;

import android.app.Activity;

import com.velvilia.common.BannerAlign;
import com.velvilia.common.MFADBase;
import com.velvilia.common.Utils;

public class ADManager {
    private Activity appActivity;
    /**
     * Created lazily by getInstance; no method resets it, so it lasts for the life of the process.
     */
    private static ADManager mInstance = null;

    private String appID = "";
    private String bannerID = "";
    private String interstitialID = "";

    /**
     * Null when no SDK is configured, when loading fails or before init has run; each forwarding
     * method checks for this.
     */
    private MFADBase mfad = null;

    public static ADManager getInstance(){
        // JSCall reaches this only from runOnUiThread tasks, so creation happens on the UI thread.
        if (mInstance == null) {
            try {
                mInstance = new ADManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mInstance;
    }

    /**
     * The SDK name and IDs come from manifest meta-data decoded by Utils with the "qymf_" key. The
     * SDK name picks the class com.velvilia.<name>.MFAD, which must extend MFADBase and have a
     * public no-argument constructor.
     */
    public void init(Activity activity){
        this.appActivity = activity;
        String ad_sdk = Utils.getDecodeMetaData(activity, "AD_SDK", "qymf_");
        appID = Utils.getDecodeMetaData(activity, "AD_APP_ID", "qymf_");
        bannerID = Utils.getDecodeMetaData(activity, "AD_BANNER_ID", "qymf_");
        interstitialID = Utils.getDecodeMetaData(activity, "AD_INTERSTITIAL_ID", "qymf_");

        try {
            // An empty SDK name leaves mfad null, so ads stay off without any error.
            if (!ad_sdk.equals("")){
                Class adSdkClass = Class.forName("com.velvilia." + ad_sdk + ".MFAD");
                if (adSdkClass != null){
                    // Throws if the class is missing, lacks an accessible no-argument constructor
                    // or is not an MFADBase; the catch then sets mfad back to null.
                    mfad = (MFADBase) adSdkClass.newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mfad = null;
        }

        if (mfad != null){
            // Only a successfully created adapter receives the activity and the IDs read above.
            mfad.init(appActivity, appID, bannerID, interstitialID);
        }
    }

    public void showBannerAd(BannerAlign alignType){
        if (mfad != null){
            mfad.showBannerAd(alignType);
        }
    }

    public void closeBannerAd() {
        if (mfad != null){
            mfad.closeBannerAd();
        }
    }

    public void loadInterstitialAd(boolean showOnLoaded){
        if (mfad != null){
            mfad.loadInterstitialAd(showOnLoaded);
        }
    }

    public void showInterstitialAd() {
        if (mfad != null){
            mfad.showInterstitialAd();
        }
    }

    /**
     * Delegates cleanup to the adapter's destroy; mfad stays set afterwards.
     */
    public void onDestroy() {
        if (mfad != null){
            mfad.destroy();
        }
    }
}
