/*
 * Draws the editor's media track as a horizontal strip of thumbnails and passes touch events to a
 * gesture detector and a scroll helper. Each draw reads the first clip's frame list and timing
 * values from EditorData, lays the frames end to end from a start x, and shifts them left by
 * mxScrolled. Each bitmap comes from a memory cache, then from decoding, then from a launcher
 * drawable. Scroll changes go through setMXScrolled, scrollTo or setXScrolled, which keep
 * mxScrolled and the helper's scroll x equal, notify the track listeners and redraw.
 * drawMediaClips and setAllMaxLength both set the helper's maximum scroll, so the most recent call
 * decides it.
 */
package com.bilibili.studio.videoeditor.widgets.track.media;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import app.model.manager.EditorData;
import app.model.data.TextPair;
import app.imagecache.BitmapDecoder;
import app.imagecache.DensityUtil2;
import app.imagecache.DiskCache;
import app.imagecache.ImageMemoryCache;
import app.imagecache.ListUtil;
import app.imagecache.LogUtil;
import app.videoloader.TimeUtil;
import app.videoloader.VideoImageLoader;
import app.videoeditor.scroll.ScrollZoomGestureHelper;
import app.videoeditor.track.clip.BlankAreaTouchListener;
import app.videoeditor.track.clip.MediaClip;
import app.videoeditor.track.clip.MediaTrackTouchListener;
import app.videoeditor.track.listener.MediaTimerAnimatorListener;
import app.videoeditor.track.listener.MediaTrackGestureListener;
import app.videoeditor.track.listener.MediaTrackScrollListener;
import app.resources.AppConfig;
import app.resources.DrawableIds;
import com.ralrinor.faceshadow.R;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BiliEditorMediaTrackView extends View {
  public ScrollZoomGestureHelper scroller;
  public Bitmap thumbnail;
  public Rect drawBounds;
  public Rect clipBounds;
  public Rect trackBounds;
  public Paint fillPaint;
  public Paint bitmapPaint;
  public GestureDetector gestureDetector;
  public MediaTrackTouchListener mediaTrackTouchListener;
  public BlankAreaTouchListener blankAreaTouchListener;
  /**
   * Half the screen width in px, set once in init and used with rightOffset to shrink the
   * scrollable range.
   */
  public int halfScreenWidth;
  public int endTime;
  public int startTime;
  /**
   * Starts equal to halfScreenWidth, so getCanScrollRightOffset reduces to allLength minus
   * halfScreenWidth.
   */
  public int rightOffset;
  public int allLength;
  public ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
  public ValueAnimator fadeAnimator;
  public long totalDuration;
  public ArrayList<MediaClip> mediaClips;
  public ArrayList<MediaTrackTouchListener> mediaTrackListeners;
  /**
   * Horizontal scroll in px; drawing subtracts it from track x, so content moves left as it grows.
   */
  public int mxScrolled;
  public int trackStart;

  /**
   * Maximum scroll is allLength - half - (half - rightOffset): a 1080 px screen (half 540),
   * rightOffset 540 and allLength 2000 give 2000 - 540 - 0 = 1460.
   */
  private final int getCanScrollRightOffset() {
    return allLength - halfScreenWidth - (halfScreenWidth - rightOffset);
  }

  public int trackEnd;
  public MediaTrackScrollListener trackGestureListener;
  public Rect clipRect;
  /**
   * Value 2 makes drawMediaClips draw partial first or last thumbnails and use the alternate
   * scroll limit; other values draw full thumbnails.
   */
  public int changeViewModel = 1;

  public void setChangeViewModel(int changeViewModel) {
    this.changeViewModel = changeViewModel;
  }

  public BiliEditorMediaTrackView(Context context) {
    super(context);
    init(context);
  }

  public static final void startAnimatorOf(BiliEditorMediaTrackView view) {
    view.startAnimator();
  }

  public static final ArrayList<MediaClip> getMediaClips(BiliEditorMediaTrackView view) {
    return view.mediaClips;
  }

  public static final ArrayList getMediaTrackListeners(BiliEditorMediaTrackView view) {
    return view.mediaTrackListeners;
  }

  public static final ScrollZoomGestureHelper getScroller(BiliEditorMediaTrackView view) {
    return view.scroller;
  }

  public static final ValueAnimator getFadeAnimator(BiliEditorMediaTrackView view) {
    return view.fadeAnimator;
  }

  public static final void refreshTrackRange(BiliEditorMediaTrackView view) {
    view.updateTrackRange();
  }

  /**
   * Stops any scroll in progress and cancels the fade, removing its listeners, so a later start
   * runs with no update callback; the animator cleanup is reached only when scroller is non-null.
   */
  public final void release() {
    if (scroller != null) {
      scroller.stopScroll();

      if (fadeAnimator != null) {
        fadeAnimator.cancel();
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllListeners();
      }
    }
  }

  /**
   * trackGestureListener must exist before it is handed to the scroller; the placeholder thumbnail
   * is scaled to a square of the loader's thumb size.
   */
  public void init(Context context) {
    trackBounds = new Rect();
    clipRect = new Rect();
    clipBounds = new Rect();
    drawBounds = new Rect();
    mediaClips = new ArrayList<>();
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    fillPaint.setColor(Color.BLACK);

    int width = TimeUtil.getScreenWidth(context) / 2;

    mediaTrackListeners = new ArrayList<>();

    gestureDetector = new GestureDetector(context, new MediaTrackGestureListener(this));
    trackGestureListener = new MediaTrackScrollListener(this);
    rightOffset = TimeUtil.getScreenWidth(context) / 2;
    halfScreenWidth = TimeUtil.getScreenWidth(context) / 2;

    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    scroller = new ScrollZoomGestureHelper(context);
    scroller.setScrollListener(trackGestureListener);

    thumbnail =
        BitmapFactory.decodeResource(getResources(), R.mipmap.src_2ty);
    thumbnail = Bitmap
        .createScaledBitmap(thumbnail, VideoImageLoader.helper.obtain(context).getThumbSize(),
            VideoImageLoader.helper.obtain(context).getThumbSize(), true);
    animatorUpdateListener = new MediaTimerAnimatorListener(this);
    // Runs from 0 to 1 over 3000 ms and calls MediaTimerAnimatorListener on each frame;
    // startAnimator restarts it.
    fadeAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f);
    fadeAnimator.setDuration(3000L);
    fadeAnimator.addUpdateListener(animatorUpdateListener);
    DiskCache diskCache = new DiskCache(getContext(), "DISK_LRU_CACHE");
  }

  /**
   * Draws only the first clip's frames and does nothing when there are no clips or no frames; each
   * frame is thumbSize wide unless trimmed, and the running offset start grows by each drawn
   * width.
   */
  public void drawMediaClips(Canvas canvas) {
    if (mediaClips != null && mediaClips.size() > 0) {
      List textPairs = mediaClips.get(0).getFrames();
      if (textPairs != null && textPairs.size() > 0) {
        int thumbSize = VideoImageLoader.helper.obtain(getContext()).getThumbSize();
        int totalDuration = (int) EditorData.getInstance().getVideoSettings().getTotalDuration();
        int total = totalDuration / thumbSize;
        int lastLen = totalDuration % thumbSize;
        Rect sourceRect = new Rect(0, trackBounds.top, thumbSize, trackBounds.bottom);
        LogUtil.info("BiliEditorMediaTrackView---onNewDraw-:" + textPairs.size());
        // Track x of the first frame before scrolling.
        int clipStart = EditorData.getInstance().getStepRange().getEnd();
        int currentTime = EditorData.getInstance().getSeekState().getIndex();
        // view model 2 keeps only part of the first or last thumbnail
        boolean drawState = changeViewModel == 2;
        int keepType = EditorData.getInstance().getVideoSettings().getFlag();
        if (drawState) {
          currentTime = EditorData.getInstance().getVideoSettings().getVolume();
        }
        // The scroll limit follows currentTime on every draw, so in view model 2 it comes from the
        // settings' getVolume and not from the seek index; this replaces the value set by
        // setAllMaxLength.
        scroller.setMaxScrollX(currentTime);
        int start = 0;
        int currentWidth = thumbSize;
        for (int index = 0; index < textPairs.size(); index++) {
          // Each frame starts as a full thumbnail whose source runs from 0 to thumbSize.
          currentWidth = thumbSize;
          sourceRect.left = 0;
          sourceRect.right = thumbSize;
          if (drawState) {
            // keep left
            if (keepType == 1) {
              // Last frame: its width is the settings' getHeight, taken from the left part of the
              // thumbnail; this branch is checked first, so a single frame takes it.
              if (index == textPairs.size() - 1) {
                currentWidth = EditorData.getInstance().getVideoSettings().getHeight();
                int left = 0;
                sourceRect.left = left;
                sourceRect.right = currentWidth;
                LogUtil.info("BiliEditorMediaTrackView--KEEP_LEFT--currentWidth:" + currentWidth);
              } else if (index == 0) {
                // First frame: width is (currentTime - getHeight) mod thumbSize, taken from the
                // right end. thumbSize 100, currentTime 350 and getHeight 30 give width 20 and
                // source 80 to 100; a remainder of 0 keeps full width.
                int d = EditorData.getInstance().getVideoSettings().getHeight();
                currentWidth  = (currentTime - d) % thumbSize;
                if(currentWidth != 0){
                  int left = thumbSize - currentWidth;
                  int right = thumbSize;
                  sourceRect.left = left;
                  sourceRect.right = right;
                  LogUtil.info("BiliEditorMediaTrackView--KEEP_LEFT--currentWidth:" + currentWidth);
                } else {
                  currentWidth = thumbSize;
                }
              }
            // keep right
            } else if (keepType == 3) {
              // First frame: width is the settings' getWidth, taken from the right end of the
              // thumbnail; this branch is checked first, so a single frame takes it.
              if (index == 0) {
                currentWidth = EditorData.getInstance().getVideoSettings().getWidth();
                int left = thumbSize - currentWidth;
                int right = thumbSize;
                sourceRect.left = left;
                sourceRect.right = right;
                LogUtil.info("BiliEditorMediaTrackView--KEEP_RIGHT--currentWidth:" + currentWidth);
              } else if (index == textPairs.size() - 1) {
                // Last frame: width is (currentTime - getWidth) mod thumbSize, from the left of
                // the thumbnail: thumbSize 100, currentTime 350 and getWidth 30 give source 0 to
                // 20. A remainder of 0 falls back to full width.
                int d = EditorData.getInstance().getVideoSettings().getWidth();
                currentWidth = (currentTime - d) % thumbSize;
                if(currentWidth != 0){
                  int left = 0;
                  int right = currentWidth;
                  sourceRect.left = left;
                  sourceRect.right = right;
                  LogUtil.info("BiliEditorMediaTrackView--KEEP_RIGHT--currentWidth:" + currentWidth);
                } else {
                  currentWidth = thumbSize;
                }
              }
            }
          }


          // The destination runs from start to start + width past clipStart, shifted by the
          // scroll: clipStart 200, start 100, width 100 and mxScrolled 50 give 250 to 350.
          int left = clipStart + start - mxScrolled;
          int right = clipStart + currentWidth - mxScrolled + start;
          TextPair pair = (TextPair) textPairs.get(index);

          Rect drawRect = new Rect();
          drawRect.left = left;
          drawRect.right = right;
          drawRect.top = trackBounds.top;
          drawRect.bottom = trackBounds.bottom;
          String fileName = pair.first;
          // The cache key is the md5 of the file name plus the app version, so entries from
          // another app version are not reused.
          Bitmap bitmap = ImageMemoryCache.getInstance().get(StringUtils.md5(fileName+"_"+AppConfig.appVersion));
          if(bitmap == null){
            // On a miss the file is decoded at thumbSize by the view height and cached; if
            // decoding returns null, the launcher drawable is drawn and nothing is cached, so the
            // next draw decodes again.
            bitmap =
                BitmapDecoder.decodeThumbnail(fileName, thumbSize, getHeight());
            if(bitmap != null){
              ImageMemoryCache.getInstance().put(StringUtils.md5(fileName+"_"+AppConfig.appVersion),bitmap);
            }else{
              bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_launcher_desktop);
            }
          }

          if (canvas != null) {
            canvas.drawBitmap(bitmap, sourceRect, drawRect, bitmapPaint);
          }
          // Advancing by the drawn width lets a trimmed first frame pull the next one left, so the
          // frames stay contiguous.
          start += currentWidth;
        }
      }
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawMediaClips(canvas);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Horizontal edges come from the layout position and vertical edges run from 0 to the view
    // height; the other rects copy these bounds.
    trackBounds.set(left, 0, right, bottom - top);
    clipBounds.set(trackBounds);
    drawBounds.set(trackBounds);
    clipRect.set(trackBounds);
  }

  /**
   * Sets an absolute scroll, refreshes the range and notifies listeners, then redraws.
   */
  public final void scrollTo(int scrollX) {
    setMXScrolled(scrollX);
    updateTrackRange();
    invalidate();
  }

  /**
   * Takes the start from the first clip and the end from the last, keeping the old values when the
   * list is empty, then reports scroll and range to the single listener and to each added one.
   */
  public final void updateTrackRange() {
    if (mediaClips.size() > 0) {
      startTime = ListUtil.first(mediaClips).getStartX();
      endTime = ListUtil.last(mediaClips).getEndX();
    }
    if(mediaTrackTouchListener != null){
      mediaTrackTouchListener.onTrackScrolled(mxScrolled, startTime, endTime);
    }
    for (MediaTrackTouchListener listener : mediaTrackListeners) {
      listener.onTrackScrolled(mxScrolled, startTime, endTime);
    }
  }

  /**
   * Relative form of scrollTo.
   */
  public final void scrollBy(int amount) {
    scrollTo(mxScrolled + amount);
  }

  public final void postInvalidateView() {
    postInvalidate();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int measuredHeight = getDefaultSize(getSuggestedMinimumWidth(), heightMeasureSpec);
  }

  /**
   * Determines a width or height
   *
   * @param suggested The suggested initial size
   * @param measureSpec Contains both a hint about desired size and a measure spec define by
   * MeasureSpec.AT_MOST MeasureSpec.EXACTLY or MeasureSpec.UNSPECIFIED
   */
  public static int getDefaultSize(int suggested, int measureSpec) {
    int result = suggested;

    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);

    // EXACTLY and AT_MOST both take the spec size, so AT_MOST fills the space offered; UNSPECIFIED
    // uses suggested.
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
  public int getSuggestedMinimumWidth() {
    // 20 dp converted to px for the current density.
    return DensityUtil2.dp2pxWithContext(getContext(), 20.0F);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector sees every event, even when scroller is null; returning true keeps the rest of
    // the gesture coming to this view.
    gestureDetector.onTouchEvent(event);
    if (scroller == null) {
      return false;
    }
    scroller.onTouchEvent(event);
    return true;
  }

  public void setRandomVideoIDs(long value) {
  }

  /**
   * Cancelling first makes a running fade restart from 0.
   */
  public final void startAnimator() {
    if (fadeAnimator != null) {
      if (fadeAnimator.isRunning()) {
        fadeAnimator.cancel();
      }
      fadeAnimator.start();
    }
  }

  public final void refresh() {
  }

  /**
   * Moves the head (trimIn) or tail (trimOut) trim by value, clamped to 0..getMaxTrim, stores the
   * matching time and returns the change actually applied: trimIn 10 and value -30 give trimIn 0
   * and return -10.
   */
  public final int trimMediaClip(MediaClip mediaClip, boolean isHead, int value) {
    int diff = 0;

    if (isHead) {
      int trimIn =
          Math.max(0,
              Math.min(mediaClip.getTrimIn() + value, mediaClip.getMaxTrim())
          );
      diff = trimIn - mediaClip.getTrimIn();

      mediaClip.setTrimIn(trimIn);
      mediaClip.setTrimInTime(
          mediaClip.toTrimTime(trimIn));
    } else {
      int iout =
          Math.max(0, Math.min(mediaClip.getTrimOut() + value, mediaClip.getMaxTrim()));
      diff = iout - mediaClip.getTrimOut();
      mediaClip.setTrimOut(iout);
      mediaClip.setTrimOut(iout);

      mediaClip.setTrimOutTime(mediaClip.toTrimTime(iout));
    }

    refresh();
    return diff;
  }

  public final void addMediaTrackListener(MediaTrackTouchListener mediaTrackListener) {
    mediaTrackListeners.add(mediaTrackListener);
  }

  public final void setDrawFakeDivider(boolean drawFakeDivider) {
  }

  /**
   * 通知 横向滚动 事件监听者
   */
  public final void notifyMediaTrackListeners() {
    int toatal = mediaClips.size();
    // Unlike updateTrackRange, this reports the stored startTime and endTime without reading the
    // clips again.
    if (mediaTrackTouchListener != null) {
      mediaTrackTouchListener.onTrackScrolled(mxScrolled, startTime, endTime);
    }
    for (MediaTrackTouchListener listener : mediaTrackListeners) {
      listener.onTrackScrolled(mxScrolled, startTime, endTime);
    }
  }

  /**
   * Refills the existing list, so references returned by getMediaClips stay valid.
   */
  public void loadMediaClips() {
    mediaClips.clear();
    mediaClips.addAll(EditorData.getInstance().getClips());
  }

  /**
   * Refills the existing list, as loadMediaClips does, so held references see the new clips.
   */
  public void replaceMediaClips(ArrayList<MediaClip> newData) {
    mediaClips.clear();
    mediaClips.addAll(newData);
  }

  /**
   * Stores the caller's list reference itself; lists returned earlier by getMediaClips still point
   * to the old list.
   */
  public final void setMediaClipList(ArrayList mediaClips) {
    this.mediaClips = mediaClips;
    refresh();
  }


  /**
   * Converts view x to track x: 100 with mxScrolled 250 gives 350.
   */
  public final int offsetByScroll(int xin) {
    return xin + mxScrolled;
  }

  /**
   * Returns the clip start time plus xToTime of the offset into the clip whose startX..endX holds
   * xout, both ends inclusive. All clips are scanned, so at a shared edge the later clip wins;
   * with no match it returns 0.
   */
  public final long getClipTimeAt(int xout) {
    int i = mediaClips.size();
    long timer = 0;
    if (i > 0) {
      for (MediaClip mediaClip : mediaClips) {
        if (mediaClip.getStartX() <= xout && mediaClip.getEndX() >= xout) {
          int offsetToClip = xout - mediaClip.getStartX();
          long clipOffset = mediaClip.xToTime(offsetToClip);
          timer = clipOffset + mediaClip.getStartTime();
        }
      }
    }
    return timer;
  }

  public final int getAllLength() {
    return allLength;
  }

  /**
   * Also recomputes the scroller's limit through getCanScrollRightOffset.
   */
  public final void setAllMaxLength(int allLength) {
    this.allLength = allLength;
    if (scroller != null) {
      scroller.setMaxScrollX(getCanScrollRightOffset());
    }
  }

  public final void setOnMediaTrackTouchListener(
      MediaTrackTouchListener mediaTrackTouchListener) {
    this.mediaTrackTouchListener = mediaTrackTouchListener;
  }

  /**
   * Syncs the field and the scroller's position only; it does not notify or redraw, unlike
   * setXScrolled.
   */
  public final void setMXScrolled(int mxScrolled) {
    this.mxScrolled = mxScrolled;
    if (scroller != null) {
      scroller.setScrollX(mxScrolled);
    }
  }

  public final void setXScrolled(int xScrolled) {
    setMXScrolled(xScrolled);
    notifyMediaTrackListeners();
    invalidate();
  }

  /**
   * Relative form of setXScrolled: adds the delta to the current scroll.
   */
  public final void setXScrolledsss(int xScrolled) {
    setXScrolled(mxScrolled + xScrolled);
  }

  public BiliEditorMediaTrackView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BiliEditorMediaTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }
}
