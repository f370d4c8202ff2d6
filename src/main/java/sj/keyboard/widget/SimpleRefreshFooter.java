/*
 * Builds a load-more footer for the SmartRefresh layout that shows only a 20dp spinner. The
 * constructor fills the inherited view fields. It places the spinner in the center, a title column
 * to its right and an arrow to its left, and then hides the arrow and title. Vertical padding left
 * at zero falls back to 20dp. setNoMoreData only records the flag it is given and always returns
 * true.
 */
package sj.keyboard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressLint("RestrictedApi")
public class SimpleRefreshFooter extends InternalClassics implements RefreshFooter {
    /**
     * Holds the last value passed to setNoMoreData; nothing in this class reads it.
     */
    public boolean noMoreData=false;
    public SimpleRefreshFooter(Context context) {
        this(context, null);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The value is assigned only when it differs, and the method reports true either way.
        if (this.noMoreData!= noMoreData) {
            this.noMoreData = noMoreData;
        }
        return true;
    }


    public SimpleRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SimpleRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSpinnerStyle = SpinnerStyle.Translate;//间隙
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView.setImageDrawable(mProgressDrawable);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView arrowView = mArrowView;
        TextView titleText = mTitleText;
        ImageView progressView = mProgressView;
        LinearLayout centerLayout = mCenterLayout;
        DensityUtil density = new DensityUtil();
        // The numeric ids are the anchors for the RelativeLayout rules below; RIGHT_OF and LEFT_OF
        // both refer to id 3, the progress view.
        titleText.setId(1);
        arrowView.setId(2);
        progressView.setId(3);
        centerLayout.setId(android.R.id.widget_frame);


        // Despite its name, this 20dp value is the width and height of the progress and arrow
        // squares, not a margin.
        int margin = density.dip2px(20);
        LayoutParams lpProgress = new LayoutParams(margin,margin);
        lpProgress.addRule(CENTER_IN_PARENT);
        // A linear interpolator keeps any animation run through animate() on the spinner at
        // constant speed.
        progressView.animate().setInterpolator(new LinearInterpolator());
        addView(progressView,lpProgress); //进度

        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams lpText2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpText2.addRule(CENTER_VERTICAL);
        // The title column sits right of the centered spinner and the arrow sits left of it, so
        // the spinner stays centered between them.
        lpText2.addRule(RIGHT_OF, 3);
        centerLayout.addView(titleText,lpText);
        addView(centerLayout,lpText2); //标题

        LayoutParams lpArrow = new LayoutParams(margin,margin);
        lpArrow.addRule(CENTER_VERTICAL);
        lpArrow.addRule(LEFT_OF, 3);
        addView(arrowView,lpArrow); //箭头

        // Each of top and bottom padding is replaced with 20dp only when it is zero, and a nonzero
        // value is kept. mPaddingTop and mPaddingBottom record the final values in every branch.
        // For example, top 0 and bottom 8px give top 20dp and bottom 8px.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mPaddingTop = density.dip2px(20), getPaddingRight(), mPaddingBottom = density.dip2px(20));
            } else {
                setPadding(getPaddingLeft(), mPaddingTop = density.dip2px(20), getPaddingRight(), mPaddingBottom = getPaddingBottom());
            }
        } else {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), mPaddingTop = getPaddingTop(), getPaddingRight(), mPaddingBottom = density.dip2px(20));
            } else {
                mPaddingTop = getPaddingTop();
                mPaddingBottom = getPaddingBottom();
            }
        }
        // With the arrow and title gone, only the spinner is visible.
        arrowView.setVisibility(GONE);
        titleText.setVisibility(GONE);
    }
}
