/*
 * LRU cache of video-frame bitmaps whose size is counted in bytes. When an entry is removed, it
 * also deletes that entry's timestamp from VideoImageLoader's per-path index, keeping the index in
 * step with the cache.
 */
package app.videoloader;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.videoloader.VideoImageLoader.CacheKey;

import java.util.concurrent.ConcurrentSkipListMap;

public class FrameLruCache extends LruCache<CacheKey, Bitmap> {
    public FrameLruCache(final VideoImageLoader loader, int maxSize) {
        super(maxSize);
    }

    @Override
    public void entryRemoved(boolean evicted, CacheKey key, Bitmap oldValue, Bitmap newValue) {
        onEntryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    public int sizeOf(CacheKey key, Bitmap bmp) {
        return bitmapSize(key, bmp);
    }

    public int bitmapSize(CacheKey key, Bitmap bmp) {
        return bmp.getByteCount();
    }

    public void onEntryRemoved(boolean evicted, CacheKey key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // The index maps timestamps to keys, so the long timeMs boxes to the same Long key that
        // indexFrame stored; a path with no index is skipped.
        ConcurrentSkipListMap map = (ConcurrentSkipListMap) VideoImageLoader.getFrameIndex().get(key.getPath());
        if (map != null) {
            map.remove(key.getTimeMs());
        }
    }
}
