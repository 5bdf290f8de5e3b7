// Stand-in for the Unity Ads SDK (stubs/): loads a placeholder banner, a dark strip with its
// placement's name, after the same round trip as initialize, for a placement that is ready.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.core.log.DeviceLog;

/**
 * Builds its banner locally after a fixed delay, where the real SDK fetches ad content over the
 * network; the static fields hold one banner, so a second load replaces the first without an
 * unload callback.
 */
public final class UnityBanners {

    private static IUnityBannerListener listener;
    private static BannerPosition position = BannerPosition.BOTTOM_CENTER;
    private static TextView banner;
    private static String bannerPlacementId;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void setBannerPosition(BannerPosition bannerPosition) {
        position = bannerPosition;
    }

    public static void loadBanner(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!UnityAds.isReady(placementId)) {
                listener.onUnityBannerError("banner placement not ready: " + placementId);
                return;
            }
            banner = new TextView(activity);
            banner.setText("Unity Ads banner: " + placementId);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
            banner.setGravity(Gravity.CENTER);
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, position.gravity));
            bannerPlacementId = placementId;
            DeviceLog.debug("banner loaded: " + placementId);
            listener.onUnityBannerLoaded(placementId, banner);
        }, UnityAds.ROUND_TRIP_MILLIS);
    }

    public static void destroy() {
        if (banner == null) {
            return;
        }
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
        listener.onUnityBannerUnloaded(bannerPlacementId);
    }
}
