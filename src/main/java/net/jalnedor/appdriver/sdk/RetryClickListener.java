/*
 * A click calls showImageDialog on the AdPanelView, the same action as ReloadClickListener.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener implements OnClickListener {

    final AdPanelView adPanelView;

    RetryClickListener(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void onClick(View view) {
        adPanelView.showImageDialog();

    }
}
