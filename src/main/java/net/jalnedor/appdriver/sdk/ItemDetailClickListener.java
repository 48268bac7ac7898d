/*
 * On click, sends the panel's adData as read at click time to the panel's handler with status
 * 4170000; only code 4170001 sets it apart from ItemActionClickListener.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class ItemDetailClickListener implements OnClickListener {
    final AdPanelView adPanelView;

    ItemDetailClickListener(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void onClick(final View view) {
        AdMessage amsg = AdMessage.create();
        amsg.setAd(adPanelView.adData);
        amsg.setCode(4170001);
        amsg.setStatus(4170000);
        amsg.setType(-1);
        amsg.send(adPanelView.handler);
    }
}
