/*
 * Static entry points that forward analytics, ad, system, payment and sharing requests to the
 * activity stored by init. isSupportMethod lets a caller check by name whether an entry point
 * exists. Most methods post their work to the UI thread with runOnUiThread, so callers may be on
 * another thread. init must run first, because every method dereferences appActivity. Alipay and
 * WeChat helpers are found by reflection, so their modules can be absent; failed lookups or calls
 * are caught inside the posted task and are not thrown back to the caller.
 */
package com.velvilia.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velvilia.common.BannerAlign;
import com.velvilia.core.ads.ADManager;
import com.velvilia.umeng.Umeng;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;

public class JSCall {
    public static final String TAG = "JSCall";

    /**
     * Shared by all entry points; it stays null until init, so a call made earlier throws
     * NullPointerException.
     */
    public static Cocos2dxActivity appActivity = null;

    public static void init(Cocos2dxActivity activity){
        appActivity = activity;
    }

    /**
     * Matches on the name only, across every public method including inherited ones, so parameter
     * types are not compared; returns false when nothing matches or reflection throws.
     */
    public static boolean isSupportMethod(String methodName){
        try {
            Method[] methodList = JSCall.class.getMethods();
            for (Method method : methodList){
                if(method.getName().equals(methodName)){
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    // MARK: 统计
    public static void onPageStart(final String pageName){
        // Forwards to Umeng.onPageStart on the UI thread; onPageEnd below mirrors it for
        // Umeng.onPageEnd.
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                Umeng.onPageStart(pageName);
            }
        });
    }
    public static void onPageEnd(final String pageName){
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                Umeng.onPageEnd(pageName);
            }
        });
    }



    // MARK: 广告
    public static void initAdManager(){
        // Until ADManager.init has created an adapter, the ad entry points below reach no SDK and
        // do nothing.
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                ADManager.getInstance().init(appActivity);
            }
        });
    }

    public static void loadInterstitialAd(final boolean isShowOnLoaded){
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // isShowOnLoaded is passed unchanged to the adapter's loadInterstitialAd.
                ADManager.getInstance().loadInterstitialAd(isShowOnLoaded);
            }
        });
    }

    public static void showInterstitialAd(){
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                ADManager.getInstance().showInterstitialAd();
            }
        });
    }

    public static void showBannerAd(final int alignmentType /* 0:top 1:bottom*/){
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // Any value other than 0 or 1 matches no case, so no banner call is made.
                switch (alignmentType) {
                    case 0:
                        ADManager.getInstance().showBannerAd(BannerAlign.ALIGN_TOP);
                        break;
                    case 1:
                        ADManager.getInstance().showBannerAd(BannerAlign.ALIGN_BOTTOM);
                        break;
                }
            }
        });
    }

    public static void closeBannerAd(){
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                ADManager.getInstance().closeBannerAd();
            }
        });
    }

    // MARK: 系统
    public static void setRequestedOrientation(int screenOrientation){
        // Runs on the caller's thread rather than being posted; screenOrientation takes the
        // ActivityInfo orientation constants used by Activity.setRequestedOrientation.
        appActivity.setRequestedOrientation(screenOrientation);
    }

    public static void toast(final String title, final int duration){
        appActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // duration goes straight to Toast.makeText, so pass Toast.LENGTH_SHORT or
                // Toast.LENGTH_LONG.
                Toast.makeText(appActivity, title, duration).show();
            }
        });
    }

    public static void setKeepScreenOn(boolean keepScreenOn){
        // Not posted to the UI thread; it delegates to the activity's own setKeepScreenOn.
        appActivity.setKeepScreenOn(keepScreenOn);
    }

    // MARK: 支付
    public static boolean isSupportAliPay(){
        try{
            // Support is judged only by whether the helper class loads; ClassNotFoundException is
            // caught and reported as false.
            Class.forName("com.velvilia.alipay.PayHelper");
            return true;
        }
        catch (Exception e){}
        return false;
    }

    public static boolean isSupportWxPay(){
        // Same class-presence check as isSupportAliPay, but a missing class also prints its stack
        // trace.
        boolean isSupport = false;
        try{
            Class.forName("com.velvilia.wechat.PayHelper");
            isSupport = true;
        }
        catch (Exception e){
            e.printStackTrace();
        }


        return isSupport;
    }

    public static void aliPay(final String orderInfo){
        appActivity.runOnUiThread(new Runnable(){
            @Override public void run(){
                try{
                    Class aliPayHelperClass = Class.forName("com.velvilia.alipay.PayHelper");
                    if(aliPayHelperClass!=null){
                        // Needs a public pay(Cocos2dxActivity, String) on the helper; a missing
                        // class or signature, or an exception thrown inside pay, is caught and
                        // printed.
                        Method method = aliPayHelperClass.getMethod("pay", Cocos2dxActivity.class, String.class);
                        // The Class object is passed as the receiver, which invoke ignores when
                        // pay is static.
                        method.invoke(aliPayHelperClass, appActivity, orderInfo);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    // MARK: 分享
    public static void shareText(final String text){
        appActivity.runOnUiThread(new Runnable(){
            @Override public void run(){
                // Null uris make share build a plain-text ACTION_SEND intent with a fixed subject.
                share("星辰游戏", null, text);
            }
        });
    }

    public static void shareImage(final String imgPathArray){
        // imgPathArray is a JSON array string of local file paths, such as ["/sdcard/a.png"]; null
        // or empty input returns before anything is posted.
        if(imgPathArray == null || imgPathArray.isEmpty()){
            return;
        }

        appActivity.runOnUiThread(new Runnable(){
            @Override public void run(){
                try{
                    ArrayList<Uri> uriTexts = new ArrayList<>();

                    // A malformed JSON string throws JSONException, which the catch below prints,
                    // and nothing is shared.
                    JSONArray imgPathJsonArray = new JSONArray(imgPathArray);
                    for(int i = 0; i < imgPathJsonArray.length(); i++){
                        String imgPath = imgPathJsonArray.getString(i);
                        File imgFile = new File(imgPath);
                        // Paths whose files do not exist are skipped, so the list may be shorter
                        // than the input.
                        if(imgFile != null && imgFile.exists()){
                            Uri uri = Uri.fromFile(imgFile);
                            uriTexts.add(uri);
                        }
                    }
                    share("星辰游戏", uriTexts, null);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Whether uris is null decides the share type: null means text, otherwise images, with the
     * action depending on the list size. It runs on the caller's thread, so the wrappers above
     * call it from inside their UI-thread tasks.
     */
    public static void share(String subject, ArrayList<Uri> uris, String text){
        Intent shareIntent = new Intent();
        if(subject != null){
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if(uris == null){
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        else {
            shareIntent.setType("image/*");
            // Example: two URIs give ACTION_SEND_MULTIPLE with both in EXTRA_STREAM; one URI gives
            // ACTION_SEND with a single EXTRA_STREAM; zero gives ACTION_SEND with none.
            if (uris.size() > 1) {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // For a multi-item share the text goes in as a one-element string list rather than
                // a single string.
                ArrayList<String> text_s = new ArrayList<>();
                text_s.add(text);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text_s);
            } else {
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                if(uris.size() == 1){
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                }
            }
        }

        // Wraps the intent in a chooser with a fixed title, so the user picks the target app.
        appActivity.startActivity(Intent.createChooser(shareIntent, "分享给好友"));
    }

    // WeChat Share
    public static void wxShareText(final String appID, final String text, final boolean isShareTimeline){
        appActivity.runOnUiThread(new Runnable(){
            @Override public void run(){
                try{
                    Class shareHelperClass = Class.forName("com.velvilia.wechat.ShareHelper");
                    if(shareHelperClass!=null){
                        // Needs a public shareText(Context, String, String, boolean) on the WeChat
                        // helper; any failure is caught and dropped without a stack trace.
                        Method method = shareHelperClass.getMethod("shareText", Context.class, String.class, String.class, boolean.class);
                        method.invoke(shareHelperClass, appActivity, appID, text, isShareTimeline);
                    }
                }
                catch(Exception e){
                }
            }
        });
    }

    public static void wxShareImageWithLocalPath(final String appID, final String imgPath, final boolean isShareTimeline){
        appActivity.runOnUiThread(new Runnable(){
            @Override public void run(){
                try{
                    Class shareHelperClass = Class.forName("com.velvilia.wechat.ShareHelper");
                    if(shareHelperClass!=null){
                        // isShareTimeline goes in as the last argument of the helper's
                        // shareImageWithLocalPath; a missing helper or method is caught and
                        // printed.
                        Method method = shareHelperClass.getMethod("shareImageWithLocalPath", Context.class, String.class, String.class, boolean.class);
                        method.invoke(shareHelperClass, appActivity, appID, imgPath, isShareTimeline);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void wxShareWebPage(final String appID, final String url, final String title, final String desc, final boolean isShareTimeline){
        appActivity.runOnUiThread(new Runnable(){
            @Override public void run(){
                try{
                    Class shareHelperClass = Class.forName("com.velvilia.wechat.ShareHelper");
                    if(shareHelperClass!=null){
                        // Calls the helper's shareWebUrl, whose name differs from this entry
                        // point's, passing url, title and desc in that order.
                        Method method = shareHelperClass.getMethod("shareWebUrl", Context.class, String.class, String.class, String.class, String.class, boolean.class);
                        method.invoke(shareHelperClass, appActivity, appID, url, title, desc, isShareTimeline);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
