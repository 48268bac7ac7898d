/*
 * Delivers a fetched bitmap to its BitmapCallback together with the URL it was created for, on the
 * thread that built this handler.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler2 extends Handler
{
    final ImageLoader3 loader;
    private final BitmapCallback callback;
    private final String url;

    ImageHandler2(ImageLoader3 loader, BitmapCallback callback, String url)
    {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message message)
    {

        callback.onBitmapLoaded((Bitmap)message.obj, this.url);
    }
}
