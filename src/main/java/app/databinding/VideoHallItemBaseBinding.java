package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.bean.VideoHallInfo;

/**
 * Views of the video hall item (item_video_common) and its three variables: status, videoHallInfo
 * and videoKind.
 */
public abstract class VideoHallItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clDes;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView ivOption;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvShareOrBuildTime;

    @NonNull
    public final TextView tvShareWhere;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvVideoDuration;

    @Nullable
    protected Integer status;

    @Nullable
    protected VideoHallInfo videoHallInfo;

    @Nullable
    protected Integer videoKind;

    public VideoHallItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDes, ImageView img, ImageView ivOption, TextView tvDesc, TextView tvName, TextView tvShareOrBuildTime, TextView tvShareWhere, TextView tvStatus, TextView tvTag, TextView tvVideoDuration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clDes = clDes;
        this.img = img;
        this.ivOption = ivOption;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvShareOrBuildTime = tvShareOrBuildTime;
        this.tvShareWhere = tvShareWhere;
        this.tvStatus = tvStatus;
        this.tvTag = tvTag;
        this.tvVideoDuration = tvVideoDuration;
    }

    public abstract void setStatus(@Nullable Integer status);

    @Nullable
    public Integer getStatus() {
        return status;
    }

    public abstract void setVideoHallInfo(@Nullable VideoHallInfo videoHallInfo);

    @Nullable
    public VideoHallInfo getVideoHallInfo() {
        return videoHallInfo;
    }

    public abstract void setVideoKind(@Nullable Integer videoKind);

    @Nullable
    public Integer getVideoKind() {
        return videoKind;
    }
}
