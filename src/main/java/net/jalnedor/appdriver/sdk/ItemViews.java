/*
 * Holds one public reference for each view buildItemView creates, plus the factory that built
 * them. The view fields start null and are filled one by one during the build.
 */
package net.jalnedor.appdriver.sdk;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViews {
    public LinearLayout root;
    public LinearLayout bannerLayout;
    public RelativeLayout contentWrapper;
    public LinearLayout middleColumn;
    public RelativeLayout bottomBar;
    public LinearLayout rightColumn;
    public LinearLayout spacer;

    public ImageView largeIcon;

    public TextView titleView;

    public TextView descriptionView;

    public ImageView smallIcon;
    public TextView nameView;
    public TextView subTextView;

    public ImageView primaryImage;
    public ImageView secondaryImage;

    public TextView centeredLabel;

    public ImageView auxImage;
    public LinearLayout itemLayout;
    public TextView captionView;
    /**
     * Set only by the constructor and final afterwards.
     */
    final ItemViewFactory owner;

    ItemViews(ItemViewFactory owner) {
        this.owner = owner;
    }
}
