/*
 * Turns social posts into recycler rows built from a chain of holders. CommonHeadInfoHolder draws
 * the author header and the like, comment and share bar. TextDynamicHolder adds expandable text,
 * and the image, video and movie holders add media on top, each calling super.bind first. All
 * holders read the adapter's context, pageType, avatarCache, clickFilter and actionListener. User
 * actions go out through DynamicActionListener, together with a row position.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzVideoPlayer;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.multipiclayout.DynamicListPicLayout;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;

import app.share.ClickThrottle;
import app.DebouncedClickListener;
import app.FaceIconNoMoreFactory;
import app.util.CountFormatter;
import app.util.DateUtils;
import app.util.DensityUtils;
import com.ralrinor.faceshadow.common.customview.multipiclayout.OnPicClickListener;
import shadow.transform.ImageLoader;
import shadow.transform.RoundedCornersTransform;
import app.ui.adapter.BaseViewHolder;
import app.location.DistanceUtils;
import app.share.CdnUrls;
import app.anim.BlurTransformation;
import app.anim.BounceAnimations;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Adapter for the list of dynamic posts. Each post is stored under a view type taken from its
 * dynamic type, and createHolder maps that view type back to a layout and a holder. Holders read
 * context, pageType, avatarCache and actionListener from the enclosing adapter.
 */
public class DynamicChildContentAdapter extends FaceIconNoMoreFactory {
    /**
     * Host Activity from the constructor, used for image loading, size conversion and the video
     * proxy lookup.
     */
    public Context context;
    public DynamicActionListener actionListener;
    /**
     * One instance for the whole adapter, consulted with a 1000 ms window by every row's
     * item-click listener.
     */
    public ClickThrottle clickFilter;
    /**
     * Raw map passed to each movie row's DiscussionAvatarView through restoreCache, so all movie
     * rows share one map for the adapter's lifetime.
     */
    public HashMap avatarCache = new HashMap();
    /**
     * Screen mode chosen by the caller: 3 puts a distance before the place text, and 4 shrinks the
     * counts row's top margin to 7 dp.
     */
    public int pageType;

    /**
     * Takes an Activity but stores it as a plain Context; actionListener stays null until
     * setListener is called.
     */
    public DynamicChildContentAdapter(Activity context, int pageType) {
        this.context = context;
        this.pageType = pageType;
        clickFilter = new ClickThrottle();
    }

