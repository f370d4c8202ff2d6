/*
 * Provides a pull-to-refresh header for the SmartRefresh layout whose only visible child is a
 * centered 20dp spinner. While the user drags, the spinner is stopped and hidden. On release it is
 * shown and started again. The progressHidden flag makes the hide step run once per drag. Every
 * move event is also passed to an optional HeaderMoveListener, and the spinner is stopped when
 * refreshing finishes or the view leaves the window.
 */
package sj.keyboard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressLint("RestrictedApi")
public class SimpleRefreshHeader extends InternalAbstract implements RefreshHeader {
  public ImageView progressImage;
  public ProgressDrawable progressDrawable;
  /**
   * True once a drag has hidden the spinner; onReleased and onDetachedFromWindow reset it to
   * false.
   */
  public boolean progressHidden = false;
  public Paint paint;
  public HeaderMoveListener moveListener;
  public SimpleRefreshHeader(Context context) {
    this(context, null);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }


  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops a spinner that is still running when the view is detached, and clears the flag so the
    // next drag hides it again.
    if (progressDrawable != null && progressDrawable.isRunning()) {
      progressHidden = false;
      progressDrawable.stop();

    }
  }

  @Override
  public int onFinish(RefreshLayout layout, boolean success) {
    // Stops the spinner if it is still running, and always returns 0.
    if (progressDrawable != null && progressDrawable.isRunning()) {
      progressDrawable.stop();
    }
    return 0;
  }

  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    // The listener sees every move event, whether or not the user is dragging, before the spinner
    // is handled.
    if (moveListener != null) {
      moveListener.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    // The constructor always assigns progressDrawable and progressImage, so they are used here
    // without a null check. The flag limits the stop-and-hide to the first drag event.
    if (progressHidden == false && isDragging) {
      progressDrawable.stop();
      progressImage.setVisibility(GONE);

      progressHidden = true;
    }
  }

  @Override
  public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    super.onReleased(refreshLayout, height, maxDragHeight);

    if (progressImage != null && progressDrawable != null) {
      // Shows and restarts the spinner after the finger is lifted, then clears the flag so the
      // next drag hides it once more.
      progressImage.setVisibility(VISIBLE);
      progressDrawable.start();
    }
    progressHidden = false;
  }

  /**
   * Replaces any earlier listener; passing null stops forwarding.
   */
  public void setHeaderMoveListener(HeaderMoveListener moveListener) {
    this.moveListener = moveListener;
  }

  public SimpleRefreshHeader(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SimpleRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    new LinearLayout(context);
    // The header is at least 46dp tall even though its only child is 20dp.
    setMinimumHeight(DensityUtil.dp2px(46));
    progressImage = new ImageView(context);
    progressImage.setId(3);

    paint = new Paint();
    paint.setColor(Color.WHITE);//int颜色
    paint.setStyle(Paint.Style.FILL);//充满
    paint.setAntiAlias(true);               // 设置画笔的锯齿效果

    mSpinnerStyle = SpinnerStyle.Translate;//间隙
    ImageView progressView = progressImage;
    progressDrawable = new ProgressDrawable();
    progressDrawable.setColor(0xff666666);
    progressView.setImageDrawable(progressDrawable);
    RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lpProgress.addRule(CENTER_IN_PARENT);
    // The WRAP_CONTENT values set above are overridden here, so the spinner is a fixed 20dp
    // square.
    lpProgress.height = lpProgress.width = DensityUtil.dp2px(20);
    addView(progressView, lpProgress); //进度
    DensityUtil.dp2px(4);

  }

  //定义接口
  public interface HeaderMoveListener {
    /**
     * Receives exactly the arguments of the header's onMoving, for every move event, before the
     * header handles its spinner.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
  }
}
