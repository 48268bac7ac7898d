package net.jalnedor.appdriver.sdk;

import android.widget.AbsListView;

class AdScrollListener implements AbsListView.OnScrollListener {

    final AdListAdapter adapter;

    AdScrollListener(AdListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Touch scroll and fling both pause loading while moving. When idle, only the visible rows
     * reload. Nothing happens while scrollEnabled is false.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (adapter.scrollEnabled)
            switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                SdkConstants.session.disable();
                break;
            case SCROLL_STATE_FLING:
                SdkConstants.session.disable();
                break;
            case SCROLL_STATE_IDLE:
                if (adapter.scrollEnabled)
                    adapter.refreshVisibleImages();
                break;
            default:
                break;
            }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
