/*
 * Puts each loaded icon into the view at position viewId in RecommendListView.iconViews. The
 * list's placeholder drawable is shown when loading fails or yields no drawable. viewId must be a
 * valid position in iconViews, and showItems supplies it as the loop index.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

class RecommendIconCallback implements ImageLoadListener {

    final RecommendListView listView;

    RecommendIconCallback(RecommendListView view) {
        this.listView = view;
    }

    @Override
    public void onImageFailed(Integer viewId) {
        RecommendIconView view = listView.iconViews.get(viewId);
        view.setImageDrawable(listView.placeholderIcon);
    }

    @Override
    public void onImageLoaded(Integer viewId, Drawable drawable) {
        if (drawable != null) {
            RecommendIconView view = listView.iconViews.get(viewId);
            view.setImageDrawable(drawable);
        } else {
            RecommendIconView view = listView.iconViews.get(viewId);
            view.setImageDrawable(listView.placeholderIcon);
        }

    }

}
