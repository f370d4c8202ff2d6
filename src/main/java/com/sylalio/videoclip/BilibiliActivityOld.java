/*
 * Loads the video at AppConfig.videoPath, reads its duration and size with MediaPlayer, splits it
 * with FFmpeg into one PNG per second, and shows those frames on a scrollable track with trim
 * handles. The four state objects created in onCreate are registered in the EditorData singleton
 * and shared by every handler. The FFmpeg progress callback fills the static AppConfig.frameInfos
 * list, which onSuccess turns into the track's single MediaClip. The play button drives the GSY
 * player and a ValueAnimator that scrolls the track; ending a drag pauses playback and shows a
 * still frame for that time. The delete button turns handle offsets into trim times kept in
 * clipRange, and the next button hands those times to SaveVideoActivity through SyncTimes.
 */
package com.sylalio.videoclip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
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
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import app.model.callback.IndexListener;
import app.model.callback.Marker2;
import app.model.callback.ProgressListener;
import app.model.data.IntPair;
import app.model.data.SeekState;
import app.model.data.StepRange;
import app.model.data.SyncTimes;
import app.model.data.TextPair;
import app.model.data.VideoSettings;
import app.imagecache.LogUtil;
import app.model.manager.EditorData;
import app.videoeditor.track.clip.MediaClip;
import app.videoloader.TimeUtil;
import app.videoloader.VideoImageLoader;
import app.resources.AppConfig;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import clip.VideoClipper;
import util.ProgressDialogs;
import util.StoragePaths;
import util.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class BilibiliActivityOld extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the anonymous listeners and FFmpeg handlers read it
     * instead of capturing the outer instance.
     */
    public Context context;

    /**
     * Milliseconds from MediaPlayer. It stays -1 if readVideoMetadata fails, and it is the divisor
     * or multiplier for every time/pixel conversion below.
     */
    public int videoDuration = -1;
    public BiliEditorTrackCoverEditView trackCoverView;
    public ImageView previewImage;
    public EmptyControlVideo videoPlayer;
    public OrientationUtils orientationUtils;
    public TextView allTimeView;
    public TextView currentTimeView;
    public Dialog progressDialog;
    public ImageView playButton;
    public View dialogView;
    public TextView dialogMessage;
    public int screenWidth = 0;
    public VideoClipper frameHelper;
    public TextView clipButton;
    public TextView deleteButton;
    public FrameLayout playGroup;
    /**
     * As used here: offset holds the total duration in ms; index is first the video's pixel width,
     * then replaced in onSuccess by the track content width; count is the thumbnail width.
     */
    public SeekState videoConfig; //媒体配置
    /**
     * end is set to the screen centre, start follows the track's scroll x, and step is 1 until a
     * trim succeeds, after which the delete handler sets it to 2.
     */
    public StepRange editState;
    /**
     * first holds the left handle offset (from onFinish) and second the right handle offset (from
     * onStart); the delete handler resets both to 0 after a trim.
     */
    public IntPair dragHandler;
    /**
     * The trim result. startTime is the kept length in ms, endTime is where the kept part begins
     * in the source in ms, volume is the kept width in px, flag records the last trim side, and
     * height/width hold leftover pixels of a partly shown thumbnail.
     */
    public VideoSettings clipRange;

    /**
     * Text for the end-of-track time label; set to the full duration in setupPlayer and to the
     * kept length after a trim, and reused by the to-right button and on playback completion.
     */
    public String lastTimeText = "00:00";
    /**
     * Animated value from the previous frame, so each update can work out how far it moved since
     * then.
     */
    public int animatedOffset = 0;
    public ValueAnimator scrollAnimator;
    public boolean playing = false;

    public long defaultDuration = 800;

    public Marker2 placeholderListener;
    public ImageView toLeftButton;
    public ImageView toRightButton;

    /**
     * True means the next press of play must start the player with startPlayLogic rather than
     * resume it; completion sets it back to true.
     */
    public boolean firstPlay = true;
    /**
     * Source time in ms where playback should begin, set when a drag ends; 0 means play without
     * seeking.
     */
    public long playStartSeekTime = 0;
    /**
     * Time string of the last FFmpeg progress line recorded, so a repeated line for the same time
     * does not add a second frame.
     */
    public String lastFrameTime;

    /**
     * lastFrameTime starts as a non-null string so the equals call in onProgress always has a
     * receiver.
     */
    public BilibiliActivityOld() {
        new LinkedHashMap<>();
        placeholderListener = null;
        lastFrameTime = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        frameHelper = new VideoClipper();
        // frameInfos is static and onProgress appends to it, so it is cleared here to keep frames
        // from an earlier session out of the new track.
        if (AppConfig.frameInfos == null) {
            AppConfig.frameInfos = new ArrayList<>();
        }
        AppConfig.frameInfos.clear();

        videoConfig = new SeekState();
        dragHandler = new IntPair();
        editState = new StepRange();
        clipRange = new VideoSettings();

        screenWidth = TimeUtil.getScreenWidth(context);
        // Half the screen width; the track is laid out so that this centre line marks the current
        // position.
        int middleX = screenWidth / 2;
        editState.setEnd(middleX);//初始状态中间位置
        editState.update(3000);

        // Registering the same instances in EditorData lets the delete handler, which reads
        // through EditorData, see the values that the local fields change.
        EditorData.getInstance().setSeekState(videoConfig);
        EditorData.getInstance().setPair(dragHandler);
        EditorData.getInstance().setStepRange(editState);
        EditorData.getInstance().setVideoSettings(clipRange);


        // The thumbnail width becomes the unit for converting pixel offsets to frame indices in
        // the delete handler.
        videoConfig.setCount(VideoImageLoader.helper.obtain(context).getThumbSize());
        editState.setStep(1);

        //重置帧读取
        frameHelper.reset();
        setContentView(R.layout.ac_bilibili);

        //views
        bindViews();

        // Must run before setupPlayer, which formats videoDuration for the total-time label, and
        // before frame extraction, whose progress percentage divides by it.
        readVideoMetadata();

        setupPlayer();
        initPlaceholderListener();
        bindListeners();

        // The dialog and its message view are created before extraction starts because the FFmpeg
        // callbacks update and dismiss them.
        showTestDialog();
        extractVideoFrames();
        ToastUtils.showToast(context, "开始解析了");
    }


    @Override
    public void onDestroy() {
        // Stops a running scroll animation so its update listener no longer moves the track after
        // the activity is gone.
        super.onDestroy();
        cancelScrollAnimation();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Both trim buttons start disabled; refreshButtonStates enables them once the scroll position
     * or a handle moves.
     */
    public void bindViews() {
        trackCoverView = findViewById(ViewIds.track_video_cover);
        trackCoverView.setEnableDragSeek(false);
        playButton = findViewById(ViewIds.imv_play_switch_s1);
        previewImage = findViewById(ViewIds.img_play_content);
        videoPlayer = findViewById(ViewIds.vv_player);
        allTimeView = findViewById(ViewIds.tv_all_time);
        clipButton = findViewById(ViewIds.tv_clip_op);
        deleteButton = findViewById(ViewIds.tv_delete_op);
        currentTimeView = findViewById(ViewIds.tv_current_time);
        toLeftButton = findViewById(ViewIds.imv_to_left);
        playGroup = findViewById(ViewIds.fl_play_group);
        toRightButton = findViewById(ViewIds.imv_to_right);
        setClipButtonsEnabled(false, false);
        trackCoverView.getTrackView().setRandomVideoIDs(frameHelper.getRandomId());
    }

    /**
     * prepare() runs synchronously on the calling thread. If any step throws, the trace is
     * printed, videoDuration keeps -1 and videoConfig is left as it was; the player is released in
     * every case.
     */
    public void readVideoMetadata() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(AppConfig.videoPath);
            mediaPlayer.prepare();
            videoDuration = mediaPlayer.getDuration();
            videoConfig.setOffset(videoDuration);

            int mWidth = mediaPlayer.getVideoWidth();
            int mHeight = mediaPlayer.getVideoHeight();
            // The width is only a placeholder here; onSuccess overwrites index with the content
            // width built from the extracted frames.
            videoConfig.setIndex(mWidth);
            videoConfig.update(mHeight);
            LogUtil.info("allTime:" + videoDuration + " mWidth:" + mWidth + " mHeight:" + mHeight);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * Starts the FFmpeg version check, clears old cached frames on a background thread, and then
     * posts the split back to the main thread through previewImage. Because the version command
     * may still hold FFmpeg at that point, the split can hit the already-running exception and
     * retry.
     */
    public void extractVideoFrames() {
        runFfmpegVersionCheck();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //清空以前的缓存
                frameHelper.clearHistory(context);
                previewImage.post(new Runnable() {
                    @Override
                    public void run() {
                        runFfmpegFrameSplit(AppConfig.videoPath);
                    }
                });
            }
        }).start();
    }


    /**
     * 运行拆成ffmpeg指令
     *
     * @param path
     */
    public void runFfmpegFrameSplit(String path) {
        // fps=1 writes one frame per second of video as temp001.png, temp002.png and so on into
        // the compress directory. The string is split on single spaces to form FFmpeg's argument
        // array.
        String cmd = "-i " + path + " " + "-vf fps=1 " + StoragePaths.getCompressDir(context.getApplicationContext()) + "temp%03d.png";
        String[] cmdList = cmd.split(" ");
        try {
            FFmpeg.getInstance(context.getApplicationContext()).execute(cmdList, new FFmpegExecuteResponseHandler() {

                @Override
                public void onSuccess(String message) {
                    // Builds one MediaClip from every frame collected by onProgress, offset by
                    // half the screen width so the first frame starts at the centre line, and
                    // makes it the only clip in EditorData.
                    LogUtil.info("gengxingzhong....clipOver");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    MediaClip mcClip = new MediaClip();
                    mcClip.setOffsetX(TimeUtil.getScreenWidth(BilibiliActivityOld.this.context) / 2);
                    mcClip.setVideoPath(AppConfig.videoPath);
                    mcClip.setFrames(AppConfig.frameInfos);
                    EditorData.getInstance().getClips().clear();
                    EditorData.getInstance().getClips().add(mcClip);
                    // 内容区长度必须设置
                    videoConfig.setIndex(AppConfig.frameInfos.size() * VideoImageLoader.helper.obtain(context).getThumbSize());
                    trackCoverView.resetState();
                    //背景轨道
                    trackCoverView.getTrackView().loadMediaClips();
                    //滑动框
                    trackCoverView.getCoverDrawView().postInvalidate();
                    trackCoverView.getTrackView().postInvalidate();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                    // Only lines starting with "frame=" are parsed. parseProgress yields the frame
                    // number at [0] and its time string at [1]; a line whose time equals the last
                    // one recorded is ignored.
                    if (message.startsWith("frame=")) {
                        String[] messages = frameHelper.parseProgress(message);
                        if (messages != null) {
                            if (getLastFrameTime(BilibiliActivityOld.this).equals(messages[1])) {
                                return;
                            }
                            // percent is frame number over whole seconds of video, capped at 100.
                            // Example: frame 30 of a 60 s video gives 50. For a video under one
                            // second totalTime is 0, and the float division gives Infinity, which
                            // min caps at 100, or NaN for frame 0, which casts to 0.
                            int totalTime = videoDuration / 1000;
                            int percent = Math.min(100, (int) ((Integer.parseInt(messages[0]) * 1.0f / totalTime * 1.0f) * 100));
                            LogUtil.info("gengxingzhong....percent:" +percent +"% index:"+ messages[0]+" time:"+messages[1]);
                            String localPath = StoragePaths.getCompressDir(BilibiliActivityOld.this.context.getApplicationContext());
                            // The file name is rebuilt with the same %03d pattern as the output
                            // argument, so frame 7 maps to temp007.png, the file FFmpeg wrote for
                            // it.
                            String fileName = "temp" + String.format("%03d", Integer.parseInt(messages[0])) + ".png";
                            String pp = localPath + fileName;
                            TextPair pair = new TextPair();
                            pair.first = pp;
                            pair.second = messages[1];

                            int mIndex = Integer.parseInt(messages[0]);
                            // Frames are appended in arrival order; onSuccess and the scroll
                            // mapping use the list size as the frame count.
                            AppConfig.frameInfos.add(pair);
                            if (progressDialog != null) {

                                if (dialogMessage != null) {
                                    if (progressDialog.isShowing()) {
                                        dialogMessage.setText("视频解析中,请稍等" + percent + "%");
                                    }
                                }

                            }
                            // Recorded after the frame is added, so the next line with the same
                            // time is dropped.
                            BilibiliActivityOld.this.setLastFrameTime(BilibiliActivityOld.this, messages[1]);

                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    // The dialog is dismissed and a toast shown; frames already appended stay in
                    // frameInfos, but the track is not rebuilt.
                    String logString = "onFailure: " + message;
                    LogUtil.info(logString);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast(context, "视频解析失败");
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            e.printStackTrace();
            // The version check may still be running, so the split is tried again 200 ms later.
            final String retryPath = path;
            // The retry passes the same path and goes through the same method, so it repeats every
            // 200 ms for as long as FFmpeg reports it is busy.
            previewImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runFfmpegFrameSplit(retryPath);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The option list goes to the shared GSYVideoManager before setUp, so the player set up for
     * this source gets these settings.
     */
    public final void setupPlayer() {

        List<VideoOptionModel> vls1 = new ArrayList<>();
        vls1.add(new VideoOptionModel(4, "enable-accurate-seek", 1));
        vls1.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        vls1.add(new VideoOptionModel(1, "probesize", 10240));
        vls1.add(new VideoOptionModel(1, "flush_packets", 1));
        vls1.add(new VideoOptionModel(4, "packet-buffering", 0));
        vls1.add(new VideoOptionModel(4, "framedrop", 1));
        vls1.add(new VideoOptionModel(4, "soundtouch", 1));
        vls1.add(new VideoOptionModel(2, "skip_loop_filter", 48));
        vls1.add(new VideoOptionModel(1, "fflags", "fastseek"));
        vls1.add(new VideoOptionModel(1, "analyzeduration", 1));
        vls1.add(new VideoOptionModel(1, "max-fps", 30));
        vls1.add(new VideoOptionModel(1, "max_delay", 0));
        GSYVideoManager.instance().setOptionModelList(vls1);

        String source1 = "";

        // With a null or empty path the player is set up with an empty source string.
        if (AppConfig.videoPath != null && !"".equals(AppConfig.videoPath)) {
            source1 = "file:///" + AppConfig.videoPath;
        }
        videoPlayer.setUp(source1, true, "");
        previewImage.setImageResource(DrawableIds.drawable_dlam);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Formats the total duration read by readVideoMetadata and keeps it in lastTimeText for
        // the to-right button and for completion.
        String allTimes = TimeUtil.formatMinSec(videoDuration);
        lastTimeText = allTimes;
        allTimeView.setText(allTimes);

    }


    public void bindListeners() {
        //预览播放模块
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing hides the preview image. The first start and a start after completion
                // both use startPlayLogic, with setSeekOnStart applied first when a seek time is
                // stored; otherwise the player seeks to that time and resumes. A stored time of 0
                // skips the seek.
                playing = !playing;
                showPreviewImage(false);
                LogUtil.info("BilibiliActivity---PlayClick mPlayStartSeekTime:" + getPlayStartSeekTime(BilibiliActivityOld.this));
                if (playing) {
                    playButton.setImageResource(R.mipmap.src_2u6_playing);
                    if (firstPlay) {
                        if (getPlayStartSeekTime(BilibiliActivityOld.this) != 0) {
                            videoPlayer.setSeekOnStart(getPlayStartSeekTime(BilibiliActivityOld.this));
                        }
                        videoPlayer.startPlayLogic();
                        firstPlay = false;
                    } else if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                        if (getPlayStartSeekTime(BilibiliActivityOld.this) != 0) {
                            videoPlayer.setSeekOnStart(getPlayStartSeekTime(BilibiliActivityOld.this));
                        }
                        videoPlayer.startPlayLogic();
                    } else {
                        if (getPlayStartSeekTime(BilibiliActivityOld.this) != 0) {
                            videoPlayer.seekTo(getPlayStartSeekTime(BilibiliActivityOld.this));
                        }
                        videoPlayer.onVideoResume();
                    }
                    // After a trim (step 2) the animation covers the kept width (volume) over the
                    // kept length (startTime); before that it covers the full content width over
                    // the full duration. Example: 6000 px over 60000 ms scrolls 0.1 px per ms.
                    boolean isModified = editState.getStep() == 2;
                    int videoPanleWidth = EditorData.getInstance().getSeekState().getIndex();
                    int reamPx = isModified ? EditorData.getInstance().getVideoSettings().getVolume() : videoPanleWidth;
                    long time = EditorData.getInstance().getSeekState().getOffset();
                    long duration = isModified ? EditorData.getInstance().getVideoSettings().getStartTime() : time;
                    startScrollAnimation(duration,reamPx);
                } else {
                    // Pausing stops both the player and the scroll animation, so the track stops
                    // where playback stopped.
                    playButton.setImageResource(R.mipmap.src_2tz);
                    videoPlayer.onVideoPause();
                    if (scrollAnimator != null && scrollAnimator.isRunning()) {
                        scrollAnimator.pause();
                        scrollAnimator.cancel();
                    }
                }
            }
        });
        //顶左顶右
        toLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the start: the time label shows zero and the state, the cover view and
                // the track all go to scroll x 0 before both layers are redrawn.
                currentTimeView.setText("00:00");
                trackCoverView.suppressUpdate();
                editState.setStart(0);
                trackCoverView.setMXScrolled(0);
                trackCoverView.getTrackView().setMXScrolled(0);
                trackCoverView.getTrackView().invalidate();
                trackCoverView.getCoverDrawView().invalidate();
            }
        });
        toRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTimeView.setText(lastTimeText);
                // frameHelper.getFrameCount() is used as the scroll x of the end position, the
                // same value used on playback completion and as the animation's upper bound.
                int startDragPosition = frameHelper.getFrameCount();
                trackCoverView.suppressUpdate();
                trackCoverView.setMXScrolled(startDragPosition);
                editState.setStart(startDragPosition);
                trackCoverView.getTrackView().setMXScrolled(startDragPosition);
                trackCoverView.getTrackView().postInvalidate();
                trackCoverView.getCoverDrawView().postInvalidate();
                trackCoverView.postInvalidate();
            }
        });
        //底部模块
        clipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "剪切", Toast.LENGTH_SHORT).show();
                // The current scroll position becomes the left handle offset with the right offset
                // at 0; only delete stays enabled afterwards. At position 0 nothing is set and a
                // hint toast is shown.
                if (editState.getStart() > 0) {
                    int position = editState.getStart();
                    applyClipOffsets(position, 0);
                    setClipButtonsEnabled(false, true);
                } else {
                    Toast.makeText(context, "请想要裁剪的片段", Toast.LENGTH_SHORT).show();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // y is the left handle offset and g the right. The total time and content width
                // come from the original video, or from clipRange (startTime, volume) once a trim
                // has been applied. y == 0 trims at the right handle, g == 0 trims at the left
                // handle, and the last branch handles both. When both are 0 the first branch shows
                // the choose-a-position toast.
                boolean isModified = editState.getStep() == 2;
                int oldType = clipRange.getFlag();
                int y = EditorData.getInstance().getPair().getFirst();
                long allTime = EditorData.getInstance().getSeekState().getOffset();//原视频总时长
                EditorData.getInstance().getSeekState().getOffset();
                if (isModified) {
                    allTime = EditorData.getInstance().getVideoSettings().getStartTime();
                }
                int g = EditorData.getInstance().getPair().getSecond();
                int ccMapWidth = EditorData.getInstance().getSeekState().getIndex();
                if (isModified) {
                    ccMapWidth = EditorData.getInstance().getVideoSettings().getVolume();
                }
                int textureUnitWidth = EditorData.getInstance().getSeekState().getCount();
                EditorData.getInstance().getStepRange().getStart();
                EditorData.getInstance().getStepRange().getEnd();

                // Right-handle trim; g is the negative offset of the right handle, and the kept
                // part is the last -g pixels. Example: width 6000, total 60000 ms, g = -1500 gives
                // percentTime 0.25, cutTime 15000 ms (kept length), cutAllTime 45000 ms (where the
                // kept part starts) and offsetX 4500.
                if (y == 0) {//右边拖拽裁剪 - y点为0

                    double percentTime = g * -1.0f / ccMapWidth;
                    long cutTime = (long) (percentTime * allTime);
                    long cutAllTime = allTime - cutTime;

                    if (g == 0) {
                        Toast.makeText(context, "请先选择裁剪位置", Toast.LENGTH_SHORT).show();
                    } else if (cutTime <= 3000) {
                        Toast.makeText(context, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "裁剪中...", Toast.LENGTH_SHORT).show();
                        clipRange.setStartTime(cutTime);
                        int offsetX = ccMapWidth + g;
                        clipRange.setRotation(offsetX);
                        clipRange.handle(ccMapWidth);
                        // After an earlier trim, the new start in the source is the previous start
                        // (endTime) plus cutAllTime measured within the trimmed range. Other flag
                        // values leave endTime as it was.
                        if (isModified) {

                            long lastAllTimes = clipRange.getEndTime();
                            int lastRealOffX = clipRange.getRotation();
                            if (oldType == 1) {
                                clipRange.setEndTime(cutAllTime + lastAllTimes);
                                clipRange.setRotation(offsetX);
                            } else if (oldType == 3) {
                                clipRange.setEndTime(cutAllTime + lastAllTimes);
                                clipRange.setRotation(offsetX);
                            }


                            LogUtil.info("BilibiliActivity---RealStartTime-->lastRealStartTimes:" + lastAllTimes + " lastStareTime:" + (cutAllTime));
                            LogUtil.info("BilibiliActivity---RealStartTime-->lastRealOffX:" + lastRealOffX + " ccMapWidth:" + ccMapWidth);
                        } else {
                            clipRange.setRotation(offsetX);
                            LogUtil.info("BilibiliActivity---RealStartTime_first-->RealOffX:" + offsetX);
                            clipRange.setEndTime((cutAllTime));
                        }
                        // Stores the basis duration and kept width, clears both handle offsets and
                        // the drag range, and sets step 2 so later trims and playback measure
                        // against the trimmed range.
                        clipRange.setTotalDuration(allTime);
                        clipRange.setVolume(-g);
                        EditorData.getInstance().getPair().setFirst(0);
                        EditorData.getInstance().getPair().setSecond(0);
                        trackCoverView.setDragScrollRange(0, 0);
                        editState.setStep(2);
                        trackCoverView.suppressUpdate();
                        trackCoverView.setChangeViewModel(2);
                        trackCoverView.getTrackView().setChangeViewModel(2);
                        //加载
                        List selectedList = new ArrayList<>();//背景数组
                        // Frames of the original clip kept in EditorData; later trims read the
                        // track view's current clip instead, because the track was replaced by the
                        // earlier trim.
                        List currentList = ((MediaClip) EditorData.getInstance().getClips().get(0)).getFrames();
                        if (isModified) {
                            if (oldType == 1) {
                                // After a left trim, height holds the leftover pixels of the last
                                // frame. Example with 100 px thumbnails: offsetX 250 and height 30
                                // give moveDx 220, moveIndex 2 and remainder 20, so width becomes
                                // 80 and frames from index 3 are kept.
                                int moveDx = offsetX - clipRange.getHeight();
                                int moveIndex = moveDx / textureUnitWidth;
                                int moveQie = moveDx % textureUnitWidth;
                                clipRange.setWidth(textureUnitWidth - moveQie);
                                int start = moveIndex + 1;

                                List selectedList1 = ((MediaClip) BiliEditorMediaTrackView.getMediaClips(trackCoverView.getTrackView()).get(0)).getFrames();
                                for (int i = 0; i < selectedList1.size(); i++) {
                                    if (i >= start) {
                                        selectedList.add(selectedList1.get(i));//这就是所截取帧
                                    }
                                }
                            } else if (oldType == 3) {
                                // After a right trim, width holds the visible pixels of the first
                                // frame and is subtracted in the same way before converting to a
                                // frame index.
                                int moveDx = offsetX - clipRange.getWidth();
                                int moveIndex = moveDx / textureUnitWidth;
                                int moveQie = moveDx % textureUnitWidth;
                                clipRange.setWidth(textureUnitWidth - moveQie);
                                int start = moveIndex + 1;

                                List selectedList1 = ((MediaClip) BiliEditorMediaTrackView.getMediaClips(trackCoverView.getTrackView()).get(0)).getFrames();
                                for (int i = 0; i < selectedList1.size(); i++) {
                                    if (i >= start) {
                                        selectedList.add(selectedList1.get(i));//这就是所截取帧
                                    }
                                }
                            }
                        } else {
                            // First trim: frames from offsetX / thumb width onward are kept.
                            // Example: 4500 / 100 keeps index 45 on, and width stores -g % 100 (0
                            // for g = -1500) as the part of the first frame shown.
                            int start = offsetX / textureUnitWidth;
                            int moveQie = Math.abs(g) % textureUnitWidth;
                            for (int i = 0; i < currentList.size(); i++) {
                                if (i >= start) {
                                    selectedList.add(currentList.get(i));//这就是所截取帧
                                }
                            }
                            clipRange.setWidth(moveQie);
                        }
                        ArrayList<MediaClip> newClips = new ArrayList<>();
                        MediaClip mediaClip = new MediaClip();
                        mediaClip.setFrames(selectedList);
                        newClips.add(mediaClip);
                        //重置背景轨道
                        clipRange.setFlag(3);//3是右边的状态   1是左边的状态
                        // The track now holds only the kept frames; scrolling both layers to 0
                        // shows them from their start.
                        trackCoverView.getTrackView().replaceMediaClips(newClips);
                        trackCoverView.setMXScrolled(0);
                        trackCoverView.getTrackView().setMXScrolled(0);
                        trackCoverView.getTrackView().invalidate();
                        trackCoverView.getCoverDrawView().invalidate();
                    }
                } else if (g == 0) {//左边拖拽裁剪g=0

                    // Left-handle trim; the kept part is the first y pixels. Example: y = 2050 of
                    // 6000 px over 60000 ms keeps 20500 ms. volume becomes 2050, and on a first
                    // trim endTime becomes 0 because the kept part starts at the beginning of the
                    // source.
                    double percentTime = y * 1.0f / ccMapWidth;
                    long cutAllTime = (long) (percentTime * allTime);
                    if (cutAllTime <= 3000) {
                        Toast.makeText(context, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "可以裁剪了", Toast.LENGTH_SHORT).show();
                        clipRange.setStartTime(cutAllTime);
                        clipRange.handle(0);
                        clipRange.setTotalDuration(allTime);
                        clipRange.setFlag(1);
                        clipRange.setVolume(y);
                        EditorData.getInstance().getPair().setFirst(0);
                        EditorData.getInstance().getPair().setSecond(0);
                        trackCoverView.setDragScrollRange(0, 0);
                        editState.setStep(2);
                        trackCoverView.suppressUpdate();
                        trackCoverView.setChangeViewModel(2);
                        trackCoverView.getTrackView().setChangeViewModel(2);
                        //加载
                        List selectedList = new ArrayList<>();//背景数组
                        List currentList = ((MediaClip) EditorData.getInstance().getClips().get(0)).getFrames();
                        if (isModified) {
                            if (oldType == 1) {
                                // Frames 0 to y / thumb width inclusive are kept, with the
                                // remainder in height. Example with 100 px thumbnails: y 2050
                                // keeps indices 0 to 20, and height becomes 50 for the partly
                                // shown last frame.
                                int moveIndex = y / textureUnitWidth;
                                int moveQie = y % textureUnitWidth;
                                clipRange.setHeight(moveQie);
                                for (int i = 0; i < currentList.size(); i++) {
                                    if (i <= moveIndex) {
                                        selectedList.add(currentList.get(i));//这就是所截取帧
                                    }
                                }
                            } else if (oldType == 3) {
                                // Starts from the previous right trim's visible width of the first
                                // frame. Example: lastWidth 80 and y 330 with 100 px thumbnails
                                // give moveDx 250 and start 2, plus 1 for the partial first frame
                                // and 1 for the remainder 50, so frames 0 to 3 are kept and height
                                // becomes 50.
                                int lastWidth = clipRange.getWidth();
                                int moveDx = y - lastWidth;
                                int start = moveDx / textureUnitWidth;
                                if (lastWidth != 0) {
                                    start += 1;
                                }
                                int moveQie = moveDx % textureUnitWidth;
                                if (moveQie != 0) {
                                    start += 1;
                                }
                                clipRange.setHeight(moveQie);

                                List selectedList1 = ((MediaClip) BiliEditorMediaTrackView.getMediaClips(trackCoverView.getTrackView()).get(0)).getFrames();
                                for (int i = 0; i < selectedList1.size(); i++) {
                                    if (i < start) {
                                        selectedList.add(selectedList1.get(i));//这就是所截取帧
                                    }
                                }
                            }
                        } else {
                            // The kept part begins at the start of the source, so its start offset
                            // is 0.
                            clipRange.setEndTime(0);
                            int moveIndex = y / textureUnitWidth;
                            int ccc1 = y % textureUnitWidth;
                            int start = moveIndex;
                            clipRange.setHeight(ccc1);
                            for (int i = 0; i < currentList.size(); i++) {
                                if (i <= start) {
                                    selectedList.add(currentList.get(i));//这就是所截取帧
                                }
                            }
                        }
                        ArrayList<MediaClip> newClips = new ArrayList<>();
                        MediaClip mediaClip = new MediaClip();
                        mediaClip.setFrames(selectedList);
                        newClips.add(mediaClip);
                        //重置背景轨道
                        trackCoverView.getTrackView().replaceMediaClips(newClips);
                        trackCoverView.setMXScrolled(y);
                        trackCoverView.getTrackView().setMXScrolled(y);
                        trackCoverView.getTrackView().invalidate();
                        trackCoverView.getCoverDrawView().invalidate();
                    }

                } else {//中间参步处理
                    // Both handles moved; the kept span runs from y to rightEdge. Example: width
                    // 6000, total 60000 ms, y 1000, g -2000 give rightEdge 4000, kept length 30000
                    // ms, start 10000 ms and totalDuration 40000 ms (the end time). This branch
                    // updates only clipRange.
                    int rightEdge = g + ccMapWidth;
                    double percentTime = (rightEdge - y) * 1.0f / ccMapWidth;
                    double percentTimeStart = y * 1.0f / ccMapWidth;
                    double percentTimeEnd = rightEdge * 1.0f / ccMapWidth;
                    long cutAllTime = (long) (percentTime * allTime);
                    if (cutAllTime <= 3000) {
                        Toast.makeText(context, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "可以裁剪了", Toast.LENGTH_SHORT).show();
                        clipRange.setStartTime(cutAllTime);
                        clipRange.handle(rightEdge);
                        clipRange.setEndTime((long) (percentTimeStart * allTime));
                        clipRange.setTotalDuration((long) (allTime * percentTimeEnd));
                    }

                }

                // This runs after every branch, including rejected trims, so the label shows
                // clipRange's current start time once one has been set.
                allTimeView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A start time of 0 means no trim has been stored, so the total-time label
                        // keeps its current text.
                        if (clipRange.getStartTime() == 0) {
                            return;
                        }
                        String allTimes = TimeUtil.formatMinSec(clipRange.getStartTime());
                        lastTimeText = allTimes;
                        allTimeView.setText(allTimes);
                    }
                });
            }
        });


        // Each progress tick writes the player's current position in ms to the current-time label.
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                int unitWidth = VideoImageLoader.helper.obtain(context).getThumbSize();
                double percentPlayTime = currentPosition * 1.0f / videoDuration;
                double playWidth = unitWidth * AppConfig.frameInfos.size();
                int playScrollX = (int) (playWidth * percentPlayTime);
                LogUtil.info("BilibiliActivity---onProgress" + "--currentPosition:" + currentPosition + " percentPlayTime:" + percentPlayTime + " playScrollX:" + playScrollX + " realScrollX:" + clipRange.getRotation());
                currentTimeView.setText(TimeUtil.formatMinSec(currentPosition));

            }
        });
        videoPlayer.setVideoStateChangeListener(new IndexListener() {
            @Override
            public void onIndex(int state) {
                // On completion, firstPlay is reset so the next press restarts through
                // startPlayLogic. The track moves to the end position, the label shows
                // lastTimeText and the play icon switches back.
                if (state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    firstPlay = true;
                    playing = false;
                    currentTimeView.setText(lastTimeText);
                    int startDragPosition = frameHelper.getFrameCount();
                    trackCoverView.suppressUpdate();
                    trackCoverView.setMXScrolled(startDragPosition);
                    editState.setStart(startDragPosition);
                    trackCoverView.getTrackView().setMXScrolled(startDragPosition);
                    trackCoverView.getTrackView().invalidate();
                    trackCoverView.getCoverDrawView().invalidate();
                    //修改播放器状态
                    playButton.setImageResource(R.mipmap.src_2tz);
                    videoPlayer.onVideoPause();
                }
            }
        });
        //拖动
        trackCoverView.setEditorTrackScrollListener(new ProgressListener() {
            @Override
            public void onResult(int xScroll, boolean isEnd) {
                // Every scroll report updates the stored scroll x and the button states; the
                // pause-and-preview work below runs only when the scroll ends.
                editState.setStart(xScroll);
                refreshButtonStates();

                if (!isEnd) return;
                if (scrollAnimator != null && scrollAnimator.isRunning()) {
                    scrollAnimator.pause();
                    scrollAnimator.cancel();
                }
                boolean isPlay = videoPlayer.isInPlayingState();
                playing = false;
                showPreviewImage(true);
                videoPlayer.onVideoPause();
                playButton.setImageResource(R.mipmap.src_2tz);

                //预览图
                double percentPlayTime = xScroll * 1.0f / (VideoImageLoader.helper.obtain(context).getThumbSize() * AppConfig.frameInfos.size() * 1.0f);//范围0-1
                long currentTimes = (long) (videoDuration * percentPlayTime);
                setPlayStartSeekTime(BilibiliActivityOld.this, clipRange.getEndTime() + currentTimes);
                currentTimeView.setText(TimeUtil.formatMinSec(currentTimes));
                // The still frame is taken at that same offset-adjusted time, sized to the screen
                // width and the play area's measured height; a null bitmap leaves the previous
                // image in place.
                Bitmap bitmap = frameHelper.getPreviewBitmapByTime(clipRange.getEndTime() + currentTimes, screenWidth, playGroup.getMeasuredHeight(), previewImage);
                if (bitmap != null) {
                    previewImage.setImageBitmap(bitmap);
                }
                LogUtil.info("BilibiliActivity---onSmallPreviewScroll--scrollX:" + xScroll + " currentTimes:" + currentTimes + " percentScrollX:" + percentPlayTime + " videoTime:" + videoDuration + " currentPlay:" + isPlay
                        + " mPlayStartSeekTime:" + getPlayStartSeekTime(BilibiliActivityOld.this));

            }

            @Override
            public void onStart(int offset) {
                LogUtil.info("BilibiliActivity---onDragRight--scrollRight:" + offset);
                // The right handle's offset arrives through onStart and is stored as second; the
                // left handle's arrives through onFinish and is stored as first.
                dragHandler.setSecond(offset);
                refreshButtonStates();
            }

            @Override
            public void onFinish(int offset) {
                LogUtil.info("BilibiliActivity---onDragLef--scrollLeft:" + offset);
                dragHandler.setFirst(offset);
                refreshButtonStates();
            }
        });


        findViewById(ViewIds.tv_do_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The kept part's start offset and length are copied into the static SyncTimes
                // fields before SaveVideoActivity is started.
                SyncTimes.lastSyncTime = clipRange.getEndTime();
                SyncTimes.lastPlayTime = clipRange.getStartTime();
                LogUtil.info("BilibiliActivity---createVideo" + "--startTime:" + SyncTimes.lastSyncTime + " endLengthTime:" + SyncTimes.lastPlayTime);
                Intent saveIntent = new Intent(BilibiliActivityOld.this, SaveVideoActivity.class);
                startActivity(saveIntent);
            }
        });
    }

    /**
     * At scroll 0, both buttons are enabled only if the left handle has moved. At the content end
     * (scroll equal to videoConfig's index, e.g. 6000), they are enabled only if the right handle
     * has moved. At any other position both are enabled.
     */
    public void refreshButtonStates() {
        if (editState.getStart() == 0) {//如果还在最开始
            if (dragHandler.getFirst() != 0) {
                setClipButtonsEnabled(true, true);
            } else {
                setClipButtonsEnabled(false, false);
            }
        } else if (editState.getStart() == (videoConfig.getIndex())) {
            if (dragHandler.getSecond() != 0) {
                setClipButtonsEnabled(true, true);
            } else {
                setClipButtonsEnabled(false, false);
            }
        } else {
            setClipButtonsEnabled(true, true);
        }
    }

    public void initPlaceholderListener() {
        placeholderListener = new Marker2() {
        };
    }


    /**
     * These static helpers read or write fields of the given instance for the anonymous listeners;
     * each setter returns the value it stored.
     */
    public static Context getContext(BilibiliActivityOld activity) {
        return activity.context;
    }

    public static long getPlayStartSeekTime(BilibiliActivityOld bilibiliActivity) {
        return bilibiliActivity.playStartSeekTime;
    }

    public static long setPlayStartSeekTime(BilibiliActivityOld bilibiliActivity, long currentTimes) {
        bilibiliActivity.playStartSeekTime = currentTimes;
        return currentTimes;
    }

    public static int getScreenWidth(BilibiliActivityOld bilibiliActivity) {
        return bilibiliActivity.screenWidth;
    }

    public static String getLastFrameTime(BilibiliActivityOld bilibiliActivity) {
        return bilibiliActivity.lastFrameTime;
    }

    public static String setLastFrameTime(BilibiliActivityOld bilibiliActivity, String time) {
        bilibiliActivity.lastFrameTime = time;
        return time;
    }

    /**
     * Writes both offsets into the shared pair that the delete handler reads, redraws the cover
     * layer and limits the drag range to them.
     */
    public void applyClipOffsets(int left, int right) {
        EditorData.getInstance().getPair().setFirst(left);
        EditorData.getInstance().getPair().setSecond(right);
        trackCoverView.getCoverDrawView().invalidate();
        trackCoverView.setDragScrollRange(left, right);
    }


    public void cancelScrollAnimation() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.pause();
            scrollAnimator.cancel();
        }
    }

    /**
     * Each disabled button is also made non-clickable and dimmed to half opacity; an enabled one
     * returns to full opacity.
     */
    public void setClipButtonsEnabled(boolean clipEnabled, boolean deleteEnabled) {
        if (clipEnabled) {
            clipButton.setEnabled(true);
            clipButton.setClickable(true);
            clipButton.setAlpha(1.0f);
        } else {
            clipButton.setEnabled(false);
            clipButton.setClickable(false);
            clipButton.setAlpha(0.5f);
        }
        if (deleteEnabled) {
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
     * INVISIBLE keeps the hidden view's layout space, so the play area keeps its measured height
     * for the preview bitmap.
     */
    public void showPreviewImage(boolean isShow) {
        if (isShow) {
            previewImage.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);
        } else {
            videoPlayer.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 测试弹窗
     */
    public void showTestDialog() {
        progressDialog = ProgressDialogs.createProgressDialog(context, "测试数据");
        dialogView = progressDialog.getWindow().getDecorView();
        if (dialogView != null) {
            dialogMessage = dialogView.findViewById(ViewIds.tv_msg);
        }
    }

    /**
     * 动画逻辑
     *
     * @param reamPx
     */
    public void startScrollAnimation(long duration, int reamPx) {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.pause();
            scrollAnimator.cancel();
        }
        // Reset so the first update's change is measured from 0, not from where the previous
        // animation stopped.
        animatedOffset = 0;
        LogUtil.info("BilibiliActivity---testAnimation--duration:" + duration + " reamPx:" + reamPx);
        scrollAnimator = ValueAnimator.ofInt(0, reamPx);
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int aValue = (int) valueAnimator.getAnimatedValue();
                int tempScrollXOff = aValue - animatedOffset;
                trackCoverView.suppressUpdate();
                int startX = editState.getStart();
                int curentXoff = (getPlayStartSeekTime(BilibiliActivityOld.this) != 0 && 0 != startX) ? (startX + tempScrollXOff) : aValue;
                int right = frameHelper.getFrameCount();
                int scrollResult = curentXoff;
                if (curentXoff > right) {
                    scrollResult = right;
                }
                trackCoverView.getTrackView().setXScrolled(scrollResult);
                animatedOffset = aValue;
                LogUtil.info("BilibiliActivity---onAnimationUpdate--aValue:" + aValue + " scrollResult:" + scrollResult + " curentXoff:" + startX);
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
     * Runs "-version" on the shared FFmpeg instance; its handlers only log. While it runs, the
     * split in runFfmpegFrameSplit gets the already-running exception and retries.
     */
    public final void runFfmpegVersionCheck() {
        LogUtil.info("version ffprobe");
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(context.getApplicationContext());
            String[] commandVerision = new String[]{"-version"};
            ffmpeg.execute(commandVerision, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    LogUtil.info("version onSuccess:" + message);
                }

                @Override
                public void onProgress(String message) {
                    LogUtil.info("version onProgress:" + message);
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.info("version onFailure" + message);
                }

                @Override
                public void onStart() {
                    LogUtil.info("version onStart");
                }

                @Override
                public void onFinish() {
                    LogUtil.info("version onFinish");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
