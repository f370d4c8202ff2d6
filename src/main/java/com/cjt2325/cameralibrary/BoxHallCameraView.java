/*
 * Builds an Android capture screen that shows the camera preview on a VideoView surface, takes a
 * photo on tap or records video through a CaptureButton, and then shows the result with back,
 * save, send and mute actions. The camera opens on a background thread when the surface is
 * created, and onCameraOpened starts the preview. Button and touch events drive a
 * CameraController, which calls back into the overridden showPicture, playVideo, resetState and
 * confirmState methods to switch between the taking and result layouts. The CameraInterface
 * singleton is shared for sensors, flash and switch views, errors and save paths. The host is
 * expected to forward onResume and onPause; recorded clips loop in a MediaPlayer whose setup is
 * cancelled through a token.
 */
package com.cjt2325.cameralibrary;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.ResourceIds;
import com.ralrinor.faceshadow.R;
import com.cjt2325.cameralibrary.callback.FocusListener;
import com.cjt2325.cameralibrary.listener.CaptureListener;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.BoxHallCameraListener;
import com.cjt2325.cameralibrary.state.CameraController;
import com.cjt2325.cameralibrary.state.VideoData;
import app.share.ClickThrottle;
import util.FileUtils;
import app.util.ImageUtils;
import app.util.log.Logger;
import app.util.DensityUtils;

import java.io.IOException;

public class BoxHallCameraView extends FrameLayout implements CameraInterface.CameraListener, SurfaceHolder.Callback, FocusListener{
   public Context context;
   public ImageView switchView;
   public ImageView flashView;
   public ImageView albumView;
   public RelativeLayout pickLayout;
   public FrameLayout takeLayout;
   public CaptureButton captureButton;
   public VideoView videoView;

   public ImageView photoView;
   public ErrorListener errorListener;
   public FrameLayout resultActionLayout;
   public ImageView backView;
   public ImageView forkView;
   public TextView sendButton;
   public CameraController cameraController;
   public BoxHallCameraListener jCameraListener;
   public Bitmap bitmap;
   public Bitmap firstFrame;
   public String videoPath;
   public FoucsView focusView;
   public MediaPlayer mediaPlayer;
   /**
    * Generation counter for player setup, read and changed only while holding this view's lock;
    * playVideo captures a value and its worker thread runs only if no newer play or release has
    * bumped the counter since.
    */
   private int playToken = 0;

   public int screenWidth;

   /**
    * applyFlashMode maps 33 to auto, 34 to torch and 35 to off; the flash button only toggles
    * between 34 and 35.
    */
   public int flashMode = 35; // off

   public ImageView voiceView;
   public LinearLayout saveLayout;
   public boolean silence = false;

   /**
    * Height over width of the video view, set once in onMeasure; 0 means not yet measured. It is
    * passed to startRecord and switchCamera.
    */
   public float ratio = 0;

   public int maxDuration = 0;

   public int zoom = 0;  //双指放大倍数

   ///最后一次双指操作状态，防抖
   public boolean pinchStart = true;

   /**
    * Finger distance in pixels that pinch movement is measured against; it is reset to the current
    * distance whenever pinchStart is true.
    */
   public float lastSpan = 0;

   /**
    * Rate limiter for photo capture, checked in takePictures so that repeated presses are dropped.
    */
   public ClickThrottle recordGuard = null;

   public LinearLayout hintLayout;

   public BoxHallCameraView(Context context) {
        this(context, null);
    }

