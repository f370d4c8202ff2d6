package shadow.transform;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.CenterImage;

import e.c.a.i_2;
import e.c.a.n.o.h_2;

import g.t.d.j_2;

public final class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();



    /**
     * Loads a circle-cropped image. When isScale is false, alpha is not reset, so a reused view
     * keeps any earlier 0.8.
     */
    public final void loadCenterImage(Context context,  String url,  CenterImage iv, boolean isScale) {
        e.c.a.r.d options = (new e.c.a.r.d()).m0(new ContextCircleCrop(context)).i(h_2.c);
        i_2<Drawable> it = e.c.a.c_2.s(context).q(url);
        it.b(options);
        it.h(iv);
        if (isScale) {
            iv.setAlpha(0.8F);
        }
        iv.setCenterImgShow(isScale);

    }


    /**
     * The border is fixed at 1 dp in the given colour. The same one-way alpha rule applies as in
     * loadCenterImage.
     */
    public final void loadCenterImageWithPlaceholder(Context context,  String url,  CenterImage iv, int borderColor, boolean isScale) {
        int border = 1;
        e.c.a.r.d options = (new e.c.a.r.d()).m0(new CircleBorderTransformation(context, border, borderColor)).i(h_2.c).o(R.mipmap.icon_place_login).d0(iv.getDrawable());
        i_2<Drawable> it = e.c.a.c_2.s(context).q(url);
        it.b(options);
        it.h(iv);
        if (isScale) {
            iv.setAlpha(0.8F);
        }
        iv.setCenterImgShow(isScale);

    }

    /**
     * A null context loads nothing. An Activity that is destroyed on API 17 or later also loads
     * nothing. Below 17, isDestroyed does not exist, so loading goes ahead unchecked.
     */
    public final void loadCenterImageAuto(Context context,  String url,  CenterImage iv, boolean isPlaceholder, int borderColor, boolean isScale) {
        j_2.c(url, "url");
        j_2.c(iv, "iv");
        if (context != null) {
            Activity activity;
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((Activity)context).isDestroyed()) {
                        activity = (Activity)context;
                        if (isPlaceholder) {
                            this.loadCenterImageWithPlaceholder((Context)activity, url, iv, borderColor, isScale);
                        } else {
                            this.loadCenterImage((Context)activity, url, iv, isScale);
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


    /**
     * border and borderColor are used only when isBorderCircle is true. Otherwise a plain circle
     * crop is applied.
     */
    public final void loadCircleImage( Context context,  String url,  ImageView iv, boolean isBorderCircle,  float border,  int borderColor) {
        j_2.c(context, "context");
        j_2.c(url, "url");
        j_2.c(iv, "iv");
        e.c.a.r.d options;
        if (isBorderCircle) {
            options = (new e.c.a.r.d()).e().i(h_2.c).m0(new CircleBorderTransform(border, borderColor));
        } else {
            options = (new e.c.a.r.d()).e().m0(new CircleCropTransformation());
        }

        options.d0(iv.getDrawable());
        options.l();
        i_2<Drawable> it = e.c.a.c_2.s(context).q(url);
        it.b(options);
        it.h(iv);
    }

    public final void loadCircleImageWithPlaceholder( Context context,  String url,  ImageView iv, boolean isBorderCircle,  float border,  int borderColor, int placeholder) {
        j_2.c(context, "context");
        j_2.c(url, "url");
        j_2.c(iv, "iv");
        e.c.a.r.d options;
        if (isBorderCircle) {
            options = (new e.c.a.r.d()).e().i(h_2.c).m0(new CircleBorderTransform(border, borderColor));
        } else {
            options = (new e.c.a.r.d()).e().m0(new CircleCropTransformation());
        }

        // Zero or any negative value selects the default icon. Unlike loadRoundedImage, zero is
        // not passed through.
        if (placeholder <= 0) {
            options.o(R.mipmap.icon_no_more_face);
        } else {

            options.o(placeholder);
        }

        options.l();
        i_2<Drawable> it = e.c.a.c_2.s(context).q(url);
        it.b(options);
        it.h(iv);
    }


    public final void loadImage( Context context,  String url,  ImageView iv) {
        j_2.c(context, "context");
        j_2.c(url, "url");
        j_2.c(iv, "iv");
        e.c.a.r.d options = (new e.c.a.r.d()).e();
        options.i(h_2.c);
        options.l();
        i_2<Drawable> it = e.c.a.c_2.s(context).q(url);
        it.b(options);
        it.h(iv);
    }


    public final void loadImageWithPlaceholder( Context context,  String url,  ImageView iv, int placeholder) {
        j_2.c(context, "context");
        j_2.c(url, "url");
        j_2.c(iv, "iv");
        e.c.a.r.d options = (new e.c.a.r.d()).e();
        options.i(h_2.c);
        options.o(placeholder);
        options.e();
        options.l();
        i_2<Drawable> it = e.c.a.c_2.s(context).q(url);
        it.b(options);
        it.h(iv);
    }


    public final void loadRoundedImage( Context context,  String url,  ImageView iv, int radius, int placeholder) {
        j_2.c(context, "context");
        j_2.c(url, "url");
        j_2.c(iv, "iv");
        e.c.a.r.d options = (new e.c.a.r.d()).Y(new RoundedCornersTransform(radius)).i(h_2.c).d0(iv.getDrawable());
        // Only negative values select the default icon. Zero is passed to o() as given.
        if (placeholder < 0) {
            options.o(R.mipmap.icon_no_more_face);
        } else {
            options.o(placeholder);
        }

        options.l();
        i_2<Drawable> it = e.c.a.c_2.s(context).q(url);
        it.b(options);
        it.h(iv);
    }


}
