/*
 * Builds a three-column grid of the media picked for a post. Video tiles show a frame pulled from
 * the file, picture tiles load the file through ImageLoader, and an add-more tile shows a plus
 * icon. Every tile is a square of side itemWidth, and its margins are picked from its position so
 * the columns line up. Taps and deletes go to one OnItemActionListener along with the view-type
 * code (10, 11 or 12). When no listener is set, nothing is reported.
 */
package com.ralrinor.faceshadow.home.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.TypedListAdapter;
import shadow.transform.ImageLoader;
import app.util.DensityUtils;

import java.io.File;

public class PublishDynamicAdapter extends TypedListAdapter {
    public int itemWidth;
    public Context context;
    public OnItemActionListener mListener;
    public int mSpacing;

    public PublishDynamicAdapter(Context context) {
        this.context = context;
        // One third of the screen width minus 30dp, truncated by integer division: a 1080px screen
        // at density 3 gives (1080 - 90) / 3 = 330px.
        this.itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 30.0F)) / 3;
        // The margins in a three-tile row add up to 4 × mSpacing = 20dp, which fits inside the
        // 30dp left out of itemWidth.
        this.mSpacing = DensityUtils.dpToPx(context, 5.0F);
    }

    // View types: 10 video, 11 picture, 12 add-more button.
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // For any view type other than 10, 11 or 12 this returns null.
        BaseViewHolder holder = null;
        if (viewType == 10) {
            holder = new VideoDynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_video_dynamic, parent, false));
        } else if (viewType == 11) {
            holder = new PicDynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_pic_dynamic, parent, false));
        } else if (viewType == 12) {
            // The add-more tile reuses the picture layout, so it has the same three ids its
            // binding looks up.
            holder = new AddMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_pic_dynamic, parent, false));
        }
        return holder;
    }

    public void setListener(OnItemActionListener listener) {
        this.mListener = listener;
    }

    /**
     * The position is the one passed to bind when the tile was last bound; type is 10 for video
     * and 11 for picture, and onAddClick receives 12.
     */
    public static interface OnItemActionListener {
        void onItemClick(int itemPosoition, int type);

        void onItemDelete(int itemPosoition, int type);

        void onAddClick(int type);
    }

    public class VideoDynamicViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.image_view)
        public ImageView mImageView;
        @BindView(R.id.btn_del)
        public ImageView mBtnDel;
        @BindView(R.id.layout_image)
        public RelativeLayout mLayoutImage;

        public VideoDynamicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(String path, final int position) {
            // The layout params object is changed in place, so the new size and margins apply at
            // the next layout pass.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutImage.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            // The frame is read synchronously during bind; the finally block always releases the
            // retriever, and errors from release are ignored. If setDataSource throws, the
            // exception still leaves bind after the release.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            Bitmap videoThumbnail;
            try {
                media.setDataSource(path);
                videoThumbnail = media.getFrameAtTime();
            } finally {
                try {
                    media.release();
                } catch (Exception ignored) {
                }
            }

            // Video tiles get no bottom margin, and "last item" is checked before the middle case:
            // with two items, position 0 gets only a right margin and position 1 only a left one.
            if (position % 3 == 0) {
                params.setMargins(0, 0, mSpacing, 0);
            } else if (position == getItemCount() - 1) {
                params.setMargins(mSpacing, 0, 0, 0);
            } else {
                params.setMargins(mSpacing, 0, mSpacing, 0);
            }

            // getFrameAtTime may return null, and a null bitmap leaves the image empty.
            mImageView.setImageBitmap(videoThumbnail);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The listeners are recreated on every bind and capture that bind's position.
            mBtnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemDelete(position, 10);
                    }
                }
            });

            mLayoutImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(position, 10);
                    }
                }
            });
        }
    }

    public class PicDynamicViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.image_view)
        public ImageView mImageView;
        @BindView(R.id.btn_del)
        public ImageView mBtnDel;
        @BindView(R.id.layout_image)
        public RelativeLayout mLayoutImage;

        public PicDynamicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(String path, final int position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutImage.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            // The column comes from position % 3: position 4 gives 1, a middle tile with margins
            // on both sides; position 5 gives 2, a right-column tile with only a left margin.
            // Every picture tile gets a bottom margin of mSpacing.
            if (position % 3 == 0) {
                params.setMargins(0, 0, mSpacing, mSpacing);
            } else if (position % 3 == 2) {
                params.setMargins(mSpacing, 0, 0, mSpacing);
            } else {
                params.setMargins(mSpacing, 0, mSpacing, mSpacing);
            }

            ImageLoader.instance.loadImage(context, Uri.fromFile(new File(path)).toString(), mImageView);

            mBtnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemDelete(position, 11);
                    }
                }
            });

            mLayoutImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(position, 11);
                    }
                }
            });
        }
    }

    public class AddMoreViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.image_view)
        public ImageView mImageView;
        @BindView(R.id.btn_del)
        public ImageView mBtnDel;
        @BindView(R.id.layout_image)
        public RelativeLayout mLayoutImage;

        public AddMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object obj, int position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutImage.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            if (position % 3 == 0) {
                params.setMargins(0, 0, mSpacing, mSpacing);
            } else if (position % 3 == 2) {
                params.setMargins(mSpacing, 0, 0, mSpacing);
            } else {
                params.setMargins(mSpacing, 0, mSpacing, mSpacing);
            }

            // The add tile cannot be removed, so its delete button is hidden on every bind.
            mBtnDel.setVisibility(View.GONE);

            mImageView.setImageResource(R.mipmap.icon_publish_add_pic);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mLayoutImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Reports the constant type 12 and no position, because the tile always
                        // means "add more".
                        mListener.onAddClick(12);
                    }
                }
            });
        }
    }
}
