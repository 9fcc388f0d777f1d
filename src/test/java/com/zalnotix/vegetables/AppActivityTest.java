/*
 * Checks AppActivity's lifecycle hooks: launching must hand the activity to JSCall and set Umeng's
 * init flag, and destroying must empty a banner that is showing.
 */
package com.zalnotix.vegetables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.velvilia.core.JSCall;
import com.velvilia.umeng.Umeng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchJoinsTheScriptBridgeAndAnalyticsAndDestroyTearsDownTheBanner() {
        // The flag is static and may be set by an earlier launch, so it is cleared to prove this
        // launch sets it.
        Umeng.isInit = false;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        assertSame(activity, JSCall.appActivity);
        assertTrue(Umeng.isInit);

        JSCall.initAdManager();
        JSCall.showBannerAd(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals(1, banner.getChildCount());

        // Only destroy reaches ADManager.onDestroy, and the test expects it to leave the banner
        // AdView with no children.
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }
}
