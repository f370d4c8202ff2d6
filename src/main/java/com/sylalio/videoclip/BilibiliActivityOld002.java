/*
 * Drives a one-video trimming screen. On creation it reads the video's duration and size with
 * MediaPlayer, runs FFmpeg to write one PNG per second, and fills a scrolling thumbnail track as
 * frames are reported. Four shared state objects (SeekState, IntPair, StepRange, VideoSettings)
 * are registered with the EditorData singleton, so the track and the click handlers read the same
 * values. The play button runs the video together with a linear ValueAnimator that scrolls the
 * track, while scrolling the track by hand seeks the video instead. Drag handles record pixel
 * positions, the delete handler turns them into a kept time span and a smaller frame list, and the
 * next button passes that span to SaveVideoActivity through SyncTimes.
 */
package com.sylalio.videoclip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bilibili.studio.videoeditor.widgets.track.cover.BiliEditorTrackCoverEditView;
import com.bilibili.studio.videoeditor.widgets.track.media.BiliEditorMediaTrackView;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.sylalio.videoclip.view.ZVideoView;

import app.resources.AppConfig;
import clip.VideoClipper;
import util.ProgressDialogs;
import util.StoragePaths;
import util.ToastUtils;
import app.model.callback.Marker2;
import app.model.callback.ProgressListener;
import app.model.manager.EditorData;
import app.imagecache.LogUtil;
import app.model.data.IntPair;
import app.model.data.SeekState;
import app.model.data.StepRange;
import app.model.data.SyncTimes;
import app.model.data.TextPair;
import app.model.data.VideoSettings;
import app.videoloader.TimeUtil;
import app.videoloader.VideoImageLoader;
import app.videoeditor.track.clip.MediaClip;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * All state lives in public fields that the handlers below change in place, so the setup order in
 * onCreate decides what each handler finds.
 */
public class BilibiliActivityOld002 extends AppCompatActivity {
    /**
     * Supplies the random track id, progress-line parsing, cache clearing before extraction, and
     * the frame count used as the scroll limit for playback and the right-jump button.
     */
    public VideoClipper mediaHelper;
    public Context activityContext;

