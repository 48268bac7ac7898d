package net.jalnedor.appdriver.sdk.compress;

import android.content.Context;

import net.jalnedor.appdriver.sdk.AppDriverUtils;

/**
 * Keeps a value for the app, in its preferences under the key's name.
 */
public class h {
    private final Context context;

    public h(Context context) {
        this.context = context;
    }

    public void a(String key, String value) {
        AppDriverUtils.putPref(context, key, value);
    }
}
