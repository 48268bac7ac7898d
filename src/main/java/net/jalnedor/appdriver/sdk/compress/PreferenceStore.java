/*
 * Holds a context so a caller can store a string under a key through AppDriverUtils.putPref
 * without passing the context each time.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.content.Context;

import net.jalnedor.appdriver.sdk.AppDriverUtils;

/**
 * Keeps a value for the app, in its preferences under the key's name.
 */
public class PreferenceStore {
    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public void put(String key, String value) {
        AppDriverUtils.putPref(context, key, value);
    }
}
