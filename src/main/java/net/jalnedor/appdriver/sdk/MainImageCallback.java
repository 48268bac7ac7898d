/*
 * Sets a loaded image on the AdPanelView's iconView and falls back to the default icon bitmap when
 * loading fails. A null drawable leaves the current image, and viewId is ignored.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.drawable.Drawable;

class MainImageCallback implements ImageLoadListener {

    final AdPanelView adPanelView;

    MainImageCallback(AdPanelView view) {
        this.adPanelView = view;
    }

    @Override
    public void onImageFailed(Integer viewId) {
        adPanelView.iconView.setImageBitmap(ImageResources.getIconDefault());
    }

    @Override
    public void onImageLoaded(Integer viewId, Drawable drawable) {
        if (drawable != null)
            adPanelView.iconView.setImageDrawable(drawable);
    }

}
