// Stand-in for the Vungle SDK (stubs/): what init tells the app.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementReferenceID);
}
