/*
 * Turns a list of UserDynamicPicPack rows into RecyclerView items. The view type comes from each
 * pack's type, and an empty list shows one placeholder row. onCreateViewHolder maps each view type
 * to a layout and holder. onBindViewHolder fills a three-slot picture row, a two-video row or a
 * total-count row, and reports taps to an OnDynamicClickListener with the tapped DynamicInfo and
 * its row position. The bindFirstImage, bindSecondImage and bindThirdImage helpers fetch the pack
 * again by position and load the first photo of each post.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserDynamicPicPack;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.share.CdnUrls;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

import java.util.List;

public class UserDynamicPicsAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored without copying, so changes the caller makes are seen on the
     * next count or bind.
     */
    public List<UserDynamicPicPack> packs;
    public int itemWidth;
    public Context context;
    public OnDynamicClickListener listener;

    public UserDynamicPicsAdapter(Context context, List<UserDynamicPicPack> packs) {
        this.packs = packs;
        // This is one third of the screen width, using integer division: 1080 gives 360, and so
        // does 1081. The first image of a type 2 row and the second image of a type 3 row pass
        // twice this, 720.
        itemWidth = DensityUtils.getScreenWidth(context) / 3;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, so the placeholder row from getItemViewType has a
        // position to appear at.
        return packs.size() > 0 ? packs.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This matches getItemCount: with no packs, position 0 is the placeholder of view type 6.
        if (packs.size() == 0) {
            return 6;
        }
        int itemType = packs.get(position).getType();
        // Only the second-to-last row is remapped. With 5 packs, position 3 of type 4 that holds
        // exactly one post returns 1, so it inflates the type-one layout instead of the type-three
        // layout. A type 4 row elsewhere, or one with two or more posts, keeps type 4.
        if (position == packs.size() - 2 && itemType == 4 && packs.get(position).getDynamicList().size() == 1) {
            return 1;
        } else {
            return itemType;
        }
    }

    /**
     * The listener is checked for null when a tap happens, not when the row is bound, so it can be
     * set after rows are already on screen.
     */
    public void setListener(OnDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 share a layout, and types 2 and 4 each have their own, but all four use
        // the three-slot holder. Types 5 and 6 get an EmptyViewHolder and type 7 the count holder.
        // Any other view type returns null.
        if (viewType == 1 || viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_home_page_dynamic_pics_type_one, parent, false);
            return new ImageThreeCountsViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_home_page_dynamic_pics_type_two, parent, false);
            return new ImageThreeCountsViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_home_page_dynamic_pics_type_three, parent, false);
            return new ImageThreeCountsViewHolder(view);
        } else if (viewType == 5) {
            //没有更多内容
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_icon_no_more, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 6) {
            //没有内容
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_content_faceing, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 7) {
            //显示总数目
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_all_counts, parent, false);
            return new AllDynamicCountsViewHolder(view);
        }
        return null;
    }

    /**
     * 点击动态的监听事件
     */
    public interface OnDynamicClickListener {
        /**
         * Receives the post behind the tapped slot and the adapter position of the row that
         * contains it.
         */
        void onItemClick(DynamicInfo itemInfo, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows carry no data. Returning first also keeps packs.get from running for
        // position 0 of an empty list.
        if (holder instanceof EmptyViewHolder) {
            return;
        }
        // The list and position are captured by the click listeners below, so each tap reports
        // them as they were at this bind.
        final List<DynamicInfo> dynamicList = packs.get(position).getDynamicList();
        //根据holder的类型来绑定相应的数据
        if (holder instanceof AllDynamicCountsViewHolder) {
            ((AllDynamicCountsViewHolder) holder).bind(packs.get(position), position);
        } else if (holder instanceof ImageThreeCountsViewHolder) {
            final int size = dynamicList.size();
            // One listener serves all three frames and picks post 0, 1 or 2 by the frame's id, so
            // slot N always reports the Nth post of this row.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.frameLayout_1:
                            //点击了图片
                            if (listener != null)
                                listener.onItemClick(dynamicList.get(0), position);
                            break;
                        case R.id.frameLayout_2:
                            //点击了图片
                            if (listener != null)
                                listener.onItemClick(dynamicList.get(1), position);
                            break;
                        case R.id.frameLayout_3:
                            //点击了图片
                            if (listener != null)
                                listener.onItemClick(dynamicList.get(2), position);
                            break;
                        default:
                            break;
                    }
                }
            };
            /**设置第一张图片监听事件*/
            ((ImageThreeCountsViewHolder) holder).mFrameLayout1.setOnClickListener(clickListener);
            /**设置第二张图片监听事件*/
            ((ImageThreeCountsViewHolder) holder).mFrameLayout2.setOnClickListener(clickListener);
            /**设置第三张图片监听事件*/
            ((ImageThreeCountsViewHolder) holder).mFrameLayout3.setOnClickListener(clickListener);

            /**初始设置三个显示图片控件都是可见的，再根据数据数量隐藏多余的控件*/
            ((ImageThreeCountsViewHolder) holder).mFrameLayout1.setVisibility(View.VISIBLE);
            ((ImageThreeCountsViewHolder) holder).mFrameLayout2.setVisibility(View.VISIBLE);
            ((ImageThreeCountsViewHolder) holder).mFrameLayout3.setVisibility(View.VISIBLE);
            // A row with one post hides slots 2 and 3, and a row with two posts hides slot 3.
            // Their listeners are also removed, so a hidden slot cannot ask for a post index the
            // list does not have. INVISIBLE keeps their space in the row. Any other size binds no
            // image and leaves all three frames visible.
            switch (size) {
                case 1:
                   /**处理第一张图片*/
                    bindFirstImage(holder, position);
                    /**如果说只有一个图片的话，则隐藏第二张和第三张的控件*/
                    ((ImageThreeCountsViewHolder) holder).mFrameLayout2.setVisibility(View.INVISIBLE);
                    ((ImageThreeCountsViewHolder) holder).mFrameLayout2.setOnClickListener(null);
                    ((ImageThreeCountsViewHolder) holder).mFrameLayout3.setVisibility(View.INVISIBLE);
                    ((ImageThreeCountsViewHolder) holder).mFrameLayout3.setOnClickListener(null);
                    break;
                case 2:
                    /**处理第一张图片*/
                    bindFirstImage(holder, position);
                    /**处理第二张图片*/
                    bindSecondImage(holder, position);
                    /**由于是有两张图片的，则隐藏第三张控件*/
                    ((ImageThreeCountsViewHolder) holder).mFrameLayout3.setVisibility(View.INVISIBLE);
                    ((ImageThreeCountsViewHolder) holder).mFrameLayout3.setOnClickListener(null);
                    break;
                case 3:
                    /**处理第一张图片*/
                    bindFirstImage(holder, position);
                    /**处理第二张图片*/
                    bindSecondImage(holder, position);
                    /**处理第三张图片*/
                    bindThirdImage(holder, position);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof VideoPicViewHolder) {
            // A video row shows at most two posts: the first on the left and, if present, the
            // second on the right.
            int videoNumber = dynamicList.size();
            ImageLoader.instance.loadImage(context, CdnUrls.getQuality60Url(dynamicList.get(0).getThumbnailImg()), ((VideoPicViewHolder) holder).mImageViewLeft);
            ((VideoPicViewHolder) holder).mTextLikedCountsLeft.setText(dynamicList.get(0).getLikedCount() + "次赞");
            ((VideoPicViewHolder) holder).mTextVideosContentLeft.setText(dynamicList.get(0).getMessage());
            ((VideoPicViewHolder) holder).mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(dynamicList.get(0), position);
                }
            });
            ((VideoPicViewHolder) holder).mImageViewRight.setOnClickListener(null);
            // With only one video, binding stops here and the right half's views are left as they
            // were.
            if (videoNumber == 1) {
                return;
            }
            // Only indexes 0 and 1 are read, so any videos after the second are not shown.
            ImageLoader.instance.loadImage(context, CdnUrls.getQuality60Url(dynamicList.get(1).getThumbnailImg()), ((VideoPicViewHolder) holder).mImageViewRight);
            ((VideoPicViewHolder) holder).mTextLikedCountsRight.setText(dynamicList.get(1).getLikedCount() + "次赞");
            ((VideoPicViewHolder) holder).mTextVideosContentRight.setText(dynamicList.get(1).getMessage());
            ((VideoPicViewHolder) holder).mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(dynamicList.get(1), position);
                }
            });
        }
    }

    /**
     * 第一张图片
     */
    public final void bindFirstImage(RecyclerView.ViewHolder holder, int position) {
        // Uses the first photo of the row's first post, so a post with an empty photo list throws
        // at get(0). Only type 2 rows pass double width, for example 720 when itemWidth is 360.
        // The "more" mark appears when that post has two or more photos.
        UserDynamicPicPack itemInfo = packs.get(position);
        int type = itemInfo.getType();
        List<DynamicInfo> dynamicList = itemInfo.getDynamicList();
        List<String> photos = dynamicList.get(0).getPhotos();
        String url = photos.get(0);
        if (type == 2) {
            loadImage(url, ((ImageThreeCountsViewHolder) holder).mImage1, itemWidth * 2);
        } else {
            loadImage(url, ((ImageThreeCountsViewHolder) holder).mImage1, itemWidth);
        }
        //显示更多图片的标识符
        ((ImageThreeCountsViewHolder) holder).mImageMorePic1.setVisibility(photos.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 第二张图片
     */
    public final void bindSecondImage(RecyclerView.ViewHolder holder, int position) {
        // Mirrors bindFirstImage for the second post, except that type 3 rows are the ones that
        // pass double width here.
        UserDynamicPicPack itemInfo = packs.get(position);
        int type = itemInfo.getType();
        List<DynamicInfo> dynamicList = itemInfo.getDynamicList();
        List<String> photos = dynamicList.get(1).getPhotos();
        String url = photos.get(0);
        if (type == 3) {
            loadImage(url, ((ImageThreeCountsViewHolder) holder).mImage2, itemWidth * 2);
        } else {
            loadImage(url, ((ImageThreeCountsViewHolder) holder).mImage2, itemWidth);
        }
        //显示更多图片的标识符
        ((ImageThreeCountsViewHolder) holder).mImageMorePic2.setVisibility(photos.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 第三张图片
     */
    public final void bindThirdImage(RecyclerView.ViewHolder holder, int position) {
        // The third slot passes itemWidth alone in every case, and it reads post 2, so it is
        // called only for rows with three posts.
        UserDynamicPicPack itemInfo = packs.get(position);
        List<DynamicInfo> dynamicList = itemInfo.getDynamicList();
        List<String> photos = dynamicList.get(2).getPhotos();
        String url = photos.get(0);
        loadImage(url, ((ImageThreeCountsViewHolder) holder).mImage3, itemWidth);
        //显示更多图片的标识符
        ((ImageThreeCountsViewHolder) holder).mImageMorePic3.setVisibility(photos.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the quality-60 CDN variant of url into the view through the shared ImageLoader
     * instance, with the adapter's context.
     */
    public final void loadImage(String url, ImageView view, int width) {
        String imageUrl = CdnUrls.getQuality60Url(url);
        ImageLoader.instance.loadImage(context, imageUrl, view);
    }


    /**
     * Holder for the three-slot picture rows. ButterKnife.bind in the constructor fills the
     * annotated fields, so the inflated layout must contain every listed id.
     */
    public class ImageThreeCountsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frameLayout_1)
        public FrameLayout mFrameLayout1;
        @BindView(R.id.frameLayout_2)
        public FrameLayout mFrameLayout2;
        @BindView(R.id.frameLayout_3)
        public FrameLayout mFrameLayout3;

        @BindView(R.id.image1)
        public ImageView mImage1;
        @BindView(R.id.image_more_pic_1)
        public ImageView mImageMorePic1;

        @BindView(R.id.image2)
        public ImageView mImage2;
        @BindView(R.id.image_more_pic_2)
        public ImageView mImageMorePic2;

        @BindView(R.id.image3)
        public ImageView mImage3;
        @BindView(R.id.image_more_pic_3)
        public ImageView mImageMorePic3;

        public ImageThreeCountsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the "no content" and "no more" rows. It has no bound views, and onBindViewHolder
     * returns before touching it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public class AllDynamicCountsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_type_name)
        public TextView mTextTypeName;
        @BindView(R.id.text_counts)
        public TextView mTextCounts;

        public AllDynamicCountsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The label is fixed text, and the count shows the pack's total number of posts through
         * String.valueOf.
         */
        public void bind(UserDynamicPicPack pack, int position) {
            mTextTypeName.setText("照片");
            mTextCounts.setText(String.valueOf(pack.getAllDynamicCount()));
        }
    }

    /**
     * Holder for two-video rows; the left and right fields are filled in the same order
     * onBindViewHolder uses for the first and second video.
     */
    public class VideoPicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_left)
        public ImageView mImageViewLeft;  //视频图片
        @BindView(R.id.text_videos_content_left)
        public TextView mTextVideosContentLeft; //视频内容
        @BindView(R.id.text_liked_counts_left)
        public TextView mTextLikedCountsLeft; //视频点赞数目
        @BindView(R.id.image_view_right)
        public ImageView mImageViewRight; //视频图片
        @BindView(R.id.text_videos_content_right)
        public TextView mTextVideosContentRight; //视频内容
        @BindView(R.id.text_liked_counts_right)
        public TextView mTextLikedCountsRight; //视频点赞数目

        protected VideoPicViewHolder() {
            super(null);
        }
    }
}
