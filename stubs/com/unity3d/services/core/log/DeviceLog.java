// Stand-in for the Unity Ads SDK (stubs/): debug messages go to android.util.Log in debug mode.
package com.unity3d.services.core.log;

import android.util.Log;

import com.unity3d.ads.UnityAds;

public final class DeviceLog {

    private DeviceLog() {
    }

    public static void debug(String message) {
        if (UnityAds.getDebugMode()) {
            Log.d("UnityAds", message);
        }
    }
}
