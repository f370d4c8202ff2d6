/*
 * Shows notifications for push payloads carried in a GeTuiBean, with openJumpType deciding what
 * happens. Jump types 1 and 2 are first saved through greenDAO. Type 10001 only changes a setting
 * on the session user and shows nothing. Types 1 and 6 get a plain title-and-text notification.
 * Every other type downloads the bean's image with Glide and posts a custom-layout notification
 * once the file is ready. The bean id serves as both notification id and request code, so a
 * payload with the same id replaces the earlier notification.
 */
package app.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.getui.GeTuiBean;
import com.ralrinor.faceshadow.home.HomeActivity;

import app.user.UserSession;

import java.io.File;
import java.util.List;
import androidx.core.app.NotificationCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PushNotifier {

    /**
     * Forwards to createJumpPendingIntent; used by the custom-layout path.
     */
    public static PendingIntent buildPendingIntent(Context context, GeTuiBean geTuiBean) {
        PendingIntent pendingIntent = null;
        pendingIntent = createJumpPendingIntent(context, geTuiBean);
        return pendingIntent;
    }

    /**
     * Shared base for both paths; its channel id must match the one registered in
     * showNotification.
     */
    public static NotificationCompat.Builder createChannelBuilder(Context context) {
        NotificationCompat.Builder notifyBuilder = null;
        notifyBuilder = new NotificationCompat.Builder(context, "推送消息id");
        notifyBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        notifyBuilder.setAutoCancel(true);
        notifyBuilder.setDefaults(3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyBuilder.setChannelId("推送消息id");
        }
        return notifyBuilder;
    }

    public static PendingIntent createJumpPendingIntent(Context context, GeTuiBean geTuiBean) {
        Intent intent = null;
        // Type 5 gets an empty Intent that names no target. Every other type opens HomeActivity
        // with the bean attached as an extra.
        if (geTuiBean.getOpenJumpType() == 5) {
            intent = new Intent();
        } else {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("intentType", 100);
            intent.putExtra("geTuiBean", geTuiBean);
        }
        // FLAG_UPDATE_CURRENT makes a later bean with the same id overwrite the extras of the
        // pending intent already posted for that id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, geTuiBean.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public static RemoteViews createRemoteViews(Context context, int msgType) {
        RemoteViews remoteViews = null;
        // msgType 3 selects the video layout; any other value selects the picture layout.
        remoteViews = new RemoteViews(context.getPackageName(), msgType == 3 ? R.layout.notification_video_layout : R.layout.notification_pic_layout);
        return remoteViews;
    }

    public static void showNotification(final Context context, final GeTuiBean geTuiBean) {
        int id = geTuiBean.getId();
        int msgType = geTuiBean.getMsgType();
        int openJumpType = geTuiBean.getOpenJumpType();
        if (openJumpType == 1 || openJumpType == 2) {
            // Saving happens before any other branch, so these types are stored even if the image
            // later fails to load.
            FaceShadowApplication.daoSession.getGeTuiBeanDao().save(geTuiBean);
        }
        if (openJumpType == 10001) {
            User user = UserSession.getUser();
            // idObj "1" turns the switch on and "2" turns it off; any other value saves the user
            // unchanged.
            if (geTuiBean.getIdObj().equals("1")) {
                user.setTaskCenterSwitchStatus(true);
            } else if (geTuiBean.getIdObj().equals("2")) {
                user.setTaskCenterSwitchStatus(false);
            }
            UserSession.saveUser(user);
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // The channel is created only when no registered channel has this id, and before any
        // notification is posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean createChannel = true;
            List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            if (notificationChannels != null && notificationChannels.size() > 0) {
                for (NotificationChannel channel : notificationChannels) {
                    if (channel.getId().equals("推送消息id")) {
                        createChannel = false;
                        break;
                    }
                }
            }
            if (createChannel) {
                NotificationChannel channel = new NotificationChannel("推送消息id", "消息通知显示设置", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (openJumpType == 1 || openJumpType == 6) {
            NotificationCompat.Builder builder = createChannelBuilder(context);
            PendingIntent pendingIntent = createJumpPendingIntent(context, geTuiBean);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(geTuiBean.getTitle());
            builder.setContentText(geTuiBean.getContent());
            Notification notification = builder.build();
            notificationManager.notify(id, notification);
        } else {
            // The notification is built now but posted only from the load callback, after its
            // content views are filled.
            final Notification notification = createChannelBuilder(context).build();
            final RemoteViews bigRemoteViews = createRemoteViews(context, msgType);
            String imgUrl = geTuiBean.getImgUrl();
            RequestBuilder<File> builder = Glide.with(context).downloadOnly();

            builder.load(imgUrl);
            builder.listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // The downloaded file is decoded to a bitmap for the expanded view; the
                    // collapsed view carries only the title and content.
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    bigRemoteViews.setImageViewBitmap(R.id.image_view, bitmap);
                    bigRemoteViews.setTextViewText(R.id.text_title, geTuiBean.getTitle());
                    bigRemoteViews.setTextViewText(R.id.text_content, geTuiBean.getContent());
                    RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.notification_content_layout);
                    smallRemoteView.setTextViewText(R.id.text_title, geTuiBean.getTitle());
                    smallRemoteView.setTextViewText(R.id.text_content, geTuiBean.getContent());
                    notification.contentView = smallRemoteView;
                    notification.bigContentView = bigRemoteViews;
                    PendingIntent pendingIntent = buildPendingIntent(context, geTuiBean);
                    // Both layouts get the same tap intent on their root view, because the
                    // notification on this path has no content intent.
                    smallRemoteView.setOnClickPendingIntent(R.id.layout_content_root, pendingIntent);
                    bigRemoteViews.setOnClickPendingIntent(R.id.layout_content_root, pendingIntent);
                    notificationManager.notify(geTuiBean.getId(), notification);
                    return false;
                }
            });
            // submit() starts the download with no view target; the listener above does all the
            // work.
            builder.submit();
        }
    }
}
