/*
 * Shows one video hall entry: title and description come from videoHallInfo, and the tag view's
 * background and text come from the status number. Each setter stores its value, ORs in its dirty
 * bit (status 0x1, info 0x2), notifies the property and requests a rebind. invalidateAll sets 0x8
 * to mean everything. executeBindings takes the bits under the lock and adds derived bits
 * recording which branch of the status choice applies. It then writes only the views whose inputs
 * changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.VideoHallInfo;

public class VideoHallItemBinding
        extends VideoHallItemBaseBinding {

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Numbering starts at 4 because slot 0 is the root and slots 1 to 3 are filled from
        // binding tags, the three TextViews cast at those indices in the constructor.
        viewsWithIds.put(R.id.img, 4);
        viewsWithIds.put(R.id.tv_status, 5);
        viewsWithIds.put(R.id.cl_des, 6);
        viewsWithIds.put(R.id.iv_option, 7);
        viewsWithIds.put(R.id.tv_share_or_build_time, 8);
        viewsWithIds.put(R.id.tv_share_where, 9);
        viewsWithIds.put(R.id.tv_video_duration, 10);
    }

    public VideoHallItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root, three tagged views and the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    public VideoHallItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing these tags after mapping leaves the three bound views untagged.
        this.tvDesc.setTag(null);
        this.tvName.setTag(null);
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; the masks 0x9 and 0xa below both include it, so the
                // first pass sets the tag, name and description.
                dirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is status and id 1 is videoHallInfo; any other id returns false.
        if (4 == variableId) {
            setStatus((Integer) variable);
        }
        else if (1 == variableId) {
            setVideoHallInfo((VideoHallInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setStatus(Integer Status) {
        this.status = Status;
        synchronized (this) {
            // ORed so that a pending 0x8 or 0x2 is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setVideoHallInfo(VideoHallInfo VideoHallInfo) {
        this.videoHallInfo = VideoHallInfo;
        synchronized (this) {
            // Bit 0x2 reaches only the title and description writes, through the 0xa mask.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVideoKind(Integer VideoKind) {
        // No view of this layout depends on videoKind, so it only stores the value.
        this.videoKind = VideoKind;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int statusInt = 0;
        java.lang.String videoHallInfoTitle = null;
        java.lang.String videoHallInfoDesc = null;
        boolean videoHallInfoCircle = false;
        java.lang.String videoHallInfoLabelText = null;
        java.lang.String stringCircleStringShortDramaCommercialDrama = null;
        android.graphics.drawable.Drawable videoHallInfoLabel = null;
        android.graphics.drawable.Drawable videoHallInfoLabelDrawableShapeVideoMovieTagDrawableShapeVideoComicTag = null;
        Integer Status = this.status;
        VideoHallInfo videoHallInfo = this.videoHallInfo;
        boolean stringVideoHallInfoDescCircleStringShortDramaCommercialDrama = false;

        if ((dirtyFlags & 0x9L) != 0) {
                // status 1 shows the movie tag
                statusInt = ViewDataBinding.safeUnbox(Status);
                videoHallInfoCircle = (statusInt) == (1);
            if((dirtyFlags & 0x9L) != 0) {
                if(videoHallInfoCircle) {
                        // Status 1 sets 0x20 and 0x800 for the movie branch, so the 0x410 block
                        // below is skipped.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        // Any other status sets 0x10 to pick a drawable and 0x400 to pick a label
                        // string in the next block, both decided by whether status is 2.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Title and description are read only when info changed or everything is dirty; a null
        // info leaves both null, so null text is written.
        if (((dirtyFlags & 0xaL) != 0) && (videoHallInfo != null)) {
                videoHallInfoDesc = videoHallInfo.getDesc();
                videoHallInfoTitle = videoHallInfo.getTitle();
        }
        // 0x410 can only be present through the not-1 branch above.
        if (((dirtyFlags & 0x410L) != 0)) {
                // status 2 shows the soap tag, any other value the comic tag
                stringVideoHallInfoDescCircleStringShortDramaCommercialDrama = (statusInt) == (2);
            if((dirtyFlags & 0x400L) != 0) {
                if(stringVideoHallInfoDescCircleStringShortDramaCommercialDrama) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x10L) != 0) {
                if(stringVideoHallInfoDescCircleStringShortDramaCommercialDrama) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if(stringVideoHallInfoDescCircleStringShortDramaCommercialDrama) {
                    // Example: status 2 gives the soap string, while status 0 or 3 gives the comic
                    // string.
                    stringCircleStringShortDramaCommercialDrama = tvTag.getResources().getString(R.string.soap);
                } else {
                    stringCircleStringShortDramaCommercialDrama = tvTag.getResources().getString(R.string.comic);
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if(stringVideoHallInfoDescCircleStringShortDramaCommercialDrama) {
                    // Same test as for the string: status 2 uses the soap tag shape and any other
                    // value the comic shape.
                    videoHallInfoLabelDrawableShapeVideoMovieTagDrawableShapeVideoComicTag = AppCompatResources.getDrawable(tvTag.getContext(), R.drawable.shape_video_soap_tag);
                } else {
                    videoHallInfoLabelDrawableShapeVideoMovieTagDrawableShapeVideoComicTag = AppCompatResources.getDrawable(tvTag.getContext(), R.drawable.shape_video_comic_tag);
                }
            }
        }
        if (((dirtyFlags & 0x9L) != 0)) {
                // Status 1 takes the movie drawable and string directly; otherwise the values from
                // the 0x410 block are used. Example: status 3 gives statusInt 3 and bits 0x10 and
                // 0x400, which put the comic drawable and comic text on tvTag.
                videoHallInfoLabel = ((videoHallInfoCircle) ? (AppCompatResources.getDrawable(tvTag.getContext(), R.drawable.shape_video_movie_tag)):(videoHallInfoLabelDrawableShapeVideoMovieTagDrawableShapeVideoComicTag));
                videoHallInfoLabelText = ((videoHallInfoCircle) ? (tvTag.getResources().getString(R.string.movie)):(stringCircleStringShortDramaCommercialDrama));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs on 0xa (info 0x2 or full 0x8), so a status change alone leaves these texts as
            // they are.
            TextViewBindingAdapter.setText(this.tvDesc, videoHallInfoDesc);
            TextViewBindingAdapter.setText(this.tvName, videoHallInfoTitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs on 0x9, so setting only videoHallInfo leaves the tag view unchanged.
            ViewBindingAdapter.setBackground(this.tvTag, videoHallInfoLabel);
            TextViewBindingAdapter.setText(this.tvTag, videoHallInfoLabelText);
        }
    }
}
