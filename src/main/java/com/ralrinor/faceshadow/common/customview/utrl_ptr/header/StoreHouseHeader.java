/*
 * Draws a pull-to-refresh header from the StoreHouseBarItem list in items, which must be filled
 * elsewhere. onUIPositionChange stores the pull progress and triggers a redraw. onDraw then drops,
 * spins and scales each item by its own slice of that progress. onUIRefreshBegin sets loading and
 * starts LoadingRunnable, which reposts itself to retime one item per frame, while onDraw keeps
 * invalidating until stopLoading clears the flag. onMeasure must run before drawing, because it
 * sets offsetX, offsetY and dropHeight.
 */
package com.ralrinor.faceshadow.common.customview.utrl_ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

import com.ralrinor.faceshadow.common.customview.utrl_ptr.PtrFrameLayout;
import com.ralrinor.faceshadow.common.customview.utrl_ptr.PtrUIHandler;

import app.ui.pageflip.PtrIndicator;
import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * Pull-to-refresh header that draws a list of StoreHouseBarItem shapes. While the user pulls, each
 * item drops in, spins and grows in step with the pull progress. While loading, LoadingRunnable
 * animates the items one after another.
 */
public class StoreHouseHeader extends View implements PtrUIHandler {

    // ArrayList to storage all item
    public ArrayList<StoreHouseBarItem> items = new ArrayList<>();

    // Scale property
    public float scale = 1.0F;

    /**
     * Only part of the pull belongs to each item: with 0.7, every item animates over 70% of the
     * progress range, and later items start later inside the remaining 30%.
     */
    public int dropHeight = -1;
    public float stepRatio = 0.7F;
    /**
     * Pushed into every item by setCenterX when progress is zero and when a refresh begins.
     */
    public int centerX = -1;

    // progress percent
    public float progress = 0.0F;

    // For width and height
    public int contentWidth = 0;
    public int contentHeight = 0;

    // For measure to repositioning item with in center
    public int offsetX = 0;
    /**
     * Both offsets are recomputed in onMeasure, so drawing before the first measure places items
     * at the origin.
     */
    public int offsetY = 0;

    // Item property
    public float itemScale = 0.4F;
    public float maxScale = 1.0F;
    /**
     * Passed to setScaleRange on each item that LoadingRunnable retimes.
     */
    public float minScale = 0.4F;

    public int loadingAniDuration = 1000;
    public int totalAniDuration = 1000;
    /**
     * Per-item duration in milliseconds for the loading effect; it is independent of
     * loadingAniDuration.
     */
    public int itemDuration = 400;

    /**
     * Scratch object reused by every item on every loading frame, so onDraw allocates no
     * Transformation per draw.
     */
    public Transformation transformation = new Transformation();
    public boolean loading = false;
    public LoadingRunnable loadingRunnable = new LoadingRunnable();

    public StoreHouseHeader(Context context) {
        super(context);
        this.initDefaults();
    }

