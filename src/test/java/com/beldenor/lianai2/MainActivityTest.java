/*
 * Runs MainActivity and the two ad managers under Robolectric against the stub SDKs, advancing the
 * paused main looper by hand so each delayed init, load, show and play callback runs only when a
 * test idles it. Each test first clears the static singletons and Unity listeners, then starts the
 * activity or a bare Activity host and calls a manager. It then advances the looper and checks the
 * ad layout's children, the latest toast, UnityAds log lines, printed Vungle callback lines, the
 * mediation ordinal in SharedPreferences or the reward counter.
 */
package com.beldenor.lianai2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    /**
     * Raised by the reward callback; a test expects exactly 1 after one completed rewarded video
     * and no change after an interstitial.
     */
    private int rewards;
    private final AdsManager.PayAdVideoSuccessCallback reward = () -> rewards++;

    /** The managers and the Unity SDK's listeners are static: each test starts from none. */
    @Before
    public void resetSingletons() throws Exception {
        // The statics are found by name, so renaming either one makes getDeclaredField throw
        // NoSuchFieldException before any test runs.
        field(UnityAdsManager.class, "adsManager").set(null, null);
        field(VungleAdsManager.class, "instance").set(null, null);
        ((Set<?>) field(UnityAds.class, "listeners").get(null)).clear();
    }

    /**
     * setAccessible lets private static fields be read and cleared; the Unity listeners set is
     * emptied so listeners of an earlier test get no callbacks.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private FrameLayout adLayout() {
        // The first child of the content view is the FrameLayout made in onCreate, where the
        // managers add and remove banners.
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle() {
        // idle runs only the tasks due now, not those the stubs post with the one-second round
        // trip.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleSeconds(int seconds) {
        // idleFor moves the clock forward, so delayed posts such as Unity's one-second initialize
        // and banner load run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long unityLogs(String message) {
        // Counts UnityAds log lines whose message equals the text exactly, so a test can tell one
        // failure from two.
        return ShadowLog.getLogsForTag("UnityAds").stream().filter(log -> log.msg.equals(message)).count();
    }

    private String ordinal() {
        // MetaData.commit stores every value as a string under this preference name, so this is
        // null until an ordinal is committed.
        return activity.getSharedPreferences("unityads-metadata", 0).getString("mediation.ordinal", null);
    }

    /** What the managers print while the action runs and the main looper catches up. */
    private static String printed(Runnable action) {
        // Idling before System.out is restored makes callbacks the action posted print into the
        // buffer too; the finally restores the stream even when the action throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
            idle();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void startInitializesBothNetworksAndLoadsUnityBanner() {
        start();
        // One second covers Unity's round trip for initialize and for the banner load; Vungle
        // posts with no delay, so its init and loads run in the same idle.
        idleSeconds(1);
        assertEquals(1, adLayout().getChildCount());
        assertTrue(Vungle.canPlayAd(MainActivity.VUNGLE_INSERT_ID));
        assertTrue(Vungle.canPlayAd(MainActivity.VUNGLE_VIDEO_ID));
    }

    @Test
    public void unityUnknownGameIdIsReportedAndInitializedAgain() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // A bare Activity host and a fresh manager, with a game id for which the test expects
        // initialize to fail.
        UnityAdsManager.getInstance(host).initSdk("0000000", "chapinglianai", "videolianai", "bannerlianai", new FrameLayout(host));
        String failed = "onUnityAdsError: INITIALIZE_FAILED - unknown game ID: 0000000";
        idleSeconds(1);
        assertEquals(1, unityLogs(failed));
        // A second failure within six more seconds is expected, so the manager must call
        // initialize again on its own after INITIALIZE_FAILED.
        idleSeconds(6);
        assertEquals(2, unityLogs(failed));
    }

    @Test
    public void unityInterstitialPlaysOnceReadyAndRaisesTheOrdinal() {
        start();
        UnityAdsManager manager = UnityAdsManager.getInstance(activity);
        // Shown before the round trip, nothing is ready yet, and the test expects no ordinal
        // committed for that attempt.
        manager.showInsertAd();
        idle();
        assertNull(ordinal());
        idleSeconds(1);
        manager.showInsertAd();
        idle();
        // Each interstitial that plays is expected to commit an ordinal one higher than the last,
        // e.g. first then first + 1, with only these two logged as COMPLETED.
        int first = Integer.parseInt(ordinal());
        manager.showInsertAd();
        idle();
        assertEquals(first + 1, Integer.parseInt(ordinal()));
        assertEquals(2, unityLogs("onUnityAdsFinish: chapinglianai - COMPLETED"));
    }

    @Test
    public void unityVideoRewardsOnlyACompletedVideo() {
        start();
        UnityAdsManager manager = UnityAdsManager.getInstance(activity);
        manager.showVideoAd(reward);
        // The toast shows at once with no idle, so the manager checks readiness before show; it
        // says the video seems not ready and to try again later.
        assertEquals("视频好像还没有准备好哦，等一下再试试吧~", ShadowToast.getTextOfLatestToast());
        idleSeconds(1);
        manager.showVideoAd(reward);
        idle();
        assertEquals(1, rewards);
        // An interstitial also finishes COMPLETED, so the reward must hang on the video placement,
        // not on any completed ad.
        manager.showInsertAd();
        idle();
        assertEquals(1, rewards);
    }

    @Test
    public void unityBannerToggles() {
        start();
        idleSeconds(1);
        UnityAdsManager manager = UnityAdsManager.getInstance(activity);
        // The banner loaded at start is removed at once: the call toggles, and the next call loads
        // again, which needs another second.
        manager.showBannelAd();
        assertEquals(0, adLayout().getChildCount());
        manager.showBannelAd();
        idleSeconds(1);
        assertEquals(1, adLayout().getChildCount());
        // closeBannel removes the banner at once, with no idle.
        manager.closeBannel();
        assertEquals(0, adLayout().getChildCount());
    }

    @Test
    public void vungleUnknownAppIdLoadsNothing() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The Vungle manager prints its callbacks to System.out, which printed captures while
        // Vungle's posted init error runs.
        String printed = printed(() -> VungleAdsManager.getInstance(host, new FrameLayout(host))
                .initSdk("unknown-app", MainActivity.VUNGLE_INSERT_ID, MainActivity.VUNGLE_VIDEO_ID, MainActivity.VUNGLE_BANNER_ID));
        assertTrue(printed, printed.contains("InitCallback - onError: unknown app ID: unknown-app"));
        // The stub leaves its placements null when init fails, so it reports uninitialized and
        // nothing is loaded.
        assertFalse(Vungle.isInitialized());
        assertFalse(Vungle.canPlayAd(MainActivity.VUNGLE_INSERT_ID));
    }

    @Test
    public void vungleInterstitialPlays() {
        start();
        // A null layout works because getInstance hands back the instance made in onCreate, as the
        // banner test's child count also expects.
        String printed = printed(VungleAdsManager.getInstance(activity, null)::showInsertAd);
        assertTrue(printed, printed.contains("onAdEnd\n\tPlacement Reference ID = INSERT-LIANAI\n\tView Completed = true"));
    }

    @Test
    public void vungleVideoRewardsACompletedViewAndWaitsForInitAndLoad() throws Exception {
        start();
        VungleAdsManager manager = VungleAdsManager.getInstance(activity, null);
        manager.initSdk(MainActivity.VUNGLE_APP_ID, MainActivity.VUNGLE_INSERT_ID, MainActivity.VUNGLE_VIDEO_ID, MainActivity.VUNGLE_BANNER_ID);
        // Kept to check that showVideoAd, called before init has answered, runs initSdk again and
        // so gives the manager a new list.
        Object placements = field(VungleAdsManager.class, "placementsList").get(manager);
        manager.showVideoAd(reward);
        assertNotSame("called before init, it initializes again", placements, field(VungleAdsManager.class, "placementsList").get(manager));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Runs only the first queued init success; the SDK now reports initialized with nothing
        // loaded, as the second init call cleared what was loaded.
        shadowOf(Looper.getMainLooper()).runOneTask();
        manager.showVideoAd(reward);
        // Initialized but not loaded, the manager is expected to toast that there are no ads for
        // now instead of playing.
        assertEquals("暂时没有广告", ShadowToast.getTextOfLatestToast());
        // The second init and the loads it starts run here, so the next call plays the video and
        // its completed end gives one reward.
        idle();
        manager.showVideoAd(reward);
        idle();
        assertEquals(1, rewards);
    }

    @Test
    public void vungleNativeBannerShowsTheBannerPlacementAndCloses() {
        start();
        VungleAdsManager manager = VungleAdsManager.getInstance(activity, null);
        // showBannerAd is expected to render the banner placement's native ad into the layout,
        // whose start callback prints once the looper idles.
        String printed = printed(manager::showBannerAd);
        assertTrue(printed, printed.contains("onAdStart\n\tPlacement Reference ID = BANNER-LIANAI"));
        assertEquals(1, adLayout().getChildCount());
        manager.closeBannerAd();
        assertEquals(0, adLayout().getChildCount());
    }
}
