package app.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/*
 * Bitmaps are kept in an LruCache. Entries that it evicts are put into a
 * map of SoftReferences, so they can still be found until memory runs low.
 */
public class ImageMemoryCache
{

    public static ImageMemoryCache singleton;

    public BitmapLruCache lruCache;

    public Map<String, SoftReference<Bitmap>>  softCache;

    public ImageMemoryCache()
    {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 3;

        softCache = new HashMap<String, SoftReference<Bitmap>>();
        // The LRU keeps this very map, so bitmaps it evicts land in softCache and get() can still
        // find them.
        lruCache = new BitmapLruCache(softCache);
    }
    
    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static ImageMemoryCache getInstance() {
        if(singleton == null) {
            singleton = new ImageMemoryCache();
        }

        return singleton;
    }
    
    /**
     * Adds only when the LRU has no bitmap for the key, so an existing entry is never replaced.
     * The lookup also marks that key as recently used.
     */
    public void put(String key,Bitmap bitmap) {
        Bitmap ret = getFromLru(key);
        if(ret == null) {
            softCache.remove(key);
            lruCache.put(key,bitmap);
        }
    }
    
    /**
     * Both calls clear the same map, because the LRU holds the map passed in at construction. The
     * LRU entries themselves are kept.
     */
    public void clear() {
        if(softCache != null) softCache.clear();
        if(lruCache != null) lruCache.getSoftMap().clear();
    }

    /**
     * A soft reference that was already cleared falls through to the LRU lookup.
     */
    public Bitmap get(String key) {
     // first try to get in soft map
        if(softCache.containsKey(key)) {
            SoftReference<Bitmap> soft = softCache.remove(key);
            Bitmap softBitmap = soft != null ? soft.get() : null;
            if(softBitmap != null) {
                put(key,softBitmap);
                return softBitmap;
            }
        }

        // if not get in soft map,try to get in lru
        Bitmap bitmap = getFromLru(key);
        if(bitmap == null) {
            if(bitmap != null) {
                put(key,bitmap);
            }
        }

        return bitmap;
    }

    public Bitmap getFromLru(String key) {
        return lruCache.get(key);
    }
}