    public StoreHouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDefaults();
    }

    public StoreHouseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initDefaults();
    }

    /**
     * centerX comes from the screen width, not the view width.
     */
    public final void initDefaults() {
        DensityUtils.dpToPx(1.0F);
        this.dropHeight = DensityUtils.dpToPx(40.0F);
        this.centerX = DensityUtils.getScreenWidth(this.getContext()) / 2;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return this.scale;
    }

    private int getTopOffset() {
        // Fixed 10dp margin added to the padding; onMeasure reuses it for the height, the vertical
        // offset and the drop distance.
        return this.getPaddingTop() + DensityUtils.dpToPx(10.0F);
    }

    private int getBottomOffset() {
        return this.getPaddingBottom() + DensityUtils.dpToPx(10.0F);
    }

    private void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = this.progress;
        // The outer save is restored with restoreToCount at the end, which also unwinds the
        // per-item save left open when the zero-progress branch continues before canvas.restore.
        int count = canvas.save();

        int size = this.items.size();

        for (int i = 0; i < size; ++i) {
            canvas.save();
            StoreHouseBarItem item = this.items.get(i);
            float x = (float) this.offsetX + item.point.x;
            float y = (float) this.offsetY + item.point.y;
            if (this.loading) {
                // Asks the item for its state at the current drawing time, then draws it unrotated
                // at its resting position.
                item.getTransformation(this.getDrawingTime(), this.transformation);
                canvas.translate(x, y);
            } else if (progress == 0.0F) {
                // With no pull, nothing is drawn; each item only has its center reset so a later
                // pull starts from a known state.
                item.setCenterX(this.centerX);
                continue;
            } else {
                // Start of this item's slice, spread across 1 - stepRatio. Example: 4 items,
                // stepRatio 0.7, i = 2 gives start = 2 * 0.3 / 4 = 0.15.
                float start = (float) i * (1.0F - this.stepRatio) / (float) size;
                // The item is drawn fully placed once progress reaches 1 - (0.3 - start); for i =
                // 2 above that is 0.85.
                if (progress != 1.0F && !(progress >= 1.0F - (1.0F - this.stepRatio - start))) {
                    // Continuing the example at progress 0.5: percent = (0.5 - 0.15) / 0.7 = 0.5,
                    // so the item is rotated 180 degrees, drawn at half scale and lifted by half
                    // of dropHeight.
                    float percent = progress <= start ? 0.0F : Math.min(1.0F, (progress - start) / this.stepRatio);
                    // Horizontal shift that shrinks to zero as percent reaches 1, so each item
                    // slides in from its own offsetBase.
                    float alphaPercent = item.offsetBase * (1.0F - percent);
                    float translateY = y + (float) (-this.dropHeight) * (1.0F - percent);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(360.0F * percent);
                    matrix.postScale(percent, percent);
                    matrix.postTranslate(x + alphaPercent, translateY);
                    item.setScale(this.itemScale * percent);
                    canvas.concat(matrix);
                } else {
                    canvas.translate(x, y);
                    item.setScale(this.itemScale);
                }
            }

            item.draw(canvas);
            canvas.restore();
        }

        if (this.loading) {
            // Requesting the next frame from inside onDraw keeps the loading animation running
            // until stopLoading clears the flag.
            this.invalidate();
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly top margin + contentHeight + bottom margin, whatever the
        // parent asks; width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.getTopOffset() + this.contentHeight + this.getBottomOffset(), MeasureSpec.EXACTLY));
        this.offsetX = (this.getMeasuredWidth() - this.contentWidth) / 2;
        this.offsetY = this.getTopOffset();
        // Replaces the 40dp default from initDefaults, so items drop from the top margin.
        this.dropHeight = this.getTopOffset();
    }

    public final void startLoading() {
        this.loading = true;
        // begin runs one frame synchronously before the first repost.
        this.loadingRunnable.begin();
        this.invalidate();
    }

    public final void stopLoading() {
        this.loading = false;
        // running = false stops a run already in progress from reposting, and removeCallbacks
        // drops any repost still pending.
        this.loadingRunnable.cancel();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        this.stopLoading();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        this.startLoading();

        for (int i = 0; i < this.items.size(); ++i) {
            this.items.get(i).setCenterX(this.centerX);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        this.stopLoading();

    }

    public void setLoadingAniDuration(int duration) {
        this.loadingAniDuration = duration;
        // Setting both durations to one value makes framesPerCycle about equal to the item count.
        // Example: 1000 ms and 7 items give interval 142 and 1000 / 142 = 7 frames per cycle.
        this.totalAniDuration = duration;
    }

    public int getLoadingAniDuration() {
        return this.loadingAniDuration;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator state) {
        // Clamped to 1 so that over-pulling still selects the fully placed branch in onDraw.
        this.setProgress(Math.min(1.0F, state.getProgress()));
        this.invalidate();
    }

    /**
     * Runnable posted on this view that, every frameInterval milliseconds, applies the loading
     * animation settings to the item whose turn has come.
     */
    public class LoadingRunnable implements Runnable {
        public int frame = 0;
        public int framesPerCycle = 0;
        public int loopCount = 0;
        public int frameInterval = 0;
        public boolean running = true;

        public LoadingRunnable() {
        }

        public final void begin() {
            this.running = true;
            this.frame = 0;
            // items must be non-empty and loadingAniDuration at least the item count, because both
            // values feed integer divisions. Example: 1000 ms and 10 items give interval 100, 10
            // frames per cycle and loopCount 2.
            this.frameInterval = StoreHouseHeader.this.loadingAniDuration / StoreHouseHeader.this.items.size();
            this.framesPerCycle = StoreHouseHeader.this.totalAniDuration / this.frameInterval;
            this.loopCount = StoreHouseHeader.this.items.size() / this.framesPerCycle + 1;
            this.run();
        }

        public final void cancel() {
            this.running = false;
            StoreHouseHeader.this.removeCallbacks(this);
        }

        @Override
        public void run() {
            int p = this.frame % this.framesPerCycle;

            for (int j = 0; j < this.loopCount; ++j) {
                int itemIndex = p + j * this.framesPerCycle;
                // Skips slots the frame counter has not reached yet. In the example, frame 3
                // retimes item 3 only, and frame 13 reaches slot 13, which wraps back to item 3.
                if (itemIndex <= this.frame) {
                    itemIndex %= StoreHouseHeader.this.items.size();
                    StoreHouseBarItem item = StoreHouseHeader.this.items.get(itemIndex);
                    item.setFillAfter(false);
                    item.setFillEnabled(true);
                    item.setFillBefore(false);
                    item.setDuration((long) StoreHouseHeader.this.itemDuration);
                    item.setScaleRange(StoreHouseHeader.this.maxScale, StoreHouseHeader.this.minScale);
                }
            }

            ++this.frame;
            if (this.running) {
                StoreHouseHeader.this.postDelayed(this, (long) this.frameInterval);
            }

        }
    }
}
