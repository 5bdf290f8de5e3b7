// Stand-in for the Vungle SDK (stubs/): initializes from the dashboard in dashboard.properties,
// loads the app's placements and plays loaded ones; every callback comes on the main looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public final class Vungle {

    private static Context context;
    /** The app's placements, null until init succeeds. */
    private static List<String> placements;
    /** Loaded placements stay playable after they play: the network refills them at once. */
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    public static void init(String appId, Context appContext, InitCallback callback) {
        context = appContext;
        placements = null;
        loaded.clear();
        Properties dashboard = new Properties();
        try (InputStream in = Vungle.class.getResourceAsStream("/dashboard.properties")) {
            dashboard.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("dashboard.properties unreadable", e);
        }
        String known = dashboard.getProperty("vungle." + appId);
        String autoCached = dashboard.getProperty("vungle." + appId + ".autocache");
        post(() -> {
            if (known == null) {
                callback.onError(new VungleException(VungleException.UNKNOWN_APP_ID, "unknown app ID: " + appId));
                return;
            }
            placements = Arrays.asList(known.split(","));
            callback.onSuccess();
            if (autoCached != null) {
                loaded.add(autoCached);
                callback.onAutoCacheAdAvailable(autoCached);
            }
        });
    }

    public static boolean isInitialized() {
        return placements != null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> {
            if (!isInitialized()) {
                callback.onError(placementId, new VungleException(VungleException.NOT_INITIALIZED, "SDK not initialized"));
            } else if (!placements.contains(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.UNKNOWN_PLACEMENT, "placement not the app's: " + placementId));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Unlike the SDK, no full-screen ad shows and config is ignored: a loaded placement reports
     * its start, then a completed end with no click, at once.
     */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        post(() -> {
            if (!canPlayAd(placementId)) {
                int code = isInitialized() ? VungleException.AD_NOT_LOADED : VungleException.NOT_INITIALIZED;
                callback.onError(placementId, new VungleException(code, "placement can't play: " + placementId));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }

    /** The placeholder ad shows no close dialog, so the fields go unused. */
    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
    }

    public static VungleNativeAd getNativeAd(String placementId, PlayAdCallback callback) {
        return canPlayAd(placementId) ? new VungleNativeAd(context, placementId, callback) : null;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
