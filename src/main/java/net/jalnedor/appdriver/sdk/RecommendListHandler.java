/*
 * Calls showItems with the posted AppList when a message with what 1 arrives, matching MSG_ITEMS;
 * other codes are ignored.
 */
package net.jalnedor.appdriver.sdk;

import android.os.Handler;
import android.os.Message;

class RecommendListHandler extends Handler {

    final RecommendListView listView;

    RecommendListHandler(RecommendListView view) {
        super();
        this.listView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                listView.showItems((AppList) msg.obj);
                break;
        }
    }

}
