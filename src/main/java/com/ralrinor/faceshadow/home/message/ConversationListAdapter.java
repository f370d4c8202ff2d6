package com.ralrinor.faceshadow.home.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.IM.bean.SystemConversationInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.common.customview.SwipeMenuLayout;

import app.share.AvatarUtils;
import app.share.CdnUrls;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.TypedListAdapter;
import app.util.DateUtils;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * Message list rows: the system-notification row (viewTypeSystem, a SystemConversationInfo), one
 * row per private chat (viewTypeItem, an IMUserInfo) and the empty-state row (type 522, an
 * EmptyViewModel). Each chat row shows the avatar, name, last message, its time and the unread
 * count, and swipes open to a delete button.
 */
public class ConversationListAdapter extends TypedListAdapter {

    public static int viewTypeItem = 10;
    public static int viewTypeSystem = 11;
    public static int viewTypeEmpty = 522;

    public ConversationActionListener listener;

    public void setListener(ConversationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == viewTypeEmpty) {
            return new EmptyViewHolder(inflater.inflate(R.layout.item_empty_view_not_center, parent, false));
        } else if (viewType == viewTypeSystem) {
            return new SystemViewHolder(inflater.inflate(R.layout.item_sick_list, parent, false));
        }
        return new ConversationViewHolder(inflater.inflate(R.layout.item_sick_list, parent, false));
    }

    /**
     * "99+" above 99; the view hides at 0.
     */
    public static void showUnreadCount(TextView view, int count) {
        if (count <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * Text of a message for the list: the text itself, or a bracketed word for other kinds.
     */
    public static String describeMessage(MessageContent content) {
        if (content == null) {
            return "";
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof LocationMessage) {
            return "[位置]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        }
        return "[消息]";
    }

    /**
     * The views of one row of item_sick_list.
     */
    public abstract class RowViewHolder<T> extends BaseViewHolder<T> {
        public SwipeMenuLayout swipeLayout;
        public View deleteButton;
        public ImageView iconView;
        public TextView nameView;
        public TextView descriptionView;
        public TextView timeView;
        public TextView unreadView;

        public RowViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            deleteButton = itemView.findViewById(R.id.button_delete);
            iconView = itemView.findViewById(R.id.icon_user);
            nameView = itemView.findViewById(R.id.user_name);
            descriptionView = itemView.findViewById(R.id.text_description);
            timeView = itemView.findViewById(R.id.text_view_time_and_distance);
            unreadView = itemView.findViewById(R.id.text_unread);
        }

        /**
         * A payload update (a new message on the top row) redraws the whole row.
         */
        @Override
        public void bindWithPayloads(T data, int pos, List payloads) {
            bind(data, pos);
        }
    }

    public class ConversationViewHolder extends RowViewHolder<IMUserInfo> {

        public ConversationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final IMUserInfo userInfo, final int position) {
            ImageLoader.instance.loadRoundedImage(itemView.getContext(), CdnUrls.getResize30Url(userInfo.getHeadImg()),
                    iconView, DensityUtils.dpToPx(25.0F), AvatarUtils.instance.getDefaultAvatarRes());
            nameView.setText(userInfo.getNickName());
            descriptionView.setText(describeMessage(userInfo.getLatestMessage()));
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatChatTime(userInfo.getReceivedTime()));
            showUnreadCount(unreadView, userInfo.getUnreadMessageCount());

            View.OnClickListener rowClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConversationClick(userInfo.getRcUserId(), position, userInfo);
                    }
                }
            };
            swipeLayout.setOnClickListener(rowClick);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.closeMenu();
                    if (listener != null) {
                        listener.onConversationDelete(position, userInfo.getNickName());
                    }
                }
            });
        }
    }

    public class SystemViewHolder extends RowViewHolder<SystemConversationInfo> {

        public SystemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(SystemConversationInfo info, final int position) {
            iconView.setImageResource(R.mipmap.ic_launcher);
            final String title = TextUtils.isEmpty(info.getTitle()) ? "系统通知" : info.getTitle();
            nameView.setText(title);
            descriptionView.setText(info.getContent());
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatRelativeTimeWithDay(info.getTime()));
            showUnreadCount(unreadView, info.getUnreadCount());

            swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSystemItemClick();
                    }
                }
            });
            // The delete dialog names the row by its title.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.closeMenu();
                    if (listener != null) {
                        listener.onConversationDelete(position, title);
                    }
                }
            });
        }
    }

    public class EmptyViewHolder extends BaseViewHolder<EmptyViewModel> {
        public ImageView iconView;
        public TextView infoView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_icon);
            infoView = itemView.findViewById(R.id.text_view_info);
        }

        @Override
        public void bind(EmptyViewModel data, int position) {
            iconView.setImageResource(data.getEmptyIcon());
            if (iconView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) iconView.getLayoutParams()).topMargin = DensityUtils.dpToPx(data.getIconMarginTop());
            }
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(data.getTextInfo());
        }
    }

    public interface ConversationActionListener {
        void onConversationClick(String targetId, int position, IMUserInfo userInfo);

        void onConversationDelete(int position, String targetId);

        void onSystemItemClick();
    }
}
