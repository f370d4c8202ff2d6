package app.videoloader;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory cache bounded by the summed size of its entries, as measured by sizeOfEntry. Reads move
 * an entry to the recent end; once the total passes maxSize the least recently used entries are
 * dropped. FrameLruCache measures its bitmaps in bytes.
 */
public class SizedLruCache<K, V> {
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>(0, 0.75f, true);
    public final int maxSize;
    public int size;

    public SizedLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public final V get(K key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    /**
     * Builds the value for a key that is not cached and caches it. The base class has no way to
     * build one, so it does nothing until create is overridden.
     */
    public final void load(K key) {
        synchronized (this) {
            if (map.containsKey(key)) {
                return;
            }
        }
        V created = create(key);
        if (created != null) {
            put(key, created);
        }
    }

    public V create(K key) {
        return null;
    }

    public final V put(K key, V value) {
        V previous;
        synchronized (this) {
            size += sizeOfEntry(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOfEntry(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    /**
     * Drops least recently used entries until the total size is at most limit.
     */
    private void trimToSize(int limit) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                if (size <= limit || map.isEmpty()) {
                    break;
                }
                Iterator<Map.Entry<K, V>> eldest = map.entrySet().iterator();
                Map.Entry<K, V> entry = eldest.next();
                key = entry.getKey();
                value = entry.getValue();
                eldest.remove();
                size -= sizeOfEntry(key, value);
            }
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * Size of one entry in the units of maxSize. Counting entries is the default.
     */
    public int sizeOfEntry(K key, V value) {
        return 1;
    }

    /**
     * Called outside the lock when an entry is evicted (evicted true) or replaced by put.
     */
    public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }
}
