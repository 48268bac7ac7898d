/*
 * Binds the AppListItem carried by a message with what 0 to the AdPanelView, on this handler's
 * looper thread; other codes are ignored.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final AdPanelView adPanelView;

    MessageHandler(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                adPanelView.bindAd((AppListItem) msg.obj);
                break;
        }
    }
}
