/*
 * Bitmap LRU cache limited to one eighth of the maximum heap, counted in bytes, which hands each
 * bitmap that leaves it to a shared map of soft references.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Map;

public class BitmapLruCache extends LruCache<String,Bitmap> {

    public Map<String, SoftReference<Bitmap>> softMap;

    public BitmapLruCache(Map<String, SoftReference<Bitmap>> softMap) {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
        this.softMap = softMap;
    }

    /**
     * LruCache calls this on eviction, explicit removal and replacement; the key then maps to a
     * soft reference in softMap.
     */
    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        if(oldValue != null) {
            SoftReference<Bitmap> ref = new SoftReference<Bitmap>(oldValue);
            softMap.put(key, ref);
        }
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
    public Map<String, SoftReference<Bitmap>> getSoftMap() {
        return softMap;
    }
}
