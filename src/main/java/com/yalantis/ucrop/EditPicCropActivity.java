/*
 * Hosts a full-screen image crop screen. onCreate sets the layout and runs initAll, which binds
 * the crop and overlay views, reads the launching intent, then enables gestures for position 0.
 * This order matters because intent handling writes into views that initViews fetches.
 * handleIntent takes the input and output URIs and an optional title, then applyIntentOptions
 * copies compression, gesture, overlay, aspect-ratio and size settings from extras onto the views.
 * Tapping the finish view runs cropImage, which shows a loading dialog while the crop view saves,
 * returns either the output URI with crop geometry or an error Throwable, and finishes. Views are
 * looked up through a per-activity id cache.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.StatusBarUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Defaults for compression, gestures, title and the image load listener are assigned in the
 * instance initializer at the end of the class, so they are in place before onCreate runs.
 */
public final class EditPicCropActivity extends BaseActivity {
    /**
     * Fixed at 3 by the initializer; a gesture array from the intent is accepted only when its
     * length equals this count.
     */
    public final int gestureCount;
    /**
     * Fades the crop view in when the image loads, and on load failure stores an error result and
     * finishes the activity.
     */
    public final TransformImageView.TransformImageListener imageListener;
    /**
     * Created lazily by findViewCached and keyed by boxed view id.
     */
    public HashMap viewCache;
    /**
     * Null until initViews runs; each later use checks for null and throws a NullPointerException
     * rather than continuing.
     */
    public GestureCropImageView cropImageView;
    // Gesture mode per position: 1 = scale, 2 = rotate, 3 = both
    public int[] allowedGestures;
    /**
     * Starts at the default format and is replaced only when the intent names a non-empty format.
     */
    public Bitmap.CompressFormat compressFormat;
    /**
     * Defaults to 90 and is overwritten by the quality extra, which also falls back to 90.
     */
    public int compressQuality;
    /**
     * Obtained from the same UCropView as cropImageView in initViews and configured only from
     * intent extras.
     */
    public OverlayView overlayView;

    /**
     * Written into the title bar at the end of applyIntentOptions, so it must be set before that
     * call.
     */
    public String title;


    /**
     * Lets the anonymous crop callback read the crop view; returns null if initViews has not run.
     */
    public static final GestureCropImageView getCropImageView(EditPicCropActivity activity) {
        return activity.cropImageView;
    }

    /**
     * Only records the error result; callers finish the activity themselves.
     */
    public static final void reportError(EditPicCropActivity activity, Throwable e) {
        activity.setError(e);
    }

    /**
     * Forwards the crop geometry to setResultOk unchanged.
     */
    public static final void reportResult(EditPicCropActivity activity, Uri uri, float cropAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        activity.setResultOk(uri, cropAspectRatio, offsetX, offsetY, imageWidth, imageHeight);
    }

