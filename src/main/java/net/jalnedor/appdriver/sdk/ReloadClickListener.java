/*
 * A click asks the AdPanelView to show its image dialog, the same action RetryClickListener takes.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener implements OnClickListener {

    final AdPanelView adPanelView;

    ReloadClickListener(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void onClick(View view) {
        adPanelView.showImageDialog();

    }
}
