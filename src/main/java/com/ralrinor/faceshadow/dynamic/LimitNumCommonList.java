/*
 * Shows one comment with its author, date, distance, text and like state, plus up to two of its
 * replies, inside a LinearLayout that inflates its own layout at construction. bindComment fills
 * the views from a DynamicCommentInfo and installs listeners. These report user taps, comment
 * taps, reply-list taps, long presses and like toggles to an optional OnCommonClickListener. The
 * like button updates the comment object and the counter locally before the callback fires, so the
 * caller only has to carry the change further. Each bindComment call rebuilds the reply rows, so
 * the view can be rebound to another comment.
 */
package com.ralrinor.faceshadow.dynamic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.R;

import com.ctetin.expandabletextviewlibrary.app.LinkType;
import app.DebouncedClickListener;
import app.location.DistanceUtils;
import app.share.CdnUrls;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.user.UserSession;
import app.anim.BounceAnimations;
import shadow.transform.ImageLoader;

import java.util.ArrayList;

public class LimitNumCommonList extends LinearLayout {

    /**
     * Read at click time in every handler, so it may be set before or after bindComment. While it
     * is null, taps do nothing except the local like toggle and its animation.
     */
    public OnCommonClickListener clickListener;

    /**
     * Holds one inflated row per shown reply. It is emptied at the start of each bindComment.
     */
    public LinearLayout subCommentContainer;
    public TextView tvTotalNum;

    public ImageView ivHead;
    public TextView tvName;
    public TextView tvDate;
    public TextView tvContent;
    public TextView tvLikedCounts;
    public ImageView imageLike;

    /**
     * Top margin in pixels placed above each reply row: 17dp converted once for this context's
     * density.
     */
    public int subMargin;

    /**
     * Receives user actions. onUserClick gets the id of the user whose avatar, name or link was
     * tapped.
     */
    public interface OnCommonClickListener{

        void onCommentClick();

        void onReplyListClick();

        void onUserClick(String userId);

        /**
         * isDelete is true only when the signed-in user's id equals the comment author's id.
         */
        void onLongPressComment(boolean isDelete);

        void onLikeToggled();
    }

    public void setOnCommonClickListener(OnCommonClickListener clickListener){
        this.clickListener = clickListener;
    }

    public LimitNumCommonList(Context context){
        this(context,null);
    }

    public LimitNumCommonList(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflating with this as root attaches the layout's contents directly under this LinearLayout,
     * so the findViewById calls below search that inflated tree.
     */
    public LimitNumCommonList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_limit_num_common_list,this);

        subCommentContainer = view.findViewById(R.id.layout_sub_common_container);
        tvTotalNum = view.findViewById(R.id.tv_total_num);

        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvDate = view.findViewById(R.id.tv_date);
        tvContent = view.findViewById(R.id.tv_content);
        tvLikedCounts = view.findViewById(R.id.text_liked_counts);
        imageLike = view.findViewById(R.id.image_like);

