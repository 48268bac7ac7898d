/*
 * Receives the bitmap fetched for a URL, which may be null.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    public void onBitmapLoaded(Bitmap bitmap, String url);
}
