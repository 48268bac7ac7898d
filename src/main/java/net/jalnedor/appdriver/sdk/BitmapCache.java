/*
 * Keeps bitmaps in one static WeakHashMap keyed by string id, so every instance shares the same
 * entries. getBitmap returns the stored bitmap or null, putBitmap replaces any earlier entry for
 * the id, and clearCache recycles each bitmap still present and empties the map. Because keys are
 * weak, an entry can disappear once its key string is no longer referenced elsewhere.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.WeakHashMap;

public class BitmapCache {

    private static WeakHashMap<String, Bitmap> cache = new WeakHashMap<String, Bitmap>();

    public BitmapCache() {
		super();
	}

    public Bitmap getBitmap(String id) {
        if(!cache.containsKey(id)) {
        	return null;
        }

        if(!cache.containsKey(id)) {
        	Log.i("","缓存无ID");
            if(cache.get(id) != null) {
                if(cache.get(id).isRecycled())
                    cache.remove(id);
            }
            return null;
        } else {
            Bitmap bitmap = cache.get(id);
            Log.i("","有缓存 返回 ref.get() id:" + id);
            return bitmap;
        }
    }

    public void putBitmap(String id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    private void recycleBitmaps(WeakHashMap<String, Bitmap> map) {
        if(map.isEmpty()) {
            return;
        }
        
        try {
            for (String id : map.keySet()) {
                Bitmap bitmap = map.get(id);
                if(bitmap != null && !bitmap.isRecycled()) {
                    // A recycled bitmap can no longer be drawn, so views still showing one from
                    // this cache need a new image after clearCache.
                    bitmap.recycle();
                }
            }
            map.clear();
        } catch(Exception e) {}
    }
    
    public boolean clearCache() {
        try {
            recycleBitmaps(cache);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
