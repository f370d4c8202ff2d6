/*
 * Draws each media clip as a row of video frame thumbnails spaced by the clip's frame interval,
 * only near the visible area, with optional black dividers between clips. Frames come from
 * VideoImageLoader's cache; on a miss a launcher drawable is drawn and a load is requested, and
 * its callback posts a redraw so the frame appears once cached. Scroll changes from the gesture
 * helper go through setXScrolled, which stores mxScrolled, recomputes the track start and end,
 * notifies the track listeners and redraws. A new view holds one default clip of length 80.
 */
package com.bilibili.studio.videoeditor.widgets.track.media;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.imagecache.DensityUtil2;
import app.videoloader.OnBitmapLoadedListener;
import app.videoloader.VideoImageLoader;
import app.videoeditor.scroll.ScrollZoomGestureHelper;
import app.videoeditor.track.clip.BlankAreaTouchListener;
import app.videoeditor.track.clip.MediaClip;
import app.videoeditor.track.clip.MediaTrackTouchListener;
import app.resources.DrawableIds;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 绘制小视频
 */
public class BiliEditorMediaTrackViewOld extends View {
  public Bitmap fallbackBitmap;
  public Rect thumbBounds;
  public Rect trackBounds;
  public Rect clipBounds;
  public Paint bitmapPaint;
  public GestureDetector gestureDetector;
  public MediaTrackTouchListener mediaTrackTouchListener;
  public BlankAreaTouchListener blankAreaTouchListener;
  public long totalDuration;
  public ArrayList<MediaClip> mediaClips;
  public ArrayList mediaTrackListeners;
  public int trackStart;
  public int trackEnd;
  public ScrollZoomGestureHelper.ScrollListener trackGestureListener;

  /**
   * Load callback passed to loadFrame; postInvalidate lets it request a redraw from any thread.
   */
  public OnBitmapLoadedListener bitmapCacheKey;

  public BiliEditorMediaTrackViewOld(Context context) {
    super(context);
    init(context);
  }

  public void init(Context context) {
    trackBounds = new Rect();
    dividerBounds = new Rect();
    clipBounds = new Rect();
    thumbBounds = new Rect();
    mediaClips = new ArrayList<>();
    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    dividerPaint.setColor(Color.BLACK);

    mediaTrackListeners = new ArrayList<>();

    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    bitmapCacheKey = new OnBitmapLoadedListener() {
      @Override
      public void onLoaded(Bitmap bmp, String path, long ts) {
        postInvalidate();
      }
    };
    trackGestureListener = new ScrollZoomGestureHelper.ScrollListener() {
      @Override
      public void onFlingStart() {
      }

      @Override
      public void onScrollChanged(long scrollX) {
        // Every scroll change from the helper goes through setXScrolled, so listeners and drawing
        // follow it.
        setXScrolled((int) scrollX);
      }

      @Override
      public void onZoom(int delta) {
      }
    };
    // Created after trackGestureListener so it has a listener from the start; setMXScrolled relies
    // on it being set here.
    scroller = new ScrollZoomGestureHelper(context);
    scroller.setScrollListener(trackGestureListener);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());

    ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(3000L);

