/*
 * Asks the ad service off the main thread and returns its answer as the task's result.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.os.AsyncTask;

import net.jalnedor.appdriver.sdk.AppDriverPromotionLayout;

/**
 * Tells a promotion layout whether the ad service answers before it loads the page.
 */
public class PromotionCheckTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Passed to checkServer, whereas ConnectionCheckTask passes null.
     */
    private final AppDriverPromotionLayout layout;

    public PromotionCheckTask(AppDriverPromotionLayout layout) {
        this.layout = layout;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return AppDriverPromotionLayout.checkServer(layout);
    }
}
