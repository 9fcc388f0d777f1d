/*
 * Runs the app end to end as a single Robolectric test, printing each outcome instead of asserting
 * it. It finds the launcher activity through the package manager, launches it, then drives JSCall
 * in the order a game script would: ad setup, a bottom banner, an interstitial load, show and
 * close, page tracking, a toast, a text share, keep-screen-on and banner close. frame() lets the
 * main looper run between steps so posted ad callbacks arrive before the next print.
 */
package com.zalnotix.vegetables;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvilia.core.JSCall;
import com.velvilia.umeng.Umeng;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn -q test -Dtest=Start): Robolectric hosts the app. It launches the manifest's
 * launcher activity, calls JSCall as the game script would, and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Advances the main looper by 16 ms and runs whatever is due by then.
     */
    static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zalnotix.vegetables");
        // If no launcher activity in this package matches, resolveActivity returns null and the
        // run stops here with an exception.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        // The resolved class is launched with the launcher intent; setup() runs onCreate through
        // onResume, so JSCall and Umeng are ready before the first print.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("launched " + name + "; JSCall holds it: " + (JSCall.appActivity == activity) + "; Umeng initialised: " + Umeng.isInit);

        JSCall.initAdManager();
        frame();
        JSCall.showBannerAd(1);
        frame();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The same view path as the tests: content child 1 is the ad layer, its first child the
        // banner container, and that container's first child the AdView.
        ViewGroup container = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        TextView banner = (TextView) adView.getChildAt(0);
        System.out.println("showBannerAd(1): banner \"" + banner.getText() + "\" " + banner.getWidth() + "x" + banner.getHeight()
                + " px, from y=" + container.getTop() + " to y=" + container.getBottom() + " of a " + content.getHeight() + " px high screen");

        // JSCallTest expects a request with false to load without showing, so this line should
        // print false even after the frame.
        JSCall.loadInterstitialAd(false);
        frame();
        System.out.println("loadInterstitialAd(false): interstitial shown: " + (ShadowDialog.getLatestDialog() != null));
        JSCall.showInterstitialAd();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        TextView text = (TextView) ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("showInterstitialAd(): interstitial shown: " + interstitial.isShowing() + ", \"" + text.getText() + "\"");
        // Dismissal reports onAdClosed through the dialog's listener; the frame lets pending work
        // run before the state is printed.
        interstitial.dismiss();
        frame();
        System.out.println("closed: interstitial shown: " + interstitial.isShowing());

        JSCall.onPageStart("menu");
        JSCall.onPageEnd("menu");
        // This reports Umeng.isInit, not the calls themselves; JSCallTest shows page calls are
        // passed on only while that flag is set.
        System.out.println("onPageStart/onPageEnd(\"menu\"): reach Umeng's MobclickAgent: " + Umeng.isInit);

        JSCall.toast("Hello from the script", Toast.LENGTH_SHORT);
        System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");

        JSCall.shareText("Come and play");
        // The first started activity is the chooser; the share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("shareText: " + chooser.getAction() + " \"" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\" around "
                + share.getAction() + " " + share.getType() + " " + share.getExtras());

        JSCall.setKeepScreenOn(true);
        // Index 0 of the content is the engine view.
        System.out.println("setKeepScreenOn(true): screen kept on: " + content.getChildAt(0).getKeepScreenOn());

        JSCall.closeBannerAd();
        // Closing hides the banner view rather than removing it, so this prints false.
        System.out.println("closeBannerAd(): banner visible: " + (adView.getVisibility() == View.VISIBLE));
    }
}
