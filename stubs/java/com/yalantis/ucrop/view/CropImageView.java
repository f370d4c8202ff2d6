// Stand-in for uCrop's com.yalantis.ucrop.view.CropImageView (com.github.yalantis:ucrop, not
// served here): keeps the image covering a centred crop frame of the target aspect ratio and
// crops the part of the bitmap under that frame into the output file.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends TransformImageView {
    /** Aspect ratio 0 means the image's own ratio. */
    public static final float SOURCE_IMAGE_ASPECT_RATIO = 0f;

    protected final RectF cropRect = new RectF();
    private float targetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
    private float maxScaleMultiplier = 10f;
    private long imageToWrapCropBoundsAnimDuration = 500;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private float minScale;
    private OverlayView overlayView;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void setOverlayView(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (bitmap != null && getWidth() > 0) {
            onImageLaidOut();
        }
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long imageToWrapCropBoundsAnimDuration) {
        this.imageToWrapCropBoundsAnimDuration = imageToWrapCropBoundsAnimDuration;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    @Override
    protected void onImageLaidOut() {
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : (float) bitmap.getWidth() / bitmap.getHeight();
        float frameWidth = viewWidth;
        float frameHeight = frameWidth / ratio;
        if (frameHeight > viewHeight) {
            frameHeight = viewHeight;
            frameWidth = frameHeight * ratio;
        }
        float left = getPaddingLeft() + (viewWidth - frameWidth) / 2;
        float top = getPaddingTop() + (viewHeight - frameHeight) / 2;
        cropRect.set(left, top, left + frameWidth, top + frameHeight);
        if (overlayView != null) {
            overlayView.setCropRect(cropRect);
        }
        // The image starts just covering the frame, centred on it.
        minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        currentImageMatrix.reset();
        currentImageMatrix.postScale(minScale, minScale);
        currentImageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * minScale / 2,
                cropRect.centerY() - bitmap.getHeight() * minScale / 2);
        setImageMatrix(currentImageMatrix);
    }

    /** Scaling stays between covering the frame and maxScaleMultiplier times that. */
    @Override
    public void postScale(float deltaScale, float px, float py) {
        float scale = getCurrentScale() * deltaScale;
        if (minScale > 0) {
            scale = Math.max(minScale, Math.min(minScale * maxScaleMultiplier, scale));
        }
        super.postScale(scale / getCurrentScale(), px, py);
    }

    /** Moves the image back so that it covers the whole crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null) {
            return;
        }
        RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentImageMatrix.mapRect(imageRect);
        float deltaX = 0;
        float deltaY = 0;
        if (imageRect.left > cropRect.left) {
            deltaX = cropRect.left - imageRect.left;
        } else if (imageRect.right < cropRect.right) {
            deltaX = cropRect.right - imageRect.right;
        }
        if (imageRect.top > cropRect.top) {
            deltaY = cropRect.top - imageRect.top;
        } else if (imageRect.bottom < cropRect.bottom) {
            deltaY = cropRect.bottom - imageRect.bottom;
        }
        postTranslate(deltaX, deltaY);
    }

    public void cropAndSaveImage(final Bitmap.CompressFormat compressFormat, final int compressQuality,
                                 final BitmapCropCallback cropCallback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (bitmap == null || imageOutputUri == null) {
            cropCallback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        setImageToWrapCropBounds();
        Matrix inverse = new Matrix();
        currentImageMatrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        final int x = Math.max(0, Math.round(source.left));
        final int y = Math.max(0, Math.round(source.top));
        final int width = Math.min(bitmap.getWidth() - x, Math.round(source.width()));
        final int height = Math.min(bitmap.getHeight() - y, Math.round(source.height()));
        final Bitmap original = bitmap;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap cropped = Bitmap.createBitmap(original, x, y, Math.max(1, width), Math.max(1, height));
                    float resize = 1f;
                    if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0) {
                        resize = Math.min(1f, Math.min((float) maxResultImageSizeX / cropped.getWidth(),
                                (float) maxResultImageSizeY / cropped.getHeight()));
                    }
                    if (resize < 1f) {
                        cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * resize)),
                                Math.max(1, Math.round(cropped.getHeight() * resize)), true);
                    }
                    OutputStream out = getContext().getContentResolver().openOutputStream(imageOutputUri);
                    if (out == null) {
                        throw new IOException("Cannot write " + imageOutputUri);
                    }
                    try {
                        cropped.compress(compressFormat, compressQuality, out);
                    } finally {
                        out.close();
                    }
                    final int resultWidth = cropped.getWidth();
                    final int resultHeight = cropped.getHeight();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cropCallback.onBitmapCropped(imageOutputUri, x, y, resultWidth, resultHeight);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cropCallback.onCropFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
