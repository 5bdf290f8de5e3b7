// Stand-in for the Vungle SDK (stubs/): what playing an ad tells the app.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementReferenceID);

    void onAdEnd(String placementReferenceID, boolean completed, boolean isCTAClicked);

    void onError(String placementReferenceID, Throwable throwable);
}
