/*
 * Worker thread for ImageLoader3: downloads one URL, caches the result through a soft reference
 * and hands the bitmap to the caller's ImageHandler2 as message what 0.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageFetchThread extends Thread
{
    final ImageLoader3 loader;
    private final String url;
    private final Handler handler;

    ImageFetchThread(ImageLoader3 loader, String url, Handler handler)
    {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = ImageLoader3.downloadBitmap(url);

        // cache it
        loader.cache.put(url, new SoftReference<Bitmap>(bitmap));

        // A null bitmap is cached too, but its soft reference yields null, so the next loadImage
        // fetches again.
        Message msg = handler.obtainMessage(0, bitmap);

        handler.sendMessage(msg);
    }
}
