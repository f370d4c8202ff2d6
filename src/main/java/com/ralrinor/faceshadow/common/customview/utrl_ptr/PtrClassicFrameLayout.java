package com.ralrinor.faceshadow.common.customview.utrl_ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.pageflip.PtrIndicator;
import app.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PtrFrameLayout with a text header of its own: a spinner, a line that tells whether to pull or
 * let go, and the time of the last finished refresh. That time is stored per key, set with
 * setLastUpdateTimeRelateObject.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public ClassicHeader classicHeader;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        classicHeader = new ClassicHeader(context);
        setHeaderView(classicHeader);
        addPtrUIHandler(classicHeader);
    }

    /**
     * The last refresh time is kept under the object's class name, so each screen shows its own.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        classicHeader.lastUpdateTimeKey = object.getClass().getName();
    }

    public static class ClassicHeader extends LinearLayout implements PtrUIHandler {

        public static final String PREFS_NAME = "ptr_classic_last_update_time";

        public ProgressBar progressBar;
        public TextView titleView;
        public TextView lastUpdateView;
        public String lastUpdateTimeKey;

        public ClassicHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = DensityUtils.dpToPx(context, 12.0F);
            setPadding(0, padding, 0, padding);

            int spinnerSize = DensityUtils.dpToPx(context, 20.0F);
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            LayoutParams spinnerParams = new LayoutParams(spinnerSize, spinnerSize);
            spinnerParams.rightMargin = DensityUtils.dpToPx(context, 10.0F);
            addView(progressBar, spinnerParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor("#666666"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            texts.addView(titleView);
            lastUpdateView = new TextView(context);
            lastUpdateView.setTextColor(Color.parseColor("#999999"));
            lastUpdateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            lastUpdateView.setVisibility(GONE);
            texts.addView(lastUpdateView);
            addView(texts);

            titleView.setText("下拉刷新");
        }

        public final SharedPreferences getPrefs() {
            return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        /**
         * Shows the stored time for the key; hidden when there is no key or no refresh yet.
         */
        public final void showLastUpdateTime() {
            long time = lastUpdateTimeKey == null ? -1 : getPrefs().getLong(lastUpdateTimeKey, -1);
            if (time <= 0) {
                lastUpdateView.setVisibility(GONE);
                return;
            }
            lastUpdateView.setVisibility(VISIBLE);
            lastUpdateView.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            titleView.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            titleView.setText("下拉刷新");
            showLastUpdateTime();
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            progressBar.setVisibility(VISIBLE);
            titleView.setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            titleView.setText("刷新完成");
            if (lastUpdateTimeKey != null) {
                getPrefs().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator state) {
            // While pulling, the title tells whether letting go now would refresh.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                titleView.setText(state.isAtThreshold() ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
