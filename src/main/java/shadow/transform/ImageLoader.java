/*
 * Starts Glide loads into image views with preset request options: circle crops with or without a
 * border, plain centre crops, and rounded corners. Most variants cache the source data on disk,
 * and several turn off animation, keep the view's current drawable visible while loading or set an
 * error image. The center-image methods also dim the CenterImage view and pass it the scale flag.
 * loadCenterImageAuto chooses between them and skips null contexts and destroyed activities.
 */
package shadow.transform;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.CenterImage;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;


public final class ImageLoader {

    /**
     * Shared instance; the class holds no fields, so one instance serves all callers.
     */
    public static final ImageLoader instance = new ImageLoader();



    public final void loadCenterImage(Context context,  String url,  CenterImage iv, boolean isScale) {
        // Circle crop with DATA disk caching; no placeholder or error image is set.
        RequestOptions options = (new RequestOptions()).transform(new ContextCircleCrop(context)).diskCacheStrategy(DiskCacheStrategy.DATA);
        RequestBuilder<Drawable> it = Glide.with(context).load(url);
        it.apply(options);
        it.into(iv);
        // Alpha drops to 0.8 only when isScale is true. Nothing here sets it back otherwise, so a
        // reused view keeps its earlier alpha.
        if (isScale) {
            iv.setAlpha(0.8F);
        }
        iv.setCenterImgShow(isScale);

    }


    public final void loadCenterImageWithPlaceholder(Context context,  String url,  CenterImage iv, int borderColor, boolean isScale) {
        // A border of 1, turned into pixels by CircleBorderTransformation using the system
        // density.
        int border = 1;
        // The view's current drawable stays shown while the load runs, and the login placeholder
        // icon appears on failure.
        RequestOptions options = (new RequestOptions()).transform(new CircleBorderTransformation(context, border, borderColor)).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.mipmap.icon_place_login).placeholder(iv.getDrawable());
        RequestBuilder<Drawable> it = Glide.with(context).load(url);
        it.apply(options);
        it.into(iv);
        if (isScale) {
            iv.setAlpha(0.8F);
        }
        iv.setCenterImgShow(isScale);

    }

    public final void loadCenterImageAuto(Context context,  String url,  CenterImage iv, boolean isPlaceholder, int borderColor, boolean isScale) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(iv, "iv");
        // A null context loads nothing. On API 17 and above an Activity is used only while it is
        // not destroyed, since Glide.with rejects destroyed activities. Below that level
        // isDestroyed is unavailable, so the load goes ahead.
        if (context != null) {
            Activity activity;
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity)context).isDestroyed()) {
                        activity = (Activity)context;
                        if (isPlaceholder) {
                            this.loadCenterImageWithPlaceholder(activity, url, iv, borderColor, isScale);
                        } else {
                            this.loadCenterImage(activity, url, iv, isScale);
                        }
                    }
                } else if (isPlaceholder) {
                    this.loadCenterImageWithPlaceholder(context, url, iv, borderColor, isScale);
                } else {
                    this.loadCenterImage(context, url, iv, isScale);
                }
            } else if (isPlaceholder) {
                this.loadCenterImageWithPlaceholder(context, url, iv, borderColor, isScale);
            } else {
                this.loadCenterImage(context, url, iv, isScale);
            }
        }
    }


    public final void loadCircleImage( Context context,  String url,  ImageView iv, boolean isBorderCircle,  float border,  int borderColor) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(iv, "iv");
        RequestOptions options;
        if (isBorderCircle) {
            // The border variant adds DATA disk caching; the plain circle variant keeps Glide's
            // default disk strategy.
            options = (new RequestOptions()).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CircleBorderTransform(border, borderColor));
        } else {
            options = (new RequestOptions()).centerCrop().transform(new CircleCropTransformation());
        }

        // The current drawable shows while loading; no error image is set here.
        options.placeholder(iv.getDrawable());
        options.dontAnimate();
        RequestBuilder<Drawable> it = Glide.with(context).load(url);
        it.apply(options);
        it.into(iv);
    }

    public final void loadCircleImageWithPlaceholder( Context context,  String url,  ImageView iv, boolean isBorderCircle,  float border,  int borderColor, int placeholder) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(iv, "iv");
        RequestOptions options;
        if (isBorderCircle) {
            options = (new RequestOptions()).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CircleBorderTransform(border, borderColor));
        } else {
            options = (new RequestOptions()).centerCrop().transform(new CircleCropTransformation());
        }

        // Zero or negative ids select the no-more-face icon, and positive ids are used as given.
        // Either one shows only on failure, since no loading placeholder is set.
        if (placeholder <= 0) {
            options.error(R.mipmap.icon_no_more_face);
        } else {

            options.error(placeholder);
        }

        options.dontAnimate();
        RequestBuilder<Drawable> it = Glide.with(context).load(url);
        it.apply(options);
        it.into(iv);
    }


    /**
     * Plain centre-cropped load with DATA caching and no animation; no placeholder or error image
     * is set.
     */
    public final void loadImage( Context context,  String url,  ImageView iv) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(iv, "iv");
        RequestOptions options = (new RequestOptions()).centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
        options.dontAnimate();
        RequestBuilder<Drawable> it = Glide.with(context).load(url);
        it.apply(options);
        it.into(iv);
    }


    public final void loadImageWithPlaceholder( Context context,  String url,  ImageView iv, int placeholder) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(iv, "iv");
        RequestOptions options = (new RequestOptions()).centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
        // The id is used only for failures. Unlike in loadRoundedImage, it is passed through
        // without a fallback for zero or negative values.
        options.error(placeholder);
        options.centerCrop();
        options.dontAnimate();
        RequestBuilder<Drawable> it = Glide.with(context).load(url);
        it.apply(options);
        it.into(iv);
    }


    public final void loadRoundedImage( Context context,  String url,  ImageView iv, int radius, int placeholder) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(iv, "iv");
        // optionalTransform lets Glide skip the rounding for resource types it cannot transform,
        // instead of failing the load.
        RequestOptions options = (new RequestOptions()).optionalTransform(new RoundedCornersTransform(radius)).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(iv.getDrawable());
        // Only negative values select the default icon. Zero is passed to error() as given.
        if (placeholder < 0) {
            options.error(R.mipmap.icon_no_more_face);
        } else {
            options.error(placeholder);
        }

        options.dontAnimate();
        RequestBuilder<Drawable> it = Glide.with(context).load(url);
        it.apply(options);
        it.into(iv);
    }


}
