/*
 * Shows the outcome of an icon load in its list row. The Integer key is the position the adapter
 * tags each row with, so the row is found by that tag and its image view by a second tag, which
 * then gets either the loaded drawable or the default icon.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class AdImageCallback implements ImageLoadListener {

    final AdListAdapter adapter;

    AdImageCallback(AdListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageFailed(Integer integer) {
        // Null once no shown row carries this position, for example after scrolling, and the
        // result is then dropped.
        View view = adapter.listView.findViewWithTag(integer);
        if (view != null) {
            ((ImageView) view.findViewWithTag("88833334")).setImageBitmap(ImageResources.getIconDefault());
        }
    }

    @Override
    public void onImageLoaded(Integer integer, Drawable drawable) {
        View view = adapter.listView.findViewWithTag(integer);
        if (view != null && drawable != null) {
            ((ImageView) view.findViewWithTag("88833334")).setImageDrawable(drawable);
        }
    }
}
