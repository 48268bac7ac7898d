/*
 * Runs the two local checks off the main thread, without asking the ad service, and returns their
 * result as the task's Boolean.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.os.AsyncTask;

import net.jalnedor.appdriver.sdk.AppDriverPromotionLayout;
import net.jalnedor.appdriver.sdk.AppDriverUtils;

/**
 * Tells a promotion layout whether promotions can be reached at all: the SDK is started and the
 * device is online.
 */
public class ReachabilityTask extends AsyncTask<Void, Void, Boolean> {
    private final AppDriverPromotionLayout layout;

    public ReachabilityTask(AppDriverPromotionLayout layout, byte unused) {
        this.layout = layout;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Short-circuits, so the network state is read only once the SDK is started.
        return AppDriverUtils.isContextReady() && AppDriverUtils.isNetworkConnected();
    }
}
