/*
 * Lets the user trim a local video: the path from the intent, kept in AppConfig.outPath, is probed
 * with MediaPlayer for duration and size, played through a GSYVideoPlayer view, and sampled by
 * FFmpeg into thumbnail PNGs that fill a scrollable frame track. Scrolling the track seeks the
 * player, and playback in turn scrolls the track through a linear ValueAnimator, so pixel offsets,
 * track widths and millisecond spans are converted into each other by simple proportion. A cut
 * mark becomes a kept range stored in realTimeState and shared with the other state objects
 * through the EditorData singleton and the static AppConfig frame list. onCreate runs readIntent,
 * initView, loadVideoInfo, setupPlayer, initEvent and restoreState in that order, and the next
 * button either opens SaveVideoActivity or cuts the file with FFmpeg before opening an edit
 * screen.
 */
package com.sylalio.videoclip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;
import com.bilibili.studio.videoeditor.widgets.track.cover.BiliEditorTrackCoverEditView;
import com.bilibili.studio.videoeditor.widgets.track.media.BiliEditorMediaTrackView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.sylalio.videoclip.view.RingProgressView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import app.model.callback.IndexListener;
import app.model.callback.ProgressListener;
import app.model.manager.EditorData;
import app.imagecache.LogUtil;
import app.model.data.IntPair;
import app.model.data.SeekState;
import app.model.data.StepRange;
import app.model.data.SyncTimes;
import app.model.data.TextPair;
import app.model.data.VideoSettings;
import app.videoeditor.track.clip.MediaClip;
import app.videoloader.TimeUtil;
import app.videoloader.VideoImageLoader;
import app.resources.AppConfig;
import callback.Callback;
import clip.VideoClipper;
import config.Flags;
import util.ProgressDialogs;
import util.StoragePaths;
import util.StringUtils;
import util.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * All editor state lives in public fields that the anonymous listeners below read and write; times
 * are in milliseconds and track positions in pixels, and most conversions divide a pixel value by
 * a track width and multiply by a span duration.
 */
public class BilibiliActivity extends AppCompatActivity {
    public TextView allTimeText, currentTimeText;
    public ImageView playButton, toLeftButton, toRightButton, backButton;
    public ImageView coverImage;
    public EmptyControlVideo videoPlayer;
    public OrientationUtils orientationUtils;
    public FrameLayout playGroup;
    public TextView clipButton, deleteButton;
    /**
     * videoDuration stays -1 until loadVideoInfo reads it from MediaPlayer, and remains -1 if
     * preparing the file throws; it is the divisor for the playback-to-scroll ratios and picks the
     * frame sampling interval.
     */
    public int videoDuration = -1, screenWidth = 0;
    /**
     * playing mirrors the play button icon: toggled by the button, and cleared by user scrolls,
     * jumps while playing, the keep-right cut path and end of playback.
     */
    public boolean playing = false;
    /**
     * stopTime is set to the full duration in loadVideoInfo and afterwards only written to the
     * log.
     */
    public long stopTime = 0;
    /**
     * durationText starts as the full length formatted by setupPlayer and is replaced with the
     * kept length after a cut; the right-jump and play-end handlers show it as the current time.
     */
    public String durationText = "00:00";
    public Context context;
    public BiliEditorTrackCoverEditView trackCoverView;
    public Bundle extraBundle;
    //用于控制区间显示
    public SeekState trackState;
    /**
     * trimState holds the cut marks in track pixels: first is the mark from the clip button or the
     * drag-finish callback, second the value from the drag-start callback; zero means no mark, and
     * applyTrim reads the pair kept in EditorData.
     */
    public IntPair trimState;
    /**
     * positionState.start is the track's current scroll x, end is half the screen width, and step
     * is 1 before any cut and 2 once applyTrim has cut.
     */
    public StepRange positionState;
    /**
     * realTimeState describes the kept range: startTime is the kept length in ms, endTime the
     * source offset where it begins, totalDuration the source offset where it ends, volume the
     * kept track width, flag 1 or 3 for the side the last cut kept, and rotation, width and height
     * are pixel offsets of removed width and partial frames.
     */
    public VideoSettings realTimeState;
    /**
     * scrollAnimator moves the track while the video plays; startScrollAnimation cancels a running
     * one before starting the next, so one drives the track at a time.
     */
    public ValueAnimator scrollAnimator;
    /**
     * lastAnimValue is the animator's previous value, so each update can add just the step since
     * the last one.
     */
    public int lastAnimValue = 0;
    /**
     * firstPlay makes the next play press call startPlayLogic from scratch; that press clears it
     * and completion of playback sets it again.
     */
    public boolean firstPlay = true;
    public Dialog messageDialog;
    /**
     * mPlayStartSeekTime is the source position in ms where the next play begins: set from a user
     * scroll, 1 by the left jump, the clipper's duration by the right jump, and 0 by the
     * keep-right cut path; 0 means no seek.
     */
    public long mPlayStartSeekTime = 0;
    /**
     * mLastSeekTime records mPlayStartSeekTime at the last play press; when it is unchanged and
     * the player is paused, the next press resumes instead of seeking.
     */
    public long mLastSeekTime=0;
    public View messageView,progressView;
    public TextView messageText;
    public AlertDialog progressDialog;
    public RingProgressView ringProgress;
    /**
     * One-element array so the anonymous listeners can flip it; true while a delayed fineTag stop
     * is pending, during which onProgress does nothing and no second stop is scheduled.
     */
    public final boolean[] OpenFineTag = {false};
    /**
     * fineTag is built once by initFineTag, posted with a delay from onProgress, and removed from
     * the player's handler by a user scroll.
     */
    public Runnable fineTag;
    public VideoClipper videoClipper;

    /**
     * lastFrameTime holds the time field of the last FFmpeg progress line that added a frame, so
     * repeated lines for the same time add nothing.
     */
    public String lastFrameTime="";
    /**
     * Passing true shows the cover image and hides the player; false does the reverse, and both
     * callers, the play press and the user scroll, pass false.
     */
    public void showPlayer(boolean bShow) {
        if (bShow) {
            coverImage.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);
        } else {
            videoPlayer.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Reuses the message dialog while it is still showing and builds a new one otherwise, then
     * finds tv_msg in the dialog's decor view and sets the text; the failure handler in
     * createResultVideo later looks up its confirm button in this same messageView.
     */
    public void showProgressMessage(String message) {
        if (messageDialog == null) {
            messageDialog = ProgressDialogs.createProgressDialog(context, message);
            messageView = messageDialog.getWindow().getDecorView();
        } else {
            if (!messageDialog.isShowing()) {
                messageDialog = ProgressDialogs.createProgressDialog(context, message);
                messageView = messageDialog.getWindow().getDecorView();
            }
        }
        if (messageView != null) {
            messageText = messageView.findViewById(R.id.tv_msg);
        }
        messageText.setText(message);
    }

    /**
     * Works like showProgressMessage for the circular progress dialog: a new dialog starting at 0
     * is made only when none is showing, and ringProgress is looked up again so the FFmpeg
     * progress callback can move it.
     */
    public void showProgressDialog(int percent) {
        if (progressDialog == null) {
            progressDialog = ProgressDialogs.createCircleProgressDialog(context,0);
            progressView = progressDialog.getWindow().getDecorView();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog = ProgressDialogs.createCircleProgressDialog(context,0);
                progressView = progressDialog.getWindow().getDecorView();
            }
        }
        if (progressView != null) {
            ringProgress = progressView.findViewById(R.id.ringProgress);
        }
        ringProgress.setCurrentProgress(percent);
    }

