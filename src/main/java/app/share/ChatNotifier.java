/*
 * Turns incoming chat messages and push payloads into system notifications. A message is sorted
 * into a numeric category: 3 for chatroom, 2 for the system object name, 4 for one fixed sender,
 * and 1 for anything else. A one-line text of the form sender：body is then built and passed to
 * postNotification. For category 1 the sender's nickname comes from the local greenDAO user table;
 * if the table has no row, it is fetched from the server and the result is saved. postNotification
 * uses the category as both notification id and request code, so a newer message in the same
 * category replaces the older notification.
 */
package app.share;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.CustomNotification;
import com.ralrinor.faceshadow.IM.bean.CustomNotificationMessage;
import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.IM.bean.VideoHallNotifyMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.dao.IMUserInfoDao;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.receivers.NotificationBroadcastReceiver;

import app.user.UserSession;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.app.NotificationCompat;
import io.reactivex.functions.Consumer;

public class ChatNotifier {
    
    /**
     * 产生一条聊天消息通知
     */
    public static void onMessageReceived(Context originContext, Message message) {
        MessageContent content = message.getContent();
        final Context context = originContext;
        // 处理消息
        int sysindex = 0;
        if (message.getConversationType().getName().equals("chatroom")) {
            sysindex = 3;
        } else if (message.getObjectName().equals("LY_SystemMessageTypeIdentifier")) {
            sysindex = 2;
        } else if (message.getSenderUserId().equals("000000001")) {
            sysindex = 4;
        } else {
            sysindex = 1;
        }
        // A copy is needed because the anonymous callback below can only capture effectively final
        // locals, and sysindex is assigned more than once.
        int finalSysindex = sysindex;
        if (sysindex == 1) {
            // Looks up the cached sender by the conversation's target id; unique() returns null
            // when no row matches.
            QueryBuilder<IMUserInfo> builder = FaceShadowApplication.daoSession.getIMUserInfoDao().queryBuilder();
            builder.where(IMUserInfoDao.Properties.RcUserId.eq(message.getTargetId()));
            IMUserInfo imUserInfo = builder.unique();
            if (imUserInfo == null) {
                // On a cache miss the profile is fetched on the io scheduler and handled on the
                // main thread. The notification therefore appears only after the response, and a
                // failed request shows nothing, since the error consumer only prints the trace.
                Network.getFaceShadowApi().getIMUserInfo(UserSession.getUserId(), message.getTargetId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HttpResult<HashMap<String, String>>>() {
                            @Override
                            public void accept(HttpResult<HashMap<String, String>> hashMapHttpResult) throws Exception {
                                // The nickname and rcUserId are both read from the response map,
                                // and the notification is posted before the row is saved.
                                String senderName = hashMapHttpResult.getData().get("nickName");
                                showSenderNotification(context,content,finalSysindex,senderName);
                                IMUserInfo imUserInfo = new IMUserInfo();
                                imUserInfo.setRcUserId(hashMapHttpResult.getData().get("rcUserId"));
                                imUserInfo.setNickName(senderName);

                                // Looks up the target again at response time and copies the id of
                                // any row found onto the new entry before it is handed to save.
                                QueryBuilder<IMUserInfo> builder = FaceShadowApplication.daoSession.getIMUserInfoDao().queryBuilder();
                                builder.where(IMUserInfoDao.Properties.RcUserId.eq(message.getTargetId()));
                                IMUserInfo userInfo = builder.unique();
                                if(userInfo != null){
                                    imUserInfo.setId(userInfo.getId());
                                }
                                FaceShadowApplication.daoSession.getIMUserInfoDao().save(imUserInfo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
            } else {
                showSenderNotification(context,content,finalSysindex,imUserInfo.getNickName());
            }
        } else if (sysindex == 2) {
            // Category 2 content is cast to CustomNotificationMessage, and its extra JSON is
            // parsed with Gson. The parsed pushContent, not a sender name, becomes the whole
            // notification text.
            String extra = ((CustomNotificationMessage) content).extra;
            Gson gson = new Gson();
            CustomNotification customNotification = gson.fromJson(extra, CustomNotification.class);
            postNotification(context, sysindex, "" + customNotification.pushContent);
        } else if (sysindex == 3) {
            // Chatroom messages use a fixed sender label instead of a table lookup.
            String senderName = "大厅";
            showSenderNotification(context,content,finalSysindex,senderName);
        } else if (sysindex == 4) {
            String messageContent="";
            // For the fixed sender, only VideoHallNotifyMessage content is shown; any other
            // content type from that sender posts nothing.
            if (content instanceof VideoHallNotifyMessage) {
                messageContent = ((VideoHallNotifyMessage) content).getTitle();
                String senderName = "放映厅通知";
                showSenderNotification(context,content,finalSysindex,senderName);
            }

        }
    }

    /**
     * Forwards the same arguments to showContentNotification.
     */
    public static  void showSenderNotification(Context context, MessageContent content, int finalSysindex, String senderName){
        showContentNotification(context,content,finalSysindex,senderName);
    }


    /**
     * Builds the sender, a full-width colon and a body. Only text messages and video-hall notices
     * supply their own text; other known types get a bracketed placeholder and unknown types a
     * generic one. For example, a TextMessage saying hi from sender A gives A：hi.
     */
    public static void showContentNotification(Context context,MessageContent content, int finalSysindex,String senderName){
        StringBuilder notifyContent = new StringBuilder();
        String messageContent="";
        if (content instanceof TextMessage) {
            messageContent = ((TextMessage) content).getContent();
            notifyContent.append(senderName + "：").append(messageContent);
        } else if (content instanceof ImageMessage) {
            notifyContent.append(senderName + "：" + "[图片]");
        } else if (content instanceof LocationMessage) {
            notifyContent.append(senderName + "：" + "[位置]");
        } else if (content instanceof VoiceMessage) {
            notifyContent.append(senderName + "：" + "[语音]");
        } else if (content instanceof VideoHallNotifyMessage) {
            notifyContent.append(senderName + "：" + ((VideoHallNotifyMessage) content).getTitle());
        }else {
            notifyContent.append(senderName + "：" + "[消息]");
        }
        postNotification(context, finalSysindex, notifyContent.toString());
    }



    /**
     * Uses the same category order as onMessageReceived but has no fixed-sender case, so push
     * payloads only map to 1, 2 or 3. The sender name and text come ready-made from the payload,
     * not from the local table.
     */
    public static void showPushNotification(Context context,PushNotificationMessage message){
        int sysindex = 0;
        if (message.getConversationType().getName().equals("chatroom")) {
            sysindex = 3;
        } else if (message.getObjectName().equals("LY_SystemMessageTypeIdentifier")) {
            sysindex = 2;
        } else {
            sysindex = 1;
        }
        String nickName = message.getSenderName();
        String pushTxt = message.getPushContent();
        StringBuilder builder = new StringBuilder();
        // The body depends on the object name string. Text and system payloads use the push
        // content, media and share types use a placeholder, and anything else a generic word.
        switch (message.getObjectName()) {
            case "RC:TxtMsg":
                builder.append(nickName).append("：").append(pushTxt);
                break;
            case "RC:ImgMsg":
                builder.append(nickName).append("：").append("[图片]");
                break;
            case "RC:LBSMsg":
                builder.append(nickName).append("：").append("[位置]");
                break;
            case "RC:VcMsg":
                builder.append(nickName).append("：").append("[语音]");
                break;
            case "LY_SystemMessageTypeIdentifier":
                builder.append(nickName).append("：").append(pushTxt);
                break;
            case "LY_ShareMessageTypeIdentifier":
                builder.append(nickName).append("：").append("[分享]");
                break;
            default:
                builder.append(nickName).append("：").append("消息");
        }
        postNotification(context, sysindex, builder.toString());
    }


    /**
     * On Android O and later, creates the high-importance channel if it is not yet registered. It
     * then posts a notification whose tap sends a broadcast to NotificationBroadcastReceiver with
     * the category in the extras.
     */
    public static void postNotification(Context context, int index, String text) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean createChannel = true;
            List<NotificationChannel> notificationChannels = null;
            // If listing the channels throws, the list stays null and the channel is created
            // below.
            try {
                notificationChannels = mNotificationManager.getNotificationChannels();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (notificationChannels != null && notificationChannels.size() != 0) {
                for (NotificationChannel channel : notificationChannels) {
                    if (channel.getId().equals("推送消息id")) {
                        createChannel = false;
                    }
                }
            }
            if (createChannel) {
                NotificationChannel channel = new NotificationChannel("推送消息id", "消息通知显示设置", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra("intentType", 101);
        intent.putExtra("receiverMsg", true);
        intent.putExtra("index", index);
        // index is the request code here and the notification id below, so each category value has
        // one slot. FLAG_UPDATE_CURRENT rewrites the extras of the intent already held in that
        // slot.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notifyBuilder = null;
        // This channel id must match the one registered above.
        notifyBuilder = new NotificationCompat.Builder(context, "推送消息id");
        notifyBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        notifyBuilder.setDefaults(3);
        notifyBuilder.setAutoCancel(true);
        notifyBuilder.setContentIntent(pendingIntent);
        notifyBuilder.setContentTitle("脸影");
        notifyBuilder.setContentText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyBuilder.setChannelId("推送消息id");
        }
        mNotificationManager.notify(index, notifyBuilder.build());
    }


}
