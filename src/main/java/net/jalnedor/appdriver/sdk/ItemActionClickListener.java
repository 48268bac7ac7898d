/*
 * On click, sends the panel's adData to the panel's handler with code 4170002 and status 4170000.
 * adData is read at click time, not at construction.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class ItemActionClickListener implements OnClickListener {

    final AdPanelView adPanelView;

    ItemActionClickListener(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void onClick(final View view) {
        AdMessage amsg = AdMessage.create();
        amsg.setAd(adPanelView.adData);
        amsg.setCode(4170002);
        amsg.setStatus(4170000);
        amsg.setType(-1);
        amsg.send(adPanelView.handler);
    }
}
