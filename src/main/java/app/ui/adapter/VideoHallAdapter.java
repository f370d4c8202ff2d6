/*
 * Extends NoMoreAdapter so that view type 10 rows become video cards bound through data binding,
 * leaving every other view type to the parent. Each card shows the title, a duration or video
 * count, release date and type, the sharer's nickname and a rounded cover image, and hides the
 * option icon. The tag view is shown only when showTag is set. Taps report the bound position to
 * the optional OnItemSelectedListener, which is read from the adapter at click time.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.VideoHallInfo;

import app.databinding.VideoHallItemBaseBinding;
import app.util.log.Logger;
import app.share.CdnUrls;
import shadow.transform.ImageLoader;
import app.util.DateUtils;
import app.util.DensityUtils;

public final class VideoHallAdapter extends NoMoreAdapter {
    /**
     * Read on each bind, so a change only affects rows bound after it.
     */
    public boolean showTag;

    public static final OnItemSelectedListener getClickListener(VideoHallAdapter adapter) {
        return adapter.clickListener;
    }

    public static final boolean isShowTag(VideoHallAdapter adapter) {
        return adapter.showTag;
    }

    @Override
    public BaseHolder<Object> createHolder(ViewGroup viewGroup, int viewType) {

        Logger.log("onCreateViewTypeHolder---viewType:" + viewType);
        // Only type 10 gets the video card; everything else is built by NoMoreAdapter.
        if (viewType == 10) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_video_common, viewGroup, false);
            // Double cast through the raw BaseHolder type because VideoViewHolder is a
            // BaseHolder<VideoHallInfo>, not a BaseHolder<Object>.
            return (BaseHolder<Object>) (BaseHolder) new VideoHallAdapter.VideoViewHolder(binding);
        } else {
            return super.createHolder(viewGroup, viewType);
        }
    }

    public OnItemSelectedListener clickListener;

    public final void setClickListener(OnItemSelectedListener onClickRecyclerItemListener) {
        this.clickListener = onClickRecyclerItemListener;
    }

    public final void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }


    public final class VideoViewHolder extends BaseHolder<VideoHallInfo> {


        @Override
        public void bind(final VideoHallInfo data, final int position) {
            ViewDataBinding binding = this.getBinding();
            // The whole bind is skipped when the holder's binding is not a
            // VideoHallItemBaseBinding.
            if (binding instanceof VideoHallItemBaseBinding) {
                VideoHallItemBaseBinding dataBinding = (VideoHallItemBaseBinding) binding;
                ImageView ivOption = dataBinding.ivOption;
                ivOption.setVisibility(View.GONE);
                TextView tagView = dataBinding.tvTag;
                tagView.setVisibility(VideoHallAdapter.this.showTag ? View.VISIBLE : View.GONE);
                dataBinding.setVideoKind(data.getVideoKind());
                // Pushes the videoKind variable into the layout at once, before the text views are
                // set by hand below.
                binding.executePendingBindings();
                // Kind 1 shows a duration: seconds are cast to long before multiplying by 1000, so
                // large values do not overflow int, e.g. 95 becomes 95000 ms for formatDuration.
                // Other kinds show the amount as a count of videos.
                if (data.getVideoKind() == 1) {
                    TextView tvName = dataBinding.tvName;
                    tvName.setText(String.valueOf(data.getTitle()));
                    TextView durationView = dataBinding.tvVideoDuration;
                    durationView.setText(DateUtils.formatDuration((long) data.getDuration() * 1000L));
                } else {
                    TextView tvName = dataBinding.tvName;
                    tvName.setText(data.getTitle());
                    // With a subtitle the title becomes, for example, "Title 第2季"; without one,
                    // the plain title set above stays.
                    if (!TextUtils.isEmpty(data.getSubtitle())) {
                        tvName = dataBinding.tvName;
                        tvName.setText(data.getTitle() + " 第" + data.getSubtitle() + "季");
                    }

                    TextView durationView = dataBinding.tvVideoDuration;
                    durationView.setText(data.getAmount() + " 视频");
                }

                TextView descView = dataBinding.tvDesc;
                // Values are concatenated as they are, so a null shows as "null".
                descView.setText(data.getReleaseDate() + " " + data.getVideoType());
                TextView shareView = dataBinding.tvShareOrBuildTime;
                shareView.setText(data.getNickName() + "  分享");

                ImageLoader imageLoader = ImageLoader.instance;
                View itemView = this.itemView;
                Context context = itemView.getContext();
                String url = CdnUrls.toSyncCacheUrl(data.getCoverPic());
                ImageView img = dataBinding.img;
                // The cover gets an 8 dp corner radius converted to pixels, with a placeholder
                // resource passed to the loader.
                imageLoader.loadRoundedImage(context, url, img, DensityUtils.dpToPx(8.0F), R.mipmap.icon_dynamic_pic_place_holder);
                dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        OnItemSelectedListener listener = VideoHallAdapter.getClickListener(VideoHallAdapter.this);
                        if (listener != null) {
                            // Reports the position given at bind time, not the holder's current
                            // adapter position.
                            listener.onItemSelected(position);
                        }
                    }
                });
            }
        }

        public VideoViewHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }
    }
}
