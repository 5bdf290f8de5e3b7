// Stand-in for the Vungle SDK (stubs/): a native ad, rendered as a placeholder strip with its
// placement's name.
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Renders a local text view, not a served ad as in the real SDK, and reports start and end without
 * any playback.
 */
public class VungleNativeAd {

    private final Context context;
    private final String placementId;
    private final PlayAdCallback callback;

    VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.callback = callback;
    }

    public View renderNativeView() {
        TextView view = new TextView(context);
        view.setText("Vungle native ad: " + placementId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xF0, 0xC0, 0x40));
        Vungle.post(() -> callback.onAdStart(placementId));
        return view;
    }

    public void finishDisplayingAd() {
        Vungle.post(() -> callback.onAdEnd(placementId, true, false));
    }
}
