/*
 * An ImageView that stores an item index through setId and returns it from getId; setId does not
 * call the superclass, so the value lives only in itemId.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.widget.ImageView;

class RecommendIconView extends ImageView {
    final RecommendListView listView;
    private int itemId = 0;

    public int getId() {
        return itemId;
    }

    @Override
    public void setId(int id) {
        this.itemId = id;
    }

    public RecommendIconView(RecommendListView list, Context context) {
        super(context);
        this.listView = list;
    }

}
