/*
 * Makes an empty FrameLayout the whole content view and passes it to both ad managers, which start
 * Unity Ads and Vungle with fixed ids and put their banners in it. The tests reach both managers
 * through getInstance after onCreate and expect the layout given here.
 */
package com.beldenor.lianai2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The start: makes the ad container and sets both ad managers going with the app's ids.
 */
public class MainActivity extends Activity {

    static final String UNITY_GAME_ID = "1234567";
    static final String VUNGLE_APP_ID = "lianai2-app";
    static final String VUNGLE_INSERT_ID = "INSERT-LIANAI";
    static final String VUNGLE_VIDEO_ID = "VIDEO-LIANAI";
    static final String VUNGLE_BANNER_ID = "BANNER-LIANAI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        // Unity takes its game id, then the interstitial, rewarded video and banner placement
        // names in that order; the tests expect chapinglianai to finish as the interstitial.
        UnityAdsManager.getInstance(this).initSdk(UNITY_GAME_ID, "chapinglianai", "videolianai", "bannerlianai", layout);
        // Vungle takes its app id, then the interstitial, video and banner placement ids; the
        // tests expect all three loaded a moment after start.
        VungleAdsManager.getInstance(this, layout).initSdk(VUNGLE_APP_ID, VUNGLE_INSERT_ID, VUNGLE_VIDEO_ID, VUNGLE_BANNER_ID);
    }
}
