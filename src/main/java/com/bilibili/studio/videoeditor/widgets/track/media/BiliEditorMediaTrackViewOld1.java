/*
 * Draws a horizontally scrolling strip of video thumbnail frames for a list of media clips, with
 * optional dividers between the clips. A ScrollZoomGestureHelper receives touch events and reports
 * scroll positions through clipConfig into setXScrolled. setXScrolled stores scrollOffset, tells
 * the track listeners the new offset together with the first clip's start and the last clip's end,
 * and then invalidates. onDraw looks up each thumbnail in the VideoImageLoader cache; on a miss it
 * draws a fallback bitmap and requests that frame, and the loader's callback posts another
 * invalidate so the frame shows on a later pass. Every constructor calls init, which creates the
 * rects, paints, clip list and scroll helper that the other methods rely on.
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
import app.imagecache.LogUtil;
import app.resources.DrawableIds;
import com.ralrinor.faceshadow.R;
import app.videoeditor.scroll.ScrollZoomGestureHelper;
import app.videoloader.OnBitmapLoadedListener;
import app.videoloader.TimeUtil;
import app.videoloader.VideoImageLoader;
import app.videoeditor.track.clip.BlankAreaTouchListener;
import app.videoeditor.track.clip.MediaClip;
import app.videoeditor.track.clip.MediaTrackTouchListener;

import java.util.ArrayList;

public class BiliEditorMediaTrackViewOld1 extends View {
    /**
     * Clips in track order. The first clip supplies startX and the last supplies endX when a
     * scroll is dispatched, and init seeds the list with one default clip.
     */
    public ArrayList<MediaClip> mediaClipList;
    public int measuredWidth;
    public GestureDetector gestureDetector;
    /**
     * Cached span reported to listeners. It keeps its previous value whenever the clip list is
     * empty.
     */
    public int startX;
    public int endX;
    public ScrollZoomGestureHelper scrollHandler;
    public BlankAreaTouchListener onBlankAreaTouchListener;
    public MediaTrackTouchListener onMediaTrackTouchListener;
    /**
     * Raw list that dispatchScrollChange casts to MediaTrackTouchListener, so an element of any
     * other type throws ClassCastException there.
     */
    public ArrayList listeners;
    public int halfWidth;
    /**
     * Bridge from the scroll helper back into this view.
     */
    public ScrollZoomGestureHelper.ScrollListener clipConfig;
    public boolean drawFakeDivider;
    public int dividerWidth;
    public Paint dividerPaint;
    public int allLength;
    public Rect dividerRect;

    /**
     * Each of the three constructors calls init after super, so every instance is fully set up
     * before it is measured or drawn.
     */
    public BiliEditorMediaTrackViewOld1(Context context) {
        super(context);
        init(context);
    }

    /**
     * Refreshes startX and endX from the first and last clips. It then reports scrollOffset and
     * that span to the single touch listener, if one is set, and to every entry in listeners.
     */
    public final void dispatchScrollChange() {
        int count = mediaClipList.size();
        if (count > 0) {
            startX = mediaClipList.get(0).getStartX();
            endX = mediaClipList.get(count - 1).getEndX();
        }
        if (onMediaTrackTouchListener != null) {
            onMediaTrackTouchListener.onTrackScrolled(scrollOffset, startX, endX);
        }
        for (MediaTrackTouchListener mediaTrackTouchListener : (ArrayList<MediaTrackTouchListener>) listeners) {
            mediaTrackTouchListener.onTrackScrolled(scrollOffset, startX, endX);
        }
    }

    /**
     * Adds a clip with only its half width set. init calls this, so a new view starts with one
     * clip.
     */
    public void addDefaultClip() {
        MediaClip mediaClip = new MediaClip();
        mediaClip.setHalfWidth(halfWidth);
        mediaClipList.add(mediaClip);
    }

    public final int getAllLength() {
        return allLength;
    }

    public final BlankAreaTouchListener getOnBlankAreaTouchListener() {
        return onBlankAreaTouchListener;
    }

    public final MediaTrackTouchListener getOnMediaTrackTouchListener() {
        return onMediaTrackTouchListener;
    }

    /**
     * Minimum width of 20 dp converted to pixels; onMeasure passes it as the fallback size.
     */
    @Override
    public int getSuggestedMinimumWidth() {
        return DensityUtil2.dp2pxWithContext(this.getContext(), 20);
    }

    public final void onClipListChanged() {
    }

    /**
     * Returns the spec size for AT_MOST and EXACTLY and the given size only for UNSPECIFIED. For
     * example, EXACTLY 1080 returns 1080 whatever size is passed.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                 break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    public Bitmap placeholderBitmap;
    public Rect bitmapRect;
    public Paint bitmapPaint;
    public Rect drawRect;
    /**
     * Loader callback; any loaded frame just posts a redraw, and onDraw then finds the frame in
     * the cache.
     */
    public OnBitmapLoadedListener bitmapCache;
    public long totalDuration;
    /**
     * Horizontal scroll in pixels, subtracted from content x to get view x.
     */
    public int scrollOffset;
    public Rect boundsRect;

    /**
     * Converts content x to view x; for example, 500 with scrollOffset 200 gives 300.
     */
    public final int offsetByScroll(int value) {
        return value - scrollOffset;
    }

    public void init(Context context) {
        drawRect = new Rect();
        dividerRect = new Rect();
        boundsRect = new Rect();
        bitmapRect = new Rect();


        mediaClipList = new ArrayList<MediaClip>();
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dividerPaint.setColor(Color.BLACK);

        int screenHalfWidth = TimeUtil.getScreenWidth(context) / 2;

        listeners = new ArrayList();
        halfWidth = TimeUtil.getScreenWidth(context) / 2;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bitmapCache = new OnBitmapLoadedListener() {
            @Override
            public void onLoaded(Bitmap bmp, String path, long ts) {
                postInvalidate();
            }
        };
        // Scroll updates go through setXScrolled. Fling start and zoom are ignored.
        clipConfig = new ScrollZoomGestureHelper.ScrollListener() {
            @Override
            public void onFlingStart() {
            }

            @Override
            public void onScrollChanged(long scrollX) {
                setXScrolled((int) scrollX);
            }

            @Override
            public void onZoom(int delta) {
            }
        };
        scrollHandler = new ScrollZoomGestureHelper(context);
        scrollHandler.setScrollListener(clipConfig);

        // The placeholder is scaled to the loader's thumbnail size on both axes, so it fills
        // exactly one thumbnail slot.
        placeholderBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.src_2ty);
        placeholderBitmap = Bitmap.createScaledBitmap(placeholderBitmap, VideoImageLoader.helper.obtain(context).getThumbSize(), VideoImageLoader.helper.obtain(context).getThumbSize(), true);

        ObjectAnimator.ofFloat(0f, 1f).setDuration(3000);


        addDefaultClip();
    }


    public final long getTotalDuration() {
        return this.totalDuration;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mediaClipList.isEmpty()) { return; }

        // singleWidth is the width of one slot. currentXstart is half the screen width, so at
        // scroll 0 the strip begins at the screen centre.
        int singleWidth = VideoImageLoader.helper.obtain(this.getContext()).getThumbSize();
        int currentXstart = TimeUtil.getScreenWidth(this.getContext()) / 2;
        // The visible window is widened by a fifth of the view width on each side; for example,
        // width 1000 and scroll 300 give a window from 100 to 1500.
        int left = scrollOffset - getWidth() / 5;
        int right = scrollOffset + getWidth() + getWidth() / 5;
        int currentX;
        for (MediaClip mediaClip : mediaClipList) {
            if (canvas != null) { canvas.save(); }

            boundsRect.left = offsetByScroll(mediaClip.getStartX());
            boundsRect.right = offsetByScroll(mediaClip.getEndX());
            boundsRect.left = offsetByScroll((int) (mediaClip.getStartX()));
            boundsRect.right = offsetByScroll((int) (mediaClip.getEndX()));
            // The clip's span clamped to that widened window.
            int startX = Math.max(mediaClip.getStartX(), left);
            int endX = Math.min(mediaClip.getEndX(), right);

            if (startX >= startX + 10) {
                if (canvas != null) { canvas.restore(); }
                continue;
            }
            currentX = startX + 10 - mediaClip.getStartX();
            currentX += mediaClip.getHalfWidth();

            boolean hasNewBitmap = false;
            mediaClip.setStartX(currentX);
            // Scrolling is limited to 13 slot widths, matching the 13 slots drawn below; for
            // example, a 100 px thumbnail gives 1300.
            scrollHandler.setMaxScrollX(singleWidth + 12L * singleWidth);
            boolean isFirstDraw = true;
            // Draws slots 0 through 12 inclusive, and slot n starts n thumbnail widths right of
            // currentXstart.
            for (double percDuration = 0; percDuration <= 12; percDuration++) {

                // Slot n shows the frame at n times the clip's segment length.
                long time = (long) (mediaClip.getSegmentLength() * percDuration);


                mediaClip.setCurrentTime(time);

                if (isFirstDraw) {
                    isFirstDraw = false;
                    LogUtil.info("BiliEditorMediaTrackView--onDraw--currentXstart:" + currentXstart);
                }

                // For example, singleWidth 100, slot 3, currentXstart 540 and scroll 200 put the
                // slot's left edge at 640.
                currentX = (int) (singleWidth * percDuration) + currentXstart - scrollOffset;
                drawRect.left = currentX;
                drawRect.right = currentX + singleWidth;
                LogUtil.info("BiliEditorMediaTrackView--onDraw--drawRectDST--left:" + drawRect.left + " right:" + drawRect.right + " percDuration:" + percDuration + " singleWidth:" + singleWidth + " mXoff:" + scrollOffset + " currentXstart:" + currentXstart);

                // The time is scaled by the clip's time scale. The same value is used for both the
                // cache lookup and loadFrame, so the frame that loads is the one found on the next
                // draw.
                long frameTime = (long) (time * mediaClip.getTimeScale());
                Bitmap bitmap = VideoImageLoader.helper.obtain(getContext()).getFrameFromCache(mediaClip.getPath(), mediaClip.getTrackIndex(), frameTime);


                // On a cache miss, the fallback icon is scaled to slot width by slot height, and
                // the slot is flagged so that the real frame is requested.
                if (bitmap == null) {
                    Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), DrawableIds.ic_launcher_desktop);
                    bitmap = Bitmap.createScaledBitmap(bitmap1, VideoImageLoader.helper.obtain(this.getContext()).getThumbSize(), drawRect.height(), true);
                    hasNewBitmap = true;
                } else {
                    hasNewBitmap = false;
                }
                if (bitmap == null) {
                    if (canvas != null) {
                        canvas.drawBitmap(placeholderBitmap, null, drawRect, bitmapPaint);
                    }
                } else {
                    bitmapRect.left = (bitmap.getWidth() - drawRect.width()) / 2;
                    bitmapRect.right = bitmapRect.left + drawRect.width();

                    bitmapRect.top = (bitmap.getHeight() - drawRect.height()) / 2;
                    bitmapRect.bottom = bitmapRect.top + drawRect.height();

                    if (canvas != null) {
                        int halfMeasuredWidth = measuredWidth / 2;
                        canvas.drawBitmap(bitmap, null, drawRect, bitmapPaint);
                    }
                }

                // Only cache misses request a load. When the load completes, bitmapCache triggers
                // the redraw.
                if (hasNewBitmap) { VideoImageLoader.helper.obtain(this.getContext()).loadFrame(bitmapCache, mediaClip.getPath(), mediaClip.getTrackIndex(), frameTime); }
            }
            if (canvas != null) { canvas.restore(); }
        }

        // One divider is drawn at the end of each clip except the last, centred on that end; for
        // example, end 800 and width 4 span 798 to 802 before the scroll offset is applied.
        if (drawFakeDivider && mediaClipList.size() > 1) {
            int count = mediaClipList.size() - 1;

            for (int i = 0; i < count; i++) {
                MediaClip mediaClip = mediaClipList.get(i);
                dividerRect.left = offsetByScroll(mediaClip.getEndX() - dividerWidth / 2);
                dividerRect.right = offsetByScroll(mediaClip.getEndX() + dividerWidth / 2);

                if (canvas != null) { canvas.drawRect(dividerRect, dividerPaint); }
            }
        }

    }


    /**
     * Sets every rect to the full layout height. onDraw changes only their left and right, so slot
     * height comes from here.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        drawRect.set(left, 0, right, bottom - top);
        boundsRect.set(drawRect);
        bitmapRect.set(drawRect);
        dividerRect.set(drawRect);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        getDefaultSize(getSuggestedMinimumWidth(), heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) { gestureDetector.onTouchEvent(event); }

        if (scrollHandler == null) { return false; }
        scrollHandler.onTouchEvent(event);
        return true;
    }

    public final void setDrawFakeDivider(boolean drawFakeDivider) {
        this.drawFakeDivider = drawFakeDivider;

    }

    /**
     * Updates the offset and keeps the helper in step without notifying listeners or redrawing.
     */
    public final void setMXScrolled(int value) {
        scrollOffset = value;
        scrollHandler.setScrollX(value);
    }


    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * show up here.
     */
    public final void setMediaClipList(ArrayList list) {
        mediaClipList = list;
        onClipListChanged();
    }


    public final void setOnMediaTrackTouchListener(MediaTrackTouchListener listener) {
        onMediaTrackTouchListener = listener;
    }

    /**
     * Order: store the offset, notify listeners, then schedule a redraw.
     */
    public final void setXScrolled(int value) {
        setMXScrolled(value);
        dispatchScrollChange();
        invalidate();
    }


    /**
     * Relative scroll; for example, offset 200 plus 50 gives 250.
     */
    public final void setXScrolledsss(int value) {
        setXScrolled(value + scrollOffset);
    }


    public BiliEditorMediaTrackViewOld1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BiliEditorMediaTrackViewOld1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
