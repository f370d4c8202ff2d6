/*
 * Binds one comment into a LimitNumCommonList and relays that list's clicks, long presses and user
 * taps to a CommentActionListener, together with the adapter position. The owner supplies the
 * listener through setListener. Both the divider and the list's own binding follow hideLine.
 */
package app.comment;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.dynamic.DynamicCommentInfo;
import com.ralrinor.faceshadow.dynamic.LimitNumCommonList;

import app.ui.adapter.BaseViewHolder;

public class CommentViewHolder extends BaseViewHolder<DynamicCommentInfo> {

    public LimitNumCommonList commentList;
    public LinearLayout layoutItem;
    public View lineView;
    public CommentActionListener listener;
    public boolean hideLine;

    /**
     * hideLine is fixed per holder, so every bind applies the same choice.
     */
    public CommentViewHolder(View view, boolean hideLine) {
        super(view);
        layoutItem = view.findViewById(R.id.layout_item);
        commentList = view.findViewById(R.id.common_list);
        lineView = view.findViewById(R.id.view_line);
        this.hideLine = hideLine;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(final DynamicCommentInfo info, final int position) {
        // The divider uses GONE, so it takes no space when hidden.
        lineView.setVisibility(this.hideLine ? View.GONE : View.VISIBLE);
        // After the comment is bound, a new click listener is set on every bind, so its callbacks
        // carry this bind's position and comment.
        commentList.bindComment(info, this.hideLine);
        //事件处理
        commentList.setOnCommonClickListener(new LimitNumCommonList.OnCommonClickListener() {
            @Override
            public void onLongPressComment(boolean isMine) {
                // The listener field is read when the event fires, so a listener set after bind
                // still receives it, and events are dropped while it is null.
                if (listener != null) {
                    listener.onLikeChanged(position, isMine);
                }
            }

            @Override
            public void onCommentClick() {
                //删除事件
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }

            @Override
            public void onLikeToggled() {
                //点击评论事件
                if (listener != null) {
                    listener.onCommentClick(position, info);
                }
            }

            @Override
            public void onReplyListClick() {
                if (listener != null) {
                    listener.onCommentLongClick(position, info);
                }
            }

            @Override
            public void onUserClick(String userId) {
                //回复用户
                if (listener != null) {
                    listener.onReplySent(position, userId);
                }
            }
        });


    }


    /**
     * Callbacks the owner implements; each receives the position captured at the last bind.
     */
    public interface CommentActionListener {
        /**
         * 删除评论回调
         *
         * @param position
         */
        void onDeleteClick(int position);

        /**
         * 点赞与取消点赞
         *
         * @param position
         * @param isLike
         */
        void onLikeChanged(int position, boolean isLike);

        /**
         * 点击评论
         *
         * @param position 位置
         * @param info     评论的内容
         */
        void onCommentClick(int position, DynamicCommentInfo info);

        /**
         * 长按评论
         *
         * @param position
         * @param info
         */
        void onCommentLongClick(int position, DynamicCommentInfo info);

        /**
         * 回复某人一句话
         *
         * @param position 位置
         * @param userId   被@的用户id
         */
        void onReplySent(int position, String userId);
    }
}