    public BoxHallCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxHallCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.JCameraView, defStyleAttr, 0);
        //获取配置
        a.getResourceId(R.styleable.JCameraView_iconSrc, R.drawable.ic_camera);
        a.getResourceId(R.styleable.JCameraView_iconLeft, 0);
        a.getResourceId(R.styleable.JCameraView_iconRight, 0);
        a.getDimensionPixelSize(R.styleable.JCameraView_iconSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources().getDisplayMetrics()));
        a.getDimensionPixelSize(R.styleable.JCameraView_iconMargin,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        // Defaults to 10 * 1000 = 10000, the same scale setDuration produces from seconds, and is
        // handed to the capture button in initViews.
        maxDuration = a.getInteger(R.styleable.JCameraView_duration_max, 10 * 1000);

        // Must come before initViews, because initViews calls applyFlashMode, which uses
        // cameraController.
        initController();
        a.recycle();

        initViews();
    }


    public final void initController() {
        screenWidth = DensityUtils.getScreenWidth(context);
        // Minimum pinch change in pixels before a zoom step, one sixteenth of the screen width;
        // for example, 1080 / 16.0 = 67.5, stored as 67.
        zoom = (int) (screenWidth / 16.0f);

        Logger.e("zoom = "+zoom);
        // This view is passed in both callback slots, so the controller reports state changes and
        // focus events back here.
        cameraController = new CameraController(getContext(), this, this);
    }

    public final void initViews() {
        recordGuard = new ClickThrottle();
        setWillNotDraw(false);
        View view = LayoutInflater.from(context).inflate(R.layout.box_hall_camera_view, this);
        videoView = (VideoView) view.findViewById(ResourceIds.video_preview);
        photoView = view.findViewById(ResourceIds.image_photo);
        switchView = view.findViewById(ResourceIds.image_switch);
        flashView = view.findViewById(ResourceIds.image_flash);
        // Sets the icon and camera flash for the starting value 35, which is off; cameraController
        // already exists at this point.
        applyFlashMode();
        pickLayout = view.findViewById(ResourceIds.pick_layout);
        takeLayout = view.findViewById(ResourceIds.take_layout);
        albumView = view.findViewById(ResourceIds.image_album);
        resultActionLayout = view.findViewById(ResourceIds.result_action_layout);
        forkView = view.findViewById(ResourceIds.image_fork);
        backView = view.findViewById(ResourceIds.image_back);
        voiceView = view.findViewById(ResourceIds.image_voice);
        saveLayout = view.findViewById(ResourceIds.layout_save);
        hintLayout = view.findViewById(ResourceIds.layout_hint);

        sendButton = view.findViewById(ResourceIds.button_send);
        // The capture button is built in code at 72 dp and centred in pickLayout rather than
        // inflated from the layout.
        captureButton = new CaptureButton(getContext(), DensityUtils.dpToPx(getContext(), 72));
        captureButton.setProgress_color(0xFF19A3FF);
        RelativeLayout.LayoutParams captureLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        captureLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pickLayout.addView(captureButton, captureLayoutParams);
        captureButton.setDuration(maxDuration);
        focusView = (FoucsView) view.findViewById(ResourceIds.fouce_view);
        // Registers this view for surface events; surfaceCreated is what opens the camera.
        videoView.getHolder().addCallback(this);
        initListeners();
    }

   /**
    * Stops any clip playback and hides the photo (resetState case 1) before marking the preview
    * stopped and releasing the sensor, so resuming starts from the taking layout.
    */
   public void onPause() {
       Logger.e("JCameraView onPause");
       releaseMediaPlayer();
       resetState(1);
       CameraInterface.getInstance().setPreviewing(false);
       CameraInterface.getInstance().unregisterSensor(context);
   }
    public void onResume() {
        Logger.e("JCameraView onResume");
        // Case 4 only restores the full-size video view, which updatePreviewSize may have shrunk
        // for a landscape clip, and then shows the taking controls.
        resetState(4);
        CameraInterface.getInstance().registerSensor(context);

        CameraInterface.getInstance().bindViews(switchView, flashView);

        // Reopens the preview on the same surface, using the measured size of this view.
        cameraController.restart(videoView.getHolder(), getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Values other than 33, 34 and 35 change neither the icon nor the camera.
     */
    public final void applyFlashMode() {
        switch (flashMode) {
            case 33:
                flashView.setImageResource(R.drawable.ic_flash_auto);
                cameraController.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case 34:
                flashView.setImageResource(R.mipmap.icon_flush);
                cameraController.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                break;
            case 35:
                flashView.setImageResource(R.mipmap.icon_flush_closed);
                cameraController.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;

        }
    }

    /**
     * The focus indicator is shown and animated by handleFocus; the end callback here only hides
     * it again.
     */
    public void focusAt(final float x, final float y) {
        cameraController.focus(x, y, new CameraInterface.FocusEndListener() {
            @Override
            public void onFocusEnd() {
                focusView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void initListeners() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Quit hides the taking controls first, and does nothing at all when no listener
                // is set.
                if (id == ResourceIds.image_fork) {
                    if (jCameraListener == null) {
                        return;
                    };
                    takeLayout.setVisibility(GONE);
                    jCameraListener.onQuit();
                } else if (id == ResourceIds.image_flash) {
                    // switches between off (35) and torch (34)
                    if (flashMode == 35) {
                        flashMode = 34;
                    } else {
                        flashMode = 35;
                    }
                    applyFlashMode();
                } else if (id == ResourceIds.image_album) {
                    if (jCameraListener == null) return;
                    jCameraListener.onAlbumClick();
                } else if (id == ResourceIds.image_back) {
                    // Back throws away the current result, restarts the preview and returns to the
                    // taking layout.
                    cameraController.cancel(videoView.getHolder(), getMeasuredWidth(), getMeasuredHeight());
                    takeLayout.setVisibility(VISIBLE);
                    resultActionLayout.setVisibility(GONE);
                    captureButton.reset();
                }else if (id == ResourceIds.image_voice){
                    setSilence(!silence);
                }else if (id == ResourceIds.layout_save){
                    // The controller state decides what is saved: the recorded video file when it
                    // is a VideoData, otherwise the captured bitmap.
                    if (cameraController.getState() instanceof VideoData)
                        FileUtils.saveVideo(videoPath);
                    else
                        ImageUtils.saveBitmapToCache(getContext(), bitmap, true);

                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                } else if (id == ResourceIds.button_send){
                    // Send saves the same way as the save button, but passes false as the bitmap
                    // save flag where save passes true, and hands the resulting path to the
                    // listener.
                    if (cameraController.getState() instanceof VideoData){
                        sendButton.setText("视频发送");
                        String videoPath = FileUtils.saveVideo(BoxHallCameraView.this.videoPath);
                        jCameraListener.onVideoSaved(videoPath,null);
                    }
                    else{
                        sendButton.setText("图片发送");
                        String photoPath = ImageUtils.saveBitmapToCache(getContext(), bitmap, false);
                        jCameraListener.onPictureSaved(photoPath);
                    }
                }else if (id == ResourceIds.image_switch){
                    // Switching cameras reuses the ratio taken in onMeasure.
                    cameraController.switchCamera(videoView.getHolder(), ratio);
                }
            }
        };
        forkView.setOnClickListener(listener);
        flashView.setOnClickListener(listener);
        albumView.setOnClickListener(listener);
        backView.setOnClickListener(listener);
        voiceView.setOnClickListener(listener);

        saveLayout.setOnClickListener(listener);
        sendButton.setOnClickListener(listener);
        switchView.setOnClickListener(listener);

        albumView.setOnClickListener(listener);

        captureButton.setCaptureLisenter(new CaptureListener() {
            @Override
            public void recordZoom(float zoom) {
                Logger.e("recordZoom");
                // zoom while recording
                cameraController.zoom(zoom, 144);
            }


            @Override
            public void recordError() {
                if (errorListener != null)
                    errorListener.AudioPermissionError();
            }

            @Override
            public void recordShort(long duration) {
                // A recording that is too short brings back the taking controls that recordStart
                // changed.
                switchView.setVisibility(VISIBLE);
                flashView.setVisibility(VISIBLE);
                albumView.setVisibility(VISIBLE);
                Toast.makeText(getContext(), "录制时间过短", Toast.LENGTH_SHORT).show();
                // The delay tops the stop up to 1500 ms in total; for example, a duration of 400
                // gives a 1100 ms wait before stopRecord(true, 400) runs.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cameraController.stopRecord(true, duration);
                    }
                }, 1500 - duration);
            }

            @Override
            public void recordStart() {
                resultActionLayout.setVisibility(GONE);
                hintLayout.setVisibility(GONE);
                switchView.setVisibility(View.VISIBLE);
                // Flash is made INVISIBLE, which keeps its place in the layout, while the album
                // button is made GONE and gives up its space.
                flashView.setVisibility(View.INVISIBLE);
                albumView.setVisibility(GONE);
                // Recording writes from the preview surface, with the video view's ratio from
                // onMeasure.
                cameraController.startRecord(videoView.getHolder().getSurface(), ratio);

            }

            @Override
            public void recordEnd(long duration) {
                // Passes false where recordShort passes true, then switches to the result layout
                // with the mute toggle shown.
                cameraController.stopRecord(false, duration);
                takeLayout.setVisibility(INVISIBLE);
                resultActionLayout.setVisibility(VISIBLE);
                voiceView.setVisibility(View.VISIBLE);
            }

            @Override
            public void takePictures() {
                if (recordGuard != null) {
                    if (!recordGuard.isClickAllowed(captureButton)) {
                        return;
                    }
                }
                // Hides the taking controls before capture starts; showPicture later shows the
                // result layout or restores these controls.
                takeLayout.setVisibility(INVISIBLE);
                cameraController.capture();
            }

            @Override
            public void recordProgress(long duration) {

            }
        });
    }


    @Override
    public void onCameraOpened() {
        // Runs when the camera reports it is open, after surfaceCreated started openCamera on a
        // worker thread.
        CameraInterface.getInstance().startPreview(videoView.getHolder(), getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Unlike resetState, neither case deletes the recorded file or restores the taking controls;
     * both only reset the capture button afterwards.
     */
    @Override
    public void confirmState(int type) {
        switch (type) {
            case 1:
                photoView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                releaseMediaPlayer();
                // Undoes any height change from updatePreviewSize before the preview restarts.
                videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cameraController.restart(videoView.getHolder(), getMeasuredWidth(), getMeasuredHeight());
                break;
        }

        captureButton.reset();
    }

    // 停止 退出
    public void releaseMediaPlayer() {
        // Any player is stopped if playing, then released and cleared, and a pending playVideo
        // setup is cancelled.
        synchronized (this) {
            // Bumping the token makes a playVideo thread that has not yet taken the lock return
            // without building a player.
            playToken++;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void resetState(int type) {
        // Case 1 only hides the photo, case 2 also drops the recorded clip and restarts the
        // preview, and case 4 only restores the video view size; every case then restores the
        // taking layout.
        switch (type) {
            case 1:
                photoView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                releaseMediaPlayer();
                // Case 2 deletes the file at videoPath, the path last given to playVideo.
                FileUtils.deleteFile(videoPath);
                videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cameraController.restart(videoView.getHolder(), getMeasuredWidth(), getMeasuredHeight());
                break;
            case 4:
                videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
        }

        resultActionLayout.setVisibility(GONE);

        takeLayout.setVisibility(VISIBLE);
        switchView.setVisibility(VISIBLE);
        albumView.setVisibility(View.VISIBLE);
        flashView.setVisibility(VISIBLE);
        // Always unmutes, so the next result starts with sound and the matching icon.
        setSilence(false);
        captureButton.reset();
    }

    @Override
    public void playVideo(final Bitmap firstFrame, final String url) {
        // Stored for the save and send buttons and for resetState case 2.
        this.videoPath = url;
        this.firstFrame = firstFrame;
        final int token;
        synchronized (this) {
            // Taken under the lock so the worker thread can tell whether releaseMediaPlayer or a
            // newer playVideo ran in between.
            token = ++playToken;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                //播放
                synchronized (BoxHallCameraView.this) {
                if (token != playToken)
                    return;
                try {
                    if (mediaPlayer == null)
                        mediaPlayer = new MediaPlayer();
                    else
                        mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setSurface(videoView.getHolder().getSurface());
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                            // Resizes the view from the player's own video size instead of the
                            // width and height arguments.
                            updatePreviewSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                        }
                    });

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback starts once prepare finishes; together with setLooping, the
                            // clip repeats until it is released.
                            mp.start();
                        }
                    });

                    mediaPlayer.setLooping(true);
                    // Synchronous prepare on this worker thread; an IOException is only printed,
                    // leaving the player unstarted.
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                }
            }
        }).start();
    }

    /**
     * Only landscape video changes the layout; portrait or square video keeps the current params.
     */
    public final void updatePreviewSize(float VideoWidth,float VideoHeight){

        if (VideoWidth > VideoHeight) {
            // Scales the height to fill the view width; for example, a 1280 x 720 clip in a view
            // 1080 wide gives 720 / 1280 * 1080 = 607.5, so it is 607 px tall and centred
            // vertically.
            float showHeight = VideoHeight / VideoWidth * getWidth();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) showHeight);
            layoutParams.gravity = Gravity.CENTER;

            videoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical, boolean isPicture) {
        // When the result is not a picture, the view goes straight back to taking: the preview is
        // cancelled and restarted and the controls are restored.
        if (!isPicture) {
            cameraController.cancel(videoView.getHolder(), getMeasuredWidth(), getMeasuredHeight());
            takeLayout.setVisibility(VISIBLE);
            resultActionLayout.setVisibility(GONE);

            captureButton.reset();
        } else {
            if (isVertical) {
                // Portrait shots are stretched to fill the view with FIT_XY, while landscape ones
                // keep their aspect ratio with FIT_CENTER.
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            resultActionLayout.setVisibility(VISIBLE);
            // A photo has no sound, so the mute toggle is hidden.
            voiceView.setVisibility(GONE);
            // Kept for the save and send buttons.
            this.bitmap = bitmap;
            photoView.setImageBitmap(bitmap);
            photoView.setVisibility(VISIBLE);
        }
    }

    public ImageView getImageAlbum() {
        return albumView;
    }

    public void setSaveVideoPath(String path){
        CameraInterface.getInstance().setSaveVideoPath(path);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the video view's size from the super.onMeasure call above, not the size of this
        // layout.
        int width = videoView.getMeasuredWidth();
        int height = videoView.getMeasuredHeight();

        // The ratio is taken once, from the first measure with a non-zero video view height, and
        // then kept. For example, 1920 / 1080 gives 1.78. Recording and camera switching use this
        // value. If the width or height is still 0, the ratio stays 0 and is tried again on the
        // next measure.
        if (ratio == 0 && width != 0)
            ratio = (float)height / (float)width;
    }

    @Override
    public boolean handleFocus(float x, float y) {
        // Clamps the tap so the indicator stays on screen horizontally; vertically only the top
        // edge is limited. For example, with a 120 px indicator, a tap at x = 30 becomes 60 and
        // the indicator is placed at x = 0.
        focusView.setVisibility(VISIBLE);
        if (x < focusView.getWidth() / 2)
            x = focusView.getWidth() / 2;
        if (x > screenWidth - focusView.getWidth() / 2)
            x = screenWidth - focusView.getWidth() / 2;

        if (y < focusView.getWidth() / 2)
            y = focusView.getWidth() / 2;
        focusView.setX(x - (focusView.getWidth() / 2));
        focusView.setY(y - (focusView.getHeight() / 2));

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1f, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet set = new AnimatorSet();
        // Shrinks for 400 ms and then blinks the alpha three times over the next 400 ms.
        set.play(scaleX).with(scaleY).before(alpha);
        set.setDuration(400);
        set.start();
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {

                // Only a single-finger touch starts a focus; a second finger does not.
                if (event.getPointerCount() == 1)
                    focusAt(event.getX(), event.getY());

                if (event.getPointerCount() == 2) {
                }

            } else if (action == MotionEvent.ACTION_UP){
                // Lifting a finger, or moving with one finger, makes the next two-finger move
                // start a new distance baseline.
                pinchStart = true;
            }
            else if (action == MotionEvent.ACTION_MOVE) {
                if (event.getPointerCount() == 1)
                    pinchStart = true;

                if (event.getPointerCount() == 2) {
                    float firstX = event.getX(0);
                    float firstY = event.getY(0);

                    float secondX = event.getX(1);
                    float secondY = event.getY(1);

                    // Distance between the first two pointers, in pixels.
                    float distance = (float) Math.sqrt(Math.pow((firstX - secondX), 2) + Math.pow((firstY - secondY), 2));
                    if(pinchStart){
                        lastSpan = distance;
                        pinchStart = false;
                    }

                    int s = (int) (distance - lastSpan);
                    // Integer division means the change must reach the zoom threshold. With a
                    // threshold of 67 and a baseline of 200, a distance of 280 gives 80 / 67 = 1
                    // and zooms in by 80; 250 gives 50 / 67 = 0, so nothing happens and the
                    // baseline stays; 120 gives -80 / 67 = -1 and zooms out by 80.
                    if (s / zoom != 0) {
                        // After each zoom step the baseline is reset on the next move, so steps
                        // are measured from the last step and not from the start of the pinch.
                        pinchStart = true;
                        // pinch zoom
                        cameraController.zoom(distance - lastSpan, 145);
                    }
                }
            }
        // All touch events are consumed.
        return true;
        }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        Logger.e("JCameraView SurfaceCreated");
        new Thread(){
            @Override
            public void run() {
                // Opening the camera is kept off the UI thread; the preview starts in
                // onCameraOpened.
                CameraInterface.getInstance().openCamera(BoxHallCameraView.this);
            }
        }.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.e("JCameraView SurfaceDestroyed");
        // Frees the camera whenever the surface goes away.
        CameraInterface.getInstance().destroyCamera();
    }

    private void setSilence(boolean silence){
        this.silence = silence;
        // The icon and flag are updated even with no player; the volume is only set when a player
        // exists.
        voiceView.setImageResource(silence?R.mipmap.icon_no_voice:R.mipmap.icon_have_voice);

        if (mediaPlayer == null)
            return;

        if(silence)
            mediaPlayer.setVolume(0, 0);
        else
            mediaPlayer.setVolume(1, 1);
    }

    public void showHint(){
        hintLayout.setVisibility(VISIBLE);
        // The hint is hidden again after 2500 ms; recordStart also hides it sooner.
        hintLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintLayout.setVisibility(GONE);
            }
        }, 2500);
    }


    //-----------------------------------Listener-----------------------------------
    public void setErrorLisenter(ErrorListener errorLisenter) {
        // Kept locally for recordError and also registered with the camera singleton for its own
        // errors.
        this.errorListener = errorLisenter;
        CameraInterface.getInstance().setErrorListener(errorLisenter);
    }

    public void setMediaQuality(int quality){
        CameraInterface.getInstance().setMediaQuality(quality);
    }

    public void setJCameraListener(BoxHallCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
    }

    public void setRightClickListener(ClickListener clickListener) {
    }

    public void setTip(String tip) {
    }

    public void setDuration(int duration) {
        // Takes seconds and stores milliseconds; for example, 15 becomes 15000, which is also
        // applied to the capture button when it exists.
        maxDuration = duration * 1000;
        if (captureButton != null)
            captureButton.setDuration(maxDuration);
    }

}
