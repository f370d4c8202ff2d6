package app.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;


import java.security.MessageDigest;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 模糊变换
 */
public class BlurTransformation extends CenterCrop {

    public Context context;

    public BlurTransformation(Context context) {
        // The application context is kept so the transformation holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The parent transformation runs first. The result is then blurred at one tenth of the
        // target size, so 1080×600 becomes 108×60, and that smaller bitmap is returned.
        Bitmap blurBitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return blurBitmap(
                context, blurBitmap, 18f,
                (int) (outWidth * 0.1), (int) (outHeight * 0.1)
        );
    }

    @TargetApi(17)
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float radius, int width, int height) {

        // A target under 10px in either dimension gives a size of 0, which Bitmap rejects with
        // IllegalArgumentException. Downscaling first lets radius 18 cover a larger share of the
        // image.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outputBitmap = Bitmap.createBitmap(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(), Bitmap.Config.ARGB_8888
        );

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript =
                ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, inputBitmap);
        // The output matches the input size, and ARGB_8888 matches the U8_4 element used by the
        // script.
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The intrinsic blur accepts radii above 0 up to 25, so 18 is within range.
            blurScript.setRadius(radius);
        }

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);

        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outputBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
