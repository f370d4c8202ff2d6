package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrinor.faceshadow.IM.bean.CustomNotificationMessage;
import com.ralrinor.faceshadow.IM.bean.VideoHallNotifyMessage;
import com.ralrinor.faceshadow.RongYunNotificationReceiver;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.home.FragmentMessage;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.receivers.NotificationBroadcastReceiver;
import com.ralrinor.faceshadow.user.login.LoginData;

import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/**
 * IM notifications: one per ChatNotifier category (1 chat, 2 system, 3 chat room, 4 hall notice),
 * shown while the app is in the background, whose tap opens the matching page of the 消息 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotifierTest {

    private Application app;
    private LoginData friend;
    private LoginData me;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start();
        friend = SignedInApp.register("小林");
        me = SignedInApp.register("阿杰");
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    private Notification notification(int index) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(index);
    }

    private String text(int index) {
        return shadowOf(notification(index)).getContentText().toString();
    }

    @Test
    public void aChatMessageInTheBackgroundIsNotifiedAndItsTapOpensTheChatPage() {
        SignedInApp.connectIm();
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("在吗"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("小林：在吗", text(1));

        Intent tap = shadowOf(notification(1).contentIntent).getSavedIntent();
        new NotificationBroadcastReceiver().onReceive(app, tap);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("index", 0));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.TAB_MESSAGE, home.get().currentTab);
        assertEquals(0, ((FragmentMessage) home.get().fragments[HomeActivity.TAB_MESSAGE]).mViewPager.getCurrentItem());
        home.pause().stop().destroy();
    }

    @Test
    public void eachKindOfMessageHasItsCategoryAndText() {
        Message room = Message.obtain("62786522", Conversation.ConversationType.CHATROOM, TextMessage.obtain("大家好"));
        room.setObjectName("RC:TxtMsg");
        room.setSenderUserId(friend.getUserId());
        ChatNotifier.onMessageReceived(app, room);
        assertEquals("大厅：大家好", text(3));

        CustomNotificationMessage notice = new CustomNotificationMessage();
        notice.extra = "{\"type\":3,\"pushContent\":\"小林评论了你的动态\"}";
        Message system = Message.obtain("552280987", Conversation.ConversationType.PRIVATE, notice);
        system.setObjectName("LY_SystemMessageTypeIdentifier");
        system.setSenderUserId("552280987");
        ChatNotifier.onMessageReceived(app, system);
        assertEquals("小林评论了你的动态", text(2));

        VideoHallNotifyMessage hallNotice = new VideoHallNotifyMessage();
        hallNotice.setTitle("你关注的放映厅开播了");
        Message hall = Message.obtain("000000001", Conversation.ConversationType.PRIVATE, hallNotice);
        hall.setObjectName("LY_VideoHallNotifyMessageIdf");
        hall.setSenderUserId("000000001");
        ChatNotifier.onMessageReceived(app, hall);
        assertEquals("放映厅通知：你关注的放映厅开播了", text(4));

        // From the hall account only its notices are notified.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4);
        Message other = Message.obtain("000000001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        other.setObjectName("RC:TxtMsg");
        other.setSenderUserId("000000001");
        ChatNotifier.onMessageReceived(app, other);
        assertNull(notification(4));

        // A picture from a friend whose name is not stored yet: the name comes from the backend.
        Message picture = Message.obtain(friend.getUserId(), Conversation.ConversationType.PRIVATE, new ImageMessage());
        picture.setObjectName("RC:ImgMsg");
        picture.setSenderUserId(friend.getUserId());
        ChatNotifier.onMessageReceived(app, picture);
        assertEquals("小林：[图片]", text(1));
    }

    private static Intent push(String action, String conversationType, String objectName, String pushContent) {
        return new Intent(action)
                .putExtra("conversationType", conversationType)
                .putExtra("targetId", "100001")
                .putExtra("objectName", objectName)
                .putExtra("senderName", "小林")
                .putExtra("pushContent", pushContent);
    }

    @Test
    public void rongCloudPushesAreNotifiedByCategoryAndOnXiaomiOpenTheHomeLink() {
        RongYunNotificationReceiver receiver = new RongYunNotificationReceiver();
        receiver.onReceive(app, push(PushMessageReceiver.ACTION_ARRIVED, "PRIVATE", "RC:LBSMsg", "[位置]"));
        assertEquals("小林：[位置]", text(1));
        receiver.onReceive(app, push(PushMessageReceiver.ACTION_ARRIVED, "PRIVATE", "LY_SystemMessageTypeIdentifier", "有人赞了你"));
        assertEquals("小林：有人赞了你", text(2));
        receiver.onReceive(app, push(PushMessageReceiver.ACTION_ARRIVED, "CHATROOM", "LY_ShareMessageTypeIdentifier", ""));
        assertEquals("小林：[分享]", text(3));

        ShadowBuild.setBrand("Xiaomi");
        receiver.onReceive(app, push(PushMessageReceiver.ACTION_CLICKED, "PRIVATE", "LY_SystemMessageTypeIdentifier", "有人赞了你"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("rong://com.ralrinor.faceshadow/homeactivity?isFromPush=true", open.getData().toString());
        assertEquals(2, open.getIntExtra("what", 0));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