        subMargin = DensityUtils.dpToPx(context,17);
    }

    /**
     * When isShowInfo is false, the reply section is hidden even if replies exist. A null comment
     * only clears the reply rows and returns, leaving the texts, images and listeners from any
     * earlier bind in place.
     */
    public void bindComment(final DynamicCommentInfo comment,boolean isShowInfo){

        // Runs before the null check so stale reply rows never survive a rebind.
        subCommentContainer.removeAllViews();

        if(comment==null){
            return;
        }

        ivHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.onUserClick(comment.getFromUserId());
                }
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.onUserClick(comment.getFromUserId());
                }
            }
        });

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onCommentClick();
                }

            }
        });

        // Returning true consumes the long press in every branch, so the text's click listener
        // does not also fire. When either id is empty, no callback is made at all.
        tvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(clickListener!=null){
                    //判断当前用户id是否与评论者id相同
                    String currentUserId = UserSession.getUserId();
                    String fromUserId = comment.getFromUserId();
                    if(TextUtils.isEmpty(currentUserId)||TextUtils.isEmpty(fromUserId)){
                        return true;
                    }
                    if(currentUserId.equals(fromUserId)){
                        clickListener.onLongPressComment(true);
                    }else{
                        clickListener.onLongPressComment(false);
                    }
                }
                return true;
            }
        });

        tvTotalNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onReplyListClick();
                }
            }
        });

        subCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onReplyListClick();
                }

            }
        });

        // The handler flips the comment object's own like flag and count, so the new state
        // survives a later bindComment with the same object. For example, a liked comment with 3
        // likes becomes unliked with 2, and the counter shows 2.
        imageLike.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The INFINITE repeat count is overwritten by 0 before start, so the bounce plays
                // once over 800 ms.
                ObjectAnimator objectAnimator = BounceAnimations.createDefaultBounceAnimator(imageLike);
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.setDuration(800);
                objectAnimator.setRepeatCount(0);
                objectAnimator.start();

                //点赞样式+增量
                //1.取反+刷新点赞数
                if (comment.isCommentIsLike()){
                    //已点赞-取消喜欢
                    imageLike.setImageResource(R.mipmap.icon_like_type_three);
                    comment.setCommentLikedCount(comment.getCommentLikedCount()-1);
                    comment.setCommentIsLike(false);
                }else{
                    imageLike.setImageResource(R.mipmap.icon_like_type_three_complete);
                    comment.setCommentLikedCount(comment.getCommentLikedCount() + 1);
                    comment.setCommentIsLike(true);
                }
                // When the count drops from 1 to 0, the counter is hidden rather than showing 0.
                setLikeCounts(comment.getCommentLikedCount());
                //2.回调点赞事件
                if(clickListener!=null){
                    clickListener.onLikeToggled();
                }
            }
        });

        //根据评论信息构造相关视图
        ImageLoader.instance.loadRoundedImage(getContext(),
                CdnUrls.getResize30Url(comment.getHeadImg()), ivHead,
                DensityUtils.dpToPx(35), R.mipmap.icon_dynamic_pic_place_holder);
        tvName.setText(comment.getNickName());

        // Initial like state comes from the comment. The handler above changes it afterwards
        // without a rebind.
        int commentLikedCount = comment.getCommentLikedCount();
        setLikeCounts(commentLikedCount);

        boolean commentIsLike = comment.isCommentIsLike();
        int resId = commentIsLike ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three;
        imageLike.setImageResource(resId);

        // Relative creation time and formatted distance are shown together, separated by a single
        // space.
        tvDate.setText(DateUtils.formatRelativeTimeWithDay(comment.getCreateTime())+" "+DistanceUtils.formatDistance(comment.getDistance()));

        tvContent.setText(comment.getMessage());

        //拿到回复列表信息
        ArrayList<DynamicCommentInfo> info = comment.getInfo();

        // The reply section is hidden when the reply list is null or empty, or when the caller
        // asks not to show it.
        if(info==null||info==null||info.size()==0||!isShowInfo){
            subCommentContainer.setVisibility(GONE);
            tvTotalNum.setVisibility(GONE);
        }else{
            subCommentContainer.setVisibility(VISIBLE);

            // The header count comes from the comment's message count, not from the size of info,
            // so it can exceed the rows shown. With 5 replies in info, the header shows the
            // message count but only 2 rows appear.
            int commenMessageCount = comment.getCommenMessageCount();
            tvTotalNum.setVisibility(VISIBLE);
            tvTotalNum.setText("查看回复("+commenMessageCount+")");

            // Caps the rows at two. With a single reply the loop runs once, and with none it never
            // gets here.
            int showLimitNum = 2;
            if(info.size()<=showLimitNum){
                showLimitNum = info.size();
            }

            for (int i = 0; i < showLimitNum; i++) {

                // Inflated without a parent, so the row root's XML layout params are not applied.
                // The explicit params below supply full width, wrapping height and the top margin.
                View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_limit_num_common_sub, null);

                ImageView ivHeadSub = subView.findViewById(R.id.iv_head_sub);
                final TextView tvSubName = subView.findViewById(R.id.tv_auther_name);
                TextView tvReplyObj = subView.findViewById(R.id.tv_reply_obj);
                TextView tvSubDate = subView.findViewById(R.id.tv_date);
                final ExpandableTextView tvSubConent = subView.findViewById(R.id.tv_content);

                final DynamicCommentInfo commentInfo = info.get(i);
                ImageLoader.instance.loadRoundedImage(getContext(), CdnUrls.getResize30Url(commentInfo.getHeadImg()), ivHeadSub,
                        DensityUtils.dpToPx(20), R.mipmap.icon_dynamic_pic_place_holder);

                String msg;
                // The quoted part and the named user's nickname are appended only when both are
                // non-empty. Otherwise just the reply's own message is shown.
                if(TextUtils.isEmpty(commentInfo.getQuoteMessage())||TextUtils.isEmpty(commentInfo.getbNickName())){
                    msg = commentInfo.getMessage();
                }else{
                    msg = commentInfo.getMessage()+"[ @"+commentInfo.getbNickName()+" ](o-o)"+ commentInfo.getQuoteMessage();
                }

                tvSubConent.setContent(msg);

                //设置@名字的点击事件
                tvSubConent.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                    @Override
                    public void onLinkClickListener(LinkType linkType, final String linkText, String linkUrl) {
                        // Whatever link is tapped, the callback gets the id of the user named by
                        // bNickName, not the reply author's.
                        if (clickListener != null) {
                            clickListener.onUserClick(commentInfo.getToUserId());
                        }
                    }
                });

                tvSubName.setText(commentInfo.getNickName());
                tvSubDate.setText(DateUtils.formatRelativeTimeWithDay(commentInfo.getCreateTime()));

                // The reply-target label is blank unless the reply has both a target user id and
                // that user's nickname.
                if(TextUtils.isEmpty(commentInfo.getToUserId())||TextUtils.isEmpty(commentInfo.getbNickName())){
                    tvReplyObj.setText("");
                }else{
                    tvReplyObj.setText("回复 "+commentInfo.getbNickName());
                }

                // A reply's avatar and name report its author's id, while the link in its text
                // reports the target user's id.
                ivHeadSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onUserClick(commentInfo.getFromUserId());
                        }
                    }
                });

                tvSubName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onUserClick(commentInfo.getFromUserId());
                        }
                    }
                });


                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.topMargin = subMargin;
                subCommentContainer.addView(subView, lp);

            }
        }

    }

    /**
     * Hides the counter for zero or negative counts and otherwise shows the number. For example, 0
     * hides it and 12 shows 12.
     */
    private void setLikeCounts(int likeCounts){
        if (likeCounts <= 0) {
            tvLikedCounts.setVisibility(GONE);
        } else {
            tvLikedCounts.setVisibility(VISIBLE);
            tvLikedCounts.setText(String.valueOf(likeCounts));
        }
    }
}
