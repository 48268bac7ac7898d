/*
 * Sends code 4200002 and status 4200000 to the list's handler, with the clicked icon's stored item
 * index as the message type.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class RecommendItemClickListener implements OnClickListener {
    final RecommendListView listView;
    private final RecommendIconView view;

    RecommendItemClickListener(RecommendListView listView, RecommendIconView view) {
        this.listView = listView;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdMessage amsg = AdMessage.create();
        amsg.setCode(4200002);
        amsg.setStatus(4200000);
        amsg.setType(view.getId());
        amsg.send(listView.handler);
    }
}
