/*
 * Reports when a drag on the recommend list's scroll view ends at the right edge, sending code
 * 4200001 and status 4200000 to the list's handler.
 */
package net.jalnedor.appdriver.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class RecommendScrollTouchListener implements OnTouchListener {

    final RecommendListView listView;

    RecommendScrollTouchListener(RecommendListView view) {
        this.listView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // Only counted moves matter, so a lift that follows no move skips the end check.
                listView.scrollCount++;
                break;
        }

        if (event.getAction() == MotionEvent.ACTION_UP
                && listView.scrollCount > 0) {
            listView.scrollCount = 0;

            /* Check if user reached the end of scroller */
            if (listView.scrollView.getScrollX() == (listView.iconRow.getWidth() - listView.scrollView
                    .getWidth())) {
                AdMessage amsg = AdMessage.create();
                amsg.setCode(4200001);
                amsg.setStatus(4200000);
                amsg.setType(-1);
                amsg.send(listView.handler);
            }
        }
        // Returning false lets the scroll view still handle the event and scroll.
        return false;
    }

}
