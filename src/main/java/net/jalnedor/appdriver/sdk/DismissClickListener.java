/*
 * Closes the dialog held by its AdPanelView, and does nothing when that dialog is not showing.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {

    final AdPanelView adPanelView;

    DismissClickListener(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void onClick(View view) {
        if (adPanelView.dialog.isShowing())
            adPanelView.dialog.dismiss();

    }
}
