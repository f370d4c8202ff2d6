/*
 * Feeds the list on a dynamic's detail screen, where onCreateViewTypeHolder chooses among a
 * content row, comment rows, sub-comment rows and a closing no-more row by view type. Other types
 * and the empty layout are left to EmptyViewAdapter. The content holder shows text, photos and
 * counts. The comment holders turn taps, long presses and like toggles into calls on the one
 * CommentActionListener set through setListener. Photo taps go to the separate PhotoClickListener
 * set through setCallback. Both listeners are read when an event fires, not when a holder is
 * built, so a listener set after binding still receives later events, and every call site skips a
 * null listener.
 */
package com.ralrinor.faceshadow.dynamic;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.EmptyViewAdapter;
import app.ui.adapter.TextViewHolder;
import app.share.CdnUrls;
import app.location.DistanceUtils;
import shadow.transform.ImageLoader;
import app.util.CountFormatter;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.user.UserSession;
import app.anim.BounceAnimations;

import java.util.List;
import com.ctetin.expandabletextviewlibrary.app.LinkType;

/**
 * 功能：动态详情适配器
 */
public class DynamicDetailAdapter extends EmptyViewAdapter {

    /**
     * Read at event time by this adapter's comment holders, so setListener may be called before or
     * after rows are bound; while it is null, comment events are ignored.
     */
    private CommentActionListener commentListener;
    private Context context;
    /**
     * Passed only into the type-11 comment holder; the inner sub-comment holder does not read it.
     */
    private boolean allowComment;
    /**
     * Receives photo taps from the content row; while it is null, tapping a photo does nothing.
     */
    private PhotoClickListener callback;

    public DynamicDetailAdapter(Context context, boolean allowComment) {
        super();
        this.context = context;
        this.allowComment = allowComment;
    }

