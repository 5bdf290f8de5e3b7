// Stand-in for the Vungle SDK (stubs/): how an ad plays; it keeps what it is given.
package com.vungle.warren;

public class AdConfig {

    boolean backButtonImmediatelyEnabled;
    boolean autoRotate;
    boolean muted = true;

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        backButtonImmediatelyEnabled = enabled;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
