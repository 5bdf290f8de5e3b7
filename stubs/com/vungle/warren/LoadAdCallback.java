// Stand-in for the Vungle SDK (stubs/): what loadAd tells the app.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementReferenceID);

    void onError(String placementReferenceID, Throwable throwable);
}
