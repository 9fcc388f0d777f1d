/*
 * Tests the script bridge JSCall against a launched AppActivity under Robolectric, one feature per
 * test: method lookup, Umeng page tracking, ad setup, banner placement, interstitial loading,
 * screen settings, toasts and sharing. Every test starts from launch(), which clears the ad
 * manager singleton and builds a new activity. Ad callbacks are posted to the main looper, so
 * tests call frame() wherever such a callback must run before the next check. Helpers reach views
 * by position: content child 0 is the engine view and child 1 the ad layer.
 */
package com.velvilia.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.velvilia.core.ads.ADManager;
import com.velvilia.google.MFAD;
import com.velvilia.umeng.Umeng;
import com.velvilia.wechat.ShareHelper;
import com.zalnotix.vegetables.AppActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JSCallTest {
    /**
     * The placeholders show the ad unit ID they were given, so the tests compare their text to
     * these; each must match what initAdManager reads for that kind of ad.
     */
    static final String BANNER_ID = "ca-app-pub-0000000000000000/0000000001";
    static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000002";

    /**
     * Gives shareImage real files to find and a folder in which to build a path that is never
     * created; it is removed after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    AppActivity activity;

    /** Watches the calls that reach Umeng's SDK, which keeps nothing a test can read. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static, so it outlives each test; the test that reads it clears it first.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        public static void onPageStart(String name) {
            calls.add("start " + name);
        }

        @Implementation
        public static void onPageEnd(String name) {
            calls.add("end " + name);
        }
    }

    @Before
    public void launch() throws Exception {
        // Each test is a fresh app process: no ad manager yet.
        Field instance = ADManager.class.getDeclaredField("mInstance");
        // setAccessible lets the write through whatever access the field declares, and the null
        // receiver in set targets the static field.
        instance.setAccessible(true);
        instance.set(null, null);
        // setup() drives create, start and resume, so AppActivity.onCreate has run JSCall.init and
        // Umeng.init before any test body.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Lets the main looper run, as the engine's frames do between script calls. */
    static void frame() {
        // idleFor advances the main looper's clock by 16 ms and runs every task due by then, such
        // as the onAdLoaded callback that InterstitialAd posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    ViewGroup bannerContainer() {
        // Index 1 of the content is the layer the ad code adds after the engine view; its first
        // child is the container that holds the banner AdView.
        return (ViewGroup) ((ViewGroup) content().getChildAt(1)).getChildAt(0);
    }

    Intent startedShare() {
        // getNextStartedActivity takes the oldest recorded start, so each call consumes one share,
        // and a later null means nothing else was started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享给好友", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("星辰游戏", share.getStringExtra(Intent.EXTRA_SUBJECT));
        return share;
    }

    @Test
    public void isSupportMethodFindsPublicMethodsByName() {
        assertTrue(JSCall.isSupportMethod("showBannerAd"));
        // hashCode counts as supported, so the lookup covers public methods inherited from Object,
        // not only the bridge's own.
        assertTrue(JSCall.isSupportMethod("hashCode"));
        assertFalse(JSCall.isSupportMethod("openStore"));
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class)
    public void pagesReachUmengOnlyAfterItsInit() {
        ShadowMobclickAgent.calls.clear();
        JSCall.onPageStart("menu");
        JSCall.onPageEnd("menu");
        assertEquals(Arrays.asList("start menu", "end menu"), ShadowMobclickAgent.calls);

        // With the flag cleared, the page calls must not reach MobclickAgent, so the count stays
        // at the two from the menu page.
        Umeng.isInit = false;
        JSCall.onPageStart("shop");
        JSCall.onPageEnd("shop");
        assertEquals(2, ShadowMobclickAgent.calls.size());
    }

    @Test
    public void initAdManagerLoadsTheManifestsAdSdkOnce() {
        JSCall.initAdManager();
        // One ad layer is added beside the engine view; the next test shows this depends on the
        // AD_SDK meta-data.
        assertEquals(2, content().getChildCount());

        // MFAD builds its container once, however often it is set up.
        MFAD mfad = new MFAD();
        mfad.init(activity, "app", "banner", "interstitial");
        mfad.init(activity, "app", "banner", "interstitial");
        assertEquals(3, content().getChildCount());
    }

    @Test
    public void withoutAdSdkEveryAdCallDoesNothing() {
        // Removing AD_SDK from the package's meta-data before initAdManager reads it leaves the
        // app with no ad SDK.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("AD_SDK");
        JSCall.initAdManager();
        JSCall.showBannerAd(0);
        JSCall.loadInterstitialAd(true);
        JSCall.showInterstitialAd();
        JSCall.closeBannerAd();
        frame();
        // Only the engine view remains, and even after a frame no interstitial dialog appeared.
        assertEquals(1, content().getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsAtTopOrBottomAndClosesWithoutReload() {
        JSCall.initAdManager();
        frame();
        // The test expects position 2 to add nothing to the container.
        JSCall.showBannerAd(2);
        ViewGroup container = bannerContainer();
        assertEquals(0, container.getChildCount());

        JSCall.showBannerAd(1);
        frame();
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        TextView placeholder = (TextView) adView.getChildAt(0);
        assertEquals(BANNER_ID, placeholder.getText().toString());
        // 640x91 px container is 320x46 dp, shown at density 2
        assertEquals(640, placeholder.getWidth());
        // AdView.loadAd scales dp by density and rounds: 320 * 2 + 0.5 gives 640, and 46 * 2 + 0.5
        // gives 92, one pixel more than the 91 px container because 91 / 2 = 45.5 was rounded up
        // to 46.
        assertEquals(92, placeholder.getHeight());
        // Position 1 puts the banner at the bottom, so the container's bottom edge meets its
        // parent's.
        assertEquals(((View) container.getParent()).getHeight(), container.getBottom());

        JSCall.showBannerAd(0);
        frame();
        // Position 0 moves the same container to the top edge.
        assertEquals(0, container.getTop());

        JSCall.closeBannerAd();
        assertEquals(View.GONE, adView.getVisibility());
        JSCall.showBannerAd(0);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The same placeholder object shows that reopening only made the view visible again, since
        // AdView.loadAd replaces its child.
        assertSame(placeholder, adView.getChildAt(0));
    }

    @Test
    public void interstitialShowsWhenLoadedAndPreloadsAfterClose() {
        JSCall.initAdManager();
        // InterstitialAd reports onAdLoaded only on a later looper pass, so no dialog exists
        // straight after this call.
        JSCall.loadInterstitialAd(true);
        assertNull(ShadowDialog.getLatestDialog());
        // After a second request with false and a frame, the test expects the load to end without
        // showing anything.
        JSCall.loadInterstitialAd(false);
        frame();
        assertNull(ShadowDialog.getLatestDialog());

        // The loaded ad is shown at once as a full-screen Dialog whose content view holds the
        // placeholder with the interstitial unit ID.
        JSCall.showInterstitialAd();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        ViewGroup screen = shown.findViewById(android.R.id.content);
        assertEquals(INTERSTITIAL_ID, ((TextView) screen.getChildAt(0)).getText().toString());

        shown.dismiss();
        frame();
        // After the close and a frame, no new dialog appeared: the load that follows a close must
        // not show.
        assertSame(shown, ShadowDialog.getLatestDialog());
        // The ad preloaded after the close is already loaded, so a request with true shows a new
        // dialog at once, with no frame.
        JSCall.loadInterstitialAd(true);
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void screenCallsReachTheEngineActivity() {
        JSCall.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // Keep-screen-on is read from the engine view at content index 0 with no frame in between,
        // so the flag has to be set during the call itself.
        View glView = content().getChildAt(0);
        JSCall.setKeepScreenOn(true);
        assertTrue(glView.getKeepScreenOn());
        JSCall.setKeepScreenOn(false);
        assertFalse(glView.getKeepScreenOn());
    }

    @Test
    public void toastShowsTextForDuration() {
        JSCall.toast("Level up", Toast.LENGTH_LONG);
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void shareTextStartsChooser() {
        // The text goes out as a plain-text ACTION_SEND wrapped in a chooser, which startedShare
        // unwraps.
        JSCall.shareText("Play with me");
        Intent share = startedShare();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImageSharesTheFilesThatExist() throws Exception {
        File first = folder.newFile("a.png");
        File second = folder.newFile("b.png");
        // A path in the temporary folder that is never created.
        String missing = new File(folder.getRoot(), "gone.png").getPath();

        // The argument is a JSON array of path strings; with one of the two missing, the one
        // existing file gives ACTION_SEND with a single EXTRA_STREAM Uri.
        JSCall.shareImage("[\"" + first.getPath() + "\",\"" + missing + "\"]");
        Intent share = startedShare();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Two existing files switch to ACTION_SEND_MULTIPLE, with their Uris in the order given.
        JSCall.shareImage("[\"" + first.getPath() + "\",\"" + second.getPath() + "\"]");
        share = startedShare();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(first), Uri.fromFile(second)),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // With no file left, a chooser is still started, with image type and no stream.
        JSCall.shareImage("[\"" + missing + "\"]");
        share = startedShare();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertFalse(share.hasExtra(Intent.EXTRA_STREAM));

        // Null, empty and non-array input start nothing, so after these three calls no activity is
        // waiting.
        JSCall.shareImage(null);
        JSCall.shareImage("");
        JSCall.shareImage("a.png");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payAndWeChatAreOffWithoutTheirModules() {
        // Both pay checks report false, and none of the pay or WeChat calls below starts an
        // activity.
        assertFalse(JSCall.isSupportAliPay());
        assertFalse(JSCall.isSupportWxPay());
        JSCall.aliPay("order");
        JSCall.wxShareText("wx", "text", false);
        JSCall.wxShareImageWithLocalPath("wx", "a.png", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wxShareWebPageHandsTheWholePageToTheShareModule() {
        // sharedWebPage is static, so it is reset first to tell this call's result from an earlier
        // one.
        ShareHelper.sharedWebPage = null;
        JSCall.wxShareWebPage("wx", "http://localhost/", "title", "desc", true);
        // The recorded string joins all five arguments, so each reached shareWebUrl in order.
        assertEquals("wx http://localhost/ title desc true", ShareHelper.sharedWebPage);
    }
}
