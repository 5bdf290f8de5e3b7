// Stand-in for the Unity Ads SDK (stubs/): metadata entries, stored on commit in the app's
// SharedPreferences "unityads-metadata" where they can be read back.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private final Context context;
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
        this.context = context;
    }

    public void set(String key, Object value) {
        entries.put(key, value);
    }

    public void commit() {
        SharedPreferences.Editor editor = context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).edit();
        entries.forEach((key, value) -> editor.putString(key, String.valueOf(value)));
        editor.apply();
    }
}
