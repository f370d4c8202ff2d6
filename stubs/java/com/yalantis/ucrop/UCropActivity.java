// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity (com.github.yalantis:ucrop, not served
// here). The app crops in its own EditPicCropActivity, so only the default format it reads is kept.
package com.yalantis.ucrop;

import android.graphics.Bitmap;

public final class UCropActivity {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private UCropActivity() {
    }
}
