package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the upload options page (fragment_video_storeroom_upload).
 */
public abstract class UploadOptionsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView buttonUploadAiqiyi;

    @NonNull
    public final ImageView buttonUploadBili;

    @NonNull
    public final LinearLayout buttonUploadLocal;

    @NonNull
    public final ImageView buttonUploadTencent;

    @NonNull
    public final LinearLayout buttonUploadUrl;

    @NonNull
    public final ImageView buttonUploadYouku;

    @NonNull
    public final TextView textHint;

    public UploadOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView buttonUploadAiqiyi, ImageView buttonUploadBili, LinearLayout buttonUploadLocal, ImageView buttonUploadTencent, LinearLayout buttonUploadUrl, ImageView buttonUploadYouku, TextView textHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonUploadAiqiyi = buttonUploadAiqiyi;
        this.buttonUploadBili = buttonUploadBili;
        this.buttonUploadLocal = buttonUploadLocal;
        this.buttonUploadTencent = buttonUploadTencent;
        this.buttonUploadUrl = buttonUploadUrl;
        this.buttonUploadYouku = buttonUploadYouku;
        this.textHint = textHint;
    }
}