    /**
     * Whenever the configuration reports landscape, the activity requests portrait again, keeping
     * the editor in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The order matters: readIntent sets AppConfig.outPath before loadVideoInfo and setupPlayer
     * use it, the state objects exist before loadVideoInfo fills them, the layout is set before
     * initView finds views, loadVideoInfo sets videoDuration before setupPlayer formats it, and
     * restoreState runs last because it needs the track views and state objects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // videoClipper must exist before initView, which hands the track the clipper's random id.
        videoClipper=new VideoClipper();
        // AppConfig.frames is a static list that outlives this activity; FFmpeg progress appends
        // to it and restoreState reuses it when the same file is opened again.
        if(AppConfig.frames ==null){
            AppConfig.frames =new ArrayList<>();
        }

        // readIntent may call finish(), but finish only schedules the close, so the rest of
        // onCreate still runs.
        readIntent();
        // trackState carries the full duration as its offset, the full track width in pixels as
        // its index, and the thumbnail width as its count.
        trackState = new SeekState();
        trimState = new IntPair();
        positionState = new StepRange();
        realTimeState = new VideoSettings();
        screenWidth = TimeUtil.getScreenWidth(context);
        // The range end sits half a screen width in, the same half-screen offsetX that each
        // MediaClip built here receives.
        positionState.setEnd(screenWidth / 2);
        positionState.update(3000);
        // count is the thumbnail width that applyTrim divides pixel offsets by to get frame
        // indexes.
        trackState.setCount(VideoImageLoader.helper.obtain(context).getThumbSize());
        positionState.setStep(1);
        setContentView(R.layout.ac_bilibili);
        initView();
        loadVideoInfo();
        setupPlayer();
        initEvent();
        restoreState();
    }

    /**
     * Finds the views and disables both trim buttons until scrolling or a mark changes their
     * state.
     */
    public void initView() {
        trackCoverView = findViewById(R.id.track_video_cover);
        trackCoverView.setEnableDragSeek(false);
        playButton = findViewById(R.id.imv_play_switch_s1);
        coverImage = findViewById(R.id.img_play_content);
        videoPlayer = findViewById(R.id.vv_player);
        allTimeText = findViewById(R.id.tv_all_time);
        clipButton = findViewById(R.id.tv_clip_op);
        deleteButton = findViewById(R.id.tv_delete_op);
        currentTimeText = findViewById(R.id.tv_current_time);
        toLeftButton = findViewById(R.id.imv_to_left);
        playGroup = findViewById(R.id.fl_play_group);
        toRightButton = findViewById(R.id.imv_to_right);
        backButton = findViewById(R.id.imgBack);
        setTrimButtonsEnabled(false, false);
        trackCoverView.getTrackView().setRandomVideoIDs(videoClipper.getRandomId());
    }

