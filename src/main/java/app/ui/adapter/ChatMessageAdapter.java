/*
 * Renders a list of Rong IM messages as chat rows. getItemViewType sorts each message into a row
 * kind, onCreateViewHolder inflates the matching layout into a holder subclass, and
 * onBindViewHolder fills the row according to both the content class and that holder subclass.
 * Text from the current user, compared with the user id captured at construction, gets an
 * own-message row whose avatar click goes to OnMessageClickListener. Text from others shows the
 * nickname and an avatar whose click passes the sender id to the PlayerCallback. Notices and
 * information messages fill a single text view, and both listeners are optional and read at click
 * time.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

import app.ResourceIds;
import app.face.shadow.ui.banner.video.PlayerCallback;
import app.share.CdnUrls;
import shadow.transform.ImageLoader;
import app.user.UserSession;
import app.util.DensityUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Objects;

public final class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder> {
    public final List<Message> messages;
    /**
     * Captured once in the constructor, so if the session's user changes, own messages are only
     * recognised by a newly created adapter.
     */
    public String currentUserId;
    /**
     * Receives the sender's user id when another user's avatar is tapped; may stay null, in which
     * case such taps do nothing.
     */
    public PlayerCallback presenter;
    public OnMessageClickListener messageListener;

    public ChatMessageAdapter(List<Message> mMessageArrayList) {

        messages = mMessageArrayList;
        this.currentUserId = UserSession.getUserId();
    }

    @Override
    public void onBindViewHolder(final ChatMessageAdapter.MessageViewHolder holder, int position) {
        // Unknown rows (type 15 or any unmapped type) show a fixed layout and need no data.
        if (holder instanceof ChatMessageAdapter.UnknownViewHolder) {
            return;
        }

        final MessageContent content = messages.get(position).getContent();

        View itemView = holder.itemView;
        Context mContext = itemView.getContext();
        if (content instanceof TextMessage) {
            final TextMessage textMessage = (TextMessage) content;

            // Own rows hide the nickname view and show only the text and avatar.
            if (holder instanceof ChatMessageAdapter.SelfMessageViewHolder) {
                TextView nickan = itemView.findViewById(ResourceIds.nickname);
                nickan.setVisibility(View.GONE);
                TextView content1 = itemView.findViewById(ResourceIds.content);
                content1.setText(textMessage.getContent());

                // Uses the full portrait URI string, drawn with a 1 dp border in a fixed blue; a
                // null portrait passes null to the CDN helper, and the placeholder resource is
                // given for that image.
                ImageLoader.instance.loadCircleImageWithPlaceholder(mContext, CdnUrls.toSyncCacheUrl(textMessage.getUserInfo().getPortraitUri() == null ? null : textMessage.getUserInfo().getPortraitUri().toString()), (ImageView) holder.itemView.findViewById(ResourceIds.icon_user), true, DensityUtils.dpToPx(1.0F), Color.parseColor("#FF2979FF"), R.mipmap.icon_place_login);
                ((ImageView) holder.itemView.findViewById(ResourceIds.icon_user)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {

                        // The listener is looked up at click time; the content captured at bind
                        // time is passed with the holder's current adapter position.
                        if (ChatMessageAdapter.getMessageListener(ChatMessageAdapter.this) != null) {
                            ChatMessageAdapter.OnMessageClickListener listener = ChatMessageAdapter.getMessageListener(ChatMessageAdapter.this);
                            listener.onMessageClick((TextMessage) content, ((ChatMessageAdapter.SelfMessageViewHolder) holder).getAdapterPosition());
                        }


                    }
                });
            } else if (holder instanceof ChatMessageAdapter.OtherMessageViewHolder) {

                if (textMessage != null) {
                    View nicknameParent = holder.itemView;
                    TextView nickan = nicknameParent.findViewById(ResourceIds.nickname);
                    nickan.setText(textMessage.getUserInfo().getName());
                    // Admin senders get a blue avatar border and everyone else a white one.
                    int iconColor = UserSession.isAdmin(textMessage.getUserInfo().getUserId()) ? Color.parseColor("#FF2979FF") : Color.parseColor("#FFFFFFFF");

                    // Unlike own rows, only getPath() of the portrait URI is used, so its scheme
                    // and host are not passed to the CDN helper.
                    ImageLoader.instance.loadCircleImageWithPlaceholder(mContext, CdnUrls.toSyncCacheUrl(textMessage.getUserInfo().getPortraitUri() == null ? null : textMessage.getUserInfo().getPortraitUri().getPath()), (ImageView) holder.itemView.findViewById(ResourceIds.icon_user), true, DensityUtils.dpToPx(1.0F), iconColor, R.mipmap.icon_place_login);
                }

                TextView content1 = itemView.findViewById(ResourceIds.content);
                content1.setText(textMessage.getContent());
                ((ImageView) holder.itemView.findViewById(ResourceIds.icon_user)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        PlayerCallback callback = ChatMessageAdapter.getPresenter(ChatMessageAdapter.this);
                        if (callback != null) {
                            UserInfo userInfo = textMessage.getUserInfo();
                            // Passes the sender's user id, not the message, to the callback.
                            callback.onTitleChanged(userInfo.getUserId());
                        }
                    }
                });
            } else if (holder instanceof ChatMessageAdapter.NoticeViewHolder) {
                TextView tv = itemView.findViewById(ResourceIds.tv_info_land);
                tv.setText(textMessage.getContent());
            }
        } else if (content instanceof InformationNotificationMessage) {
            // Information notifications always map to type 13, so the holder here is a
            // NoticeViewHolder with the tv_info_land view.
            TextView tv = itemView.findViewById(ResourceIds.tv_info_land);
            tv.setText(((InformationNotificationMessage) content).getMessage());
        }
    }

    @Override
    public ChatMessageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ChatMessageAdapter.MessageViewHolder holder;
        // Type codes come from getItemViewType: 291 for others' text, 801 for own text, 13 for
        // notices. Own and others' text share the item_video_danmu layout and differ only in how
        // they are bound.
        if (viewType == 291) {
            View view = inflater.inflate(R.layout.item_video_danmu, parent, false);
            holder = new ChatMessageAdapter.OtherMessageViewHolder(view);
        } else if (viewType == 801) {
            View infoView = inflater.inflate(R.layout.item_video_danmu, parent, false);
            holder = new ChatMessageAdapter.SelfMessageViewHolder(infoView);
        } else if (viewType == 13) {
            View infoView = inflater.inflate(R.layout.item_box_chat_system_notice_info_land, parent, false);
            holder = new ChatMessageAdapter.NoticeViewHolder(infoView);
        } else {
            // Any other type, including 15, gets the unknown-message layout.
            View unknownView = inflater.inflate(R.layout.item_unknown_message_info, parent, false);
            holder = new ChatMessageAdapter.UnknownViewHolder(unknownView);
        }

        return holder;
    }

    public final void setPresenter(PlayerCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // No null check, so the message list must be non-null from construction.
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        MessageContent messageContent = messages.get(position).getContent();
        if (messageContent instanceof TextMessage) {
            String currentId = this.currentUserId;
            TextMessage msgContent = (TextMessage) messageContent;
            // Checked before the "-1" test, so a current user id of "-1" would still make its text
            // an own message. Objects.equals also lets a null current id match a null sender id.
            if (Objects.equals(currentId, msgContent.getUserInfo().getUserId())) {
                return 801;
            } else {
                // a sender id of "-1" marks a system notice
                if ("-1".equals(msgContent.getUserInfo().getUserId())) {
                    return 13;
                }
                return 291;
            }
        } else {
            // Non-text content: information notifications become notices (13), and everything else
            // becomes 15, which onCreateViewHolder turns into the unknown row.
            return messageContent instanceof InformationNotificationMessage ? 13 : 15;
        }
    }

    public static final OnMessageClickListener getMessageListener(ChatMessageAdapter adapter) {
        return adapter.messageListener;
    }

    public static final PlayerCallback getPresenter(ChatMessageAdapter adapter) {
        return adapter.presenter;
    }


    public interface OnMessageClickListener {
        void onMessageClick(TextMessage message, int position);
    }


    /**
     * Base holder; the subclasses hold no extra state and exist so onBindViewHolder can tell row
     * kinds apart with instanceof.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class SelfMessageViewHolder extends ChatMessageAdapter.MessageViewHolder {

        public SelfMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class OtherMessageViewHolder extends ChatMessageAdapter.MessageViewHolder {

        public OtherMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class NoticeViewHolder extends ChatMessageAdapter.MessageViewHolder {

        public NoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class UnknownViewHolder extends ChatMessageAdapter.MessageViewHolder {

        public UnknownViewHolder(View itemView) {
            super(itemView);
        }
    }
}
