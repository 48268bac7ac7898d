/*
 * Loads bitmaps by URL with a soft-reference cache: a hit returns at once, a miss starts an
 * ImageFetchThread and later calls the callback through ImageHandler2.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader3
{
    /**
     * Soft references let the VM reclaim cached bitmaps under memory pressure; a cleared entry
     * counts as a miss.
     */
    HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public Bitmap loadImage(String url, BitmapCallback callback)
    {

        Bitmap bitmap = null;
        if (cache.containsKey(url))
        {
            SoftReference<Bitmap> ref = cache.get(url);
            bitmap = ref.get();

        }
        if (bitmap != null)
        {
            return bitmap;
        }

        // The handler is created on the calling thread, which therefore needs a Looper; the
        // callback runs there.
        Handler handler = new ImageHandler2(this, callback, url);

        Thread thread = new ImageFetchThread(this, url, handler);
        thread.start();
        // Null means the result will arrive through the callback; misses for one URL each start
        // their own thread.
        return null;
    }

    public static Bitmap downloadBitmap(String url)
    {
        InputStream inputStream = null;
        try
        {
            URL imgUrl = new URL(url);
            inputStream = (InputStream)imgUrl.getContent();
        }
        catch (MalformedURLException mue)
        {
            // Invalid parameter
        }
        catch (IOException ie)
        {

        }

        return BitmapFactory.decodeStream(inputStream);
    }
}
