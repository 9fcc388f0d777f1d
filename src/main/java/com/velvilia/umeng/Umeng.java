/*
 * Static wrapper over the Umeng MobclickAgent analytics calls. init stores the activity and sets
 * the flag that every other method checks, so calls made before init do nothing. onResume and
 * onPause also need the stored activity.
 */
package com.velvilia.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class Umeng {
    static final String TAG = "Umeng";
    public static boolean isInit = false;
    static Activity activity = null;

    // 初始化
    public static void init(Activity activity){
        isInit = true;
        Umeng.activity = activity;
        // Activity duration tracking is off, so pages are recorded only through onPageStart and
        // onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    // 会话恢复
    public static void onResume(){
        if(isInit && activity != null) {
            MobclickAgent.onResume(activity);
        }
    }
    // 会话暂停
    public static void onPause(){
        if(isInit && activity != null) {
            MobclickAgent.onPause(activity);
        }
    }

    // 进入页面
    public static void onPageStart(String pagename){
        if(isInit) {
            MobclickAgent.onPageStart(pagename);
        }
    }

    // 离开页面
    public static void onPageEnd(String pagename){
        if(isInit) {
            MobclickAgent.onPageEnd(pagename);
        }
    }

}
