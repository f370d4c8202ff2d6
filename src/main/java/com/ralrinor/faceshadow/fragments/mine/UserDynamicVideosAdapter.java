/*
 * Supplies the rows of a user's video list: a header that shows a count, video tiles, and a
 * closing "no more content" row. The row's layout is picked by its type number, and any other
 * number is handed to the parent class. Each holder binds its views in its constructor and fills
 * them in bind. Taps on a tile's image go to the listener stored by setItemClickListener, which
 * the tap handler calls without a null check, so it has to be set before tiles can be tapped.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.FaceIconNoMoreFactory;
import app.ui.adapter.BaseViewHolder;
import shadow.transform.ImageLoader;
import app.share.CdnUrls;

public class UserDynamicVideosAdapter extends FaceIconNoMoreFactory {
    /**
     * Read when a tap happens, not when a row is bound, so setting it later still reaches tiles
     * that are already on screen.
     */
    public OnDynamicItemClickListener itemClickListener;

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int typeItem) {
        // Type 11 is a video tile, 12 the end marker and 13 the count header.
        if (typeItem == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_home_page_dynamic_video_pic, parent, false);
            return new ImageItemViewHolder(view);
        } else if (typeItem == 12) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_content_faceing, parent, false);
            return new NoMoreContentViewHolder(view);
        } else if (typeItem == 13) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_all_counts, parent, false);
            return new AllDynamicCountsViewHolder(view);
        }
        return super.onCreateViewTypeHolder(parent, typeItem);
    }

    public class AllDynamicCountsViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.text_type_name)
        public TextView mTextTypeName;
        @BindView(R.id.text_counts)
        public TextView mTextCounts;

        public AllDynamicCountsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(String s,int position) {
            // The label is fixed, and only the count string passed in as data changes from bind to
            // bind.
            mTextTypeName.setText("视频");
            mTextCounts.setText(s);
        }
    }

    /**
     * Shows only its layout, so bind has nothing to fill.
     */
    public class NoMoreContentViewHolder extends BaseViewHolder<Object> {
        public NoMoreContentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object o,int position) {

        }
    }


    public class ImageItemViewHolder extends BaseViewHolder<DynamicInfo> {
        @BindView(R.id.image_view_left)
        public ImageView mImageViewLeft;
        @BindView(R.id.text_videos_content_left)
        public TextView mTextVideosContentLeft;
        @BindView(R.id.text_liked_counts_left)
        public TextView mTextLikedCountsLeft;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(DynamicInfo dynamicInfo, int position) {
            // Requests the quality-60 CDN address of the thumbnail and loads it into the left
            // image view.
            ImageLoader.instance.loadImage(itemView.getContext(), CdnUrls.getQuality60Url(dynamicInfo.getThumbnailImg()), mImageViewLeft);
            // The suffix follows the number directly, so a liked count of 12 shows "12次赞".
            mTextLikedCountsLeft.setText(dynamicInfo.getLikedCount()+"次赞");
            mTextVideosContentLeft.setText(dynamicInfo.getMessage());
            // A new listener is set on every bind, so a recycled holder reports the item it was
            // bound to most recently.
            mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // The position is read at tap time, and a negative value means the holder is
                    // no longer tied to an adapter row, so the tap is ignored.
                    if (adapterPosition < 0) {
                        return;
                    }
                    // Reports the holder's current adapter position.
                    itemClickListener.onItemClick(dynamicInfo, adapterPosition);
                }
            });
        }
    }

    public interface OnDynamicItemClickListener {
        void onItemClick(DynamicInfo videoInfo, int position);
    }

    public void setItemClickListener(OnDynamicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
