// Stand-in for the Vungle SDK (stubs/): how an ad plays; the placeholder ad has no screen, so the
// settings go unused.
package com.vungle.warren;

public class AdConfig {

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }

    public void setAutoRotate(boolean autoRotate) {
    }

    public void setMuted(boolean muted) {
    }
}
