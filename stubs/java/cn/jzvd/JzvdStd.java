// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JzvdStd (cn.jzvd:jiaozivideoplayer, app fork): the
// standard player with a cover image, a back button and a battery level view.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class JzvdStd extends Jzvd {
    public ImageView thumbImageView;
    public ImageView backButton;
    public ImageView batteryLevel;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = findViewById(R.id.thumb);
        backButton = findViewById(R.id.back);
        batteryLevel = findViewById(R.id.battery_level);
        if (thumbImageView != null) {
            thumbImageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView && (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_IDLE)) {
            startVideo();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        showControls(View.VISIBLE, View.VISIBLE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        showControls(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        showControls(View.VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        showControls(View.VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        showControls(View.VISIBLE, View.VISIBLE);
        updateStartImage();
    }

    private void showControls(int startVisibility, int thumbVisibility) {
        if (startButton != null) {
            startButton.setVisibility(startVisibility);
        }
        if (thumbImageView != null) {
            thumbImageView.setVisibility(thumbVisibility);
        }
    }

    protected void updateStartImage() {
        if (startButton != null) {
            startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
