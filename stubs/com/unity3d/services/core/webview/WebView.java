// Stand-in for the Unity Ads SDK (stubs/): the SDK's web view, of which only the static is called.
package com.unity3d.services.core.webview;

public final class WebView {

    private WebView() {
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