    /**
     * Maps viewType 10 to the content holder, 11 to a top-level comment holder, 12 to a
     * sub-comment holder built from the inner CommentViewHolder, and 13 to a fixed footer. Any
     * other value falls through to EmptyViewAdapter, which therefore owns the empty view and every
     * type not listed here.
     */
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        if (viewType == 10) {
            // 动态详情内容
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_content,
                    parent, false);
            baseViewHolder = new DynamicDetailViewHolder(view);
        } else if (viewType == 11) {
            // 评论
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_comment,
                    parent, false);
            // Two classes named CommentViewHolder are in play: this fully qualified one for type
            // 11 and the inner class for type 12, so the qualified name must stay.
            app.comment.CommentViewHolder holder = new app.comment.CommentViewHolder(view, allowComment);
            // Each holder callback is relayed to commentListener with its arguments unchanged. The
            // listener method picked for each callback is fixed only here, so renaming either side
            // means checking this table.
            holder.setListener(new app.comment.CommentViewHolder.CommentActionListener() {
                @Override
                public void onLikeChanged(int position, boolean isLike) {
                    if (null != commentListener) {
                        commentListener.onCommentLongClick(position, isLike);
                    }
                }

                @Override
                public void onCommentClick(int position, DynamicCommentInfo info) {
                    if (null != commentListener) {
                        commentListener.onCommentLikeClick(position, info);
                    }
                }

                @Override
                public void onReplySent(int position, String newStr) {
                    if (null != commentListener) {
                        commentListener.onReplyToUser(position, newStr);
                    }
                }

                @Override
                public void onDeleteClick(int position) {
                    if (null != commentListener) {
                        commentListener.onCommentClick(position);
                    }
                }

                @Override
                public void onCommentLongClick(int position, DynamicCommentInfo info) {
                    if (null != commentListener) {
                        commentListener.onCommentUpdated(position, info);
                    }
                }
            });
            baseViewHolder = holder;
        } else if (viewType == 12) {
            // 子评论
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_sub,
                    parent, false);
            baseViewHolder = new CommentViewHolder(view);
        } else if (viewType == 13) {
            // 没有更多
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_view,
                    parent, false);
            // Footer row that shows a fixed all-comments-shown label rather than item data.
            baseViewHolder = new TextViewHolder(view, "已显示全部评论", -1);
        } else {
            baseViewHolder = super.onCreateViewTypeHolder(parent, viewType);
        }
        return baseViewHolder;
    }

    /**
     * Layout used by EmptyViewAdapter when the list has no items.
     */
    @Override
    public int getEmptyLayoutRes() {
        return R.layout.item_to_be_first_view;
    }

    /**
     * 详情item
     */
    public class DynamicDetailViewHolder extends BaseViewHolder<DynamicInfo> {

        @BindView(R.id.tv_content)
        public TextView mTvContent;
        @BindView(R.id.image_container)
        public LinearLayout mImageContainer;
        @BindView(R.id.image_bg)
        public ImageView mImageBg;
        @BindView(R.id.image_user_head)
        public ImageView mImageUserHead;
        @BindView(R.id.layout_user_info_bg)
        public FrameLayout mLayoutUserInfoBg;
        @BindView(R.id.tv_num_zan)
        public TextView mTvNumZan;
        @BindView(R.id.tv_num_common)
        public TextView mTvNumCommon;
        @BindView(R.id.tv_num_share)
        public TextView mTvNumShare;

        public DynamicDetailViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class, so those fields are non-null
            // from here until that binding is unbound.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 统计数量处理
         */
        private void bindCounts(DynamicInfo dynamicInfo) {
            // Writes the three totals as plain integers with fixed suffixes; for example, a liked
            // count of 12 becomes "12 次赞". No CountFormatter shortening is applied here, unlike
            // the comment like count.
            int likeNumber = dynamicInfo.getLikedCount();
            int shareNumber = dynamicInfo.getShareCount();
            int commentNumber = dynamicInfo.getCommentCount();
            mTvNumZan.setText(likeNumber + " 次赞");
            mTvNumCommon.setText(commentNumber + " 条评论");
            mTvNumShare.setText(shareNumber + " 次分享");
        }

        /**
         * A recycled holder may still show the previous dynamic, so text, photos and the user-info
         * area are hidden first, and each part is reopened only if this dynamic has it.
         * mLayoutUserInfoBg is not reopened anywhere in this method.
         */
        @Override
        public void bind(final DynamicInfo dynamicInfo, int pos) {

            mTvContent.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.GONE);
            mLayoutUserInfoBg.setVisibility(View.GONE);

            //设置动态文本
            if (!TextUtils.isEmpty(dynamicInfo.getMessage())) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(dynamicInfo.getMessage());
            }

            //图文动态信息
            final String dynamicType = dynamicInfo.getDynamicType();
            // Only types "2" and "4" get photos; other types show only text and counts. equals is
            // called on dynamicType, so it must be non-null here.
            if (dynamicType.equals("2") || dynamicType.equals("4")) {
                final List<String> photos = dynamicInfo.getPhotos();
                // A null or empty list returns early, but bindCounts still runs so a recycled row
                // does not keep the old totals.
                if (photos == null || photos.size() <= 0) {
                    bindCounts(dynamicInfo);
                    return;
                }
                mImageContainer.setVisibility(View.VISIBLE);
                // Clears photo views added by an earlier bind; without this, rebinding a recycled
                // holder would append a second set.
                mImageContainer.removeAllViews();
                for (int i = 0; i < photos.size(); i++) {
                    View view_root = LayoutInflater.from(context).inflate(R.layout.item_dynamic_detail_single_pic, null);
                    ImageView imageView = view_root.findViewById(R.id.imageView);
                    // A lone photo is made square at full screen width, so a screen 1080 px wide
                    // gives a 1080 by 1080 image; with two or more photos the layout's own size is
                    // kept. The cast requires imageView's parent in that layout to be a
                    // FrameLayout.
                    if (photos.size() == 1) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        params.height = params.width = DensityUtils.getScreenWidth(context);
                    }
                    ImageLoader.instance.loadImageWithPlaceholder(context,
                            CdnUrls.getQuality60Url(photos.get(i)), imageView, R.mipmap.icon_dynamic_pic_place_holder);
                    // Copies the loop index into a final local so each listener reports its own
                    // photo; for example, tapping the third of three photos passes 2.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                // Passes the dynamic's id, an empty topic id and the whole photo
                                // list with the tapped index, rather than only the tapped URL.
                                callback.onPhotoClick(dynamicInfo.getId(), "", photos, finalI);
                            }
                        }
                    });
                    mImageContainer.addView(view_root);
                }
            }
            bindCounts(dynamicInfo);
        }

        /**
         * After the base class handles the payloads, only the counts are rewritten here; this
         * method does not rebuild the text or the photos.
         */
        @Override
        public void bindWithPayloads(DynamicInfo dynamicInfo, int position, List payloads) {
            super.bindWithPayloads(dynamicInfo, position, payloads);
            bindCounts(dynamicInfo);
        }
    }

    /**
     * 评论item
     */
    public class CommentViewHolder extends BaseViewHolder<DynamicCommentInfo> {

        public ImageView avatarView;
        public TextView nameView;
        public ExpandableTextView contentView;
        public TextView dateView;
        public ImageView likeIconView;
        public TextView likedCountView;
        public RelativeLayout layoutItem;

        public CommentViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            avatarView = itemView.findViewById(R.id.iv_head_sub);
            nameView = itemView.findViewById(R.id.tv_auther_name);
            contentView = itemView.findViewById(R.id.tv_content_ep);
            dateView = itemView.findViewById(R.id.tv_date);

            likeIconView = itemView.findViewById(R.id.image_like);
            likedCountView = itemView.findViewById(R.id.text_liked_counts);
        }

        /**
         * Every listener is reassigned on each bind and captures this call's commentInfo and
         * position, so a recycled holder reports the comment it currently shows. The position
         * reported is the one passed to bind, not one looked up when the event fires.
         */
        @Override
        public void bind(final DynamicCommentInfo commentInfo, final int position) {

            ImageLoader.instance.loadRoundedImage(context,
                    CdnUrls.getResize30Url(commentInfo.getHeadImg()),
                    avatarView, DensityUtils.dpToPx(35.0f), 0);

            nameView.setText(commentInfo.getNickName());

            String newStr = "";

            // 有引用时把被回复者和引用内容拼到消息后面
            if (!TextUtils.isEmpty(commentInfo.getQuoteMessage()) && !TextUtils.isEmpty(commentInfo.getbNickName())) {
                newStr = commentInfo.getMessage() + "[ @" + commentInfo.getbNickName() + " ](o-o)" + commentInfo.getQuoteMessage();
            } else {
                newStr = commentInfo.getMessage();
            }

            contentView.setContent(newStr);
            contentView.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfId) {
                    // Only SELF links react, and the listener gets the comment's toUserId rather
                    // than the link's own content or selfId.
                    if (type.equals(LinkType.SELF)) {
                        if (commentListener != null) {
                            commentListener.onReplyToUser(position, commentInfo.getToUserId());
                        }
                    }
                }
            });

            showLikedCount(commentInfo.getCommentLikedCount());
            // Sets the icon from the stored like flag so a recycled holder does not keep the
            // previous comment's icon.
            boolean isLike = commentInfo.isCommentIsLike();
            likeIconView.setImageResource(isLike ? R.mipmap.icon_like_type_three_complete :
                    R.mipmap.icon_like_type_three);

            // Shows the relative time and the formatted distance, joined by one space.
            dateView.setText(DateUtils.formatRelativeTimeWithDay(commentInfo.getCreateTime())
                    + " " + DistanceUtils.formatDistance(commentInfo.getDistance()));

            // Returning true consumes the long press, so the click listener below does not also
            // fire for it.
            layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (commentListener != null) {
                        // The boolean tells whether the comment's author is the current user.
                        commentListener.onCommentLongClick(position, UserSession.isCurrentUser(commentInfo.getUserId()));
                    }
                    return true;
                }
            });

            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        commentListener.onCommentClick(position);
                    }
                }
            });

            // Tapping the avatar, like tapping the name below, reports the author's fromUserId
            // through onReplyToUser, the same callback a SELF link uses with toUserId.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        commentListener.onReplyToUser(position, commentInfo.getFromUserId());
                    }
                }
            });

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        commentListener.onReplyToUser(position, commentInfo.getFromUserId());
                    }
                }
            });

            // Updates the comment locally before the listener hears of it. A liked comment with 5
            // likes becomes unliked with 4, and an unliked one with 5 becomes liked with 6. The
            // listener then gets the already-changed commentInfo, so it sees the new state, not
            // the one that was tapped.
            likeIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ObjectAnimator mScaleAnim = BounceAnimations
                            .createDefaultBounceAnimator(likeIconView);
                    mScaleAnim.setRepeatCount(ObjectAnimator.INFINITE);
                    mScaleAnim.setDuration(800);
                    mScaleAnim.setRepeatCount(0);
                    mScaleAnim.start();

                    boolean isLike = commentInfo.isCommentIsLike();
                    if (isLike) {
                        likeIconView.setImageResource(R.mipmap.icon_like_type_three);
                        commentInfo.setCommentLikedCount(commentInfo.getCommentLikedCount() - 1);
                        commentInfo.setCommentIsLike(false);
                    } else {
                        likeIconView.setImageResource(R.mipmap.icon_like_type_three_complete);
                        commentInfo.setCommentLikedCount(commentInfo.getCommentLikedCount() + 1);
                        commentInfo.setCommentIsLike(true);
                    }
                    showLikedCount(commentInfo.getCommentLikedCount());
                    if (commentListener != null) {
                        commentListener.onCommentLikeClick(position, commentInfo);
                    }
                }
            });
        }

        /**
         * 显示点赞数
         */
        private void showLikedCount(int likedCount) {
            // A count of zero or less hides the text entirely; a count of 1 or more is shown
            // through CountFormatter.
            if (likedCount <= 0) {
                likedCountView.setVisibility(View.GONE);
            } else {
                likedCountView.setVisibility(View.VISIBLE);
                likedCountView.setText(CountFormatter.format(likedCount));
            }
        }
    }

    /**
     * One listener serves all comment rows; each method carries the position that was given to
     * that row's bind.
     */
    public interface CommentActionListener {

        void onCommentLikeClick(int position, DynamicCommentInfo info);

        void onCommentLongClick(int position, boolean isOwnComment);

        void onReplyToUser(int position, String toUserId);

        void onCommentClick(int position);

        void onCommentUpdated(int position, DynamicCommentInfo comment);
    }


    /**
     * Replaces any earlier listener; passing null stops comment events from being delivered.
     */
    public void setListener(CommentActionListener listener) {
        this.commentListener = listener;
    }

    public interface PhotoClickListener {
        /**
         * curr is the index of the tapped photo within photos.
         */
        void onPhotoClick(String dynamicId, String topicId, List<String> photos, int curr);
    }

    /**
     * Replaces any earlier callback; passing null turns photo taps off.
     */
    public void setCallback(PhotoClickListener callback) {
        this.callback = callback;
    }
}
