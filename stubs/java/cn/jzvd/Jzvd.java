// Stand-in for JiaoZiVideoPlayer's cn.jzvd.Jzvd (cn.jzvd:jiaozivideoplayer, app fork; the served
// 6.4.1 lacks the fork's members the app calls): a player view with its data source, play state
// and surface container, driven through the shared JZMediaManager.
package cn.jzvd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_IDLE = -1;
    public static final int CURRENT_STATE_NORMAL = 0;
    /** The fork's name for CURRENT_STATE_NORMAL. */
    public static final int STATE_NORMAL = CURRENT_STATE_NORMAL;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL = 300;
    protected static int VIDEO_IMAGE_DISPLAY_TYPE = 0;

    public int currentState = CURRENT_STATE_IDLE;
    public int currentScreen = -1;
    public JZDataSource jzDataSource;
    public ViewGroup textureViewContainer;
    public ImageView startButton;
    public ImageView fullscreenButton;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private boolean progressTimerRunning;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (progressTimerRunning) {
                onProgress(JZMediaManager.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        textureViewContainer = findViewById(R.id.surface_container);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    public static void releaseAllVideos() {
        JzvdMgr.completeAll();
        JZMediaManager.release();
        JZMediaManager.setDataSource(null);
    }

    /** Pauses the player now playing, or plays it again when paused. */
    public static void goOnPlayOnPause() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        if (current == null) {
            return;
        }
        if (current.currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            current.onStatePause();
        } else if (current.currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.start();
            current.onStatePlaying();
        }
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource jzDataSource, int screen) {
        if (this.jzDataSource != null && jzDataSource.getCurrentUrl() != null
                && this.jzDataSource.containsTheUrl(jzDataSource.getCurrentUrl())) {
            return;
        }
        this.jzDataSource = jzDataSource;
        this.currentScreen = screen;
        onStateNormal();
    }

    public void startVideo() {
        if (jzDataSource == null) {
            return;
        }
        Jzvd current = JzvdMgr.getCurrentJzvd();
        if (current != null && current != this) {
            current.onStateNormal();
        }
        JzvdMgr.setFirstFloor(this);
        JZMediaManager.setDataSource(jzDataSource);
        addTextureView();
        onStatePreparing();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentState == CURRENT_STATE_PREPARING) {
                    JZMediaManager.start();
                    onStatePlaying();
                }
            }
        });
    }

    /** Makes this player the one playing the shared media, keeping its state. */
    public void playOnThisJzvd() {
        if (jzDataSource != null) {
            JZMediaManager.setDataSource(jzDataSource);
        }
        addTextureView();
        setState(currentState);
    }

    public void addTextureView() {
        if (textureViewContainer == null) {
            return;
        }
        if (JZMediaManager.textureView == null) {
            JZMediaManager.textureView = new TextureView(getContext().getApplicationContext());
        }
        if (JZMediaManager.textureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) JZMediaManager.textureView.getParent()).removeView(JZMediaManager.textureView);
        }
        textureViewContainer.addView(JZMediaManager.textureView,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            default:
                break;
        }
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        cancelProgressTimer();
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        startProgressTimer();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        startProgressTimer();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        cancelProgressTimer();
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        cancelProgressTimer();
    }

    public void startProgressTimer() {
        cancelProgressTimer();
        progressTimerRunning = true;
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    public void cancelProgressTimer() {
        progressTimerRunning = false;
        handler.removeCallbacks(progressTask);
    }

    /** Called on every tick of the progress timer with the position in milliseconds. */
    public void onProgress(long position) {
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_IDLE
                    || currentState == CURRENT_STATE_ERROR || currentState == CURRENT_STATE_AUTO_COMPLETE) {
                startVideo();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JZMediaManager.start();
                onStatePlaying();
            }
        }
    }
}
