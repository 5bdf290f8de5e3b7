// Stand-in for the Unity Ads SDK (stubs/): where the banner sits in its FrameLayout.
package com.unity3d.services.banners.view;

import android.view.Gravity;

public enum BannerPosition {
    /**
     * The SDK's enum has more positions than this one.
     */
    BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    public final int gravity;

    BannerPosition(int gravity) {
        this.gravity = gravity;
    }
}