    /**
     * The loading dialog shown here is dismissed in both callback branches before the result is
     * set and the activity finishes, so no path leaves it open.
     */
    public final void cropImage() {
        NonCancelableLoadingDialog.showInstance(this);

        CropImageView cropImageView = this.cropImageView;
        if (cropImageView == null) {
            Intrinsics.throwNpe();
        }

        // Saving uses the format and quality chosen in applyIntentOptions, and the outcome arrives
        // only through one of the two callbacks below.
        cropImageView.cropAndSaveImage(this.compressFormat, this.compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                Intrinsics.checkNotNullParameter(resultUri, "resultUri");
                NonCancelableLoadingDialog.dismissInstance();
                EditPicCropActivity activity = EditPicCropActivity.this;
                GestureCropImageView view = EditPicCropActivity.getCropImageView(activity);
                if (view == null) {
                    Intrinsics.throwNpe();
                }

                // The ratio comes from the view at callback time rather than a stored copy, so it
                // reflects whatever target ratio the view holds then.
                EditPicCropActivity.reportResult(activity, resultUri, view.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
                EditPicCropActivity.this.finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                Intrinsics.checkNotNullParameter(t, "t");
                NonCancelableLoadingDialog.dismissInstance();
                EditPicCropActivity.reportError(EditPicCropActivity.this, t);
                EditPicCropActivity.this.finish();
            }
        });
    }

    /**
     * initViews must run first because handleIntent dereferences cropImageView and overlayView,
     * and setupDefaultGestures must run after handleIntent so that a gesture array from the intent
     * replaces the defaults before position 0 is applied.
     */
    public final void initAll() {
        this.initViews();
        this.handleIntent(this.getIntent());
        this.setupDefaultGestures();
    }

    /**
     * Each setting falls back to a literal or resource default when its extra is absent, so a bare
     * intent still yields a working crop screen.
     */
    public final void applyIntentOptions(Intent intent) {


        String result = intent.getStringExtra("com.ralrinor.faceshadow.CompressionFormatName");
        Bitmap.CompressFormat format = null;
        // A missing or empty name keeps the default; an unknown name makes valueOf throw
        // IllegalArgumentException, which leaves handleIntent because this method is called
        // outside its try block.
        if (!TextUtils.isEmpty(result)) {
            Intrinsics.checkNotNullExpressionValue(result, "compressionFormatName");
            format = Bitmap.CompressFormat.valueOf(result);
        }


        this.compressFormat = format != null ? format : UCropActivity.DEFAULT_COMPRESS_FORMAT;
        this.compressQuality = intent.getIntExtra("com.ralrinor.faceshadow.CompressionQuality", 90);
        int[] gesture = intent.getIntArrayExtra("com.ralrinor.faceshadow.AllowedGestures");
        // For example {2,2,2} replaces the defaults, while a two-element array is ignored and
        // {1,2,3} stays.
        if (gesture != null && gesture.length == this.gestureCount) {
            this.allowedGestures = gesture;
        }

        GestureCropImageView cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwNpe();
        }

        // The size extra defaults to 0 and is passed to the view as is.
        cropView.setMaxBitmapSize(intent.getIntExtra("com.ralrinor.faceshadow.MaxBitmapSize", 0));
        cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwNpe();
        }

        cropView.setMaxScaleMultiplier(intent.getFloatExtra("com.ralrinor.faceshadow.MaxScaleMultiplier", 10.0F));
        cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwNpe();
        }

        cropView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.ralrinor.faceshadow.ImageToCropBoundsAnimDuration", 500));
        OverlayView overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        // The overlay settings below each take an extra, falling back to a boolean literal or a
        // color or dimension resource.
        overlay.setFreestyleCropEnabled(intent.getBooleanExtra("com.ralrinor.faceshadow.FreeStyleCrop", false));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setDimmedColor(intent.getIntExtra("com.ralrinor.faceshadow.DimmedLayerColor", this.getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setCircleDimmedLayer(intent.getBooleanExtra("com.ralrinor.faceshadow.CircleDimmedLayer", false));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setShowCropFrame(intent.getBooleanExtra("com.ralrinor.faceshadow.ShowCropFrame", true));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setCropFrameColor(intent.getIntExtra("com.ralrinor.faceshadow.CropFrameColor", this.getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setCropFrameStrokeWidth(intent.getIntExtra("com.ralrinor.faceshadow.CropFrameStrokeWidth", this.getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setShowCropGrid(intent.getBooleanExtra("com.ralrinor.faceshadow.ShowCropGrid", true));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setCropGridRowCount(intent.getIntExtra("com.ralrinor.faceshadow.CropGridRowCount", 2));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setCropGridColumnCount(intent.getIntExtra("com.ralrinor.faceshadow.CropGridColumnCount", 2));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setCropGridColor(intent.getIntExtra("com.ralrinor.faceshadow.CropGridColor", this.getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlay = this.overlayView;
        if (overlay == null) {
            Intrinsics.throwNpe();
        }

        overlay.setCropGridStrokeWidth(intent.getIntExtra("com.ralrinor.faceshadow.CropGridStrokeWidth", this.getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
        // Both ratio parts default to 0, which sends the logic below to the list or zero-ratio
        // branch.
        float aspectRatioX = intent.getFloatExtra("com.ralrinor.faceshadow.AspectRatioX", 0.0F);
        float aspectRatioY = intent.getFloatExtra("com.ralrinor.faceshadow.AspectRatioY", 0.0F);
        int aspectRationSelectedByDefault = intent.getIntExtra("com.ralrinor.faceshadow.AspectRatioSelectedByDefault", 0);
        ArrayList aspectRatioList =
                null;
        // The list is used only when the extra exists and reads back non-null.
        if (intent.hasExtra("com.ralrinor.faceshadow.AspectRatioOptions") & (intent.getParcelableArrayListExtra("com.ralrinor.faceshadow.AspectRatioOptions") == null ? false : true)) {
            aspectRatioList = intent.getParcelableArrayListExtra("com.ralrinor.faceshadow.AspectRatioOptions");
        }

        // Both parts positive fixes the ratio and hides the ratio selector, e.g. 16 and 9 give
        // 16/9 ≈ 1.78; otherwise the list entry at the default index is used if that index is
        // below the list size, and failing both a 0 ratio is passed to the view.
        boolean aspectRatioIsBigger = 0 < aspectRatioX && 0 < aspectRatioY;
        if (aspectRatioIsBigger) {
            if ( ((FrameLayout) this.findViewCached(R.id.state_aspect_ratio)) != null) {
                ((FrameLayout) this.findViewCached(R.id.state_aspect_ratio)).setVisibility(View.GONE);
            }

            cropView = this.cropImageView;
            if (cropView == null) {
                Intrinsics.throwNpe();
            }

            cropView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            cropView = this.cropImageView;
            if (cropView == null) {
                Intrinsics.throwNpe();
            }

            // For example, with index 1 and a list whose second entry is 4:3, the target ratio
            // becomes 4/3 ≈ 1.33.
            AspectRatio aspectRatio = (AspectRatio) aspectRatioList.get(aspectRationSelectedByDefault);
            Intrinsics.checkNotNullExpressionValue(aspectRatio, "aspectRatioList[aspectRationSelectedByDefault]");
            aspectRatioX = aspectRatio.getAspectRatioX();
            aspectRatio = (AspectRatio) aspectRatioList.get(aspectRationSelectedByDefault);
            Intrinsics.checkNotNullExpressionValue(aspectRatio, "aspectRatioList[aspectRationSelectedByDefault]");
            aspectRatioY = aspectRatio.getAspectRatioY();
            cropView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else {
            cropView = this.cropImageView;
            if (cropView == null) {
                Intrinsics.throwNpe();
            }

            cropView.setTargetAspectRatio(0.0F);
        }

        // Output size limits are applied only when both sides are positive; otherwise the view
        // keeps its own limits.
        int maxSizeX = intent.getIntExtra("com.ralrinor.faceshadow.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.ralrinor.faceshadow.MaxSizeY", 0);
        boolean hasMaxSize = 0 < maxSizeX && 0 < maxSizeY;
        if (hasMaxSize) {
            cropView = this.cropImageView;
            if (cropView == null) {
                Intrinsics.throwNpe();
            }

            cropView.setMaxResultImageSizeX(maxSizeX);
            cropView = this.cropImageView;
            if (cropView == null) {
                Intrinsics.throwNpe();
            }

            cropView.setMaxResultImageSizeY(maxSizeY);
        }

        // The title TextView is found inside the title bar layout rather than through the cache.
        ConstraintLayout titleBar = (ConstraintLayout) this.findViewCached(R.id.cl_title);
        Intrinsics.checkNotNullExpressionValue(titleBar, "cl_title");
        TextView titleView = (TextView) titleBar.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "cl_title.title");
        titleView.setText(this.title);
    }

    /**
     * Code 1 enables scale only, 2 rotate only, and 3 both; with the default array, position 0
     * gives scale without rotation. position must be within the array, 0 to 2 at its accepted
     * length.
     */
    public final void setupGestures(int position) {
        GestureCropImageView cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwNpe();
        }

        cropView.setScaleEnabled(this.allowedGestures[position] == 3 || this.allowedGestures[position] == 1);
        cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwNpe();
        }

        cropView.setRotateEnabled(this.allowedGestures[position] == 3 || this.allowedGestures[position] == 2);
    }

    /**
     * The title is read before applyIntentOptions because that method writes the title into the
     * title bar.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            Intrinsics.throwNpe();
        }


        Uri inputUri = intent.getParcelableExtra("com.ralrinor.faceshadow.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.ralrinor.faceshadow.OutputUri");

        String result = intent.getStringExtra("EXTRA_UCROP_TITLE");

        if (!TextUtils.isEmpty(result)) {
            Intrinsics.checkNotNullExpressionValue(result, "result");
            this.title = result;
        }

        this.applyIntentOptions(intent);
        // Both URIs are required; if either is missing, an error result carrying a
        // NullPointerException is set and the activity finishes.
        if (inputUri != null && outputUri != null) {
            // Any exception from loading the URIs becomes an error result followed by finish.
            try {
                TransformImageView cropView = this.cropImageView;
                if (cropView != null) {
                    cropView.setImageUri(inputUri, outputUri);
                } else {
                    Intrinsics.throwNpe();
                }
            } catch (Exception e) {
                this.setError(e);
                this.finish();
            }
        } else {
            this.setError(new NullPointerException(this.getString(R.string.ucrop_error_input_data_is_absent)));
            this.finish();
        }

    }

    /**
     * Only position 0 is applied at start-up.
     */
    public final void setupDefaultGestures() {
        this.setupGestures(0);
    }

    public final void setError(Throwable throwable) {
        // Callers distinguish failure by the result code, with the Throwable in the "Error" extra.
        this.setResult(UCrop.RESULT_ERROR, (new Intent()).putExtra("com.ralrinor.faceshadow.Error", throwable));
    }

    public final void setResultOk(Uri uri, float cropAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The output URI, ratio, size and offsets all travel in the result intent.
        this.setResult(RESULT_OK, (new Intent()).putExtra("com.ralrinor.faceshadow.OutputUri", uri).putExtra("com.ralrinor.faceshadow.CropAspectRatio", cropAspectRatio).putExtra("com.ralrinor.faceshadow.ImageWidth", imageWidth).putExtra("com.ralrinor.faceshadow.ImageHeight", imageHeight).putExtra("com.ralrinor.faceshadow.OffsetX", offsetX).putExtra("com.ralrinor.faceshadow.OffsetY", offsetY));
    }

    /**
     * Both views come from the single UCropView, and the load listener is attached here before
     * handleIntent sets the image URIs, so load callbacks reach this activity.
     */
    public final void initViews() {
        UCropView view = (UCropView) this.findViewCached(R.id.ucrop);
        Intrinsics.checkNotNullExpressionValue(view, "ucrop");
        this.cropImageView = view.getCropImageView();
        view = (UCropView) this.findViewCached(R.id.ucrop);
        Intrinsics.checkNotNullExpressionValue(view, "ucrop");
        this.overlayView = view.getOverlayView();
        TransformImageView cropView = this.cropImageView;
        if (cropView == null) {
            Intrinsics.throwNpe();
        }

        cropView.setTransformImageListener(this.imageListener);
        ( this.findViewCached(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Starts the asynchronous crop and save.
                cropImage();
            }
        });
        ( this.findViewCached(R.id.back)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Finishing here sets no result, so the caller receives the platform default.
                EditPicCropActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // The content view is set before initAll because findViewCached searches this layout.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_pic_crop);
        // Hides the status bar for the whole window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setLightStatusBar(this, true);
        this.initAll();
    }

    // Looks up views by id once and caches them
    public View findViewCached(int cacheId) {
        // The map is created on first use.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed as the key; a miss calls findViewById and stores what it returns, so
        // later lookups of the same id skip the search.
        View view = (View)this.viewCache.get(cacheId);
        if (view == null) {
            view = this.findViewById(cacheId);
            this.viewCache.put(cacheId, view);
        }

        return view;
    }




    {
        // Runs before the constructor body and assigns the final fields gestureCount and
        // imageListener along with the other defaults.
        this.compressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
        this.compressQuality = 90;
        // Position 0 allows scaling, position 1 rotation and position 2 both.
        this.allowedGestures = new int[]{1, 2, 3};
        this.gestureCount = 3;
        this.title = "裁剪封面";
        this.imageListener = (new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                // Animates the crop view to full opacity over 300 ms with an accelerating curve.
                ViewPropertyAnimator animator = ((UCropView) findViewCached(R.id.ucrop)).animate().alpha(1.0F).setDuration(300L);
                Intrinsics.checkNotNullExpressionValue(animator, "ucrop.animate().alpha(1f).setDuration(300)");
                animator.setInterpolator(new AccelerateInterpolator());
            }

            @Override
            public void onLoadFailure( Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // A load failure records the exception as the error result and closes the screen.
                EditPicCropActivity.reportError(EditPicCropActivity.this, e);
                EditPicCropActivity.this.finish();
            }

            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onScale(float currentScale) {
            }
        });
    }
}
