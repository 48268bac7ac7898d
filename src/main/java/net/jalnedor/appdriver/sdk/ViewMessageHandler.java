/*
 * Passes every message posted to the view's handler to AdContainerView.dispatchMessage, on the
 * thread whose looper was current when the handler was created.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class ViewMessageHandler extends Handler {

        final AdContainerView owner;

        ViewMessageHandler(AdContainerView owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            owner.dispatchMessage(msg);
        }
    }
