// Stand-in for the JiaoZiVideoPlayer fork's cn.jzvd.JzVideoPlayer (not in the served 6.4.1): the
// app's list and detail player, with a blurred background image, a "more" button and callbacks
// for pause, share, full screen and more.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class JzVideoPlayer extends JzvdStd {
    public ImageView imageBottomBg;
    public ImageView moreButton;
    private onClickListener clickItemListener;
    private boolean needShowMoreButton;

    public JzVideoPlayer(Context context) {
        super(context);
    }

    public JzVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        imageBottomBg = new ImageView(context);
        addView(imageBottomBg, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        moreButton = new ImageView(context);
        moreButton.setImageResource(android.R.drawable.ic_menu_more);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(this);
        addView(moreButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setOnClickItemListener(onClickListener listener) {
        this.clickItemListener = listener;
    }

    public void setNeesShowMoreButton(boolean needShowMoreButton) {
        this.needShowMoreButton = needShowMoreButton;
        moreButton.setVisibility(needShowMoreButton ? View.VISIBLE : View.GONE);
    }

    public void setImageMoreIconMargin(int margin) {
        LayoutParams params = (LayoutParams) moreButton.getLayoutParams();
        params.topMargin = margin;
        params.rightMargin = margin;
        moreButton.setLayoutParams(params);
    }

    /** Lifts the bottom controls by the margin. */
    public void setBottomViewMargin(int margin) {
        View bottom = findViewById(R.id.layout_bottom);
        if (bottom != null && bottom.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) bottom.getLayoutParams()).bottomMargin = margin;
            bottom.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            if (clickItemListener != null) {
                clickItemListener.onClickMore();
            }
            return;
        }
        if (v == fullscreenButton) {
            if (clickItemListener != null) {
                clickItemListener.onClickFullScreen(currentScreen != SCREEN_WINDOW_FULLSCREEN);
            }
            return;
        }
        boolean pausing = v == startButton && currentState == CURRENT_STATE_PLAYING;
        super.onClick(v);
        if (pausing && clickItemListener != null) {
            clickItemListener.onClickPause();
        }
    }

    public interface onClickListener {
        void onClickPause();

        /** nowPosition is the play position in seconds. */
        void onClickShare(int nowPosition);

        /** toFullScreen: the tap asks for full screen (true) or to leave it (false). */
        void onClickFullScreen(boolean toFullScreen);

        void onClickMore();
    }
}