    public BiliEditorTrackCoverEditView trackCoverEditView;
    public ImageView playSwitchView;
    public ZVideoView videoView;
    public ImageView coverImageView, toLeftView, toRightView;
    public TextView totalTimeView, clipOpView, deleteOpView;
    public TextView currentTimeView;
    public Dialog progressDialog;
    public ValueAnimator playAnimator;
    public IntPair dragState;
    public StepRange scrollState;
    /**
     * After setup, offset is the duration in ms and count is the pixel width of one thumbnail.
     * index holds the video width at first, and the total strip width in pixels once extraction
     * succeeds.
     */
    public SeekState videoInfo;
    /**
     * After a delete, startTime holds the selected length in ms, endTime the point in the source
     * where it begins, volume its strip width in pixels, and flag is 1 for a left cut or 3 for a
     * cut from the right.
     */
    public VideoSettings clipState;
    /**
     * videoDuration stays -1 if readVideoMeta fails. lastAnimValue is the animator value from the
     * previous tick and is used to get the step per tick.
     */
    public int videoDuration = -1, screenWidth = 0, lastAnimValue = 0;
    public String currentTimeText = "00:00";
    public FrameLayout playGroupLayout;
    public View dialogDecorView;
    public TextView dialogMessageView;
    public boolean playing = false;//播放状态
    public long animationDuration = 800L;//播放动画的总时长
    public boolean firstPlay = true;//首次播放状态
    /**
     * Stays 0 until the user scrolls the track by hand, and the play handler seeks only when it is
     * nonzero.
     */
    public long playStartSeekTime = 0L;//点击播放后从指定时间开始播放
    public Marker2 editorCallback;//回调
    /**
     * Time text of the last FFmpeg progress line that was accepted, compared against each new line
     * to drop repeats.
     */
    public String lastProgressTime = "";
    public BilibiliActivityOld002() {
        new LinkedHashMap<>();
        editorCallback = null;
        lastProgressTime = "";
    }

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        activityContext = this;
        mediaHelper = new VideoClipper();
        // The frame list is static, so it is emptied here before a new extraction appends to it
        // again.
        if (AppConfig.frameList == null) AppConfig.frameList = new ArrayList<>();
        AppConfig.frameList.clear();
        videoInfo = new SeekState();
        dragState = new IntPair();
        scrollState = new StepRange();
        clipState = new VideoSettings();
        screenWidth = TimeUtil.getScreenWidth(activityContext);
        //记录一页滚动的尺寸
        scrollState.setEnd(screenWidth / 2);
        //记录一个周期滚动动画总时长
        scrollState.update(3000);
        // Registering these instances means any code reading EditorData, such as the delete
        // handler and the scroll math, works on the values this activity sets.
        EditorData.getInstance().setSeekState(videoInfo);
        EditorData.getInstance().setPair(dragState);
        EditorData.getInstance().setStepRange(scrollState);
        EditorData.getInstance().setVideoSettings(clipState);
        //设定一个视频帧之间的屏宽
        videoInfo.setCount(VideoImageLoader.helper.obtain(activityContext).getThumbSize());
        //切换成编辑状态
        scrollState.setStep(1);
        mediaHelper.reset();
        setContentView(R.layout.ac_bilibili_old2);
        // The call order matters. Views must exist before any handler or loader touches them,
        // readVideoMeta must set videoDuration before loadVideoSource formats it, and the progress
        // dialog must exist before the extraction callbacks update or dismiss it.
        findViews();
        readVideoMeta();
        loadVideoSource();
        initEditorCallback();
        bindClickListeners();
        showProgressDialog();
        extractFrames();
        ToastUtils.showToast(activityContext, "开始解析了");

    }

    //解析多张图片，提取视频帧
    public void extractFrames() {
        // clearHistory runs on a worker thread. The FFmpeg command is then started on the UI
        // thread through the cover view's post, so it begins only after the cache is cleared.
        new Thread(new Runnable() {
               @Override
               public void run() {
                   mediaHelper.clearHistory(activityContext);
                   coverImageView.post(new Runnable() {
                       @Override
                       public void run() {
                           runFrameExtraction(AppConfig.videoPath);
                       }
                    });
               }
            }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scroll animator so it no longer updates the track after the screen is
        // destroyed.
        cancelPlayAnimator();
    }

    //裁剪选区 start：裁剪前第一帧的位置 end：裁剪前第二帧的位置可为零
    public void applyCutRange(int start, int end) {
        // Both positions are written to the shared pair before the redraw, so the cover view draws
        // the new selection. In this file the only caller is the clip button, which passes end 0.
        EditorData.getInstance().getPair().setFirst(start);
        EditorData.getInstance().getPair().setSecond(end);
        trackCoverEditView.getCoverDrawView().invalidate();
        trackCoverEditView.setDragScrollRange(start, end);
    }

    //解析多张图片使用命令
    public void runFrameExtraction(final String videoPath) {
        //每秒取一帧，按序号保存为png
        final String[] comm = {"-i", videoPath, "-vf", "fps=1",
                StoragePaths.getCompressDir(activityContext.getApplicationContext()) + "temp%03d.png"};
        // With fps=1, FFmpeg writes one numbered PNG per second of video (temp001.png,
        // temp002.png, ...). onProgress rebuilds the same names from the frame index it parses.
        try {
            FFmpeg.getInstance(activityContext.getApplicationContext()).execute(comm,
                    new FFmpegExecuteResponseHandler() {
                        @Override
                        public void onFailure(String message) {
                            // Only logs and closes the dialog. Entries onProgress already added
                            // stay in frameList.
                            String failureMessage = "onFailure: " + message;
                            LogUtil.info(failureMessage);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(String message) {
                            LogUtil.info("gengxingzhong....clipOver");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            //更新缓存信息
                            MediaClip hOneData=new MediaClip();
                            // The single clip gets the frame list onProgress filled, the source
                            // path, and an x offset of half the screen width; any earlier clips in
                            // EditorData are cleared first.
                            int coveWidth = TimeUtil.getScreenWidth(activityContext) / 2;
                            hOneData.setOffsetX(coveWidth);
                            hOneData.setVideoPath(AppConfig.videoPath);
                            hOneData.setFrames(AppConfig.frameList);
                            EditorData.getInstance().getClips().clear();
                            EditorData.getInstance().getClips().add(hOneData);
                            // The strip width overwrites the video width readVideoMeta stored
                            // here. For example, 20 frames of 100 px give 2000, and the play and
                            // delete handlers later use that as the full pixel length.
                            videoInfo.setIndex(AppConfig.frameList.size() * VideoImageLoader.helper.obtain(activityContext).getThumbSize());
                            // The track state is reset before the clips are loaded, and both views
                            // are then redrawn with postInvalidate.
                            trackCoverEditView.resetState();
                            //加载帧信息
                            trackCoverEditView.getTrackView().loadMediaClips();
                            trackCoverEditView.getCoverDrawView().postInvalidate();
                            trackCoverEditView.getTrackView().postInvalidate();
                        }
                        @Override
                        public void onProgress(String progress) {
                            // Only status lines starting with frame= are used. As used below,
                            // parseProgress returns the frame index in [0] and the time text in
                            // [1], or null.
                            if (progress.startsWith("frame=")) {
                               String hArr[] = mediaHelper.parseProgress(progress);
                               if(hArr!=null){
                                   // A line whose time matches the last accepted one is skipped,
                                   // so the same frame is not added to the list twice.
                                   if(lastProgressTime.equals(hArr[1])){
                                       //屏蔽重复的消息
                                       return;
                                   }
                                   // Percent compares the frame index with whole seconds of
                                   // duration. For 20000 ms, intTimes is 20 and index 5 gives 25,
                                   // capped at 100. Under one second, or after a failed read (-1),
                                   // intTimes is 0: a nonzero index gives infinity, which caps to
                                   // 100, and index 0 gives NaN, which casts to 0.
                                   int intTimes = videoDuration / 1000;
                                   int percent = (int) ((Integer.parseInt(hArr[0]) * 1.0f) / intTimes * 100.0f);
                                   percent = Math.min(100,percent);
                                   LogUtil.info("gengxingzhong....percent:" + percent + "% index:" + hArr[0] + " time:"+hArr[1]);
                                   // Rebuilds the file name FFmpeg wrote for this index; for
                                   // example, index 7 gives temp007.png in the compress directory.
                                   String indexstr = String.format("%03d.png", Integer.parseInt(hArr[0]));
                                   final String  fileTargert = StoragePaths.getCompressDir(activityContext.getApplicationContext()) + "temp" + indexstr;
                                   final TextPair hPickOneData = new TextPair();
                                   hPickOneData.first = fileTargert;
                                   hPickOneData.second = hArr[1];
                                   Integer.parseInt(hArr[0]);
                                   // Each accepted line appends one path/time pair, so the list
                                   // follows the order of the progress lines.
                                   AppConfig.frameList.add(hPickOneData);
                                   // The dialog text is updated only while it is showing and its
                                   // message view was found.
                                   if (progressDialog != null && dialogMessageView != null && progressDialog.isShowing()) {
                                       dialogMessageView.setText("视频解析中,请稍等" + percent + "%");
                                   }
                                   lastProgressTime = hArr[1];

                               }
                            }
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onStart() {
                        }
                    });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If FFmpeg is already running a command, nothing is extracted here and the dialog is
            // closed so it does not stay on screen.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    //开始执行动画  按照视频时长和像素时长设定动画
    public void startPlayAnimation(long allTimes, int reamPx) {
        // A running animator is stopped first, so two animators never drive the track at the same
        // time.
        if (playAnimator != null && playAnimator.isRunning()) {
            playAnimator.pause();
            playAnimator.cancel();
        }
        lastAnimValue = 0;
        LogUtil.info("BilibiliActivity---testAnimation--duration:" + allTimes + " reamPx:" + reamPx);

        //设定动画总时长
        playAnimator = ValueAnimator.ofInt(0, reamPx).setDuration(allTimes);
        playAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                int aValue = (int) anim.getAnimatedValue();
                int moveNewx = aValue - lastAnimValue;//新增的移动距离
                trackCoverEditView.suppressUpdate();
                int curentXoff = scrollState.getStart();
                int scrollResult = aValue;
                // With no manual seek, or with the track at 0, the raw value is the absolute
                // scroll. After a manual seek, this tick's step is added to the offset last
                // reported through onResult, so play continues from where the user left the track;
                // offset 500 plus a 3 px step gives 503.
                if (playStartSeekTime != 0l && curentXoff!=0) {
                    scrollResult = moveNewx + curentXoff;
                }
                // The scroll is clamped to mediaHelper.getFrameCount(), the same value the
                // right-jump button scrolls to.
                int maxValue = mediaHelper.getFrameCount();
                scrollResult = scrollResult > maxValue ? maxValue : scrollResult;
                trackCoverEditView.getTrackView().setXScrolled(scrollResult);
                lastAnimValue = aValue;
                LogUtil.info("BilibiliActivity---onAnimationUpdate--aValue:" + aValue + " scrollResult:" + scrollResult + " curentXoff:" + curentXoff);
            }
        });
        //以匀速播放
        playAnimator.setInterpolator(new LinearInterpolator());
        playAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
                LogUtil.info("BilibiliActivity---onAnimationCancel");
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                LogUtil.info("BilibiliActivity---onAnimationEnd");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                LogUtil.info("BilibiliActivity---onAnimationRepeat");
            }

            @Override
            public void onAnimationStart(Animator arg0) {
                LogUtil.info("BilibiliActivity---onAnimationStart");
            }
        });
        //执行动画
        playAnimator.start();
    }


    /**
     * Pauses and then cancels, only when the animator exists and is running; called from
     * onDestroy.
     */
    public void cancelPlayAnimator() {
        if (playAnimator != null && playAnimator.isRunning()) {
            playAnimator.pause();
            playAnimator.cancel();
        }
    }

    //读取视频时长和尺寸
    public void readVideoMeta() {
        MediaPlayer mediaPlayer = null;
        // Prepares a MediaPlayer synchronously on the calling thread only to read metadata. The
        // finally block releases it whether or not reading succeeded.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(AppConfig.videoPath);
            mediaPlayer.prepare();
            //获取视频的时长
            videoDuration = mediaPlayer.getDuration();
            // Duration in ms goes both to the field used for the time labels and to videoInfo,
            // which the play and delete handlers read as allTimes.
            videoInfo.setOffset(videoDuration);
            int mWidth = mediaPlayer.getVideoWidth();
            int mHeight = mediaPlayer.getVideoHeight();

            // index holds the video width only until a successful extraction replaces it with the
            // strip width.
            videoInfo.setIndex(mWidth);
            videoInfo.update(mHeight);
            LogUtil.info("allTime:" + videoDuration + " mWidth:" + mWidth + " mHeight:" + mHeight);
        } catch (Exception e) {
            // A failure is only printed: videoDuration stays -1, and videoInfo fields not yet
            // reached keep their earlier values.
            e.printStackTrace();
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    /**
     * Each button is set on its own: enabled and clickable at full opacity, or disabled, not
     * clickable and half transparent.
     */
    public void setOpButtonsEnabled(boolean clipOpEnable, boolean deleteOpEnable) {
        if (clipOpEnable) {
            clipOpView.setEnabled(true);
            clipOpView.setClickable(true);
            clipOpView.setAlpha(1.0f);
        } else {
            clipOpView.setEnabled(false);
            clipOpView.setClickable(false);
            clipOpView.setAlpha(0.5f);
        }
        if (deleteOpEnable) {
            deleteOpView.setEnabled(true);
            deleteOpView.setClickable(true);
            deleteOpView.setAlpha(1.0f);
        } else {
            deleteOpView.setEnabled(false);
            deleteOpView.setClickable(false);
            deleteOpView.setAlpha(0.5f);
        }
    }


    public void bindClickListeners() {
        playSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击播放开始播放动画和暂停动画，不能改变帧信息
                playing = !playing;
                // The flag is toggled first, so the branch below handles the new state; the cover
                // is hidden in both branches.
                setCoverVisible(false);
                LogUtil.info("BilibiliActivity---PlayClick mPlayStartSeekTime:" + playStartSeekTime);
                if (playing) {
                    playSwitchView.setImageResource(R.drawable.src_2u6_playing);
                    // First and later plays both seek to playStartSeekTime once the user has
                    // scrolled, so playback starts at the chosen point rather than where the
                    // player last paused.
                    if (firstPlay) {//首次播放

                        if (playStartSeekTime != 0) {//从指定位置播放
                            videoView.seekToPrecise((int) playStartSeekTime,MediaPlayer.SEEK_CLOSEST);
                        }
                        videoView.start();//启动
                        firstPlay = false;
                    } else {
                        //非首次播放也必须修正播放位置
                        if (playStartSeekTime != 0) {
                            videoView.seekToPrecise((int) playStartSeekTime,MediaPlayer.SEEK_CLOSEST);//再次指定需要播放的位置
                        }
                        videoView.start();//启动
                        firstPlay = false;

                    }

                    //播放时播放动画

                    boolean sizeChange = scrollState.getStep() == 2;
                    //默认帧的总宽度
                    int ccMapWidth = EditorData.getInstance().getSeekState().getIndex();
                    // Step 2 means a delete has already cut the track. Width and duration then
                    // come from clipState's volume and startTime instead of the full strip and the
                    // source duration, so the animation covers only the kept part.
                    if(sizeChange){
                        ccMapWidth = EditorData.getInstance().getVideoSettings().getVolume();
                    }
                    //播放用的总时长，变化和帧一致了
                    long allTimes = EditorData.getInstance().getSeekState().getOffset();
                    if(sizeChange)allTimes = EditorData.getInstance().getVideoSettings().getStartTime();

                    startPlayAnimation(allTimes, ccMapWidth);

                } else {
                    playSwitchView.setImageResource(R.drawable.src_2tz);
                    // Pausing cancels the animator, so the next play builds a new one that starts
                    // from pixel 0 with lastAnimValue reset.
                    videoView.pause();
                    if (playAnimator != null && playAnimator.isRunning()) {
                        playAnimator.pause();
                        playAnimator.cancel();
                    }

                }
            }
        });
        toLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the start. The time label resets, and both the cover view and the track
                // scroll to 0. scrollState is set to match, so the clip button and the animator
                // see offset 0.
                currentTimeView.setText("00:00");
                trackCoverEditView.suppressUpdate();
                //将编辑处的偏移量设置为0
                scrollState.setStart(0);
                trackCoverEditView.setMXScrolled(0);
                trackCoverEditView.getTrackView().setMXScrolled(0);
                trackCoverEditView.getTrackView().invalidate();
                trackCoverEditView.getCoverDrawView().invalidate();
            }
        });
        toRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentTimeText is the source duration set in loadVideoSource, or the selected
                // length once a delete has run.
                currentTimeView.setText(currentTimeText);
                //解析帧的个数整体偏移
                int frames = mediaHelper.getFrameCount();
                trackCoverEditView.suppressUpdate();
                //直接把扩展属性变更
                trackCoverEditView.setMXScrolled(frames);
                scrollState.setStart(frames);
                trackCoverEditView.getTrackView().setMXScrolled(frames);
                trackCoverEditView.getTrackView().postInvalidate();
                trackCoverEditView.getCoverDrawView().postInvalidate();
                trackCoverEditView.postInvalidate();
            }
        });
        clipOpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先按照当前像素裁出一部分片段
                Toast.makeText(activityContext, "剪切", Toast.LENGTH_SHORT).show();
                //判断是否有范围
                int rightSwipped = scrollState.getStart();
                // Only a nonzero track offset marks a position. It becomes the left cut point with
                // no right point; clip is then disabled and delete enabled, so the cut is applied
                // next.
                if (rightSwipped > 0) {
                    int start = scrollState.getStart();
                    applyCutRange(start, 0);
                    //不能再次剪切了
                    setOpButtonsEnabled(false, true);
                } else {//无法剪切
                    Toast.makeText(activityContext, "请滑动想要裁剪的片段", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //出现左裁剪才能操作按钮
        deleteOpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 2 means an earlier delete already narrowed the track, so the length and
                // width below refer to the kept segment rather than the whole video.
                boolean sizeChange = scrollState.getStep() == 2;
                //删除 裁剪的 截取左部分或右部分，保存成功后左部的删除后右部分的偏移为零
                int flag = clipState.getFlag();
                int first = EditorData.getInstance().getPair().getFirst();
                long allTimes = EditorData.getInstance().getSeekState().getOffset();
                long playTimes = EditorData.getInstance().getSeekState().getOffset();
                if(sizeChange){
                    allTimes = EditorData.getInstance().getVideoSettings().getStartTime();
                }
                int seconds = EditorData.getInstance().getPair().getSecond();
                //默认总宽度应该要功能切换在变化
                int px = EditorData.getInstance().getSeekState().getIndex();
                if(sizeChange) px = EditorData.getInstance().getVideoSettings().getVolume();
                //每帧宽度
                int ratPx = EditorData.getInstance().getSeekState().getCount();
                int rightoff = EditorData.getInstance().getStepRange().getStart();
                int leftoff = EditorData.getInstance().getStepRange().getEnd();
                // With no left handle, the right handle is read as a negative pixel offset from
                // the strip end. For px 2000 and seconds -600, the share is 30%, so 6000 ms of a
                // 20000 ms video is selected, starting at 14000 ms (stareTimes).
                if (first == 0) {//没有起始像素位置
                    double hgh = seconds * -1.0f / px;
                    double offsetPercent = hgh * allTimes;
                    long cutTimes = (long) offsetPercent;//裁剪时长
                    long stareTimes = allTimes - cutTimes;
                    // No right handle either means there is nothing to delete. Selections of 3000
                    // ms or less are refused.
                    if (seconds == 0) {//结束位置也没有
                        Toast.makeText(activityContext, "请先选择裁剪位置", Toast.LENGTH_SHORT).show();
                        //没有需要删除的 提示不能删除
                    } else if (cutTimes <= 3000) {//提示不能删除
                        Toast.makeText(activityContext, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                    } else {//开始裁剪拖动条
                        Toast.makeText(activityContext, "裁剪中...", Toast.LENGTH_SHORT).show();
                        //需要裁剪的时长开启裁剪，
                        clipState.setStartTime(cutTimes);
                        clipState.setRotation(seconds + px);//最终裁剪结果
                        clipState.handle(px);//需要裁剪的像素个数
                        if (sizeChange) {
                            //再次裁剪相当于从裁剪区再裁剪，原裁剪区在裁剪的基础上在裁剪需要加上初始位置
                            long lastRealStartTimes = clipState.getEndTime();// 裁剪的开始
                            int lastRealOffX = clipState.getRotation();// 裁剪的开始
                            if (flag == 1) {
                                clipState.setEndTime(stareTimes+lastRealStartTimes);// 裁剪的开始
                                clipState.setRotation(seconds + px);//最终裁剪结果
                            } else if (flag == 3) {
                                clipState.setEndTime(stareTimes+lastRealStartTimes);// 裁剪的开始
                                clipState.setRotation(seconds + px );//最终裁剪结果
                            }
                            LogUtil.info("BilibiliActivity---RealStartTime-->lastRealStartTimes:" + lastRealStartTimes + " lastStareTime:" + stareTimes);
                            LogUtil.info("BilibiliActivity---RealStartTime-->lastRealOffX:" + lastRealOffX + " ccMapWidth:" + px);
                        } else {
                            //第一次开始剪切
                            clipState.setRotation(seconds + px);// 裁剪的结束
                            LogUtil.info("BilibiliActivity---RealStartTime_first-->RealOffX:" + (seconds + px));
                            // On a first cut, endTime is simply where the selection begins, 14000
                            // ms in the example.
                            clipState.setEndTime(stareTimes);// 裁剪的开始
                        }
                        clipState.setTotalDuration(allTimes);//原视频总长度
                        // volume becomes the kept width (600 in the example), which later plays
                        // and deletes use as px.
                        clipState.setVolume(-seconds);//剪切的宽度信息
                        // The handles are cleared and step is set to 2, switching both views to
                        // their edited model before the frame list is rebuilt.
                        EditorData.getInstance().getPair().setFirst(0);
                        EditorData.getInstance().getPair().setSecond(0);
                        trackCoverEditView.setDragScrollRange(0, 0);
                        scrollState.setStep(2);
                        trackCoverEditView.suppressUpdate();
                        //设置编辑状态
                        trackCoverEditView.setChangeViewModel(2);
                        trackCoverEditView.getTrackView().setChangeViewModel(2);
                        MediaClip fOneData = new MediaClip();
                        List<TextPair> tempRepeatList = new ArrayList<>();//开始剪贴的图片缓存集合
                        int ConvertWidth = seconds + px;
                        List<TextPair> histoList = ((MediaClip) EditorData.getInstance().getClips().get(0)).getFrames();
                        if (sizeChange) {
                            if(flag==1){
                                // After a left cut, height held the leftover pixels of the last
                                // kept frame. The new start is reduced by it and divided by ratPx
                                // to find how many leading frames of the track's current clip to
                                // drop. For example, 1400 minus 50 over 100 drops 14, and width
                                // stores 100 minus the remainder 50.
                                int offCutH = ConvertWidth - clipState.getHeight();
                                //新截取宽度的帧个数
                                int newCutTimes = offCutH / ratPx + 1;
                                //新截取宽度的像素
                                int newCutPxWidth = offCutH % ratPx;
                                clipState.setWidth(ratPx - newCutPxWidth);//需要剪切的宽度
                                //在原来的截断帧基础上再截取
                                List<TextPair> hOneData = ((MediaClip) BiliEditorMediaTrackView.getMediaClips(trackCoverEditView.getTrackView()).get(0)).getFrames();
                                for (int idx = 0; idx < hOneData.size(); idx++) {
                                    if (idx >= newCutTimes) tempRepeatList.add(hOneData.get(idx));
                                }
                            }
                            else if(flag==3){
                                // Same as the left-cut case, but the partial-frame pixels stored
                                // in width by the earlier right cut are subtracted instead of
                                // height.
                                int offCutW = ConvertWidth - clipState.getWidth();
                                //新截取宽度的帧个数
                                int newCutTimes = offCutW / ratPx + 1;
                                //新截取宽度的像素
                                int newCutPxWidth = offCutW % ratPx;
                                clipState.setWidth(ratPx - newCutPxWidth);//需要剪切的宽度
                                //在原来的截断帧基础上再截取
                                List<TextPair> hOneData = ((MediaClip) BiliEditorMediaTrackView.getMediaClips(trackCoverEditView.getTrackView()).get(0)).getFrames();
                                for (int idx = 0; idx < hOneData.size(); idx++) {
                                    if (idx >= newCutTimes) tempRepeatList.add(hOneData.get(idx));
                                }
                            }
                        }else {
                            //裁剪初始偏移-裁剪区
                            int trh  = ConvertWidth / ratPx;
                            int omodf = Math.abs(seconds) % ratPx;//长度平均后的起始处像素值
                            //像素平均处理得出的第几帧
                            for (int idx = 0; idx < histoList.size(); idx++) {//取right- 到最右边
                                if (idx >= trh) tempRepeatList.add(histoList.get(idx));
                            }

                            clipState.setWidth(omodf);//需要剪切的宽度
                        }
                        final ArrayList<MediaClip> mOneDatas = new ArrayList<>();
                        fOneData.setFrames(tempRepeatList);
                        mOneDatas.add(fOneData);
                        //覆盖视频帧信息
                        clipState.setFlag(3);
                        trackCoverEditView.getTrackView().replaceMediaClips(mOneDatas);
                    trackCoverEditView.setMXScrolled(0);
                    trackCoverEditView.getTrackView().setMXScrolled(0);
                    trackCoverEditView.getTrackView().invalidate();
                    trackCoverEditView.getCoverDrawView().invalidate();

                    }

                }else{
                // Only the left handle is set, so the part from 0 to first is selected. For first
                // 800 of px 2000 and 20000 ms, the share is 40%, giving 8000 ms.
                if (seconds == 0) {//左裁剪
                    //帧数百分比 * 总时长 = 已剪切的时长
                    double hgh = (first*1.0f) / px;
                    double offsetPercent = hgh * allTimes;
                    long cutTimes = (long) offsetPercent;//裁剪时长
                    if (cutTimes <= 3000) {//提示不能删除
                        Toast.makeText(activityContext, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activityContext, "可以裁剪了", Toast.LENGTH_SHORT).show();
                        //需要裁剪的时长开启裁剪，
                        clipState.setStartTime(cutTimes);
                        clipState.handle(0);//需要裁剪的像素个数
                        //设定总时长
                        clipState.setTotalDuration(allTimes);
                        // flag 1 and a volume of first record a left cut whose kept width equals
                        // the handle position.
                        clipState.setFlag(1);//表示左裁
                        clipState.setVolume(first);//剪切的宽度信息
                        EditorData.getInstance().getPair().setFirst(0);
                        EditorData.getInstance().getPair().setSecond(0);
                        trackCoverEditView.setDragScrollRange(0, 0);
                        scrollState.setStep(2);
                        trackCoverEditView.suppressUpdate();
                        //设置编辑状态
                        trackCoverEditView.setChangeViewModel(2);
                        trackCoverEditView.getTrackView().setChangeViewModel(2);
                        MediaClip fOneData = new MediaClip();
                        List<TextPair> tempRepeatList = new ArrayList<>();//开始剪贴的图片缓存集合
                        int ConvertWidth = 0;
                        List<TextPair> histoList = ((MediaClip) EditorData.getInstance().getClips().get(0)).getFrames();
                        if (sizeChange) {
                           //再次裁剪相当于从裁剪区再裁剪，原裁剪区在裁剪的基础上在裁剪需要加上初始位置
                            if(flag==1){
                                // Keeps frames 0 to first / ratPx from the full list in EditorData
                                // and stores the leftover pixels in height. For first 850 and
                                // ratPx 100, indexes 0 to 8 are kept, nine frames, the last
                                // covered by 50 px.
                                int trh  = first / ratPx;
                                int omodf = first % ratPx;//长度平均后的起始处像素值
                                clipState.setHeight(omodf);//需要剪切的高度(像素)
                                //像素平均处理得出的第几帧
                                for (int idx = 0; idx < histoList.size(); idx++) {//取left- right 的中间区域
                                    if (idx <= trh) tempRepeatList.add(histoList.get(idx));
                                }

                            }
                            else if(flag==3){
                                // After a right cut, the first kept frame was partial by width
                                // pixels, so the position is shifted by that before counting. Each
                                // partial frame at either end adds one to the count. For width 50,
                                // first 850 and ratPx 100: sucoff is 800, pxt is 8 + 1 = 9, the
                                // remainder is 0, so indexes 0 to 8 of the current track clip are
                                // kept.
                                ConvertWidth = clipState.getWidth();
                                //偏移像素处为新起始点
                                int sucoff = first- ConvertWidth;
                                //新的帧总个数
                                int pxt = sucoff / ratPx;
                                //新的剩余像素
                                int sucwhPx = sucoff % ratPx;
                                if(ConvertWidth!=0) pxt+=1;
                                if(sucwhPx!=0) pxt+=1;
                                clipState.setHeight(sucwhPx);//需要剪切的高度(像素)
                                List<TextPair> hOneData = ((MediaClip) BiliEditorMediaTrackView.getMediaClips(trackCoverEditView.getTrackView()).get(0)).getFrames();
                                for (int idx = 0; idx < hOneData.size(); idx++) {
                                    //去掉left 0到left
                                    if (idx < pxt) tempRepeatList.add(hOneData.get(idx));
                                }
                            }

                        }else {
                            //第一次截取左边，不更新偏移
                            clipState.setEndTime(0l);
                            // A first left cut starts at the beginning of the source, so endTime
                            // is 0. A repeat left cut does not touch endTime, which keeps the
                            // earlier start.
                            int trh  = first / ratPx;
                            int omodf = first % ratPx;//长度平均后的起始处像素值
                            clipState.setHeight(omodf);//需要剪切的高度(像素)
                            //像素平均处理得出的第几帧
                            for (int idx = 0; idx < histoList.size(); idx++) {//取left- right 的中间区域
                                if (idx <= trh) tempRepeatList.add(histoList.get(idx));
                            }
                        }
                        final ArrayList<MediaClip> mOneDatas = new ArrayList<>();
                        fOneData.setFrames(tempRepeatList);
                        mOneDatas.add(fOneData);
                        trackCoverEditView.getTrackView().replaceMediaClips(mOneDatas);
                        // After the clips are replaced, the track scrolls to first, the handle
                        // position.
                        trackCoverEditView.setMXScrolled( first);
                        trackCoverEditView.getTrackView().setMXScrolled( first);
                        trackCoverEditView.getTrackView().invalidate();
                        trackCoverEditView.getCoverDrawView().invalidate();
                    }
                } else {//右裁剪
                    // Both handles are set, and seconds is again negative from the end, so
                    // seconds1 is the right edge in pixels. For px 2000, first 400 and seconds
                    // -600: the right edge is 1400, 1000 px are selected, which is 10000 ms of
                    // 20000, starting at 4000 ms, with totalDuration set to the right-edge time,
                    // 14000 ms.
                    int seconds1 = seconds + px;
                    int lquget = seconds1 - first;//总的截取的像素
                    double hgh = lquget * 1.0f / px;//截取部分占比
                    double sdfkjjs = first * 1.0 / px;//左像素占比
                    double dhjhk = seconds1 * 1.0 / px;//右像素占比
                    //帧数百分比 * 总时长 = 已剪切的时长
                    double offsetPercent = hgh * allTimes;
                    long cutTimes = (long) offsetPercent;//裁剪时长
                    if (cutTimes <= 3000) {//提示不能删除
                        Toast.makeText(activityContext, "裁剪时间太短了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activityContext, "可以裁剪了", Toast.LENGTH_SHORT).show();
                        //需要裁剪的时长开启裁剪，
                        clipState.setStartTime(cutTimes);
                        clipState.handle(seconds1);//需要裁剪的像素个数
                        offsetPercent = sdfkjjs * allTimes;
                        // Unlike the other branches, this one updates only clipState; step,
                        // handles, flag and the frame list stay as they were.
                        clipState.setEndTime((long) offsetPercent);
                        offsetPercent = dhjhk * allTimes;
                        //设定总时长
                        clipState.setTotalDuration((long) offsetPercent);
                    }
                }

                }
                    //显示处理的时间
                totalTimeView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on every delete click, including refused ones, and shows
                        // clipState's current length. The text is kept in currentTimeText so the
                        // right-jump button shows it too.
                        currentTimeText = TimeUtil.formatMinSec(clipState.getStartTime());
                        totalTimeView.setText(currentTimeText);
                    }
                });
            }
        });
        trackCoverEditView.setEditorTrackScrollListener(new ProgressListener() {
            @Override
            public void onResult(int curent, boolean isHuman) {
                // Every report updates the stored offset and the button states. Only scrolls made
                // by the user go on to stop playback and seek.
                scrollState.setStart(curent);
                refreshOpButtons();
                //非人工触发时在屏蔽
                if (!isHuman) return;
                //滑动滚动条 要根据滚动条时间定位播放视频
                //停止播放动画
                if (playAnimator != null && playAnimator.isRunning()) {
                    playAnimator.pause();
                    playAnimator.cancel();
                }
                //停止播放
                boolean currentPlay = videoView.isPlaying();
                // A manual scroll always stops the animator and the video, and the play button
                // goes back to showing paused.
                playing = false;
                setCoverVisible(false);
                videoView.pause();
                playSwitchView.setImageResource(R.drawable.src_2tz);
                //滚动位置占帧总宽度的百分比
                double percentScrollX = (curent * 1.0f) / (VideoImageLoader.helper.obtain(activityContext).getThumbSize()*AppConfig.frameList.size() * 1.0f);
                // The offset is taken as a share of the full extracted strip and applied to the
                // full source duration, then endTime from the last cut is added. Offset 500 of 20
                // × 100 px is 25%, or 5000 ms of a 20000 ms video; with endTime 14000 the seek
                // target is 19000 ms.
                long currentTimes = (long) (videoDuration * percentScrollX);
                //加上裁剪的起始时间
                long vplayStartSeekTime = clipState.getEndTime() + currentTimes;
                //设定开始播放的起始位置
                playStartSeekTime = vplayStartSeekTime;
                // The label shows the time without the cut offset (5000 ms in the example). The
                // full target stays in playStartSeekTime, so the next play click seeks to the same
                // point.
                currentTimeView.setText(TimeUtil.formatMinSec(currentTimes));
                //设定播放的起始位置
                videoView.seekToPrecise((int) playStartSeekTime,MediaPlayer.SEEK_CLOSEST);
                LogUtil.info("BilibiliActivity---onSmallPreviewScroll--scrollX:" + curent + " currentTimes:" + currentTimes + " percentScrollX:" + percentScrollX + " videoTime:" + videoDuration + " currentPlay:" + currentPlay + " mPlayStartSeekTime:" + playStartSeekTime);

            }

            @Override
            public void onStart(int right) {
                LogUtil.info("BilibiliActivity---onDragRight--scrollRight:" + right);
                //记录右侧拖动位置
                dragState.setSecond(right);
                refreshOpButtons();
            }

            @Override
            public void onFinish(int left) {
                LogUtil.info("BilibiliActivity---onDragLef--scrollLeft:" + left);
                //记录左侧拖动位置
                dragState.setFirst(left);
                refreshOpButtons();
            }
        });
        //去创建任务
        findViewById(R.id.tv_do_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页面
                SyncTimes.lastSyncTime = clipState.getEndTime();
                SyncTimes.lastPlayTime = clipState.getStartTime();
                LogUtil.info("BilibiliActivity---createVideo--startTime:" + SyncTimes.lastSyncTime + " endLengthTime:" + SyncTimes.lastPlayTime);
                Intent intent = new Intent(BilibiliActivityOld002.this, SaveVideoActivity.class);
                startActivity(intent);
            }
        });

        //视频加载的回调  VideoView
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Scaling is set to fit before the view is resized to the video's aspect ratio.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                resizeVideoView(mediaPlayer);
            }
        });

    }

    /**
     * At offset 0 the buttons need a left handle. At the strip end (videoInfo index, the full
     * strip width after extraction) they need a right handle. Anywhere else both buttons are
     * enabled.
     */
    public void refreshOpButtons() {
        //判断是左裁剪还是右裁剪 裁剪按钮是否可以操作
        if (scrollState.getStart() == 0) {//左裁剪
            //第一个像素位置不为零才可以可以裁剪
            if (dragState.getFirst() != 0) {//右边有空间可以裁剪
                setOpButtonsEnabled(true, true);
            } else {
                setOpButtonsEnabled(false, false);
            }
        } else if (scrollState.getStart() == videoInfo.getIndex()) {//右裁剪
            //第二个像素位置不为零才可以裁剪
            if (dragState.getSecond() != 0) {//左边有可裁的部位
                setOpButtonsEnabled(true, true);
            } else {
                setOpButtonsEnabled(false, false);
            }
        } else {//中间裁
            setOpButtonsEnabled(true, true);
        }

    }

    public void initEditorCallback() {
       editorCallback = new Marker2(){
       };
    }

    public void findViews() {
        trackCoverEditView = (BiliEditorTrackCoverEditView) findViewById(R.id.track_video_cover);
        // Drag seeking on the track is turned off; the track only reports scrolls and handle drags
        // through the listener.
        trackCoverEditView.setEnableDragSeek(false);
        playSwitchView = (ImageView) findViewById(R.id.imv_play_switch_s1);
        coverImageView = (ImageView) findViewById(R.id.img_play_content);
        videoView = (ZVideoView) findViewById(R.id.vv_player);
        totalTimeView = (TextView) findViewById(R.id.tv_all_time);
        clipOpView = (TextView) findViewById(R.id.tv_clip_op);
        deleteOpView = (TextView) findViewById(R.id.tv_delete_op);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        toLeftView = (ImageView) findViewById(R.id.imv_to_left);
        playGroupLayout = (FrameLayout) findViewById(R.id.fl_play_group);
        toRightView = (ImageView) findViewById(R.id.imv_to_right);
        // Both operation buttons start disabled until a handle drag or scroll makes
        // refreshOpButtons enable them.
        setOpButtonsEnabled(false, false);
        //设定随机ID
        trackCoverEditView.getTrackView().setRandomVideoIDs(mediaHelper.getRandomId());
    }

    public final void loadVideoSource() {
        String filePath = "";
        if (!(AppConfig.videoPath == null || "".equals(AppConfig.videoPath))) {
            filePath = "file:///" + AppConfig.videoPath;
        }
        videoView.setVideoURI(Uri.parse(filePath));
        // 加个封面
        coverImageView.setImageResource(R.mipmap.drawable_dlam);

        //4 为播放器选项类别，1 表示开启精确seek
        VideoOptionModel cc3 = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> optCategories = new ArrayList<>();
        optCategories.add(cc3);
        GSYVideoManager.instance().setOptionModelList(optCategories);
        // Formats videoDuration, so readVideoMeta must run first; if that read failed, the value
        // formatted here is -1.
        currentTimeText = TimeUtil.formatMinSec(videoDuration);
        totalTimeView.setText(currentTimeText);
    }

    public void setCoverVisible(boolean isShowCover) {
        // Only one of the cover image and the video view is visible at a time. INVISIBLE keeps the
        // hidden view's layout space, so the layout does not shift when they swap.
        if (isShowCover) {
            coverImageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            coverImageView.setVisibility(View.INVISIBLE);
        }
    }


    public void showProgressDialog() {
        progressDialog = ProgressDialogs.createProgressDialog(activityContext, "测试数据");
        // The message TextView is looked up in the dialog's decor view so onProgress can write the
        // percentage into it. If the decor view is null, dialogMessageView stays null and those
        // updates are skipped.
        dialogDecorView = progressDialog.getWindow().getDecorView();
        if (dialogDecorView != null) {
            dialogMessageView = (TextView) dialogDecorView.findViewById(R.id.tv_msg);
        }
    }

    public final void resizeVideoView(MediaPlayer mediaPlayer) {
        ViewGroup.LayoutParams lyParam = videoView.getLayoutParams();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // These locals hold the view's current size in pixels and shadow the screenWidth field.
        int screenWidth = videoView.getWidth();
        int screenHeight = videoView.getHeight();
        //竖屏视频
        if (videoHeight > videoWidth) {
            lyParam.width = screenWidth;
            lyParam.height = screenHeight;
        }
        //横屏视频
        else {
            lyParam.width = screenWidth;
            lyParam.height = (int) ((float) screenWidth * ((float) videoHeight / (float) videoWidth));
        }
        videoView.setLayoutParams(lyParam);
    }

}