    // Gives a new view one clip, so drawing and listener ranges have data before any list is set.
    addDefaultClip();
  }


  /**
   * 将时间轴时间换算为View坐标轴时间。(需要被滑动时间平移)
   */
  public final int toViewX(int mediaClipTime) {
    // For example, time 500 with mxScrolled 200 gives x 300.
    return mediaClipTime - mxScrolled;
  }

  /**
   * 通知 横向滚动 事件
   */
  public final void notifyMediaTrackListeners() {
    int toatal = mediaClips.size();
    // With no clips, the previous start and end are reported unchanged.
    if (toatal > 0) {
      trackStart = mediaClips.get(0).getStartX();
      trackEnd = mediaClips.get(toatal - 1).getEndX();
    }
    if (mediaTrackTouchListener != null) {
      mediaTrackTouchListener.onTrackScrolled(mxScrolled, trackStart, trackEnd);
    }
    for (Iterator iterator = mediaTrackListeners.iterator(); iterator.hasNext(); ) {
      MediaTrackTouchListener listener = (MediaTrackTouchListener) iterator.next();
      listener.onTrackScrolled(mxScrolled, trackStart, trackEnd);
    }
  }

  public void addDefaultClip() {
    MediaClip mediaClip = new MediaClip();
    mediaClip.setLength(80);
    mediaClips.add(mediaClip);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (mediaClips.isEmpty()) {
      return;
    }

    // Drawing window in track x, widened by a fifth of the view width on each side so frames just
    // off screen are drawn and fetched too: width 1000 and mxScrolled 300 give 100 to 1500.
    final int imageLeft = mxScrolled - getWidth() / 5;
    final int imageRight = mxScrolled + getWidth() + getWidth() / 5;
    for (MediaClip mediaClip : mediaClips) {
      if (canvas != null) {
        canvas.save();
      }

      clipBounds.left = toViewX(mediaClip.getStartX());
      clipBounds.right = toViewX(mediaClip.getEndX());

      // Part of the clip inside the window; when left is not below right the clip is off screen
      // and skipped.
      int left = Math.max(mediaClip.getStartX(), imageLeft);
      int right = Math.min(mediaClip.getEndX(), imageRight);

      final int imageWidth = 10;
      if (left < right) {
        // Window edges become clip times, offset by trimIn so that time counts from the untrimmed
        // start.
        long timeIn = mediaClip.xToTime(left - mediaClip.getStartX() + mediaClip.getTrimIn());
        long timeOut = mediaClip.xToTime(right - mediaClip.getStartX() + mediaClip.getTrimIn());
        // Frame indices covering the visible range. Each frame's time is frameInterval times the index.
        for (long trackX = timeIn / mediaClip.getFrameInterval();
            trackX <= timeOut / mediaClip.getFrameInterval(); trackX++) {

          // Frame time to x inside the untrimmed clip, shifted by startX - trimIn so trimmed
          // frames sit left of the clip start: timeToX 50, startX 200 and trimIn 30 give 220 to
          // 220 + frameWidth.
          long trackTime = mediaClip.getFrameInterval() * (trackX);
          int xIn = mediaClip.timeToX(trackTime);
          int trackBmpStart = mediaClip.getStartX() - mediaClip.getTrimIn() + xIn;
          int trackBmpEnd = trackBmpStart + mediaClip.getFrameWidth();
          trackBounds.left = toViewX(trackBmpStart);
          trackBounds.right = toViewX(trackBmpEnd);

          // Frame time scaled by the clip speed; it is the position used both for the cache lookup
          // and for the load request.
          long bytePosition = (long) (trackTime * mediaClip.getSpeed());

          boolean doneWithId = false;

          Bitmap bitmap = VideoImageLoader.helper
              .obtain(getContext())
              .getFrameFromCache(mediaClip.getFilePath(), mediaClip.getFileId(), bytePosition);

          // On a miss, draw the launcher drawable for now and flag a load below.
          if (bitmap == null) {
            doneWithId = true;
            bitmap = BitmapFactory
                .decodeResource(getResources(), DrawableIds.ic_launcher_desktop);
          }

          // Reached only if the drawable decode also fails.
          if (bitmap == null) {
            // put fallback
            if (canvas != null) {
              canvas.drawBitmap(fallbackBitmap, null, trackBounds, bitmapPaint);
            }
          } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The source is a rect the size of the destination, centred in the bitmap, so the
            // frame is cropped and not scaled: a 120x90 bitmap into 100x60 uses 10..110 by 15..75.
            thumbBounds.left = (bitmapWidth - trackBounds.width()) / 2;
            thumbBounds.right = thumbBounds.left + trackBounds.width();
            thumbBounds.top = (bitmapHeight - trackBounds.height()) / 2;
            thumbBounds.bottom = thumbBounds.top + trackBounds.height();
            if (canvas != null) {
              canvas.drawBitmap(bitmap, thumbBounds, trackBounds, bitmapPaint);
            }
          }

          // The request comes after drawing, so this pass does not wait; bitmapCacheKey posts a
          // redraw when the frame is ready.
          if (doneWithId) {
            VideoImageLoader.helper.obtain(getContext())
                .loadFrame(bitmapCacheKey, mediaClip.getFilePath(), mediaClip.getFileId(), bytePosition);
          }
        }
      }

      if (canvas != null) {
        canvas.restore();
      }
    }

    // A divider of dividerWidth is centred on the end of every clip but the last and spans the
    // view height: endX 400, width 4 and mxScrolled 100 give 298 to 302.
    if (drawFakeDivider && mediaClips.size() > 1) {
      int endAt = Math.max(0, mediaClips.size() - 1);
      for (int i = 0; i < endAt; i++) {
        MediaClip aClip = mediaClips.get(i);
        final int intput = aClip.getEndX();
        dividerBounds.left = toViewX(intput - (dividerWidth / 2));
        dividerBounds.right = toViewX(intput + (dividerWidth / 2));
        dividerBounds.top = 0;
        dividerBounds.bottom = getHeight();
        if (canvas != null) {
          canvas.drawRect(dividerBounds, dividerPaint);
        }
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Stored measured size.
    measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
  }

  /**
   * Determines a width or height
   *
   * @param suggested The suggested initial size
   * @param measureSpec Contains both a hint about desired size and a measure spec define by
   * MeasureSpec.AT_MOST MeasureSpec.EXACTLY or MeasureSpec.UNSPECIFIED
   */
  public static int getDefaultSize(final int suggested, final int measureSpec) {
    int result = suggested;

    final int specMode = MeasureSpec.getMode(measureSpec);
    final int specSize = MeasureSpec.getSize(measureSpec);

    // AT_MOST also takes the full spec size rather than the suggested one.
    switch (specMode) {
      case MeasureSpec.EXACTLY:
      case MeasureSpec.AT_MOST:
        result = specSize;
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        result = suggested;
        break;
    }
    return result;
  }

  public final BlankAreaTouchListener getOnBlankAreaTouchListener() {
    return blankAreaTouchListener;
  }

  public final long getTotalDuration() {
    return totalDuration;
  }

  public final MediaTrackTouchListener getOnMediaTrackTouchListener() {
    return mediaTrackTouchListener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector sees every event; returning true keeps the rest of the gesture coming here.
    gestureDetector.onTouchEvent(event);
    if (scroller == null) {
      return false;
    }
    scroller.onTouchEvent(event);
    return true;
  }

  public final void setDrawFakeDivider(boolean drawFakeDivider) {
    this.drawFakeDivider = drawFakeDivider;
  }

  public final void setMediaClipList(ArrayList mediaClips) {
    this.mediaClips = mediaClips;
    refresh();
  }


  public final void refresh() {
  }

  @Override
  public int getSuggestedMinimumWidth() {
    return DensityUtil2.dp2pxWithContext(getContext(), 20.0F);
  }

  /**
   * Only stores the value and moves the scroller; it does not notify or redraw.
   */
  public final void setMXScrolled(int xScrolled) {
    this.mxScrolled = xScrolled;
    scroller.setScrollX(xScrolled);
  }

  public int mxScrolled;
  public final void setOnMediaTrackTouchListener(
      MediaTrackTouchListener mediaTrackTouchListener) {
    this.mediaTrackTouchListener = mediaTrackTouchListener;
  }

  public ScrollZoomGestureHelper scroller;
  public int dividerWidth;
  public Rect dividerBounds;
  public Paint dividerPaint;
  public boolean drawFakeDivider;
  public int measuredWidth;
  public int measuredHeight;

  /**
   * The scroll is stored before listeners read mxScrolled, then the view redraws.
   */
  public final void setXScrolled(int mxScrolled) {
    setMXScrolled(mxScrolled);
    notifyMediaTrackListeners();
    invalidate();
  }

  /**
   * Relative form of setXScrolled: adds the delta to the current scroll.
   */
  public final void setXScrolledsss(int xScrolled) {
    setXScrolled(mxScrolled + xScrolled);
  }

  public BiliEditorMediaTrackViewOld(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BiliEditorMediaTrackViewOld(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }
}
