/*
 * Runs three readiness checks off the main thread and returns their joint result as the task's
 * Boolean.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.app.Activity;
import android.os.AsyncTask;

import net.jalnedor.appdriver.sdk.AppDriverPromotionLayout;
import net.jalnedor.appdriver.sdk.AppDriverUtils;

/**
 * Tells a promotion activity whether it can show its page: the SDK is started, the device is
 * online and the ad service answers.
 */
public class ConnectionCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final Activity activity;

    public ConnectionCheckTask(Activity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The && chain stops at the first failing check, so the server is asked only when the SDK
        // is started and the device is online; checkServer gets no layout.
        return AppDriverUtils.isContextReady() && AppDriverUtils.isNetworkConnected()
                && AppDriverPromotionLayout.checkServer(null);
    }
}
