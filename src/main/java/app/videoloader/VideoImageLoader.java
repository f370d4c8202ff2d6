/*
 * Loads thumbnail bitmaps for video frames and image files on one worker thread, keeping results
 * in a shared byte-sized LRU cache, a per-path timestamp index and JPEG files in a cache
 * directory. Helper.obtain creates the process-wide instance, and ensureStarted creates the worker
 * thread and frame cache that the other methods rely on. The worker polls a deque of LoadTask
 * objects; each task serves a matching cache file if it decodes, or else extracts a frame with a
 * per-path MediaMetadataRetriever or decodes the image file. Fresh bitmaps are cached, indexed and
 * passed to the OnBitmapLoadedListener on the worker thread, while loadFrame reports cache hits on
 * the caller's thread.
 */
package app.videoloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.LruCache;

import app.imagecache.DensityUtil2;
import app.util.log.Logger;
import app.model.callback.Equality;
import app.model.callback.ImageCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class VideoImageLoader {
    /**
     * Process-wide instance created by Helper.obtain; it is volatile so that the double-checked
     * creation there publishes a fully built object.
     */
    public static volatile VideoImageLoader instance;
    /**
     * Thumbnail edge in pixels: 50 dp converted at the context's density.
     */
    public final int thumbSize;
    public Context context;
    /**
     * Shared Helper that supplies key text to CacheKey and LoadTask and timestamp rounding to
     * loadVideoFrame; it is set in the static initializer.
     */
    public static Helper helper;
    /**
     * Single worker thread, created by ensureStarted and shared by all instances.
     */
    public static VideoImageLoader.TaskQueueThread queueThread;
    public int cacheSize;
    /**
     * Shared frame cache, a FrameLruCache sized in bytes by the instance that first calls
     * ensureStarted.
     */
    public static LruCache frameCache;
    /**
     * Maps each source path to a ConcurrentSkipListMap from timestamp to CacheKey; indexFrame
     * fills it and FrameLruCache prunes it.
     */
    public static ConcurrentHashMap frameIndex = new ConcurrentHashMap();
    /**
     * One open MediaMetadataRetriever per video path, reused across frames of the same file.
     */
    public static Map retrievers = new ConcurrentHashMap();

    
    /**
     * Static forwarding wrappers; each delegates to the matching instance method on the given
     * loader.
     */
    public static final void loadVideoFrameStatic(VideoImageLoader loader,
			OnBitmapLoadedListener onBitmapLoadedListener, String absolutePath,
			String path, long timeMs, CacheKey key) {
    	loader.loadVideoFrame(onBitmapLoadedListener, absolutePath, path, timeMs, key);
		
	}
    
    public static final void loadImageFileStatic(VideoImageLoader videoImageLoader,
			OnBitmapLoadedListener onBitmapLoadedListener, String absolutePath,
			String path, CacheKey key) {
    	videoImageLoader.loadImageFile(onBitmapLoadedListener, absolutePath, path, key);
	}

	public static final void indexFrameStatic(VideoImageLoader videoImageLoader,
			String path, long timeMs, CacheKey key) {
    	videoImageLoader.indexFrame(path,timeMs,key);
	}

    public static final void putFrameToCache(VideoImageLoader loader, CacheKey key, Bitmap bitmap) {
    	loader.putToCache(key,bitmap);
	}

   public static final void setInstance(VideoImageLoader videoImageLoader) {
		instance = videoImageLoader;
	}

   public static final TaskQueueThread getQueueThread() {
		return queueThread;
	}

   public static final VideoImageLoader getInstance() {
		return instance;
	}

   public static final ConcurrentHashMap getFrameIndex() {
		return frameIndex;
	}

    public VideoImageLoader(Context context) {
        super();
        this.context = context;
        this.thumbSize = DensityUtil2.dp2pxWithContext(context, 50.0f);
        // Leaves room for at least 20 thumbnails at 4 bytes per pixel: a 150-pixel thumbSize gives
        // 150*150*4*20 = 1,800,000 bytes, and a sixth of the current heap is used when that is
        // larger.
        this.cacheSize = Math.max((int) Runtime.getRuntime()
                .totalMemory() / 6,
                this.thumbSize * this.thumbSize * 4 * 20);
    }

    public final Context getContext() {
        return this.context;
    }

    public final int getThumbSize() {
        return this.thumbSize;
    }

    /**
     * Skips a key that is already queued and reports a usable cached bitmap at once.
     */
    public final void loadFrame(OnBitmapLoadedListener listener,
                                String path, int mode, long timestamp) {
        Bitmap bitmap;
        // Must come before the lookups below, which use queueThread and frameCache without null
        // checks.
        this.ensureStarted();
        final CacheKey key = new CacheKey(path, timestamp);
        if (queueThread.hasPendingTask(key)) {
            return;
        }
        // A recycled bitmap counts as a miss. For mode 0 the listener gets timestamp 0, though the
        // lookup key keeps the given timestamp.
        if ((bitmap = (Bitmap) frameCache.get(key)) != null && (!bitmap.isRecycled())) {
            listener.onLoaded(bitmap, path, mode == 0 ? 0L : timestamp);
            return;
        }
    }

    public final Bitmap getFrameFromCache(String path, int mode, long timestamp) {
        if (frameCache == null) {
            return null;
        }
        // Mode 0 looks up timestamp 0, the timestamp that loadImageFile reports; the result is
        // null until ensureStarted has created the cache.
        return (Bitmap) frameCache.get(new CacheKey(path, mode == 0 ? 0L : timestamp));
    }

    /**
     * Lazily creates the static worker thread and frame cache; later calls, from any instance,
     * reuse them.
     */
    public final void ensureStarted() {
        if (queueThread == null) {
            queueThread = new TaskQueueThread();
            queueThread.start();
        }
        if (frameCache == null) {
            frameCache = new FrameLruCache(this, this.cacheSize);
        }
    }

    public VideoImageLoader(Context context, Runnable marker) {
        this(context);
    }

    static {
        // Created before any CacheKey hashing or naming needs it.
        helper = new Helper(null);
    }
    
    public final void putToCache(CacheKey key, Bitmap bitmap) {
        // Puts are dropped until ensureStarted has created the cache.
        if (frameCache != null) {
            frameCache.put(key, bitmap);
        }
    }
    
    
    public final void loadVideoFrame(OnBitmapLoadedListener listener, String dateDir, String path, long timestamp, CacheKey key) {
        // The cache file is named by the key text and created empty first; writeBitmapToFile fills
        // it once the frame is ready.
        File file = new File(dateDir, key.toString());
        try {
            file.createNewFile();
            MediaMetadataRetriever retriever = (MediaMetadataRetriever) retrievers.get(path);
            if (retriever == null) {
                // With more than five retrievers open, one is released before another is opened,
                // so at most six stay open. The one released is the first entry the
                // ConcurrentHashMap iterator yields, which is not necessarily the oldest.
                if (retrievers.size() > 5) {
                    Map.Entry next = (Map.Entry) retrievers.entrySet().iterator().next();
                    ((MediaMetadataRetriever) next.getValue()).release();
                    retrievers.remove(next.getKey());
                }
                retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                } catch (RuntimeException e) {
                    // A path that cannot be opened has its retriever released before the rethrow,
                    // which the outer handler then catches.
                    retriever.release();
                    throw e;
                }
                retrievers.put(path, retriever);
            }
            // getFrameAtTime reads its time in microseconds and, with OPTION_CLOSEST_SYNC, returns
            // the sync frame nearest the rounded time; a null frame throws on the next line and is
            // swallowed, so the listener is not called.
            Bitmap videoFrame = retriever.getFrameAtTime(helper.roundTimestamp(timestamp), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            int h = this.getThumbSize();
            int w = this.getThumbSize();
            // The shorter side becomes thumbSize and the longer side keeps the aspect ratio
            // through integer division: thumbSize 150 with a 1920x1080 frame gives 266x150. Square
            // frames take the portrait branch and become thumbSize by thumbSize.
            if (videoFrame.getWidth() > videoFrame.getHeight()) { //Landscape
                w = h * videoFrame.getWidth() / videoFrame.getHeight();
            } else { //Portrait
                h = w * videoFrame.getHeight() / videoFrame.getWidth();
            }
            Bitmap bmp = Bitmap.createScaledBitmap(videoFrame, w, h, false);
            // The full-size frame is freed once the scaled copy exists.
            videoFrame.recycle();
            this.writeBitmapToFile(file, bmp);
            VideoImageLoader.putFrameToCache(this, key, bmp);
            VideoImageLoader.indexFrameStatic(this, path, timestamp, key);
            // No callback is made once the worker thread reference is gone.
            if (getQueueThread() == null) {
                return;
            }
            listener.onLoaded(bmp, path, timestamp);
        } catch (Exception e) {
            
        }
    }
    
    public final void loadImageFile(OnBitmapLoadedListener listener, String dateDir, String path, CacheKey key) {
        File file = new File(dateDir, key.toString());
        boolean res = false;
        try {
            // True only when the file did not already exist, so an existing cache file is never
            // overwritten.
            res = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bmp = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(path, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int imageSize = newOpts.outWidth>newOpts.outHeight?newOpts.outWidth:newOpts.outHeight;
        // Full decode at the original size; a null result means nothing is cached or reported.
        bmp = BitmapFactory.decodeFile(path, newOpts);
        if (bmp != null) {
            if (res) {
                this.writeBitmapToFile(file, bmp);
            }
            VideoImageLoader.putFrameToCache(this, key, bmp);
            // Image files are indexed and reported at timestamp 0.
            VideoImageLoader.indexFrameStatic(this, path, 0L, key );
            if (getQueueThread() == null) {
                return;
            }
            listener.onLoaded(bmp, path, 0L);
        }
    }

    public final void indexFrame(String path, long timestamp, CacheKey key) {
        // Per-path map sorted by timestamp; a repeated timestamp replaces its key.
        ConcurrentSkipListMap keys = (ConcurrentSkipListMap) frameIndex.get(path);
        if (keys == null) {
            keys = new ConcurrentSkipListMap();
            frameIndex.put(path, keys);
        }
        keys.put(timestamp, key);
    }
    
    public static final class Helper {

        public final long roundTimestamp(long timestamp) {
            // Truncates to a multiple of 100000: 1234567 becomes 1200000, and values from 0 to
            // 99999 become 0.
            return timestamp / 100000L * 100000L;
        }

        /**
         * Double-checked creation under the class lock; the instance keeps the application context
         * rather than the given one.
         */
        public final VideoImageLoader obtain(Context context) {
            VideoImageLoader instance1;
            if (VideoImageLoader.getInstance() == null) {
                synchronized (VideoImageLoader.class) {
                    if (VideoImageLoader.getInstance() == null) {
                        Context ctx = context.getApplicationContext();
                        VideoImageLoader created = new VideoImageLoader(ctx, (Runnable) null);
                        VideoImageLoader.setInstance(created);
                    }
                }
                instance1 = VideoImageLoader.getInstance();
            } else {
                instance1 = VideoImageLoader.getInstance();
            }

            return instance1;
        }

        public final String buildKey(String path, long timestamp) {
            // the same key text for every path and timestamp
            return "VideoImgCacheFileUtil.getStringMd5(arg2 + this.a(arg3))";
        }

        public Helper(Runnable marker) {
        }
    }

    /**
     * Cache and index key for one frame: two keys are equal when Equality.equal accepts their
     * paths and their times match.
     */
    public static final class CacheKey {
        public String path;
        public long timeMs;

        public final String getPath() {
            return this.path;
        }

        public final long getTimeMs() {
            return this.timeMs;
        }

        public CacheKey(String path, long timeMs) {
            this.path = path;
            this.timeMs = timeMs;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj instanceof VideoImageLoader.CacheKey) {
                VideoImageLoader.CacheKey it = (VideoImageLoader.CacheKey) obj;
                return Equality.equal(this.path, it.path) && this.timeMs == it.timeMs;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // The hash comes from buildKey's text, so equal keys also hash equally.
            Helper keyHelper = VideoImageLoader.helper;
            String keyStr = keyHelper.buildKey(this.path, this.timeMs);
            return keyStr.hashCode();
        }

        @Override
        public String toString() {
            // Used as the cache file name and as the text compared in hasPendingTask and
            // LoadTask.run.
            Helper keyHelper = VideoImageLoader.helper;
            return keyHelper.buildKey(this.path, this.timeMs);
        }
    }

    /**
     * One unit of work for the worker thread: mode 1 extracts a video frame and any other mode
     * decodes an image file. loader must be set, since run reads its context and passes it on.
     */
    public final class LoadTask implements Runnable {
        public int mode;
        public String path;
        public long timeMs;
        public OnBitmapLoadedListener listener;

        public VideoImageLoader loader;

        public final String getKeyString() {
            return VideoImageLoader.helper.buildKey(this.path, this.timeMs);
        }

        @Override
        public void run() {
            if (VideoImageLoader.getQueueThread() == null) {
                return;
            }
            final CacheKey key = new CacheKey(path, timeMs);
            // Cached frames live as files in this directory, which is created here when absent.
            File dateDir = ImageCache.getImageCacheDir(this.loader.getContext());
            if (dateDir == null) {
                return;
            }
            if (!dateDir.exists()) {
                dateDir.mkdir();
            }
            // A file whose name equals the key text is decoded and served without touching the
            // source; if decoding fails, the task falls through to a fresh load.
            String[] files = dateDir.list();
            if (files != null) {
                int length = files.length;
                for (int i = 0; i < length; ++i) {
                    String file = files[i];
                    if (Equality.equal(file, key.toString())) {
                        Bitmap bitmap = BitmapFactory.decodeFile(dateDir.getAbsolutePath() + "/" + file);
                        if (bitmap != null) {

                            VideoImageLoader.putFrameToCache(this.loader, key, bitmap);
                            VideoImageLoader.indexFrameStatic(this.loader, this.path, this.timeMs, key);
                            if (VideoImageLoader.getQueueThread() == null) {
                                return;
                            }
                            this.listener.onLoaded(bitmap, this.path, this.timeMs);
                            return;
                        }
                    }
                }
            }
            String absolutePath;
            absolutePath = dateDir.getAbsolutePath();

            if(this.mode == 1) {
                VideoImageLoader.loadVideoFrameStatic(loader, listener, absolutePath, path, timeMs, key);
            } else {
                VideoImageLoader.loadImageFileStatic(loader, listener, absolutePath, path, key);
            }
        }
    }

    public static class TaskQueueThread extends Thread {
        public final LinkedBlockingDeque taskQueue = new LinkedBlockingDeque();
        public volatile boolean running;

        public TaskQueueThread() {
            super("editor:SerialExeThread");
        }

        /**
         * Compares buildKey text, not CacheKey fields, against each queued LoadTask; the deque's
         * iterator is weakly consistent, so concurrent additions may be missed.
         */
        public final boolean hasPendingTask(CacheKey key) {
            if (this.taskQueue.size() >= 0) {
                for (Object queued : this.taskQueue) {
                    VideoImageLoader.LoadTask it = (VideoImageLoader.LoadTask) queued;
                    if (Equality.equal(it.getKeyString(), key.toString())) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public void run() {
            // Thread.run does nothing here because no Runnable target was given; the loop below
            // does the work.
            super.run();
            this.running = true;

            while (this.running) {
                try {
                    // The 500 ms timeout lets the loop recheck running at least twice a second
                    // even when the queue is idle. Task exceptions are swallowed so that one
                    // failure does not stop the thread.
                    VideoImageLoader.LoadTask task = (VideoImageLoader.LoadTask) this.taskQueue.poll(500L,
                            TimeUnit.MILLISECONDS);
                    if (task != null) {
                        task.run();
                    }
                } catch (InterruptedException e) {
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 100. If the file cannot be opened, nothing is written
     * and the error is printed; a failed close is logged.
     */
    public final void writeBitmapToFile(File file, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug("VideoImageLoaderPlus", "writeBitmapToFile IOException");
        }
    }
}
