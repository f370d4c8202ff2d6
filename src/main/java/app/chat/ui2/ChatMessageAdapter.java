/*
 * Renders a list of RongIM Message objects as chat rows in a RecyclerView. getItemViewType maps
 * each message's object name to a view type, and onCreateViewHolder inflates the matching layout
 * and holder. onBindViewHolder fills text rows, with sent messages on the right and received ones
 * on the left, fills info notification rows, and gives unknown rows only their top margin.
 * addMessage, addMessages and removeMessage change the list without notifying the RecyclerView, so
 * callers must notify after them; clearMessages notifies on its own. A click on a failed-send icon
 * is reported through OnMessageClickListener, and a click on an avatar or name opens
 * UserHomePageActivity.
 */
package app.chat.ui2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.bean.ChatTimeInfo;

import app.share.CdnUrls;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.JsonUtils;
import app.user.UserSession;
import shadow.transform.ImageLoader;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.BaseMessageHolder> {

    public Activity activity;

    /**
     * The list order is the display order; getItemCount and every bind read from it.
     */
    public ArrayList<Message> messages = new ArrayList<>();

    /**
     * A null message is ignored.
     */
    public void addMessage(Message message) {
        if (message != null) {
            messages.add(message);
        }
    }

    /**
     * A null or empty list is ignored; the others are appended in order.
     */
    public void addMessages(List<Message> messages) {
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
    }

    public ChatMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the view first so a recycled row does not keep an earlier time. It shows the formatted
     * time only when extra parses to a ChatTimeInfo whose cmd says needShowTime; an empty extra, a
     * null parse result or a null cmd leave it hidden.
     */
    public final void updateTimeView(String extra, TextView timeView, long time) {
        timeView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        ChatTimeInfo timeInfo = JsonUtils.parseObject(extra, ChatTimeInfo.class);
        if (timeInfo == null || timeInfo.getCmd() == null) {
            return;
        }

        if (timeInfo.getCmd().needShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatDateTime(time));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "RC:TxtMsg" maps to 10, "RC:InfoNtf" to 13, and any other name, including null, to 15;
        // onCreateViewHolder uses these same three values.
        String name = messages.get(position).getObjectName();
        if ("RC:TxtMsg".equals(name)) {
            return 10;
        } else if ("RC:InfoNtf".equals(name)) {
            return 13;
        } else {
            return 15;
        }
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageHolder holder, int position) {
        // Holders are recycled, so rows other than the first reset topMargin to 0; without that, a
        // holder that was once at position 0 would keep its 25 px gap elsewhere. The first row
        // gets new LinearLayout params, which replace any margins set in the layout.
        if (position == 0) { // 第一条消息 重新设置下 顶部的 间距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 25;
            holder.rootLayout.setLayoutParams(layoutParams);
        } else if (holder.rootLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rootLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.rootLayout.setLayoutParams(layoutParams);
        }

        // Unknown rows get only the margin handling above.
        if (holder instanceof UnknownMessageHolder) {
            return;
        }

        final Message message = messages.get(position);
        // 1 means sent by this device and 0 means received. The time shown is the sent time for
        // sent messages and the received time otherwise.
        final int messageType = message.getMessageDirection() == Message.MessageDirection.SEND ? 1 : 0;
        long time = messageType == 1 ? message.getSentTime() : message.getReceivedTime();

        if (holder instanceof TextMessageHolder) {
            // Only one side of the row is visible, chosen by the message direction.
            holder.leftLayout.setVisibility(messageType == 1 ? View.GONE : View.VISIBLE);
            holder.rightLayout.setVisibility(messageType == 1 ? View.VISIBLE : View.GONE);

            final TextMessageHolder textMessageHolder = (TextMessageHolder) holder;
            // View type 10 is only chosen for RC:TxtMsg, so the content is cast to TextMessage.
            final TextMessage textMessage = (TextMessage) message.getContent();

            final UserInfo fromUser = textMessage.getUserInfo();
            Message.SentStatus status = message.getSentStatus();
            // Avatar and name are filled only when the message carries user info; otherwise they are cleared.
            if (null != fromUser) {
                if (messageType == 1) {
                    // Sent rows show the current user's avatar from UserSession, with a 20 dp
                    // corner radius, rather than the user info carried by the message.
                    String headImg = CdnUrls.getResize30Url(UserSession.getHeadImg());
                    ImageLoader.instance.loadRoundedImage(activity, headImg, holder.rightIcon, DensityUtils.dpToPx(20.0F), 0);
                    textMessageHolder.rightContentText.setText(textMessage.getContent());
                    // The failed-send icon is visible only for FAILED status. Its click passes the
                    // message and the position it was bound at.
                    textMessageHolder.sendFailedIcon.setVisibility(status == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
                    textMessageHolder.sendFailedIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onMessageClick(message, position);
                            }
                        }
                    });
                } else {
                    holder.leftNameText.setText(fromUser.getName());
                    // Received rows load the sender's portrait path with a 40 dp corner radius.
                    String headImg = CdnUrls.getResize30Url(fromUser.getPortraitUri().getPath());
                    ImageLoader.instance.loadRoundedImage(activity, headImg, holder.leftIcon, DensityUtils.dpToPx(40.0F), 0);
                    textMessageHolder.leftContentText.setText(textMessage.getContent());
                }
            } else {
                // With no user info, the name and both avatars are cleared and the text is set on
                // both sides, since direction decides which side is visible.
                holder.leftNameText.setText("");
                holder.leftIcon.setImageDrawable(null);
                holder.rightIcon.setImageDrawable(null);
                textMessageHolder.leftContentText.setText(textMessage.getContent());
                textMessageHolder.rightContentText.setText(textMessage.getContent());
                textMessageHolder.sendFailedIcon.setVisibility(View.GONE);
            }

            // Resolves the user from the clicked view's id. The right avatar opens the current
            // user, and the left name or avatar open the sender; nothing opens when the message
            // has no user info.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = "";
                    switch (v.getId()) {
                        case R.id.image_user_icon_right:
                            userId = UserSession.getUserId();
                            break;
                        case R.id.text_name_left:
                        case R.id.image_user_icon_left:
                            if (fromUser == null) {
                                return;
                            }
                            userId = fromUser.getUserId();
                            break;
                    }
                    UserHomePageActivity.start(activity, userId);
                }
            };
            holder.leftNameText.setOnClickListener(onClickListener);
            holder.leftIcon.setOnClickListener(onClickListener);
            holder.rightIcon.setOnClickListener(onClickListener);

            // The time label depends on the message's extra JSON.
            updateTimeView(textMessage.getExtra(), holder.timeText, time);
        } else if (holder instanceof InfoMessageHolder) {
            // View type 13 is only chosen for RC:InfoNtf, so the content is cast to
            // InformationNotificationMessage; info rows never show a time.
            InformationNotificationMessage informationMessage = (InformationNotificationMessage) message.getContent();
            ((InfoMessageHolder) holder).infoText.setText(informationMessage.getMessage());
            holder.timeText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public BaseMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 10 inflates the text row and 13 the info row; any other value inflates the
        // unknown-message row.
        LayoutInflater from = LayoutInflater.from(parent.getContext());

        if (viewType == 10) {
            View view = from.inflate(R.layout.item_chat_room_text, parent, false);

            return new TextMessageHolder(view);
        } else if (viewType == 13) {
            View view = from.inflate(R.layout.item_chat_info, parent, false);

            return new InfoMessageHolder(view);
        } else {
            View view = from.inflate(R.layout.item_unknown_message_info, parent, false);

            return new UnknownMessageHolder(view);
        }
    }

    /**
     * Removes the first element equal to message.
     */
    public void removeMessage(Message message) {
        this.messages.remove(message);
    }

    /**
     * May be null; the failed-send click checks it before calling.
     */
    public OnMessageClickListener listener;

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public interface OnMessageClickListener {
        void onMessageClick(Message message, int position);
    }

    /**
     * Looks up views shared by all row types. Every layout must contain layout_root, because
     * onBindViewHolder changes its margin for all rows, and text and info rows also need
     * text_time.
     */
    public class BaseMessageHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView timeText;
        public RelativeLayout leftLayout;
        public RelativeLayout rightLayout;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public TextView leftNameText;

        public BaseMessageHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.layout_root);
            leftLayout = itemView.findViewById(R.id.layout_left);
            rightLayout = itemView.findViewById(R.id.layout_right);
            timeText = itemView.findViewById(R.id.text_time);
            leftIcon = itemView.findViewById(R.id.image_user_icon_left);
            leftNameText = itemView.findViewById(R.id.text_name_left);
            rightIcon = itemView.findViewById(R.id.image_user_icon_right);
        }
    }

    public class InfoMessageHolder extends BaseMessageHolder {
        public TextView infoText;

        public InfoMessageHolder(@NonNull View itemView) {
            super(itemView);

            infoText = itemView.findViewById(R.id.text_info);
        }
    }

    public class TextMessageHolder extends BaseMessageHolder {
        public TextView leftContentText;
        public TextView rightContentText;
        public ImageView sendFailedIcon;

        public TextMessageHolder(@NonNull View itemView) {
            super(itemView);

            leftContentText = itemView.findViewById(R.id.text_content_left);
            rightContentText = itemView.findViewById(R.id.text_content_right);
            sendFailedIcon = itemView.findViewById(R.id.image_send_failed_right);
        }
    }

    public class UnknownMessageHolder extends BaseMessageHolder {
        public TextView infoText;

        public UnknownMessageHolder(@NonNull View itemView) {
            super(itemView);

            infoText = itemView.findViewById(R.id.text_info);
        }
    }
}
