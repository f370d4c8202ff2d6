/*
 * Renders a one-to-one chat conversation in a RecyclerView: each Message in the shared list gets a
 * numeric view type from its object name, and that type picks a layout and holder in
 * onCreateViewHolder. onBindViewHolder then fills whichever holder it receives. The common parts
 * come first: top margin, left or right side by message direction, avatar, name and resend icon. A
 * per-type branch follows for text, location, image, short video, share cards and movie invites.
 * Clicks, long clicks, avatar taps and resend taps go to one optional MessageActionListener, and
 * incoming rows read the peer's details from userInfo, so setUserInfo must run before incoming
 * rows are bound.
 */
package app.chat.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.ChatTimeInfo;
import com.ralrinor.faceshadow.home.message.ProgressMessage;

import app.util.log.Logger;
import app.util.ToastUtils;

import app.share.CdnUrls;
import app.share.EmojiUtils;
import app.share.RoomCodeUtil;
import app.user.UserSession;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.JsonUtils;

import shadow.transform.ImageLoader;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.BaseViewHolder> {
    /**
     * Held weakly so the adapter does not keep the screen's context alive; get() can return null
     * once it is collected, and that null is passed straight to the image loader.
     */
    public WeakReference<Context> contextRef;

    /**
     * Backing list for every position; getMessages hands out this same instance, so changes made
     * through it bypass the adapter's notify calls.
     */
    public ArrayList<Message> messages = new ArrayList<>();

    /**
     * Peer profile used for the name, avatar and avatar-click id on every incoming row.
     */
    public IMUserInfo userInfo;

    public JsonUtils jsonUtils;


    /**
     * May be null; every callback below checks for null before calling it, so taps are silently
     * ignored until setListener is called.
     */
    public MessageActionListener listener;

    public ChatMessageAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method
     * afterwards to see the row; null messages are ignored.
     */
    public void addMessage(Message message) {
        if (message != null) {
            messages.add(message);
        }
    }

    /**
     * Accepts indexes from 0 to size inclusive, so index == size appends; for example with 3
     * messages, index 3 adds a fourth row and index 4 is ignored. Unlike addMessage, it notifies
     * the inserted position itself.
     */
    public void insertMessage(int index, Message message) {
        if(index <0 || index > messages.size() || message == null){
            return;
        }
        messages.add(index, message);

        notifyItemInserted(index);
    }

    /**
     * Decides per row whether a timestamp header shows, using a flag carried in the message's JSON
     * extra rather than comparing times between rows.
     */
    public final void showTime(String extra, TextView timeText, long sentTime) {
        // Hidden first because holders are recycled; without this a timestamp from a previously
        // bound row could stay visible on a row that should not show one.
        timeText.setVisibility(View.GONE);
        // Empty or null extra means no time header at all: the view stays GONE and parsing is
        // skipped.
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        if (jsonUtils == null) {
            jsonUtils = new JsonUtils();
        }
        ChatTimeInfo chatTimeInfo = JsonUtils.parseObject(extra, ChatTimeInfo.class);
        // Shown only when the JSON parses, has a cmd object, and that object asks for it; any
        // missing piece keeps the header hidden. sentTime is whatever onBindViewHolder chose: sent
        // time for outgoing rows, received time for incoming ones.
        if (chatTimeInfo != null && chatTimeInfo.getCmd() != null && chatTimeInfo.getCmd().needShowTime()) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateUtils.formatDateTime(sentTime));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position);
        String objectName = message.getObjectName();
        Logger.log("dev---ChatMessageItemAdapter----------------position:" + position + "-objectName:" + objectName);
        switch (objectName) {
            case "RC:TxtMsg"://文本消息
                return 10;
            case "RC:LBSMsg"://地理位置消息
                return 11;
            case "RC:ImgMsg"://图片消息
                return 12;
            case "RC:SightMsg"://小视频消息
                return 13;
            // For share messages the content is cast to CustomShareMessage and its msgType picks
            // the holder: "5" or "6" give 16 (movie share layout), any other value gives 15
            // (custom share layout). For example msgType "2" returns 15.
            case "LY_ShareMessageTypeIdentifier":
                if (((CustomShareMessage) message.getContent()).getMsgType().equals("6")) {
                    return 16;
                } else if (((CustomShareMessage) message.getContent()).getMsgType().equals("5")) {
                    return 16;
                }
                return 15;
            default:
                return 14;
        }
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    /**
     * Views common to every row layout. Each layout must define these ids, because
     * onBindViewHolder touches all of them for every type, including type 14.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public RelativeLayout layoutLeft;
        public RelativeLayout layoutRight;
        public TextView timeText;

        public ImageView userIconLeft;
        public TextView nameLeft;
        public ImageView userIconRight;
        public ImageView sendFailedRight;

        public BaseViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            layoutLeft = itemView.findViewById(R.id.layout_left);
            layoutRight = itemView.findViewById(R.id.layout_right);
            timeText = itemView.findViewById(R.id.text_time);

            userIconLeft = itemView.findViewById(R.id.image_user_icon_left);
            nameLeft = itemView.findViewById(R.id.text_name_left);
            userIconRight = itemView.findViewById(R.id.image_user_icon_right);
            sendFailedRight = itemView.findViewById(R.id.image_send_failed_right);
        }
    }

    /**
     * Holder for text rows: one bubble per side, only one of which is visible at a time.
     */
    public class TextViewHolder extends BaseViewHolder {
        public TextView contentLeft;
        public TextView contentRight;

        public TextViewHolder(View itemView) {
            super(itemView);
            contentLeft = itemView.findViewById(R.id.text_content_left);
            contentRight = itemView.findViewById(R.id.text_content_right);
        }
    }

    /**
     * Holder for location rows: a map snapshot, a place name and a subtitle per side.
     */
    public class LocationViewHolder extends BaseViewHolder {
        public TextView provinceLeft;
        public TextView provinceRight;
        public TextView cityLeft;
        public TextView cityRight;

        public ImageView locationImageLeft;
        public ImageView locationImageRight;
        public LinearLayout locationLayoutLeft;
        public LinearLayout locationLayoutRight;

        public LocationViewHolder(View itemView) {
            super(itemView);
            provinceLeft = itemView.findViewById(R.id.text_province_left);
            provinceRight = itemView.findViewById(R.id.text_province_right);
            cityLeft = itemView.findViewById(R.id.text_location_city_left);
            cityRight = itemView.findViewById(R.id.text_location_city_right);

            locationImageLeft = itemView.findViewById(R.id.image_location_left);
            locationImageRight = itemView.findViewById(R.id.image_location_right);
            locationLayoutLeft = itemView.findViewById(R.id.layout_location_left);
            locationLayoutRight = itemView.findViewById(R.id.layout_location_right);
        }
    }

    /**
     * Holder for image rows. The upload overlay (dim view, percentage text, progress bar) is only
     * driven for outgoing images.
     */
    public class ImageViewHolder extends BaseViewHolder {
        public ImageView imageLeft;
        public ImageView imageRight;

        public TextView progressText;
        public View blackView;
        public ProgressBar progressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageLeft = itemView.findViewById(R.id.image_left);
            imageRight = itemView.findViewById(R.id.image_right);

            progressText = itemView.findViewById(R.id.text_progress);
            blackView = itemView.findViewById(R.id.black_view);
            progressBar = itemView.findViewById(R.id.progress_bar_right);
        }
    }

    /**
     * Built from the same image layout as ImageViewHolder, plus play-icon views, so that layout
     * has to contain the player ids too.
     */
    public class SightViewHolder extends BaseViewHolder {
        public ImageView imageLeft;
        public ImageView imageRight;

        public TextView progressText;
        public View blackView;
        public ProgressBar progressBar;

        public ImageView playerLeft;
        public ImageView playerRight;

        public SightViewHolder(View itemView) {
            super(itemView);
            imageLeft = itemView.findViewById(R.id.image_left);
            imageRight = itemView.findViewById(R.id.image_right);

            progressText = itemView.findViewById(R.id.text_progress);
            blackView = itemView.findViewById(R.id.black_view);
            progressBar = itemView.findViewById(R.id.progress_bar_right);

            playerLeft = itemView.findViewById(R.id.image_player_left);
            playerRight = itemView.findViewById(R.id.image_player_right);
        }
    }

    /**
     * Holder for share cards of type 15. It holds two alternative bodies per side: a user card
     * (shareCardLayout*) and a post preview (icon, image, video mark, text). onBindViewHolder
     * toggles visibility between them by msgType.
     */
    public class CustomShareViewHolder extends BaseViewHolder {
        public LinearLayout shareLayoutLeft;
        public LinearLayout shareLayoutRight;

        public ImageView shareIconLeft;
        public TextView shareTypeLeft;
        public ImageView contentImageLeft;
        public ImageView videoImageLeft;
        public TextView contentTextLeft;
        public LinearLayout shareCardLayoutLeft;
        public TextView shareCardNameLeft;
        public TextView shareCardSignatureLeft;

        public ImageView shareIconRight;
        public TextView shareTypeRight;
        public ImageView contentImageRight;
        public ImageView videoImageRight;
        public TextView contentTextRight;
        public LinearLayout shareCardLayoutRight;
        public TextView shareCardNameRight;
        public TextView shareCardSignatureRight;

        public CustomShareViewHolder(View itemView) {
            super(itemView);
            shareLayoutLeft = itemView.findViewById(R.id.layout_share_left);
            shareLayoutRight = itemView.findViewById(R.id.layout_share_right);

            shareIconLeft = itemView.findViewById(R.id.image_share_icon_left);
            shareTypeLeft = itemView.findViewById(R.id.text_share_type_left);
            contentImageLeft = itemView.findViewById(R.id.image_content_left);
            videoImageLeft = itemView.findViewById(R.id.image_video_left);
            contentTextLeft = itemView.findViewById(R.id.text_content_left);
            shareCardLayoutLeft = itemView.findViewById(R.id.layout_share_card_left);
            shareCardNameLeft = itemView.findViewById(R.id.text_share_card_name_left);
            shareCardSignatureLeft = itemView.findViewById(R.id.text_share_card_signature_left);

            shareIconRight = itemView.findViewById(R.id.image_share_icon_right);
            shareTypeRight = itemView.findViewById(R.id.text_share_type_right);
            contentImageRight = itemView.findViewById(R.id.image_content_right);
            videoImageRight = itemView.findViewById(R.id.image_video_right);
            contentTextRight = itemView.findViewById(R.id.text_content_right);
            shareCardLayoutRight = itemView.findViewById(R.id.layout_share_card_right);
            shareCardNameRight = itemView.findViewById(R.id.text_share_card_name_right);
            shareCardSignatureRight = itemView.findViewById(R.id.text_share_card_signature_right);
        }
    }

    /**
     * Holder for view type 16 (msgType "5" or "6"): a cover image, a title and a caption line per
     * side.
     */
    public class MovieShareViewHolder extends BaseViewHolder {
        public LinearLayout shareLayoutLeft;
        public LinearLayout shareLayoutRight;

        public TextView shareTypeLeft;
        public TextView shareTypeRight;

        public TextView contentTextLeft;
        public ImageView contentImageLeft;

        public ImageView contentImageRight;
        public TextView contentTextRight;

        public MovieShareViewHolder(View itemView) {
            super(itemView);
            shareLayoutLeft = itemView.findViewById(R.id.layout_share_left);
            shareLayoutRight = itemView.findViewById(R.id.layout_share_right);

            shareTypeLeft = itemView.findViewById(R.id.text_share_type_left);
            shareTypeRight = itemView.findViewById(R.id.text_share_type_right);
            contentTextLeft = itemView.findViewById(R.id.text_content_left);
            contentImageLeft = itemView.findViewById(R.id.image_content_left);

            contentImageRight = itemView.findViewById(R.id.image_content_right);
            contentTextRight = itemView.findViewById(R.id.text_content_right);
        }
    }

    /**
     * Wires one view's tap and long press to the listener with the row's position and message as
     * they were at bind time. The long press is reported as handled only when a listener exists;
     * otherwise it returns false and the press is not consumed.
     */
    public final void setItemListeners(View view, int position, Message message) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, message);
                }
            }
        };
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position, message);
                    return true;
                }
                return false;
            }
        };
        view.setOnClickListener(onClickListener);
        view.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderBase, int position) {

        Message message = messages.get(position);

        // Only the first row gets a 25-pixel top gap. Other rows reset the margin to 0 because a
        // recycled holder may have been the first row before. The value is in raw pixels, since it
        // goes straight into LayoutParams.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            params.topMargin = 25;
            holderBase.rootLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            params.topMargin = 0;
            holderBase.rootLayout.setLayoutParams(params);
        }

        Message.MessageDirection messageDirection = message.getMessageDirection();
        Message.SentStatus sentStatus = message.getSentStatus();
        // Outgoing rows use the right-hand half, incoming ones the left. Both halves are set each
        // time so a recycled holder never shows both.
        boolean isSender = messageDirection == Message.MessageDirection.SEND;

        holderBase.layoutLeft.setVisibility(isSender ? View.GONE : View.VISIBLE);
        holderBase.layoutRight.setVisibility(isSender ? View.VISIBLE : View.GONE);

        // The timestamp passed to showTime depends on direction: the local send time for our
        // messages, the receive time for the peer's.
        long sendTime = isSender ? message.getSentTime() : message.getReceivedTime();

        // Outgoing avatar is the signed-in user's head image, requested through the resized-URL
        // helper and drawn round at 40 dp with a placeholder.
        if (isSender) {
            String avatarUrl = UserSession.getHeadImg();
            String resize30Url = CdnUrls.getResize30Url(avatarUrl);
            ImageLoader.instance.loadRoundedImage(contextRef.get(), resize30Url, holderBase.userIconRight, DensityUtils.dpToPx(40), R.mipmap.icon_chat_single_top);

            // The resend icon appears only for SentStatus.FAILED. Its tap reports the message and
            // the bind-time position, so the listener can resend and refresh that row.
            holderBase.sendFailedRight.setVisibility(sentStatus == Message.SentStatus.FAILED ? VISIBLE : GONE);
            holderBase.sendFailedRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResendClick(message, position);
                    }
                }
            });
        } else {
            //单聊要显示用户信息
            holderBase.nameLeft.setText(userInfo.getNickName());
            String syncCacheUrl = CdnUrls.toSyncCacheUrl(userInfo.getHeadImg());
            ImageLoader.instance.loadRoundedImage(contextRef.get(), syncCacheUrl, holderBase.userIconLeft, DensityUtils.dpToPx(40), R.mipmap.icon_chat_single_top);
        }

        // One handler is shared by the three avatar/name views and tells them apart by view id:
        // the left avatar or name reports the peer's id, the right avatar reports the current
        // user's id, and any other id would leave it as an empty string.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = "";
                switch (v.getId()) {
                    case R.id.image_user_icon_left:
                    case R.id.text_name_left:
                        userId = userInfo.getRcUserId();
                        break;
                    case R.id.image_user_icon_right:
                        userId = UserSession.getUserId();
                        break;
                }

                if (listener != null) {
                    listener.onAvatarClick(userId);
                }
            }
        };
        holderBase.nameLeft.setOnClickListener(clickListener);
        holderBase.userIconLeft.setOnClickListener(clickListener);
        holderBase.userIconRight.setOnClickListener(clickListener);

        // Each branch below casts the holder and the message content to the types that
        // getItemViewType paired them with; a mismatch between the two switches would throw
        // ClassCastException here.
        if (holderBase instanceof TextViewHolder) { //文本消息
            TextViewHolder holder = (TextViewHolder) holderBase;
            TextMessage content = (TextMessage) message.getContent();
            String content1 = content.getContent();
            if (isSender) {
                holder.contentRight.setText(content.getContent());
                // setItemListeners installs a long-click listener, and the next call replaces it,
                // because a View keeps only one. So long pressing an outgoing text copies it
                // instead of reaching onItemLongClick.
                setItemListeners(holder.contentRight, position, message);
                holder.contentRight.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Outgoing text is copied with a plain toast. Unlike incoming text, it
                        // does not go through copyText, so an invite code in our own message never
                        // opens the invite dialog.
                        RoomCodeUtil.copyToClipboard(content1, FaceShadowApplication.getInstance());
                        ToastUtils.show("内容已复制");
                        return false;
                    }
                });
            } else {
                String text = content.getContent();
                holder.contentLeft.setText(text);
                setItemListeners(holder.contentLeft, position, message);
                // Incoming text also has its long-click listener replaced. It goes through
                // copyText, which may open the invite dialog instead of showing the toast.
                holder.contentLeft.setOnLongClickListener(v -> {
                    copyText(text);
                    return false;
                });
            }
            showTime(content.getExtra(), holder.timeText, sendTime);
        } else if (holderBase instanceof LocationViewHolder) {//地理位置消息
            LocationViewHolder holder = (LocationViewHolder) holderBase;
            LocationMessage content = (LocationMessage) message.getContent();

            // Location rows use the extra twice: the subtitle comes from its info object, and
            // showTime reads the same string again for the time flag. A null extra or a missing
            // info object leaves the subtitle as an empty string.
            String extra = content.getExtra();
            String locationMsgSubtitle = "";
            if (extra != null) {
                ChatTimeInfo chatTimeInfo = JsonUtils.parseObject(extra, ChatTimeInfo.class);
                if (chatTimeInfo != null && chatTimeInfo.getInfo() != null) {
                    locationMsgSubtitle = chatTimeInfo.getInfo().getLocationMsgSubtitle();
                }
            }

            if (isSender) {
                // Both sides load the map snapshot from the content's image URI via the cache-URL
                // helper with 10 dp rounding; only the target views differ.
                String url = CdnUrls.toSyncCacheUrl(content.getImgUri().toString());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.locationImageRight, DensityUtils.dpToPx(10),
                        R.mipmap.icon_dynamic_pic_place_holder);
                holder.provinceRight.setText(content.getPoi());
                holder.cityRight.setText(locationMsgSubtitle);

                // Taps are attached to the whole location block, not just the image, so the
                // listener fires from anywhere in the bubble.
                setItemListeners(holder.locationLayoutRight, position, message);
            } else {
                String url = CdnUrls.toSyncCacheUrl(content.getImgUri().toString());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.locationImageLeft, DensityUtils.dpToPx(10),
                        R.mipmap.icon_dynamic_pic_place_holder);
                holder.provinceLeft.setText(content.getPoi());
                holder.cityLeft.setText(locationMsgSubtitle);

                setItemListeners(holder.locationLayoutLeft, position, message);
            }
            showTime(extra, holder.timeText, sendTime);
        } else if (holderBase instanceof ImageViewHolder) { //图片消息
            ImageViewHolder holder = (ImageViewHolder) holderBase;
            ImageMessage content = (ImageMessage) message.getContent();
            if (isSender) {
                String url = CdnUrls.toSyncCacheUrl(content.getThumUri().toString());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.imageRight, DensityUtils.dpToPx(10),
                        R.mipmap.icon_dynamic_pic_place_holder);
                setItemListeners(holder.imageRight, position, message);
                // The upload overlay needs both the SENDING status and a ProgressMessage instance,
                // since only that subclass carries a progress value. For example, progress 42
                // shows "42%". In every other case the three overlay views are hidden so a
                // recycled holder drops a finished upload's overlay.
                if (sentStatus == Message.SentStatus.SENDING && message instanceof ProgressMessage) {
                    holder.blackView.setVisibility(VISIBLE);
                    holder.progressText.setVisibility(VISIBLE);
                    holder.progressBar.setVisibility(VISIBLE);
                    ProgressMessage pMsg = (ProgressMessage) message;
                    holder.progressText.setText(pMsg.getProgress() + "%");
                } else {
                    holder.blackView.setVisibility(GONE);
                    holder.progressText.setVisibility(GONE);
                    holder.progressBar.setVisibility(GONE);
                }
            } else {
                // Incoming images only load the thumbnail and wire taps; the overlay views are not
                // changed in this branch.
                String url = CdnUrls.toSyncCacheUrl(content.getThumUri().toString());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.imageLeft, DensityUtils.dpToPx(10),
                        R.mipmap.icon_dynamic_pic_place_holder);
                setItemListeners(holder.imageLeft, position, message);
            }
            showTime(content.getExtra(), holder.timeText, sendTime);
        } else if (holderBase instanceof SightViewHolder) {
            SightViewHolder holder = (SightViewHolder) holderBase;
            SightMessage content = (SightMessage) message.getContent();
            if (isSender) {
                // The play icon marks the row as video. Otherwise the sender side repeats the
                // image logic, using the video thumbnail URI and the same progress overlay rules.
                holder.playerRight.setVisibility(VISIBLE);
                String url = CdnUrls.toSyncCacheUrl(content.getThumbUri().toString());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.imageRight, DensityUtils.dpToPx(10),
                        R.mipmap.icon_dynamic_pic_place_holder);
                setItemListeners(holder.imageRight, position, message);
                if (sentStatus == Message.SentStatus.SENDING && message instanceof ProgressMessage) {
                    holder.blackView.setVisibility(VISIBLE);
                    holder.progressText.setVisibility(VISIBLE);
                    holder.progressBar.setVisibility(VISIBLE);
                    ProgressMessage pMsg = (ProgressMessage) message;
                    holder.progressText.setText(pMsg.getProgress() + "%");
                } else {
                    holder.blackView.setVisibility(GONE);
                    holder.progressText.setVisibility(GONE);
                    holder.progressBar.setVisibility(GONE);
                }
            } else {
                // Incoming videos show the left play icon and thumbnail only.
                holder.playerLeft.setVisibility(VISIBLE);
                String url = CdnUrls.toSyncCacheUrl(content.getThumbUri().toString());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.imageLeft, DensityUtils.dpToPx(10),
                        R.mipmap.icon_dynamic_pic_place_holder);
                setItemListeners(holder.imageLeft, position, message);
            }
            showTime(content.getExtra(), holder.timeText, sendTime);
        } else if (holderBase instanceof CustomShareViewHolder) {
            CustomShareViewHolder holder = (CustomShareViewHolder) holderBase;
            CustomShareMessage content = (CustomShareMessage) message.getContent();

            // Both sides get listeners before msgType is checked, so even a card with no usable
            // type still reports taps.
            setItemListeners(holder.shareLayoutLeft, position, message);
            setItemListeners(holder.shareLayoutRight, position, message);
            String msgType = content.getMsgType();
            // A null msgType ends binding here, and so does any value outside "1" to "5" by
            // falling through every branch. Either way the card's views keep whatever a recycled
            // holder last showed, and showTime is never called for custom share rows.
            if (msgType == null) return;
            // Type "1" shows the user-card body: the post-preview icon, video mark and text are
            // hidden. The shared user's avatar goes into the content image, and their nickname and
            // description fill the card.
            if (msgType.equals("1")) {
                if (isSender) {
                    holder.shareIconRight.setVisibility(GONE);
                    holder.shareTypeRight.setText(content.content);
                    holder.videoImageRight.setVisibility(GONE);
                    holder.contentTextRight.setVisibility(GONE);
                    holder.shareCardLayoutRight.setVisibility(VISIBLE);
                    String avatarUrl = content.shareUserAvatarUrl;
                    String resize30Url = CdnUrls.getResize30Url(avatarUrl);
                    ImageLoader.instance.loadImageWithPlaceholder(contextRef.get(), resize30Url, holder.contentImageRight, 0);
                    holder.shareCardNameRight.setText(content.shareUserNickName);
                    holder.shareCardSignatureRight.setText(content.shareUserDescription);
                } else {
                    holder.shareIconLeft.setVisibility(GONE);
                    holder.shareTypeLeft.setText(content.content);
                    holder.videoImageLeft.setVisibility(GONE);
                    holder.contentTextLeft.setVisibility(GONE);
                    holder.shareCardLayoutLeft.setVisibility(VISIBLE);
                    String avatarUrl = content.shareUserAvatarUrl;
                    String resize30Url = CdnUrls.getResize30Url(avatarUrl);
                    ImageLoader.instance.loadImageWithPlaceholder(contextRef.get(), resize30Url, holder.contentImageLeft, 0);
                    holder.shareCardNameLeft.setText(content.shareUserNickName);
                    holder.shareCardSignatureLeft.setText(content.shareUserDescription);
                }
            } else if (msgType.equals("2") || msgType.equals("3") || msgType.equals("4") || msgType.equals("5")) {
                if (isSender) {
                    holder.shareIconRight.setVisibility(VISIBLE);
                    holder.contentTextRight.setVisibility(VISIBLE);
                    holder.shareCardLayoutRight.setVisibility(GONE);

                    String avatarUrl = content.dynamicOwnerUserAvatarUrl;
                    String resize30Url = CdnUrls.getResize30Url(avatarUrl);
                    ImageLoader.instance.loadRoundedImage(contextRef.get(), resize30Url, holder.shareIconRight, DensityUtils.dpToPx(18), 0);
                    holder.shareTypeRight.setText(content.dynamicOwnerUserNickname + "的动态");
                    // Only type "4" shows the video marker over the preview.
                    if (msgType.equals("4")) {
                        holder.videoImageRight.setVisibility(VISIBLE);
                    } else {
                        holder.videoImageRight.setVisibility(GONE);
                    }
                    // Type "2" uses a fixed drawable instead of loading media. Type "4" loads the
                    // thumbnail URL, and other types load the media URL itself; both go through
                    // the resize helper.
                    if(msgType.equals("2")){
                        holder.contentImageRight.setImageResource(R.mipmap.icon_focus_notification);
                    } else {
                        String dynamicMediaUrl = msgType.equals("4") ? content.dynamicThumbnailUrl : content.dynamicMediaUrl;
                        ImageLoader.instance.loadImageWithPlaceholder(contextRef.get(), CdnUrls.getResize30Url(dynamicMediaUrl), holder.contentImageRight, 0);
                    }
                    // The post's own text wins when it is non-empty. Otherwise a fixed caption is
                    // used for type "3" and another for type "4", and type "2" gets an empty
                    // string, which clears text left by a recycled holder.
                    if (content.dynamicTextContent != null && !TextUtils.isEmpty(content.dynamicTextContent)) {
                        holder.contentTextRight.setText(content.dynamicTextContent);
                    } else {
                        String dynamicTextContent = "";
                        if (msgType.equals("3")) {
                            dynamicTextContent = "分享图片";
                        } else if (msgType.equals("4")) {
                            dynamicTextContent = "分享视频";
                        }
                        holder.contentTextRight.setText(dynamicTextContent);
                    }
                } else {
                    // Mirror of the outgoing branch for the left side, with the same per-type
                    // rules for the icon, video marker, preview image and caption fallback.
                    holder.shareIconLeft.setVisibility(VISIBLE);
                    holder.contentTextLeft.setVisibility(VISIBLE);
                    holder.shareCardLayoutLeft.setVisibility(GONE);

                    String avatarUrl = content.dynamicOwnerUserAvatarUrl;
                    String resize30Url = CdnUrls.getResize30Url(avatarUrl);
                    ImageLoader.instance.loadRoundedImage(contextRef.get(), resize30Url, holder.shareIconLeft, DensityUtils.dpToPx(18), 0);
                    holder.shareTypeLeft.setText(content.dynamicOwnerUserNickname + "的动态");
                    if (msgType.equals("4")) {
                        holder.videoImageLeft.setVisibility(VISIBLE);
                    } else {
                        holder.videoImageLeft.setVisibility(GONE);
                    }
                    if(msgType.equals("2")){
                        holder.contentImageLeft.setImageResource(R.mipmap.icon_focus_notification);
                    } else {
                        String dynamicMediaUrl = msgType.equals("4") ? content.dynamicThumbnailUrl : content.dynamicMediaUrl;
                        ImageLoader.instance.loadImageWithPlaceholder(contextRef.get(), CdnUrls.getResize30Url(dynamicMediaUrl), holder.contentImageLeft, 0);
                    }
                    if (content.dynamicTextContent != null && !TextUtils.isEmpty(content.dynamicTextContent)) {
                        holder.contentTextLeft.setText(content.dynamicTextContent);
                    } else {
                        String dynamicTextContent = "";
                        if (msgType.equals("3")) {
                            dynamicTextContent = "分享图片";
                        } else if (msgType.equals("4")) {
                            dynamicTextContent = "分享视频";
                        }
                        holder.contentTextLeft.setText(dynamicTextContent);
                    }
                }
            }
        } else if (holderBase instanceof MovieShareViewHolder) {
            MovieShareViewHolder holder = (MovieShareViewHolder) holderBase;
            CustomShareMessage content = (CustomShareMessage) message.getContent();

            // Only "5" and "6" reach this holder. "6" picks the invitation caption, which is
            // worded differently for our side and the peer's side, and "5" uses one shared caption
            // on both sides.
            boolean movieParty = content.getMsgType().equals("6");
            if (isSender) {
                // The cover image goes through the quality-60 URL helper rather than the resize
                // helper used elsewhere, and is drawn with 5 dp rounding.
                String url = CdnUrls.getQuality60Url(content.getCoverImgUrl());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.contentImageRight, DensityUtils.dpToPx(5),
                        R.mipmap.icon_dynamic_pic_place_holder);
                holder.contentTextRight.setText(content.getVideoName());
                // Taps are attached to the whole right or left half of the row, so the avatar area
                // also triggers onItemClick here, besides the avatar's own handler.
                setItemListeners(holder.layoutRight, position, message);
                holder.shareTypeRight.setText(movieParty ? "邀请TA一起看" : "开包厢一起看");

            } else {
                String url = CdnUrls.getQuality60Url(content.getCoverImgUrl());
                ImageLoader.instance.loadRoundedImage(contextRef.get(), url, holder.contentImageLeft, DensityUtils.dpToPx(5),
                        R.mipmap.icon_dynamic_pic_place_holder);
                holder.contentTextLeft.setText(content.getVideoName());
                setItemListeners(holder.layoutLeft, position, message);
                holder.shareTypeLeft.setText(movieParty ? "邀请你一起看" : "开包厢一起看");
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 10) {
            // Inflated with attachToRoot false, as RecyclerView attaches item views itself; the
            // parent is still used to resolve layout params.
            View view = inflater.inflate(R.layout.item_chat_text, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == 11) {
            View view = inflater.inflate(R.layout.item_chat_location, parent, false);
            return new LocationViewHolder(view);
        } else if (viewType == 12) {
            View view = inflater.inflate(R.layout.item_chat_image, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 13) {
            View view = inflater.inflate(R.layout.item_chat_image, parent, false);
            return new SightViewHolder(view);
        } else if (viewType == 15) {
            View view = inflater.inflate(R.layout.item_chat_custom_share, parent, false);
            return new CustomShareViewHolder(view);
        } else if (viewType == 16) {
            View view = inflater.inflate(R.layout.item_chat_movie_share, parent, false);
            return new MovieShareViewHolder(view);
        } else if (viewType == 14) {
            View view = inflater.inflate(R.layout.item_chat_text, parent, false);
            return new BaseViewHolder(view);
        }
        return null;
    }

    /**
     * Removes the first element equal to the given message by equals. Nothing is notified, so the
     * caller has to refresh the list, and a message not in the list is ignored.
     */
    public void removeMessage(Message message) {
        messages.remove(message);
    }

    /**
     * Callbacks for row interaction. Positions are the ones captured when the row was bound, so
     * after inserts or removals without a rebind they can be out of date.
     */
    public interface MessageActionListener {
        void onItemClick(int position, Message im);

        void onItemLongClick(int position, Message im);

        void onAvatarClick(String rcUserId);

        void onResendClick(Message im, int position);
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is ignored, so an earlier profile stays in place rather than being cleared.
     */
    public void setUserInfo(IMUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
    }

    /**
     * Always copies first, then decides between the invite dialog and the toast. The dialog opens
     * only when parseShareCode yields at least two values, the first two are both non-zero, and
     * the name taken from the text is not the current user's nickname. For example, a code parsed
     * as {12, 0} or a null result just shows the toast.
     */
    public void copyText(String content) {
        RoomCodeUtil.copyToClipboard(content, FaceShadowApplication.getInstance());
        long[] longs = RoomCodeUtil.parseShareCode(content);
        if (longs != null && longs.length > 1 && longs[0] != 0 && longs[1] != 0 && !EmojiUtils.INSTANCE.extractFriendInvite(content).trim().equals(UserSession.getNickName())) {
            FaceShadowApplication.getInstance().showInviteDialog(content);
        } else {
            ToastUtils.show("内容已复制");
        }
    }
}
