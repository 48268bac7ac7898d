package net.jalnedor.appdriver.sdk;

import android.widget.AbsListView;

class AdScrollListener implements AbsListView.OnScrollListener {

    final AdListAdapter adapter;

    AdScrollListener(AdListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 1 is touch scroll and 2 is fling, and both pause loading while moving. 0 is idle, when only
     * the visible rows reload. Nothing happens while scrollEnabled is false.
     */
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (adapter.scrollEnabled)
            switch (i) {
            case 1:
                SdkConstants.session.disable();
                break;
            case 2:
                SdkConstants.session.disable();
                break;
            case 0:
                if (adapter.scrollEnabled)
                    adapter.refreshVisibleImages();
                break;
            default:
                break;
            }
    }

    public void onScroll(AbsListView absListView, int i, int j, int k) {
    }
}
