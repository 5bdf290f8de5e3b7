// Stand-in for the Unity Ads SDK (stubs/): initializes from the dashboard in dashboard.properties
// after a simulated one-second round trip, and plays ready placements at once.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.core.misc.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;

public final class UnityAds {

    /**
     * The SDK's FinishState also has ERROR and SKIPPED; this stub only ever finishes COMPLETED.
     */
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    /** The simulated network round trip of initialize and of a banner load. */
    public static final long ROUND_TRIP_MILLIS = 1000;

    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static boolean debugMode;

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    /**
     * The activity and testMode arguments are ignored here, unlike the SDK, which uses them to
     * start up and to serve test ads.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        listeners.add(listener);
        readyPlacements.clear();
        String placements = dashboard().getProperty("unity." + gameId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (placements == null) {
                tell(l -> l.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "unknown game ID: " + gameId));
                return;
            }
            for (String placement : placements.split(",")) {
                readyPlacements.add(placement);
                tell(l -> l.onUnityAdsReady(placement));
            }
        }, ROUND_TRIP_MILLIS);
    }

    /** True once initialize has made the game's placement ready. */
    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        boolean ready = isReady(placementId);
        Utilities.runOnUiThread(() -> {
            if (!ready) {
                tell(l -> l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId));
                return;
            }
            tell(l -> l.onUnityAdsStart(placementId));
            tell(l -> l.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        });
    }

    private static void tell(Consumer<IUnityAdsListener> message) {
        new ArrayList<>(listeners).forEach(message);
    }

    private static Properties dashboard() {
        Properties dashboard = new Properties();
        try (InputStream in = UnityAds.class.getResourceAsStream("/dashboard.properties")) {
            dashboard.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("dashboard.properties unreadable", e);
        }
        return dashboard;
    }
}
