/*
 * Sets a loaded image on the AdPanelView's bannerImage, ignoring null drawables, and clears the
 * banner when loading fails; viewId is not used.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

class SubImageCallback implements ImageLoadListener {

    final AdPanelView adPanelView;

    SubImageCallback(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void onImageLoaded(Integer viewId, Drawable drawable) {
        if (drawable != null)
            adPanelView.bannerImage.setImageDrawable(drawable);

    }

    @Override
    public void onImageFailed(Integer viewId) {
        adPanelView.bannerImage.setImageBitmap(null);
    }

}
