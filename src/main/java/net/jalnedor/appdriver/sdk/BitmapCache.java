package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.WeakHashMap;

public class BitmapCache {

    /**
     * Keys are held weakly, so an entry can disappear once nothing else references its id string;
     * a put never guarantees a later hit.
     */
    private static WeakHashMap cache = new WeakHashMap();

    public BitmapCache() {
		super();
	}

    /**
     * Returns null when the id is absent, otherwise whatever bitmap was stored under it.
     */
    public Bitmap getBitmap(String id) {
        if(cache.containsKey(id) == false) {
        	return null;
        }

        if(!cache.containsKey(id)) {
        	Log.i("","缓存无ID");
            if((Bitmap) cache.get(id) != null) {
                if(((Bitmap) cache.get(id)).isRecycled())
                    cache.remove(id);
            }
            return null;
        } else {
            Bitmap bitmap = (Bitmap) cache.get(id);
            Log.i("","有缓存 返回 ref.get() id:" + id);
            return bitmap;
        }
    }

    public void putBitmap(String id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    private void recycleBitmaps(WeakHashMap map) {
        if(map.isEmpty()) {
            return;
        }
        
        try {
            // Every bitmap is recycled before the map is cleared, so any caller still holding one
            // must not draw it afterwards.
            for (Object o : map.keySet()) {
                Bitmap bitmap = (Bitmap)map.get(o);
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            map.clear();
        } catch(Exception e) {}
    }
    
    /**
     * Returns true even if recycling stopped partway, because recycleBitmaps catches its own
     * exceptions.
     */
    public boolean clearCache() {
        try {
            recycleBitmaps(cache);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
