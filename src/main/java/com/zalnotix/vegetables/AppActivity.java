/*
 * Hosts the game on the engine's activity: creation hands the activity to the script bridge and
 * starts analytics, resume and pause are passed to analytics, and destroy tears down the ad
 * manager before the engine's own teardown.
 */
package com.zalnotix.vegetables;

import android.os.Bundle;

import com.velvilia.core.JSCall;
import com.velvilia.core.ads.ADManager;
import com.velvilia.umeng.Umeng;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSCall.init(this);
        Umeng.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Umeng.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Umeng.onPause();
    }

    @Override
    protected void onDestroy() {
        ADManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