    /**
     * Prepares the file synchronously only to read duration and size; if any step throws, the
     * stack trace is printed, videoDuration stays -1 and no cover thumbnail is loaded, and the
     * temporary MediaPlayer is released in every case.
     */
    public void loadVideoInfo() {

        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(AppConfig.outPath);
            mp.prepare();
            videoDuration = mp.getDuration();
            trackState.setOffset(videoDuration);
            stopTime = videoDuration;
            realTimeState.setTotalDuration(videoDuration);
            int mWidth = mp.getVideoWidth();
            int mHeight = mp.getVideoHeight();

            // The index gets the video width here; restoreState or the FFmpeg success handler
            // overwrite it with frame count times thumbnail width once frames are known.
            trackState.setIndex(mWidth);
            trackState.update(mHeight);
            LogUtil.info("allTime:" + videoDuration + " mWidth:" + mWidth + " mHeight:" + mHeight);
            loadVideoThumbnail();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }

    }

    /**
     * A filePath extra replaces the static output path only when non-null; a missing data bundle
     * closes the screen unless the APP_TEST extra is present, and a present bundle is later
     * forwarded by openEditActivity.
     */
    public void readIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("filePath")) {
            String filePath = intent.getStringExtra("filePath");
            if (filePath != null) {
                AppConfig.outPath = filePath;
            }
        }
        if (intent.hasExtra("data")) {
            extraBundle = intent.getBundleExtra("data");

        } else {
            if (!intent.hasExtra("APP_TEST")) {
                finish();
            }
        }
    }

    /**
     * fineTag stops playback at the kept range's end: it shows totalDuration minus endTime, the
     * kept end measured from the kept start (a range of 30000 to 90000 ms shows 01:00), pauses the
     * player and clears the flag so onProgress works again.
     */
    public void initFineTag() {
        if (fineTag == null) {
            fineTag = new Runnable() {
                @Override
                public void run() {
                    updateProgressDisplay(realTimeState.getTotalDuration() - realTimeState.getEndTime());
                    videoPlayer.onVideoPause();
                    OpenFineTag[0] = false;
                    LogUtil.info("BilibiliActivity---initListener: doing OpenFineTag -->EndAll");

                }
            };
        }
    }

    /**
     * Wires every control; initFineTag runs first because the progress and scroll listeners post
     * or remove fineTag.
     */
    public void initEvent() {
        initFineTag();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three resume paths. The first play, or CURRENT_STATE_AUTO_COMPLETE (which the state
                // listener logs as play-end), starts over with an optional seek-on-start. Unchanged
                // seek in CURRENT_STATE_PAUSE calls O(false). Otherwise the player seeks to the
                // pending position first.
                playing = !playing;
                // Any press switches from the cover image to the player view.
                showPlayer(false);
                LogUtil.info("BilibiliActivity---PlayClick mPlayStartSeekTime:" + mPlayStartSeekTime);
                if (playing) {
                    playButton.setImageResource(R.mipmap.src_2u6_playing);
                    if (firstPlay) {
                        if (mPlayStartSeekTime != 0) {
                            videoPlayer.setSeekOnStart(mPlayStartSeekTime);
                        }
                        videoPlayer.startPlayLogic();
                        firstPlay = false;
                    } else {
                        int currentState = videoPlayer.getCurrentState();

                        if (currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                            if (mPlayStartSeekTime != 0) {
                                videoPlayer.setSeekOnStart(mPlayStartSeekTime);
                            }
                            videoPlayer.startPlayLogic();
                        } else if(mLastSeekTime==mPlayStartSeekTime&&currentState==GSYVideoView.CURRENT_STATE_PAUSE){
                            videoPlayer.onVideoResume(false);
                        }else{
                            if (mPlayStartSeekTime != 0) {
                                videoPlayer.seekTo(mPlayStartSeekTime);
                            }

                            videoPlayer.startAfterPrepared();
                        }

                    }
                    // Step 2 means a cut exists, so the track animates over the kept width (the
                    // shared settings' volume) in the kept length (startTime); before that it
                    // covers the full track width in the full duration. Example: a 120000 ms video
                    // on a 2400 px track scrolls 20 px per second.
                    boolean isProcesed = positionState.getStep() == 2;
                    int ccMapWidth = EditorData.getInstance().getSeekState().getIndex();
                    int ccWidth = isProcesed ? EditorData.getInstance().getVideoSettings().getVolume() : ccMapWidth;
                    long cAllTime = EditorData.getInstance().getSeekState().getOffset();
                    long cTime = isProcesed ? EditorData.getInstance().getVideoSettings().getStartTime() : cAllTime;
                    // Recording the seek used lets a later press resume without seeking again if
                    // nothing was scrolled meanwhile.
                    mLastSeekTime=mPlayStartSeekTime;
                    startScrollAnimation(cTime, ccWidth);
                } else {
                    // Pausing also cancels the scroll animation so the track stops where playback
                    // stopped.
                    playButton.setImageResource(R.mipmap.src_2tz);
                    videoPlayer.onVideoPause();
                    stopScrollAnimation();
                }
            }
        });
        toLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A player that is playing or preparing is paused and reset before the jump, and
                // the icon and flag go back to not playing.
                int videoDState = videoPlayer.getCurrentState();
                if (videoDState == GSYVideoView.CURRENT_STATE_PLAYING || videoDState == GSYVideoView.CURRENT_STATE_PREPAREING) {
                    videoPlayer.onVideoPause();
                    videoPlayer.onVideoReset();
                    stopScrollAnimation();
                    setPlayIcon(false);
                    playing = false;
                }
                // Position 1 rather than 0 is used because the play handler treats 0 as no pending
                // seek; the player is started and paused 120 ms later, leaving it stopped at the
                // new position.
                videoPlayer.seekTo(1);
                mPlayStartSeekTime = 1;
                videoPlayer.startAfterPrepared();
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.onVideoPause();
                    }
                },120 );
                currentTimeText.setText("00:00");
                /*区间变更，隐藏区间除外*/
                trackCoverView.suppressUpdate();
                // Scroll start 0 is the left end, where updateButtonStates keeps the clip button
                // disabled.
                positionState.setStart(0);
                trackCoverView.setMXScrolled(0);
                trackCoverView.getTrackView().setMXScrolled(0);
                /*变更区间结束*/
                trackCoverView.getTrackView().invalidate();
                trackCoverView.getCoverDrawView().invalidate();
            }
        });
        toRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the left jump, except that the player is not reset, the seek goes to the
                // clipper's duration and the pause follows after 80 ms.
                int videoDState = videoPlayer.getCurrentState();
                if (videoDState == GSYVideoView.CURRENT_STATE_PLAYING || videoDState == GSYVideoView.CURRENT_STATE_PREPAREING) {
                    videoPlayer.onVideoPause();
                    stopScrollAnimation();
                    setPlayIcon(false);
                    playing = false;
                }
                long allVideoTime= videoClipper.getDuration();
                mPlayStartSeekTime = allVideoTime;
                videoPlayer.seekTo(allVideoTime);
                videoPlayer.startAfterPrepared();
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.onVideoPause();
                    }
                }, 80);
                currentTimeText.setText(durationText);
                /*区间变更，隐藏区间除外*/
                int maxScrollPx = videoClipper.getFrameCount();
                // The clipper's frame count serves as the largest scroll in pixels, the same cap
                // startScrollAnimation uses; storing it as the scroll start makes
                // updateButtonStates disable the clip button at this end.
                trackCoverView.suppressUpdate();
                trackCoverView.setMXScrolled(maxScrollPx);
                positionState.setStart(maxScrollPx);
                trackCoverView.getTrackView().setMXScrolled(maxScrollPx);
                trackCoverView.getTrackView().postInvalidate();
                trackCoverView.getCoverDrawView().postInvalidate();
                trackCoverView.postInvalidate();
                /*变更区间结束*/
            }
        });
        clipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mark needs the track scrolled away from 0; the current scroll becomes the
                // pair's first value with second 0, which sends applyTrim down the keep-left path,
                // and only delete stays enabled.
                int scrollStart = positionState.getStart();
                if (scrollStart > 0) {
                    int endX = scrollStart;
                    updateTrimPosition(endX, 0);
                    setTrimButtonsEnabled(false, true);
                } else {
                    // The toast asks the user to scroll to the part to cut.
                    Toast.makeText(context, "请滑动想要裁剪的片段", Toast.LENGTH_SHORT).show();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // applyTrim runs only after the user confirms in the clipper's dialog.
                videoClipper.showDeleteConfirm(context, new Callback() {
                    @Override
                    public void perform() {
                        applyTrim();
                    }
                });
            }
        });


        // Called as playback advances; it shows the position relative to the kept start and
        // schedules the stop at the kept end.
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // While a stop is pending, progress updates are ignored so the same stop is not
                // posted twice.
                if(OpenFineTag[0])return;
                int thumbSize= VideoImageLoader.helper.obtain(context).getThumbSize();
                // The track scroll for this playback point, position over duration times frame
                // count times thumbnail width, is computed only for the log.
                double currentPlayTime = currentPosition * 1.0f / videoDuration;
                double percent =thumbSize* AppConfig.frames.size();
                double percentScrollX = percent * currentPlayTime;
                int playScrollX = (int) percentScrollX;
                int realScrollX = realTimeState.getRotation();
                long realEndTime = realTimeState.getTotalDuration();
                LogUtil.info("BilibiliActivity---onProgress--currentPosition:" + currentPosition + " percentPlayTime:" + currentPlayTime + " playScrollX:" + playScrollX + " realScrollX:" + realScrollX + " realEndTime:" + realEndTime);
                long csTime = realTimeState.getStartTime();
                long leftRealStarTime = realTimeState.getEndTime();
                // endTime holds the source offset of the kept start, so the shown time counts from
                // the kept start. Example: kept start 30000 ms and position 45000 ms shows 00:15.
                long clipPositionTime = currentPosition - leftRealStarTime;
                LogUtil.info("BilibiliActivity---onProgress_pro:" + videoDuration + " stopTime:" + stopTime + " csTime:" + csTime + " leftRealStarTime:" + leftRealStarTime + " RealEndTime:" + realEndTime + " clipPositionTime:" + clipPositionTime);
                currentTimeText.setText(TimeUtil.formatMinSec(clipPositionTime));
                long theEndTime = realEndTime-currentPosition;
                // When under 920 ms remain before the kept end, fineTag is posted after exactly
                // that remainder. Example: end 90000 ms and position 89300 ms schedule the stop in
                // 700 ms; at or past the end nothing is scheduled.
                if(realEndTime>currentPosition&&theEndTime<920){
                    OpenFineTag[0] = true;
                    LogUtil.info("BilibiliActivity---initListener: doing OpenFineTag->theEndTime:" +theEndTime);
                    videoPlayer.postDelayed(fineTag,theEndTime);
                }

            }
        });
        videoPlayer.setVideoStateChangeListener(new IndexListener() {
            @Override
            public void onIndex(int state) {
                LogUtil.info("BilibiliActivity---onStateChange-state:" + state);
                // On completion the next press restarts playback from scratch, and the track is
                // scrolled to its last pixel, the clipper's frame count, while the end time is
                // shown.
                if (state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    LogUtil.info("BilibiliActivity---onStateChange-state:" + state + " play-end");
                    firstPlay = true;
                    playing = false;
                    currentTimeText.setText(durationText);
                    /*区间变更，隐藏区间除外*/
                    int maxScrollPx = videoClipper.getFrameCount();
                    trackCoverView.suppressUpdate();
                    trackCoverView.setMXScrolled(maxScrollPx);
                    trackCoverView.getTrackView().setMXScrolled(maxScrollPx);
                    trackCoverView.getTrackView().invalidate();
                    trackCoverView.getCoverDrawView().invalidate();
                    playButton.setImageResource(R.mipmap.src_2tz);
                    videoPlayer.onVideoPause();
                    /*变更区间结束*/

                }
            }
        });
        trackCoverView.setEditorTrackScrollListener(new ProgressListener() {
            @Override
            public void onResult(int scrollX, boolean fromUser) {
                // Every scroll, from the user or from code, records the scroll x and refreshes the
                // buttons; only user scrolls pause and seek the player.
                positionState.setStart(scrollX);
                updateButtonStates();
                if (fromUser) {
                    // A user scroll cancels a pending end stop and the playback animation before
                    // pausing.
                    if (OpenFineTag[0]) {
                        videoPlayer.getHandler().removeCallbacks(fineTag);
                        OpenFineTag[0] = false;
                    }
                    if (scrollAnimator != null && scrollAnimator.isRunning()) {
                        scrollAnimator.pause();
                        scrollAnimator.cancel();
                    }
                    // currentPlay is read before pausing and used only in the log.
                    boolean currentPlay = videoPlayer.isInPlayingState();
                    playing = false;
                    showPlayer(false);
                    videoPlayer.onVideoPause();
                    playButton.setImageResource(R.mipmap.src_2tz);
                    int pcount = AppConfig.frames.size();
                    int thumSize = VideoImageLoader.helper.obtain(context).getThumbSize();
                    // Scroll x over the full track width gives the fraction of the duration.
                    // Example: 40 frames of 60 px make 2400 px, so scrolling 600 px gives 0.25 of
                    // a 120000 ms video, 30000 ms, to which the clipper's playback position is
                    // added for the seek.
                    double percentScrollX = scrollX * 1.0f / (thumSize * pcount * 1.0f);
                    long currentTime = (long) (percentScrollX * (videoDuration));
                    mPlayStartSeekTime=currentTime + videoClipper.getPlaybackPosition();

                    currentTimeText.setText(TimeUtil.formatMinSec(currentTime));

                    videoPlayer.seekTo(mPlayStartSeekTime);
                    int videoDState = videoPlayer.getCurrentState();
                    // CURRENT_STATE_NORMAL and CURRENT_STATE_AUTO_COMPLETE also get a0() then d()
                    // after the seek; other states rely on T() alone.
                    if (videoDState == GSYVideoView.CURRENT_STATE_NORMAL) {
                        videoPlayer.startPlayLogic();
                        videoPlayer.onVideoPause();
                    }
                    if (videoDState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                        videoPlayer.onVideoReset();
                        videoPlayer.startPlayLogic();
                        videoPlayer.onVideoPause();
                    }
                    LogUtil.info("BilibiliActivity---onSmallPreviewScroll--scrollX:" + scrollX + " currentTimes:" + currentTime + " percentScrollX:" + percentScrollX + " videoTime:" + videoDuration+ " currentPlay:" + currentPlay + " mPlayStartSeekTime:" + mPlayStartSeekTime);
                }

            }

            // The drag callback named onStart stores its value as the pair's second, the value
            // applyTrim reads as the right mark.
            @Override
            public void onStart(int scrollEnd) {
                LogUtil.info("BilibiliActivity---onDragRight--scrollRight:" + scrollEnd);
                trimState.setSecond(scrollEnd);
                updateButtonStates();
            }

            // onFinish stores its value as the pair's first, the value applyTrim reads as the left
            // mark.
            @Override
            public void onFinish(int scrollStart) {
                LogUtil.info("BilibiliActivity---onDragLef--scrollLeft:" + scrollStart);
                trimState.setFirst(scrollStart);
                updateButtonStates();
            }
        });

        // Saves the clipper's first frame time and end time in the static SyncTimes fields, then
        // opens SaveVideoActivity, or builds the result video here when Flags.enabled is set.
        findViewById(R.id.tv_do_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SyncTimes.lastSyncTime = videoClipper.getFirstFrameTime();
                SyncTimes.lastPlayTime = videoClipper.getEndTime();

                if (!Flags.enabled) {
                    Intent intent = new Intent(BilibiliActivity.this, SaveVideoActivity.class);
                    startActivity(intent);

                } else {
                    LogUtil.info("BilibiliActivity---createVideo--startTime:" + SyncTimes.lastSyncTime + " endLengthTime:" + SyncTimes.lastPlayTime);
                    createResultVideo();
                }
            }
        });
    }

    //视频播放器设置
    public final void setupPlayer() {
        // Sets global ijkplayer options before the player is set up; categories 4 and 1 are the
        // player and format categories, turning on accurate seeking, short stream probing, packet
        // flushing, frame dropping and no packet buffering.
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(1, "analyzemaxduration", 100);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(1, "probesize", 10240);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(1, "flush_packets", 1);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(4, "packet-buffering", 0);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(4, "framedrop", 1);
        videoOptionModelList.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);
        String url = "";
        if (AppConfig.outPath != null && !"".equals(AppConfig.outPath)) {
            url = "file:///" + AppConfig.outPath;
        }
        videoPlayer.setUp(url, true, "");
        coverImage.setImageResource(R.drawable.drawable_dlam);
        // OrientationUtils is kept only so onDestroy can release its listener.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Formatting here relies on videoDuration already read by loadVideoInfo.
        durationText = TimeUtil.formatMinSec(videoDuration);
        allTimeText.setText(durationText);

    }

    /**
     * Disabled buttons are also made unclickable and drawn at half opacity.
     */
    public void setTrimButtonsEnabled(boolean enabled, boolean isDel) {
        if (enabled) {
            clipButton.setEnabled(true);
            clipButton.setClickable(true);
            clipButton.setAlpha(1.0f);
        } else {
            clipButton.setEnabled(false);
            clipButton.setClickable(false);
            clipButton.setAlpha(0.5f);
        }
        if (isDel) {
            deleteButton.setEnabled(true);
            deleteButton.setClickable(true);
            deleteButton.setAlpha(1.0f);
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setClickable(false);
            deleteButton.setAlpha(0.5f);
        }
    }

    /**
     * Reduces to two rules: clip is enabled only when the scroll is neither 0 nor the clipper's
     * frame count, the right end, and delete is enabled when either mark in trimState is nonzero.
     * Example: scroll 600 with no marks enables clip only; scroll 0 with first 600 enables delete
     * only.
     */
    public void updateButtonStates() {
        if (positionState.getStart() == 0) {
            if (trimState.getFirst() != 0 && trimState.getSecond() != 0) {
                setTrimButtonsEnabled(false, true);
            } else {
                if (trimState.getFirst() == 0 && trimState.getSecond() == 0) {
                    setTrimButtonsEnabled(false, false);
                } else if (trimState.getFirst() == 0 && trimState.getSecond() != 0) {
                    setTrimButtonsEnabled(false, true);
                } else if (trimState.getFirst() != 0 && trimState.getSecond() == 0) {
                    setTrimButtonsEnabled(false, true);
                }
            }

        } else {
            if (positionState.getStart() == videoClipper.getFrameCount()) {
                if (trimState.getFirst() != 0 && trimState.getSecond() != 0) {
                    setTrimButtonsEnabled(false, true);
                } else {
                    if (trimState.getFirst() == 0 && trimState.getSecond() == 0) {
                        setTrimButtonsEnabled(false, false);
                    } else if (trimState.getFirst() == 0 && trimState.getSecond() != 0) {
                        setTrimButtonsEnabled(false, true);
                    } else if (trimState.getFirst() != 0 && trimState.getSecond() == 0) {
                        setTrimButtonsEnabled(false, true);
                    }
                }

            } else {
                if (trimState.getFirst() != 0 && trimState.getSecond() != 0) {
                    setTrimButtonsEnabled(true, true);
                } else {
                    if (trimState.getFirst() == 0 && trimState.getSecond() == 0) {
                        setTrimButtonsEnabled(true, false);
                    } else if (trimState.getFirst() == 0 && trimState.getSecond() != 0) {
                        setTrimButtonsEnabled(true, true);
                    } else if (trimState.getFirst() != 0 && trimState.getSecond() == 0) {
                        setTrimButtonsEnabled(true, true);
                    }
                }

            }
        }

    }

    public void setPlayIcon(boolean cPlaying) {
        if (cPlaying) {
            playButton.setImageResource(R.mipmap.src_2u6_playing);
        } else {
            playButton.setImageResource(R.mipmap.src_2tz);
        }
    }


    /**
     * Shows playTime as mm:ss; the scroll values it computes go only to the log. fineTag calls it
     * to show the kept range's end.
     */
    public void updateProgressDisplay(long playTime) {
        int thumbSize= VideoImageLoader.helper.obtain(context).getThumbSize();
        double currentPlayTime = playTime * 1.0f / videoDuration;
        double percent =thumbSize* AppConfig.frames.size();
        double percentScrollX = percent * currentPlayTime;
        int playScrollX = (int) percentScrollX;
        int realScrollX = realTimeState.getRotation();
        long realEndTime = realTimeState.getTotalDuration();
        LogUtil.info("BilibiliActivity---onProgress--currentPosition:" + playTime + " percentPlayTime:" + currentPlayTime + " playScrollX:" + playScrollX + " realScrollX:" + realScrollX + " realEndTime:" + realEndTime + " leftRealStarTime:" + realTimeState.getEndTime());
        currentTimeText.setText(TimeUtil.formatMinSec(playTime));
    }
    /**
     * When frames were already extracted from this same path, the shared state from EditorData
     * replaces the fresh local objects and the track is rebuilt from AppConfig.frames without
     * running FFmpeg; otherwise the fresh objects are published to EditorData and extraction
     * starts.
     */
    public void restoreState(){
        if (AppConfig.outPath.equals(AppConfig.lastPathExtract)) {
            EditorData.getInstance().getClips();
            LogUtil.info("BilibiliActivity---createVideoFramePicture-countsize:" + AppConfig.frames.size() );
            trackState = EditorData.getInstance().getSeekState();
            trimState = EditorData.getInstance().getPair();
            positionState = EditorData.getInstance().getStepRange();
            realTimeState =EditorData.getInstance().getVideoSettings();
            EditorData.getInstance().setSeekState(trackState);
            EditorData.getInstance().setPair(trimState);
            EditorData.getInstance().setStepRange(positionState);
            EditorData.getInstance().setVideoSettings(realTimeState);
            MediaClip clip = new MediaClip();
            clip.setOffsetX((TimeUtil.getScreenWidth(context)/2));
            clip.setVideoPath(AppConfig.outPath);
            clip.setFrames(AppConfig.frames);
            EditorData.getInstance().getClips().clear();
            EditorData.getInstance().getClips().add(clip);
            // Going back to step 1 and clearing the right mark treats the reloaded track as uncut,
            // and the track width is recomputed from the frame list.
            EditorData.getInstance().getStepRange().setStep( 1);
            trackState.setIndex( AppConfig.frames.size() * VideoImageLoader.helper.obtain(context).getThumbSize());
            LogUtil.info("BilibiliActivity---createVideoFramePicture-countsize:" + AppConfig.frames.size());
            trimState.setSecond(0);
            trackCoverView.resetState();
            trackCoverView.getTrackView().loadMediaClips();
            trackCoverView.getCoverDrawView().postInvalidate();
            trackCoverView.getTrackView().postInvalidate();

        } else {
            EditorData.getInstance().setSeekState(trackState);
            EditorData.getInstance().setPair(trimState);
            EditorData.getInstance().setStepRange(positionState);
            EditorData.getInstance().setVideoSettings(realTimeState);
            progressFrames();
        }
    }
    /**
     * Shows the ring at 0, resets the clipper and clears its history on a worker thread, then
     * posts the FFmpeg extraction back to the UI thread through the cover image's message queue.
     */
    public void progressFrames() {

        showProgressDialog(0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                videoClipper.reset();
                videoClipper.clearHistory(context);
                coverImage.post(new Runnable() {
                    @Override
                    public void run() {
                        createVideoFramePicture(AppConfig.outPath);
                    }
                });

            }
        }).start();

    }

    /**
     * Glide draws a frame of the local video into the cover image; both listener methods return
     * false, so Glide's normal handling still applies the result.
     */
    public void loadVideoThumbnail() {
        Glide.with(BilibiliActivity.this).load(Uri.parse("file://" + AppConfig.outPath)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(coverImage);
    }

    /**
     * When the kept range is the whole video, starting at 0 and ending at its duration, no FFmpeg
     * run is needed and no clip path is sent; otherwise the kept part must be at least one minute,
     * then FFmpeg cuts it behind a progress message and success opens the edit screen.
     */
    public void createResultVideo() {
        if (SyncTimes.lastSyncTime==0&&SyncTimes.lastPlayTime==videoDuration) {
            // createTime tells openEditActivity whether a clip path should be added to the bundle.
            createTime = false;
           openEditActivity();
           finish();
        } else {
            long diffTime =videoClipper.getEndTime();
            // The clipper's end time is read as a length: under 60000 ms the toast asks for a
            // video longer than one minute and nothing is generated.
            if (diffTime <  60000) {
                LogUtil.info("BilibiliActivity---creatResultVideo:diffTime:" + diffTime);
                ToastUtils.showToast(context, "请上传时长大于一分钟的视频");
                return;
            }
            showProgressMessage("生成视频中....");
            createTime = true;
            String[] cmdM = videoClipper.buildClipCommand(context, AppConfig.outPath,SyncTimes.lastSyncTime,SyncTimes.lastPlayTime);
               videoClipper.runFfmpeg(context, cmdM, new ExecuteBinaryResponseHandler() {
                   @Override
                   public void onFailure(String message) {
                       super.onFailure(message);
                       LogUtil.info("BilibiliActivity---creatResultVideo--onFailure:result:" + message );
                       // On failure the message dialog shows the failure text and a confirm button
                       // that dismisses it and closes the screen.
                       showProgressMessage("视频生成失败");
                       View surefView = messageView.findViewById(R.id.button_sure);
                       surefView.setVisibility(View.VISIBLE);
                       surefView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               messageDialog.dismiss();
                               finish();
                           }
                       });
                   }

                   @Override
                   public void onSuccess(String message) {
                       LogUtil.info("BilibiliActivity---creatResultVideo--onSuccess:result:" + message );
                       if (messageDialog != null && messageDialog.isShowing()) {
                           messageDialog.dismiss();
                       }
                       // Success opens the edit screen with the clip path, then closes this one.
                       openEditActivity();
                       finish();

                   }
               });


        }


    }


    /**
     * createTime is set by createResultVideo and read by openEditActivity.
     */
    public boolean createTime = false;

    /**
     * Pair first is the left mark and pair second the right mark in track pixels; the span is the
     * full width and duration before any cut, or the kept width and length after one. Second alone
     * removes what lies left of it, first alone removes what lies right of it, and both together
     * only update the kept times. Each path rejects a kept part of 3000 ms or less with a toast.
     */
    public void applyTrim() {
        int mode = positionState.getStep();
        boolean isProcesed = mode == 2;
        // cFlag is the side kept by the previous cut, 1 for the left part and 3 for the right
        // part; it decides how partial frames are counted when cutting again.
        int cFlag = realTimeState.getFlag();
        int ccWidth = EditorData.getInstance().getPair().getFirst();
        // cTime starts as the full duration and becomes the kept length once a cut exists;
        // cAllTime stays the full duration.
        long cTime = EditorData.getInstance().getSeekState().getOffset();
        long cAllTime = EditorData.getInstance().getSeekState().getOffset();
        if (isProcesed) {
            cTime = EditorData.getInstance().getVideoSettings().getStartTime();
        }
        int customRealEndX = EditorData.getInstance().getPair().getSecond();
        // cHeight is the span width in pixels: the full track width, or the kept width after a
        // cut.
        int cHeight = EditorData.getInstance().getSeekState().getIndex();
        if (isProcesed) {
            cHeight = EditorData.getInstance().getVideoSettings().getVolume();
        }
        // width of one frame thumbnail on the track
        int frameWidth = EditorData.getInstance().getSeekState().getCount();
        EditorData.getInstance().getStepRange().getStart();
        EditorData.getInstance().getStepRange().getEnd();
        // Only the right mark is set, so the kept part runs from it to the end; its negation over
        // the span width is the kept fraction. Example: width 2400, 120000 ms and second -1800
        // give 0.75, so 90000 ms is kept and 30000 ms removed.
        if (ccWidth == 0) {
            double percent = -1f * customRealEndX / cHeight;
            long diffTime = (long) (percent * cTime);
            long cStopTime = cTime - diffTime;

            // With neither mark set, the toast asks the user to choose a cut position first.
            if (customRealEndX == 0) {
                Toast.makeText(context, "请先选择裁剪位置", Toast.LENGTH_SHORT).show();
            } else if (diffTime <= 3000) {
                Toast.makeText(context, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
            } else {
                realTimeState.setStartTime(diffTime);
                // realOffX is the removed width in pixels: 2400 + (-1800) = 600 in the example.
                int realOffX = cHeight + customRealEndX;
                realTimeState.setRotation(realOffX);
                realTimeState.handle(cHeight);
                // After an earlier cut the removed time is added to the previous start offset; on
                // a first cut it is the start offset itself, 30000 ms in the example.
                if (isProcesed) {
                    long lastRealStarTime = realTimeState.getEndTime();
                    int lastRealOffX = realTimeState.getRotation();
                    if (cFlag == 1) {
                        realTimeState.setEndTime(cStopTime + lastRealStarTime);
                        realTimeState.setRotation(realOffX);
                    } else if (cFlag == 3) {
                        realTimeState.setEndTime(cStopTime + lastRealStarTime);
                        realTimeState.setRotation(realOffX);
                    }
                    LogUtil.info("BilibiliActivity---RealStartTime-->lastRealStartTimes:" + lastRealStarTime + " lastStareTime:" + cStopTime);
                    LogUtil.info("BilibiliActivity---RealStartTime-->lastRealOffX:" + lastRealOffX + " ccMapWidth:" + cHeight);
                }else {
                    realTimeState.setRotation(realOffX);
                    LogUtil.info("BilibiliActivity---RealStartTime_first-->RealOffX:" + realOffX);
                    realTimeState.setEndTime(cStopTime);
                }
                // The kept width becomes the negated right mark, 1800 px in the example, and the
                // marks and drag range are cleared.
                realTimeState.setVolume(-customRealEndX);
                EditorData.getInstance().getPair().setFirst(0);
                EditorData.getInstance().getPair().setSecond(0);
                trackCoverView.setDragScrollRange(0, 0);
                // Step 2 switches the track and cover views into their after-cut model.
                positionState.setStep( 2);
                trackCoverView.suppressUpdate();
                trackCoverView.setChangeViewModel(2);
                trackCoverView.getTrackView().setChangeViewModel(2);
                /*截取后，移除播放前面的帧*/
                List<TextPair> sourceMediaClips = new ArrayList<>();
                List<TextPair> sourceMediaItems = EditorData.getInstance().getClips().get(0).getFrames();
                // On a later cut the frames come from the track's current clip: the previous
                // partial-frame width (height after a keep-left cut, width after a keep-right cut)
                // is subtracted, one more frame is skipped, and width becomes the part of the
                // first kept frame still showing.
                if(isProcesed) {
                    if (cFlag == 1) {
                        int RealSWidth = realOffX - realTimeState.getHeight();
                        int lastPos = RealSWidth / frameWidth + 1;
                        int remain = RealSWidth % frameWidth;
                        realTimeState.setWidth(frameWidth - remain);
                        List<TextPair> mediaItems = BiliEditorMediaTrackView.getMediaClips(trackCoverView.getTrackView()).get(0).getFrames();
                        for (int i = 0; i < mediaItems.size(); i++) {
                            if (i >= lastPos) {
                                sourceMediaClips.add(mediaItems.get(i));
                            }
                        }
                    } else if (cFlag == 3) {
                        int RealSWidth = realOffX - realTimeState.getWidth();
                        int lastPos = RealSWidth / frameWidth + 1;
                        int remain = RealSWidth % frameWidth;
                        realTimeState.setWidth(frameWidth - remain);
                        List<TextPair> mediaItems = BiliEditorMediaTrackView.getMediaClips(trackCoverView.getTrackView()).get(0).getFrames();
                        for (int i = 0; i < mediaItems.size(); i++) {
                            if (i >= lastPos) {
                                sourceMediaClips.add(mediaItems.get(i));
                            }

                        }
                    }
                }else {
                    // On a first cut, frames from index realOffX / frameWidth on are kept, 10
                    // onward for 600 px and 60 px frames, and width takes the mark's leftover
                    // within a frame, 0 here.
                    int lastPos = realOffX / frameWidth;
                    int remain = Math.abs(customRealEndX) % frameWidth;
                    for (int i = 0; i < sourceMediaItems.size(); i++) {
                        if (i >=lastPos ) {
                            sourceMediaClips.add(sourceMediaItems.get(i));
                        }
                    }
                    realTimeState.setWidth(remain);
                }
                ArrayList<MediaClip> mClips = new ArrayList<>();
                MediaClip clip = new MediaClip();
                clip.setFrames(sourceMediaClips);
                mClips.add(clip);
                // Flag 3 records that the right part was kept; the rebuilt single clip replaces
                // the track's clips, scrolled back to 0.
                realTimeState.setFlag(3);
                trackCoverView.getTrackView().replaceMediaClips(mClips);

                trackCoverView.setMXScrolled(0);
                trackCoverView.getTrackView().setMXScrolled(0);
                trackCoverView.getTrackView().invalidate();
                trackCoverView.getCoverDrawView().invalidate();
            }
            // These resets run for every outcome of the right-mark path, rejections included.
            currentTimeText.setText(TimeUtil.formatMinSec(0));
            videoPlayer.onVideoPause();
            stopScrollAnimation();
            setPlayIcon(false);
            playing = false;
            mPlayStartSeekTime=0;
        }else {
            // Only the left mark is set, so the kept part runs from the span start to it. Example:
            // width 2400, 120000 ms and mark 1200 keep 60000 ms.
            if (customRealEndX == 0) {
                double percent = 1f * ccWidth / cHeight;
                long diffTime = (long) (percent * cTime);
                // Rtime measures the mark against the full track width and full duration; adding
                // the previous start offset gives the kept end in the source, 60000 ms in the
                // example when that offset is 0.
                double percentNext = 1f * ccWidth / EditorData.getInstance().getSeekState().getIndex();
                long Rtime = (long) (percentNext * cAllTime);
                if (diffTime <= 3000) {
                    Toast.makeText(context, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                } else {
                    realTimeState.setStartTime(diffTime);
                    realTimeState.handle( 0);
                    long ptime = realTimeState.getEndTime();
                    long  RealEndTime =  Rtime + ptime;
                    realTimeState.setTotalDuration(RealEndTime);
                    LogUtil.info("BilibiliActivity---RightRealEndTime:" + cTime + " allTime:" + videoDuration + " stopTime:" + stopTime + " csTime:" + diffTime + " leftRealStarTime:" + ptime + " RealEndTime:" + realTimeState.getTotalDuration());
                    // Flag 1 records that the left part was kept, and volume takes the mark as the
                    // new kept width.
                    realTimeState.setFlag(1);
                    realTimeState.setVolume(ccWidth);
                    EditorData.getInstance().getPair().setFirst(0);
                    EditorData.getInstance().getPair().setSecond(0);
                    trackCoverView.setDragScrollRange(0, 0);
                    positionState.setStep( 2);
                    trackCoverView.suppressUpdate();
                    trackCoverView.setChangeViewModel(2);
                    trackCoverView.getTrackView().setChangeViewModel(2);

                    List<TextPair> sourceMediaClips = new ArrayList<>();
                    List<TextPair> sourceMediaItems = EditorData.getInstance().getClips().get(0).getFrames();
                    if (isProcesed) {
                        if (cFlag == 1) {  //之前剪切左边，现在删除右边
                            LogUtil.info("last is Clip, KEEP_LEFT --current:delete right");
                           // Same rule as a first cut, applied to the track's current frames.
                           int mdevide = ccWidth / frameWidth;
                            int left = ccWidth % frameWidth;
                            realTimeState.setHeight(left);
                            List<TextPair> mediaItems = BiliEditorMediaTrackView.getMediaClips(trackCoverView.getTrackView()).get(0).getFrames();
                            for (int i = 0; i < mediaItems.size(); i++) {
                                if (i <= mdevide) {
                                    sourceMediaClips.add(mediaItems.get(i));
                                }
                            }


                        } else if (cFlag == 3) {  //之前剪切右边，现在删除右边
                            LogUtil.info("last is Clip, KEEP_RIGHT --current:delete right");
                            // After a keep-right cut the first frame is partial, so its visible
                            // width is taken off the mark and the count rounds up for it and for a
                            // trailing partial frame. Example: width 20, mark 620, 60 px frames:
                            // 600 / 60 = 10, plus 1 for the leading part, remainder 0, so indexes
                            // 0 to 10 stay.
                            int lastRTime=realTimeState.getWidth();
                            int cWidth=ccWidth;
                            cWidth-= lastRTime;
                            int lastIndex=cWidth / frameWidth;
                            if(lastRTime!=0){
                                lastIndex++;
                            }
                            int left =cWidth % frameWidth;
                            if(left!=0){
                                lastIndex++;
                            }
                            realTimeState.setHeight(left);
                            List<TextPair> mediaItems = BiliEditorMediaTrackView.getMediaClips(trackCoverView.getTrackView()).get(0).getFrames();
                            for (int i = 0; i < mediaItems.size(); i++) {

                                if (i < lastIndex) {
                                    sourceMediaClips.add(mediaItems.get(i));
                                }
                            }
                        }
                    } else {
                        // A first cut keeps from the source start, so the start offset is 0.
                        realTimeState.setEndTime(0);
                      // Frames up to and including index mark / frameWidth stay and height keeps
                      // the leftover pixels. Example: mark 1200 with 60 px frames keeps indexes 0
                      // to 20, 21 frames, with height 0.
                      int mdevide=ccWidth / frameWidth;
                        int left = ccWidth % frameWidth;

                        realTimeState.setHeight(left);
                        for (int i = 0; i < sourceMediaItems.size(); i++) {
                            if (i <= mdevide ) {
                                sourceMediaClips.add(sourceMediaItems.get(i));
                            }
                        }
                    }

                    ArrayList<MediaClip> mClips = new ArrayList<>();
                    MediaClip clip = new MediaClip();
                    clip.setFrames(sourceMediaClips);
                    mClips.add(clip);
                    trackCoverView.getTrackView().replaceMediaClips(mClips);
                    // The track is scrolled to the mark, which is now the kept part's right end.
                    trackCoverView.setMXScrolled(ccWidth);
                    trackCoverView.getTrackView().setMXScrolled(ccWidth);
                    trackCoverView.getTrackView().invalidate();
                    trackCoverView.getCoverDrawView().invalidate();
                }

            }else {
                // Both marks set: endX turns the right mark into a position from the span start.
                // Example: width 2400, 120000 ms, first 600 and second -600 give endX 1800, a kept
                // length of 60000 ms, start 30000 ms and end 90000 ms, plus any previous start
                // offset after a cut.
                int endX = customRealEndX + cHeight;//剩余区间末端
                double percent = 1f * (endX-ccWidth) / cHeight;
                double percentStart = 1f * ccWidth / cHeight;
                double percentNewOff = 1f * endX / cHeight;
                long diffTime = (long) (percent * cTime);
                if (diffTime <= 3000) {
                    Toast.makeText(context, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                } else {
                    realTimeState.setStartTime(diffTime);
                    realTimeState.handle( endX);
                    // Frames, flag, step and marks are left as they are on this path.
                    long pStart = isProcesed ? realTimeState.getEndTime() : 0;
                    long pTime = (long) (percentStart * cTime) + pStart;
                    realTimeState.setEndTime(pTime);
                    pTime = (long) (cTime * percentNewOff) + pStart;
                    realTimeState.setTotalDuration(pTime);
                }
            }


        }
        // Runs after the track views have been replaced. durationText now holds the kept length,
        // once a cut has been made, which toRight and the end-of-play state also display.
        allTimeText.post(new Runnable() {
            @Override
            public void run() {
                updateButtonStates();
                // A kept length of 0 means nothing was cut yet, so the full-length text stays.
                if (realTimeState.getStartTime() == 0) {
                    return;
                }
                durationText = TimeUtil.formatMinSec(realTimeState.getStartTime());
                allTimeText.setText(durationText);
            }

        });
    }



    /**
     * Pauses before cancelling; an animator that is not running is left alone.
     */
    public void stopScrollAnimation() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.pause();
            scrollAnimator.cancel();

        }
    }

    /**
     * Animates 0 to scrollPx linearly over duration ms and turns each value into a track scroll;
     * the play handler passes matching track width and length, so the track moves at playback
     * speed.
     */
    public void startScrollAnimation(long duration, int scrollPx) {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.pause();
            scrollAnimator.cancel();

        }
        // Reset so the first update's step is measured from 0.
        lastAnimValue = 0;
        LogUtil.info("BilibiliActivity---testAnimation--duration:" + duration + " reamPx:" + scrollPx);
        scrollAnimator = ValueAnimator.ofInt(0, scrollPx);
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int aValue = (int) animation.getAnimatedValue();
                // When playback resumed from a seek and the track is not at 0, only the step since
                // the last update is added to the current scroll; otherwise the animated value is
                // the scroll itself. Example: scroll 600 and a step from 40 to 60 give 620.
                int actAValue = aValue - lastAnimValue;
                trackCoverView.suppressUpdate();
                int currentScroll = positionState.getStart();
                int scrollResult = aValue;
                if (mPlayStartSeekTime != 0 && currentScroll != 0) {
                    scrollResult = actAValue + currentScroll;
                }
                // The scroll never passes the clipper's frame count, the same right end used by
                // the jump and completion handlers.
                int maxScrollPx = videoClipper.getFrameCount();
                if (scrollResult > maxScrollPx) {
                    scrollResult = maxScrollPx;
                }
                trackCoverView.getTrackView().setXScrolled(scrollResult);
                lastAnimValue = aValue;
                LogUtil.info("BilibiliActivity---onAnimationUpdate--aValue:" + aValue + " scrollResult:" + scrollResult + " curentXoff:" + currentScroll);
            }
        });
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                LogUtil.info("BilibiliActivity---onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtil.info("BilibiliActivity---onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                LogUtil.info("BilibiliActivity---onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                LogUtil.info("BilibiliActivity---onAnimationRepeat");
            }
        });
        scrollAnimator.start();

    }

    /**
     * Stores the marks in the shared pair, redraws the cover overlay and limits dragging to that
     * range; applyTrim later clears the range with 0, 0.
     */
    public void updateTrimPosition(int leftPos, int rightPos) {
        EditorData.getInstance().getPair().setFirst(leftPos);
        EditorData.getInstance().getPair().setSecond(rightPos);
        trackCoverView.getCoverDrawView().invalidate();
        trackCoverView.setDragScrollRange(leftPos, rightPos);
    }

    /**
     * Samples one frame every N seconds into numbered PNGs in the compress directory, with N
     * growing with length: 15 up to 5 minutes, 25 up to 15, 35 up to 30, 65 up to 60, else 100.
     * Example: a 10-minute video gives one frame per 25 s, about 24 frames. Frames are appended to
     * AppConfig.frames as FFmpeg reports them, and success prunes them and loads them into the
     * track.
     */
    public void createVideoFramePicture(String filePath) {
        String cachePath = StoragePaths.getCompressDir(context.getApplicationContext());
        int duration = videoDuration;

        int frameRate;
        if (duration <= 5 * 60 * 1000) {
            frameRate = 15;
        } else if (duration <= 15 * 60 * 1000) {
            frameRate = 25;
        } else if (duration <= 30 * 60 * 1000) {
            frameRate = 35;
        } else if (duration <= 60 * 60 * 1000) {
            frameRate = 65;
        } else {
            frameRate = 100;
        }

        // fps=1/N writes one image per N seconds, named temp001.png, temp002.png and so on.
        String[] cmd = new String[]{"-i", filePath, "-vf", "fps=1/" + frameRate, cachePath + "temp%03d.png"};

        LogUtil.info("BilibiliActivity---createVideoFramePicture--cmd:" + StringUtils.join(cmd, " "));
        try {
            FFmpeg.getInstance(context.getApplicationContext()).execute(cmd, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    String result = "onSuccess: message:" + s;
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.dismiss();
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Dismisses both dialogs, drops list entries whose PNG does not exist, and
                    // makes the list the single clip of EditorData.
                    MediaClip clip = new MediaClip();
                    clip.setOffsetX((TimeUtil.getScreenWidth(context) / 2));
                    clip.setVideoPath(AppConfig.outPath);
                    if(AppConfig.frames !=null){
                            for (Iterator<TextPair> it = AppConfig.frames.iterator(); it.hasNext(); ) {
                                TextPair s1 = it.next();
                                File tempFile= new File(s1.first);
                                if(!tempFile.exists()){
                                   String result2 ="not file: path"+s1.first;
                                    it.remove();
                                }
                            }
                    }
                    clip.setFrames(AppConfig.frames);
                    EditorData.getInstance().getClips().clear();
                    EditorData.getInstance().getClips().add(clip);
                    // Track width becomes frame count times thumbnail width, and the path is
                    // recorded so restoreState can skip extraction next time.
                    trackState.setIndex( AppConfig.frames.size() * VideoImageLoader.helper.obtain(context).getThumbSize());
                    LogUtil.info("BilibiliActivity---createVideoFramePicture-countsize:" + AppConfig.frames.size());
                    trackCoverView.resetState();
                    trackCoverView.getTrackView().loadMediaClips();
                    trackCoverView.getCoverDrawView().postInvalidate();
                    trackCoverView.getTrackView().postInvalidate();
                    AppConfig.lastPathExtract = AppConfig.outPath;
                }

                @Override
                public void onFailure(String s) {
                    String message = "onFailure: " + s;
                    // Failure only closes the ring dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onProgress(String s) {
                    String result = "onProgress: " + s;

                    if (s.startsWith("frame=")) {
                        // Progress lines starting with frame= are parsed by the clipper into a
                        // frame index and a time; a line with the same time as the last one is
                        // skipped.
                        String[] states = videoClipper.parseProgress(s);
                        if (states != null) {
                            if (lastFrameTime.equals(states[1])) {
                                return;
                            }
                            // The path is rebuilt from the index with the same temp%03d.png
                            // pattern given to FFmpeg.
                            String path = StoragePaths.getCompressDir(context.getApplicationContext()) + "temp" + String.format("%03d.png", Integer.parseInt(states[0]));
                            int duration = videoDuration;
                            int dura = duration / 1000;
                            int frameRate;
                            if (duration <= 5 * 60 * 1000) {
                                frameRate = 15;
                            } else if (duration <= 15 * 60 * 1000) {
                                frameRate = 25;
                            } else if (duration <= 30 * 60 * 1000) {
                                frameRate = 35;
                            } else if (duration <= 60 * 60 * 1000) {
                                frameRate = 65;
                            } else {
                                frameRate = 100;
                            }
                            // Percent is the index over the expected frame count, seconds divided
                            // by the interval, capped at 100. Example: 600 s at one frame per 25 s
                            // expects 24 frames, so index 6 gives 25%.
                            float percent =Math.min(100.0f, Integer.parseInt(states[0]) * 1.0f / (dura * 1.0f / frameRate) * 100.0f);
                            LogUtil.info("gengxingzhong....percent:" + percent+"% index:"+states[0]+" time:"+states[1]);
                            TextPair mm =new TextPair();
                            mm.first=path;
                            mm.second=states[1];
                            int indext=Integer.parseInt(states[0]);
                            // Each frame is added before its file is checked; onSuccess removes
                            // entries whose file is missing.
                            AppConfig.frames.add(mm);
                            if (progressDialog != null && progressView != null && progressDialog.isShowing()) {
                                ringProgress.setCurrentProgress(percent);
                                ringProgress.postInvalidate();
                            }
                                lastFrameTime=states[1];

                        }
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If another FFmpeg command is still running, nothing is extracted and the ring is
            // closed.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }


    /**
     * Opens the edit screen by loading its class by name, so a missing class or any other
     * exception is only printed. The bundle from the intent is forwarded when present, else a new
     * one with sourceFrom 1 is sent; VIDEO_CLIP_PATH, the generated result.mp4 in the clip
     * directory, is added only when createTime is set.
     */
    public void openEditActivity() {
        final String cPath = StoragePaths.getClipDir(context.getApplicationContext()) + "result.mp4";

        try {
            Intent intent;
            Class<?> classType = Class.forName("com.ralrinor.faceshadow.activities.videoedit.VideoInfoEditActivity");
            intent = new Intent(BilibiliActivity.this, classType);
            if (extraBundle != null) {
                intent.putExtra("activity_bundle", extraBundle);
                if (createTime) {
                    extraBundle.putString("VIDEO_CLIP_PATH", cPath);
                }

            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("sourceFrom", 1);
                if (createTime) {
                    bundle.putString("VIDEO_CLIP_PATH", cPath);
                }
                intent.putExtra("activity_bundle", bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // A running FFmpeg process is killed first so extraction or clipping does not outlive the
        // screen.
        if (FFmpeg.getInstance(context).isFFmpegCommandRunning()) {
            FFmpeg.getInstance(context).killRunningProcesses();
        }
        super.onDestroy();
        // Then the animation, player and orientation listener are stopped and released, and the
        // global player factory is set back to the ijk manager.
        stopScrollAnimation();

        if(videoPlayer!=null) {
            videoPlayer.onVideoPause();
            videoPlayer.onVideoReset();
            videoPlayer.release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        PlayerFactory.setPlayManager(IjkPlayerManager.class);

    }
}
