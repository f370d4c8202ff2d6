/*
 * Feeds a RecyclerView of notification rows from two parallel lists, items and viewTypes, which
 * every mutator keeps the same length and aligned by index. onCreateViewHolder turns a view type
 * into one of three holders: an empty-state holder, a message holder, or a footer TextViewHolder
 * for any other type. onBindViewHolder fills a message row from a CustomNotification's type and
 * dynamicType and sends taps to the listener. None of the mutators call a notify method, so
 * callers must notify the adapter after changing the data.
 */
package com.ralrinor.faceshadow.home.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.IM.bean.CustomNotification;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.SwipeMenuLayout;

import app.share.CdnUrls;
import app.ui.adapter.TextViewHolder;
import app.util.DateUtils;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * These are public and not final, so reassigning them changes which layout onCreateViewHolder
     * picks. Any other type gets the footer.
     */
    public static int TYPE_MESSAGE = 10;
    public static int TYPE_EMPTY = 11;

    /**
     * Writing to one list without the other breaks getItemViewType and removeItemsByViewType.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<Integer> viewTypes = new ArrayList<>();

    /**
     * Stays null until setListener is called; every click handler checks it first, so taps do
     * nothing without a listener.
     */
    public OnNotificationActionListener listener;
    public boolean hasMore = false;
    /**
     * Set from the parent in each onCreateViewHolder and reused by the image loads in
     * onBindViewHolder.
     */
    public Context context;

    /**
     * A position equal to the size appends and a larger one is ignored. A negative one throws from
     * items.add before viewTypes changes, so the lists stay aligned. For example, with 3 items
     * insertItem(3, x, t) appends and insertItem(4, x, t) does nothing.
     */
    public void insertItem(int position, Object item, int type) {
        if (position > items.size()) {
            return;
        }
        items.add(position, item);
        viewTypes.add(position, type);
    }

    public void addItem(Object item, int type) {
        items.add(item);
        viewTypes.add(type);
    }

    /**
     * Adds one copy of type for each element, so the lists stay aligned. A null list is ignored.
     */
    public void addItems(List dataList, int type) {
        if (dataList != null) {
            items.addAll(dataList);
            for (int i = 0; i < dataList.size(); i++) {
                viewTypes.add(type);
            }
        }
    }

    public void clear() {
        items.clear();
        viewTypes.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * Each stored Integer is unboxed, so equal values match even when they are different Integer
     * objects.
     */
    public boolean hasViewType(int viewType) {
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewType == viewTypes.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Out-of-range positions are ignored. remove gets an int, so viewTypes also removes by index,
     * not by value.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            viewTypes.remove(position);
        }
    }

    /**
     * Walks both lists in lockstep so each item goes with its type. For example, types [10, 11,
     * 10] with 10 leave [11] and its one item. The lists must be the same length, or
     * itemIterator.next() throws.
     */
    public void removeItemsByViewType(int removeViewType) {
        Iterator<Integer> viewTypeIterator = viewTypes.iterator();
        Iterator<Object> itemIterator = items.iterator();
        while (viewTypeIterator.hasNext()) {
            Integer viewType = viewTypeIterator.next();
            itemIterator.next();
            if (removeViewType == viewType) {
                viewTypeIterator.remove();
                itemIterator.remove();
            }
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setListener(OnNotificationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view_not_center, parent, false);
            return new EmptyViewHolder(itemView);
        } else if (viewType == TYPE_MESSAGE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_message, parent, false);
            return new NotificationMessageViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_view, parent, false);
            // Every view type other than the two constants becomes this footer with its fixed
            // text.
            return new TextViewHolder(itemView, "我们是有底线的~");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            // the empty view needs no binding
        } else if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.bind(items.get(position), position);
        } else {
            // A message holder whose item is not a CustomNotification returns early and keeps
            // whatever the recycled views last showed.
            if (!(items.get(position) instanceof CustomNotification)) {
                return;
            }

            // Padding is set on every bind, so a recycled row does not keep an earlier 12dp.
            int padding = 0;

            final NotificationMessageViewHolder viewHolder = (NotificationMessageViewHolder) holder;

            // A single row gets the fully rounded image with padding, and position 0 of several
            // gets the top-rounded image. The last position gets the bottom-rounded image only
            // when hasMore is true; every other case is white. For example, with 5 rows, position
            // 4 and hasMore false is white. The count includes footer rows.
            if (getItemCount() == 1) {
                viewHolder.mContentLayout.setBackgroundResource(R.mipmap.icon_left_bottom_right_top);
                padding = DensityUtils.dpToPx(12);
            } else if (position == 0) {
                viewHolder.mContentLayout.setBackgroundResource(R.mipmap.icon_right_top_radius);
            } else if (position == getItemCount() - 1 && hasMore) {
                viewHolder.mContentLayout.setBackgroundResource(R.mipmap.icon_left_bottom_radius);
                padding = DensityUtils.dpToPx(12);
            } else {
                viewHolder.mContentLayout.setBackgroundColor(viewHolder.mContentLayout.getContext().getResources().getColor(R.color.white));
            }
            viewHolder.mContentLayout.setPadding(0, 0, 0, padding);


            final CustomNotification customNotification = (CustomNotification) items.get(position);

            viewHolder.mTextTime.setText(DateUtils.formatRelativeTime(String.valueOf(DateUtils.parseDateTime(customNotification.pushTime))));

            int dynamicType = customNotification.dynamicType;

            int type = customNotification.type;
            String contentObj = customNotification.contentObj;
            String content = customNotification.content;
            String commentContent = customNotification.commentContent;
            viewHolder.mTextWhoName.setText(customNotification.nickName);

            // Three dynamicType values with type 7 get their own phrase; every other pair uses
            // getBehaviorText.
            if (dynamicType == 4 && type == 7) {
                viewHolder.mTextBehavior.setText(" 更换了头像");
            } else if (dynamicType == 6 && type == 7) {
                viewHolder.mTextBehavior.setText(" 开了个包厢");
            }else if (dynamicType==5&&type==7){
                viewHolder.mTextBehavior.setText(" 分享了放映厅视频");
            }else {
                viewHolder.mTextBehavior.setText(getBehaviorText(type));
            }


            ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(customNotification.headImg), viewHolder.mImageUserIcon, DensityUtils.dpToPx(25), R.mipmap.icon_visitor_place);

            // dynamicType 1 shows contentObj as text. Types 2 and 4 load contentObj as an image,
            // and types 3, 5 and 6 also show the video overlay. Any other value sets none of the
            // three views, so they keep the state the recycled holder last had.
            switch (dynamicType) {
                case 1:
                    viewHolder.mImageVideo.setVisibility(View.GONE);
                    viewHolder.mImageDynamic.setVisibility(View.GONE);
                    viewHolder.mTextDynamicAsPic.setVisibility(View.VISIBLE);
                    viewHolder.mTextDynamicAsPic.setText(contentObj);
                    break;
                case 2:
                case 4:
                    viewHolder.mImageVideo.setVisibility(View.GONE);
                    viewHolder.mImageDynamic.setVisibility(View.VISIBLE);
                    viewHolder.mTextDynamicAsPic.setVisibility(View.GONE);
                    ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(customNotification.contentObj), viewHolder.mImageDynamic, DensityUtils.dpToPx(5), R.mipmap.icon_visitor_place);
                    break;
                case 3:
                case 5:
                case 6:
                    viewHolder.mImageVideo.setVisibility(View.VISIBLE);
                    viewHolder.mImageDynamic.setVisibility(View.VISIBLE);
                    viewHolder.mTextDynamicAsPic.setVisibility(View.GONE);
                    ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(customNotification.contentObj), viewHolder.mImageDynamic, DensityUtils.dpToPx(5), R.mipmap.icon_visitor_place);
                    break;
            }

            // Hidden on every bind and shown again only for types 8 to 10, so recycled rows do not
            // keep them.
            viewHolder.mTextReply.setVisibility(View.GONE);
            viewHolder.mLayoutSecondReplay.setVisibility(View.GONE);

            // Runs after the switch, so type 1 shows the fixed icon and no video overlay for any
            // dynamicType.
            if (type == 1) {
                viewHolder.mTextDynamicDescription.setVisibility(View.GONE);
                viewHolder.mImageVideo.setVisibility(View.GONE);
                viewHolder.mImageDynamic.setImageResource(R.mipmap.icon_focus_notification);
            } else {
                viewHolder.mTextDynamicDescription.setVisibility(View.GONE);
                // The content text shows only when it is non-empty. Type 10 also fills the nested
                // block with the second user's avatar, name and commentContent.
                if (type == 8 || type == 9 || type == 10) {
                    viewHolder.mTextReply.setVisibility(View.VISIBLE);
                    viewHolder.mTextDynamicDescription.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                    viewHolder.mTextDynamicDescription.setText(TextUtils.isEmpty(content) ? null : content);
                    if (type == 10) {
                        viewHolder.mLayoutSecondReplay.setVisibility(View.VISIBLE);
                        ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(customNotification.bHeadImg), viewHolder.mImageBUserIcon, DensityUtils.dpToPx(10), R.mipmap.icon_visitor_place);
                        viewHolder.mTextAcountName.setText(customNotification.bNickName);
                        viewHolder.mTextBContent.setText(commentContent);
                    }
                }
            }


            // Listeners are replaced on each bind, so each one captures this row's notification
            // and type values. A content tap on a type 1 row does nothing.
            viewHolder.mContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (type != 1) {
                            listener.onContentClick(customNotification.idObj, customNotification);
                        }
                    }
                }
            });
            viewHolder.mButtonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time, so it reflects moves since the
                        // holder was bound. The cast requires the item layout's root to be a
                        // SwipeMenuLayout. The menu closes only when a listener is set.
                        int index = viewHolder.getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            listener.onDeleteClick(index);
                        }
                        ((SwipeMenuLayout) holder.itemView).closeMenu();
                    }
                }
            });

            // The avatar and the name share this handler. Type 7 with dynamicType 5 sends
            // fromUserId to onSharedDynamicClick; every other row sends it to onUserClick.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (dynamicType ==5&&type==7){
                            listener.onSharedDynamicClick(customNotification.fromUserId);
                        }else {
                            listener.onUserClick(customNotification.fromUserId);
                        }
                    }
                }
            };
            viewHolder.mImageUserIcon.setOnClickListener(onClickListener);
            viewHolder.mTextWhoName.setOnClickListener(onClickListener);
            viewHolder.mTextReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int index = viewHolder.getAdapterPosition();
                        listener.onReplyClick(index);
                    }
                }
            });
        }
    }

    /**
     * Types 1 to 10 each map to a fixed phrase that starts with a space. Any other type returns an
     * empty string.
     */
    public final String getBehaviorText(int type) {
        String behaviorStr = "";
        switch (type) {
            case 1:
                behaviorStr = " 关注了你哦";
                break;
            case 2:
                behaviorStr = " 赞了你的动态";
                break;
            case 3:
                behaviorStr = " 赞了你的视频";
                break;
            case 4:
                behaviorStr = " 赞了你的评论";
                break;
            case 5:
                behaviorStr = " 分享了你的动态";
                break;
            case 6:
                behaviorStr = " 分享了你的视频";
                break;
            case 7:
                behaviorStr = " 发布了新动态";
                break;
            case 8:
                behaviorStr = " 评论了你的动态";
                break;
            case 9:
                behaviorStr = " 评论了你的视频";
                break;
            case 10:
                behaviorStr = " 回复了你的评论";
                break;
        }
        return behaviorStr;
    }

    /**
     * Pushes the icon 100dp down and sets the icon and message once, when the holder is created.
     * The cast needs the icon's parent to be a LinearLayout.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.image_icon);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(100);
            iconView.setImageResource(R.mipmap.icon_no_notification);
            ((TextView) itemView.findViewById(R.id.text_view_info)).setText("TA人与您互动的通知会出现在这里");
        }
    }

    /**
     * Every field is non-null after construction, because binding throws if an id is missing.
     */
    public class NotificationMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_layout)
        public SwipeMenuLayout mSwipeLayout;
        @BindView(R.id.content_layout)
        public LinearLayout mContentLayout;
        @BindView(R.id.button_delete)
        public Button mButtonDelete;
        @BindView(R.id.image_user_icon)
        public ImageView mImageUserIcon;
        @BindView(R.id.text_who_name)
        public TextView mTextWhoName;
        @BindView(R.id.text_behavior)
        public TextView mTextBehavior;
        @BindView(R.id.text_reply)
        public TextView mTextReply;
        @BindView(R.id.text_dynamic_description)
        public TextView mTextDynamicDescription;
        @BindView(R.id.text_time)
        public TextView mTextTime;
        @BindView(R.id.layout_text)
        public LinearLayout mLayoutText;
        @BindView(R.id.image_dynamic)
        public ImageView mImageDynamic;
        @BindView(R.id.image_video)
        public ImageView mImageVideo;
        @BindView(R.id.text_dynamic_as_pic)
        public TextView mTextDynamicAsPic;
        @BindView(R.id.image_b_user_icon)
        public ImageView mImageBUserIcon;
        @BindView(R.id.text_acount_name)
        public TextView mTextAcountName;
        @BindView(R.id.text_b_content)
        public TextView mTextBContent;
        @BindView(R.id.layout_second_replay)
        public LinearLayout mLayoutSecondReplay;

        public NotificationMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The int arguments are positions read at tap time. The ids come from the notification's idObj
     * or fromUserId.
     */
    public interface OnNotificationActionListener {
        void onUserClick(String id);

        void onDeleteClick(int position);

        void onReplyClick(int position);

        void onContentClick(String id,CustomNotification customNotification);

        void onSharedDynamicClick(String id);
    }
}