    /**
     * Listeners created in bind read this field when a click happens, so rows that are already
     * bound pick up a new listener.
     */
    public void setListener(DynamicActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent.
        if (viewType == 20) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_type_text, parent, false);
            return new TextDynamicHolder(view);
        } else if (viewType == 21) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_type_image, parent, false);
            return new ImageDynamicHolder(view);
        } else if (viewType == 22) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_type_video, parent, false);
            return new VideoDynamicHolder(view);
        } else if (viewType == 23) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_type_user_head_change, parent, false);
            return new UserHeadChangeHolder(view);
        } else if (viewType == 16 || viewType == 17) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_type_movie, parent, false);
            return new MovieHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_content_faceing, parent, false);
            return new NoMoreContentHolder(view);
        } else if(viewType == 13) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_all_counts, parent, false);
            return new AllDynamicCountsViewHolder(view);
        }
        return super.onCreateViewTypeHolder(parent, viewType);
    }

    /**
     * Skips a null post and any dynamic type outside "1" to "6" without notice. Type "5" goes to
     * view type 17 and "6" to 16; both end in MovieHolder, which tells them apart again by the
     * type string.
     */
    public void addByDynamicType(DynamicInfo info) {
        if(info == null) {
            return;
        }
        String type = info.getDynamicType();
        // Written as "1".equals(type) so that a null type falls through every branch instead of
        // throwing.
        if ("1".equals(type)) {
            addItem(info, 20);
        } else if ("2".equals(type)) {
            addItem(info, 21);
        } else if ("3".equals(type)) {
            addItem(info, 22);
        } else if ("4".equals(type)) {
            addItem(info, 23);
        }else if("5".equals(type)) {
            addItem(info, 17);
        }else if("6".equals(type)) {
            addItem(info, 16);
        }

    }

    /**
     * Adds posts in list order, so a skipped entry leaves no gap. A null list throws at the loop.
     */
    public void addDynamicInfos(List<DynamicInfo> infoList) {
        for (DynamicInfo info: infoList) {
            addByDynamicType(info);
        }
    }

    /**
     * Checks only the six post view types, so a list holding just the footer (11) or the counts
     * row (13) counts as having no posts.
     */
    public boolean hasDynamicItems() {
        return containsViewType(20)
                || containsViewType(21)
                || containsViewType(22)
                || containsViewType(23)
                || containsViewType(16)
                || containsViewType(17);
    }

    /**
     * 分页动态=== 类型数量
     */
    public class AllDynamicCountsViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.text_type_name)
        public TextView mTextTypeName;
        @BindView(R.id.text_counts)
        public TextView mTextCounts;
        @BindView(R.id.view_margin_bottom)
        public View viewMarginBottom;

        /**
         * Unlike the post holders, this holder binds its own views directly.
         */
        public AllDynamicCountsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * data is shown as is, under a fixed label. The bottom view's top margin is 7 dp on page
         * type 4 and 15 dp elsewhere.
         */
        @Override
        public void bind(String data, int position) {
            mTextTypeName.setText("动态");
            mTextCounts.setText(data);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewMarginBottom.getLayoutParams();
            int margin = DensityUtils.dpToPx(15);
            layoutParams.topMargin = pageType == 4 ? DensityUtils.dpToPx(7) : margin;
        }
    }

    /**
     * Plain text post. It is also the base for the image, video and movie rows, which reuse its
     * content handling.
     */
    public class TextDynamicHolder extends CommonHeadInfoHolder {

        @BindView(R.id.tv_content)
        public ExpandableTextView mTvContent;
        @BindView(R.id.cover_for_content)
        public View mCoverForContent;

        public TextDynamicHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs the header bind first, then sets a 15-line expand limit. An empty or null message
         * hides both the text and its cover; otherwise the content is set and taps go through the
         * cover.
         */
        @Override
        public void bind(DynamicInfo info, int position) {
            super.bind(info, position);
            mTvContent.setExpandableLineCount(15);
            boolean hasMessage = !TextUtils.isEmpty(info.getMessage());
            mTvContent.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
            mCoverForContent.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
            if (hasMessage) {
                mTvContent.setContent(info.getMessage());
                // Returning true consumes every touch on the text view itself, so the view does
                // not react on its own; the cover view's click listener is what opens the post.
                mTvContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                // Reads getAdapterPosition when the click happens, not the position captured in
                // bind.
                mCoverForContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(actionListener != null) {
                            int idx = getAdapterPosition();
                            actionListener.onItemClick(idx);
                        }
                    }
                });
            }
        }
    }

    /**
     * 类型2 图片 种类
     */
    public class ImageDynamicHolder extends TextDynamicHolder {
        @BindView(R.id.multipiclayout)
        public DynamicListPicLayout mMultipiclayout;

        public ImageDynamicHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs the text bind, then lowers the expand limit to 6 lines for picture posts. A missing
         * or empty photo list hides the grid.
         */
        @Override
        public void bind(final DynamicInfo info, final int position) {
            super.bind(info, position);
            mTvContent.setExpandableLineCount(6);
            if (info.getPhotos() != null && info.getPhotos().size() > 0) {
                mMultipiclayout.setVisibility(View.VISIBLE);
                mMultipiclayout.setPics(info.getPhotos());
                // The listener captures info and the bound position. With more than five photos, a
                // tap on index 5 calls onItemClick instead of onPhotoClick. For example, with 8
                // photos, index 5 opens the post and index 2 calls onPhotoClick(info, 2,
                // position).
                mMultipiclayout.setItemClickListener(new OnPicClickListener() {
                    @Override
                    public void onPicClick(View layout, int index) {
                        if(actionListener != null) {
                            if(info.getPhotos().size() > 5 && index == 5) {
                                actionListener.onItemClick(position);
                            }else {
                                actionListener.onPhotoClick(info, index, position);
                            }
                        }
                    }
                });
            } else {
                mMultipiclayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 类型3 视频 种类
     */
    public class VideoDynamicHolder extends TextDynamicHolder {

        @BindView(R.id.videoplayer)
        public JzVideoPlayer mVideoplayer;
        @BindView(R.id.layout_video_player)
        public CardView mLayoutVideoPlayer;

        public VideoDynamicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final DynamicInfo info, final int position) {
            super.bind(info, position);
            // Only the first entry of photos is used, as the video address; a missing or empty
            // list hides the whole card.
            if (info.getPhotos() != null && info.getPhotos().size() > 0) {

                // The address is converted by CdnUrls.toSyncCacheUrl and then routed through the
                // application's proxy, so the player loads the proxy URL.
                String videoUrl = CdnUrls.toSyncCacheUrl(info.getPhotos().get(0));
                videoUrl = FaceShadowApplication.getProxy(context).getProxyUrl(videoUrl);

                mLayoutVideoPlayer.setVisibility(View.VISIBLE);

                // The title is empty; the third argument is passed to the player library as given.
                mVideoplayer.setUp(videoUrl, "",  1);
                mVideoplayer.setOnClickItemListener(new JzVideoPlayer.onClickListener() {

                    @Override
                    public void onClickPause() {
                    }

                    @Override
                    public void onClickFullScreen(boolean isFull) {
                        if(isFull) {
                            actionListener.onVideoFullScreen(position);
                        }
                    }

                    @Override
                    public void onClickShare(int second) {
                        // second comes from the player and is passed on with the bound position.
                        if(actionListener != null) {
                            actionListener.onVideoShare(second, position);
                        }
                    }

                    @Override
                    public void onClickMore() {
                    }
                });

                int videoWidth = info.getVideoWidth();
                int videoHeight = info.getVideoHeight();

                // The thumbnail must fit a box 400 dp high and as wide as the screen minus 20 dp.
                int defaultHeight = 400;
                int heightPx = DensityUtils.dpToPx(context, defaultHeight);
                int widthPx = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(20);

                // 按最大高度和可用宽度缩放视频尺寸
                int w = videoWidth;
                int h = videoHeight;
                // A video taller than the limit is shrunk to that height, keeping its aspect:
                // 720x1280 with an 800 px limit gives 450x800. Otherwise the smaller of the two
                // ratios is used, which can enlarge the video: 640x360 with limits 800 and 1040
                // gives scales 2.22 and 1.625, so 1040x585.
                if(h > heightPx) {
                    w = (int) ((heightPx / (float) h) * w);
                    h = heightPx;
                }else {
                    float scale1 = heightPx / (float) h;
                    float scale2 = widthPx / (float) w;
                    float scale = Math.min(scale1, scale2);

                    // The compound assignment casts back to int, which truncates the scaled size.
                    w *= scale;
                    h *= scale;
                }
                // The thumbnail gets the scaled size, while the player itself spans the full
                // available width at the same height.
                RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) mVideoplayer.thumbImageView.getLayoutParams();
                videoParams.height = h;
                videoParams.width = w;
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) mVideoplayer.getLayoutParams();
                imageParams.width = widthPx;
                imageParams.height = h;
                mVideoplayer.setLayoutParams(imageParams);
                mVideoplayer.thumbImageView.setLayoutParams(videoParams);
                //隐藏方框内的按钮
                mVideoplayer.setNeesShowMoreButton(false);

                // The same 60-quality thumbnail is loaded twice: once plainly into thumbImageView,
                // and once blurred into imageBottomBg with CENTER_CROP so the blur fills the
                // background.
                Glide.with(context)
                        .load(CdnUrls.getQuality60Url(info.getThumbnailImg()))
                        .into(mVideoplayer.thumbImageView);

                mVideoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(CdnUrls.getQuality60Url(info.getThumbnailImg()));
                requestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(context)));
                requestBuilder.into(mVideoplayer.imageBottomBg);
                mVideoplayer.imageBottomBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mLayoutVideoPlayer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 类型4 头像改变
     */
    public class UserHeadChangeHolder extends CommonHeadInfoHolder {
        @BindView(R.id.image_user_head)
        public ImageView mImageUserHead;
        @BindView(R.id.image_bg)
        public ImageView mImageBg;
        @BindView(R.id.layout_user_info_bg)
        public FrameLayout mLayoutUserInfoBg;
        @BindView(R.id.click_view)
        public View mClickView;

        public UserHeadChangeHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reads photos.get(0) without a check, so the post must carry at least one photo. Index 0
         * is the new head image. Index 1, when present, is the background; otherwise the default
         * drawable is loaded with 10 dp corners.
         */
        @Override
        public void bind(final DynamicInfo info, final int position) {
            super.bind(info, position);
            mLayoutUserInfoBg.setVisibility(View.VISIBLE);
            final List<String> photos = info.getPhotos();
            ImageLoader.instance.loadRoundedImage(context, CdnUrls.getQuality60Url(photos.get(0)),
                    mImageUserHead, DensityUtils.dpToPx(276), R.mipmap.icon_dynamic_user_bg);

            if (photos.size() > 1) {
                ImageLoader.instance.loadRoundedImage(context, CdnUrls.getQuality60Url(photos.get(1)),
                        mImageBg, DensityUtils.dpToPx(10), R.mipmap.icon_dynamic_user_bg);
            }else {
                RequestOptions options = new RequestOptions().optionalTransform(new RoundedCornersTransform(DensityUtils.dpToPx(10)));
                RequestBuilder<Drawable> request = Glide.with(context)
                        .load(R.mipmap.icon_dynamic_user_bg);
                request.apply(options);
                request.into(mImageBg);
            }

            // Appends to the time text that super.bind has just set, so this line must stay after
            // super.bind. Binding the row again starts from a fresh time string.
            mTextTime.setText(mTextTime.getText().toString() + " 更换了头像");

            // Reports index 0, the head image, with the position captured at bind time.
            mClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener == null) return;
                    actionListener.onPhotoClick(info, 0, position);
                }
            });
        }
    }



    /**
     * Base holder for every post row. ButterKnife.bind resolves the binding for the runtime class,
     * so this one call also fills the subclass fields through the binding chain.
     */
    public class CommonHeadInfoHolder extends BaseViewHolder<DynamicInfo> {

        @BindView(R.id.icon_user)
        public ImageView mIconUser;
        @BindView(R.id.user_name)
        public TextView mTextUserName;
        @BindView(R.id.text_time)
        public TextView mTextTime;
        @BindView(R.id.image_dynamic_visibility)
        public ImageView mImageViewDynamicVisibility;
        @BindView(R.id.text_place)
        public TextView mTextPlace;
        @BindView(R.id.image_more)
        public ImageView mImageMore;
        @BindView(R.id.btn_zan)
        public ImageView mBtnZan;
        @BindView(R.id.tv_num_zan)
        public TextView mTvNumZan;
        @BindView(R.id.tv_num_common)
        public TextView mTvNumCommon;
        @BindView(R.id.tv_num_share)
        public TextView mTvNumShare;
        @BindView(R.id.layout_like)
        public LinearLayout mLayoutLike;
        @BindView(R.id.layout_share)
        public LinearLayout mLayoutShare;
        @BindView(R.id.layout_item)
        public LinearLayout mLayoutItem;


        public CommonHeadInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows each count through CountFormatter when it is above zero, and the plain label
         * otherwise; 0 shares shows 分享. Also sets the like icon from getIsLike. bindWithPayloads
         * calls it on its own.
         */
        public void updateCounts(DynamicInfo info) {
            int shareCount = info.getShareCount();
            mTvNumShare.setText(shareCount > 0 ? CountFormatter.format(shareCount) : "分享");

            int commentCount = info.getCommentCount();
            mTvNumCommon.setText(commentCount > 0 ? CountFormatter.format(commentCount): "评论");

            int likeCount = info.getLikedCount();
            mTvNumZan.setText(likeCount > 0 ? CountFormatter.format(likeCount) : "赞");
            if (info.getIsLike()) {
                mBtnZan.setImageResource(R.mipmap.icon_like_type_one_complete);
            } else {
                mBtnZan.setImageResource(R.mipmap.icon_like_type_one);

            }
        }

        /**
         * Fills the header, visibility icon, place and counts, and sets the click listeners. Type
         * "5" posts show the video hall's image and name with the screen placeholder. Other posts
         * show the author's image and name, with a placeholder chosen by sex, where "1" gives the
         * male one.
         */
        @Override
        public void bind(final DynamicInfo info, final int position) {

            String userHead = "";
            //电影分享特殊处理
            if(info.getDynamicType().equals("5")) {
                userHead = CdnUrls.getResize30Url(info.getVideoHallHeadimg());
                mTextUserName.setText(info.getVideoHallName());
            }else {
                userHead = CdnUrls.getResize30Url(info.getHeadImg());
                mTextUserName.setText(info.getNickName());
            }

            int headRes;
            if(info.getDynamicType().equals("5")){
                headRes = R.mipmap.icon_screen_default;
            }else {
                headRes = info.getSex().equals("1") ? R.mipmap.icon_user_header_man : R.mipmap.icon_user_header_women;
            }
            ImageLoader.instance.loadRoundedImage(context, userHead, mIconUser,  DensityUtils.dpToPx(40), headRes);

            mTextTime.setText(DateUtils.formatRelativeTimeWithDay(info.getCreateTime()));

            // Type "1" hides the visibility icon, "2" shows the friends icon and any other value
            // shows the self-only icon. The icon is hidden first so that a recycled row does not
            // keep its old state.
            String visibleType = info.getType();
            mImageViewDynamicVisibility.setVisibility(View.GONE);

            if(!visibleType.equals("1")) {
                mImageViewDynamicVisibility.setVisibility(View.VISIBLE);
                mImageViewDynamicVisibility.setImageResource(visibleType.equals("2") ?
                        R.mipmap.icon_dynamic_friends_visible : R.mipmap.icon_dynamic_myself_visible);
            }

            // Page type 3 puts the formatted distance before the local address; other pages put a
            // single space.
            mTextPlace.setText((getPageType(DynamicChildContentAdapter.this) == 3 ? DistanceUtils.formatDistanceString(info.getDistance()) : " ") + info.getLocalAddress());

            updateCounts(info);

            // The avatar and the name share one listener, which passes the whole post.
            View.OnClickListener headListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener != null) {
                        actionListener.onHeadClick(info);
                    }
                }
            };
            mIconUser.setOnClickListener(headListener);
            mTextUserName.setOnClickListener(headListener);

            // Uses the position captured at bind time, unlike the item click below.
            mImageMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener != null) {
                        actionListener.onMoreClick(position);
                    }
                }
            });

            /**
             * 动态 点击事件 position
             */
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the post only when a listener is set and clickFilter.isClickAllowed(v, 1000)
                    // returns true. A negative adapter position is dropped.
                    if(actionListener != null
                            && clickFilter.isClickAllowed(v, 1000)) {
                        int pos = getAdapterPosition();
                        if(pos < 0) return;
                        actionListener.onItemClick(pos);
                    }
                }
            });

            // A like toggles locally. The bounce plays at once, and 250 ms later the flag, count
            // and icon flip and onLikeChanged reports the new state. likeCount is read at the tap,
            // so 3 liked becomes 2 unliked, and 3 unliked becomes 4 liked.
            mLayoutLike.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    final int likeCount = info.getLikedCount();

                    ObjectAnimator animator = BounceAnimations.createDefaultBounceAnimator(mBtnZan);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setDuration(800);
                    animator.setRepeatCount(0);
                    animator.start();

                    // new Handler() uses the looper of the thread running the click handler, so
                    // the delayed runnable runs there and can update the views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean freeLike;
                            if (info.getIsLike()) {
                                info.setIsLike(false);
                                info.setLikedCount(likeCount - 1);
                                mBtnZan.setImageResource(R.mipmap.icon_like_type_one);
                                mTvNumZan.setText(CountFormatter.format(likeCount - 1));
                                // At zero likes the label 赞 replaces the number, as in
                                // updateCounts.
                                mTvNumZan.setText((likeCount - 1 > 0) ? CountFormatter.format(likeCount - 1) : "赞");
                                freeLike = false;
                            } else {
                                info.setIsLike(true);
                                mBtnZan.setImageResource(R.mipmap.icon_like_type_one_complete);
                                info.setLikedCount(likeCount + 1);
                                mTvNumZan.setText(CountFormatter.format(likeCount + 1));
                                freeLike = true;
                            }

                            if(actionListener != null) {
                                actionListener.onLikeChanged(position, freeLike);
                            }
                        }
                    }, 250);
                }
            });

            mLayoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener != null) {
                        actionListener.onShareClick(position);
                    }
                }
            });
        }

        @Override
        public void bindWithPayloads(DynamicInfo info, int position, List payload) {
            super.bindWithPayloads(info, position, payload);
            updateCounts(info);
        }
    }

    /**
     * 类型5、6 电影与包厢
     */
    public class MovieHolder extends TextDynamicHolder {

        @BindView(R.id.imageViewMovie)
        public ImageView mImageViewMovie;
        @BindView(R.id.tv_title)
        public TextView mMovieTitle;
        @BindView(R.id.image_heads)
        public DiscussionAvatarView mDiscussionAvatarView;
        @BindView(R.id.layout_movie_box_nfo)
        public FrameLayout mMovieBoxInfo;
        @BindView(R.id.open_screen_room)
        public TextView mOpenScreenRoom;
        @BindView(R.id.layout_screen_room)
        public RelativeLayout mLayoutScreenRoom;
        @BindView(R.id.text_view_see_num)
        public TextView mTextViewSeeNum;


        public MovieHolder(View itemView) {
            super(itemView);
        }

        /**
         * Type "5" is a shared video and shows the room bar. Other types, here "6", show the view
         * count when it is above zero. Both fill the title and show mMovieBoxInfo.
         */
        @Override
        public void bind(final DynamicInfo info, int position) {
            super.bind(info, position);

            final boolean visibleRoom = info.getDynamicType().equals("5");

            if(!visibleRoom) {
                mMovieTitle.setText(info.getTitle());
                mMovieBoxInfo.setVisibility(View.VISIBLE);
                int seeNum = info.getViewsNumber();
                mTextViewSeeNum.setVisibility(seeNum > 0 ? View.VISIBLE : View.GONE);
                mTextViewSeeNum.setText(info.getViewsNumber() + "人在看");
            }else {
                mMovieBoxInfo.setVisibility(View.VISIBLE);
                mMovieTitle.setText(info.getTitle());
                mTextViewSeeNum.setVisibility(View.GONE);
            }

            String desText = DateUtils.formatRelativeTimeWithDay(info.getCreateTime());
            // The suffix is 分享了视频 for type "5" and 开了个包厢 otherwise, added after the relative time.
            // This replaces the time text set by super.bind.
            desText = desText +  (visibleRoom ? " 分享了视频": " 开了个包厢");
            mTextTime.setText(desText);
            mLayoutScreenRoom.setVisibility(visibleRoom ? View.VISIBLE: View.GONE);

            // The cover is photos.get(0) through the sync-cache URL, loaded with 10 dp corners.
            ImageLoader.instance.loadRoundedImage(context,
                    CdnUrls.toSyncCacheUrl(info.getPhotos().get(0)),
                    mImageViewMovie, DensityUtils.dpToPx(10),  R.mipmap.icon_dynamic_user_bg);

            List<String> movieList = info.getHeadImgs();

            // When head images exist, the avatar view first takes the adapter-wide cache and then
            // loads the list; a missing or empty list hides it.
            if(movieList != null && movieList.isEmpty() == false) {
                mDiscussionAvatarView.restoreCache(avatarCache, 291);
                mDiscussionAvatarView.setVisibility(View.VISIBLE);
                mDiscussionAvatarView.loadAvatars(movieList, null);
            }else {
                mDiscussionAvatarView.setVisibility(View.GONE);
            }

            // Passes the whole post, not a position.
            mOpenScreenRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener == null) return;
                    actionListener.onOpenRoomClick(info);
                }
            });
        }
    }

    /**
     * 末尾显示
     */
    public class NoMoreContentHolder extends BaseViewHolder<Object> {
        /**
         * Footer row for view type 11; bind leaves the inflated layout as it is.
         */
        public NoMoreContentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object data, int position) {

        }
    }

    /**
     * 动态列表操作
     */
    public interface DynamicActionListener {
        /**
         * Called 250 ms after a like tap, once info's flag and count have already changed;
         * freeLike is the new liked state.
         */
        void onLikeChanged(int position, boolean freeLike);
        void onShareClick(int position);
        void onMoreClick(int position);
        /**
         * defPosition is the tapped photo index, which is 0 for an avatar-change row; position is
         * the row index captured at bind time.
         */
        void onPhotoClick(DynamicInfo info, int defPosition, int position);
        void onVideoFullScreen(int position);
        void onVideoShare(int second, int position);
        void onOpenRoomClick(DynamicInfo info);
        void onHeadClick(DynamicInfo info);
        /**
         * The position comes from getAdapterPosition for text-cover and item clicks, but from the
         * bound position for the image grid's sixth cell.
         */
        void onItemClick(int position);
    }

    /**
     * Static accessors that return the adapter's fields directly; CommonHeadInfoHolder.bind reads
     * pageType through getPageType.
     */
    public static Context getContext(DynamicChildContentAdapter adapter) {
        return adapter.context;
    }

    public static HashMap getAvatarCache(DynamicChildContentAdapter adapter) {
        return adapter.avatarCache;
    }
    public static int getPageType(DynamicChildContentAdapter adapter) {
        return adapter.pageType;
    }
    public static ClickThrottle getClickFilter(DynamicChildContentAdapter adapter) {
        return adapter.clickFilter;
    }


}
