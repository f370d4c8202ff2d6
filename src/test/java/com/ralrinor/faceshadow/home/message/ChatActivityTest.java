package com.ralrinor.faceshadow.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.activities.ProfileTestSupport;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity;
import com.ralrinor.faceshadow.activities.screenhall.Rooms;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.home.publish.CameraActivity;
import com.ralrinor.faceshadow.home.publish.TestMediaStore;
import com.ralrinor.faceshadow.home.publish.VideoPreviewActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.util.PermissionChecker;
import app.util.StorageDirs;

import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import sj.keyboard.FaceEmoticonsKeyBoard;

/** The private chat: what is typed reaches the friend, what the friend sends shows, a location opens its map. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private LoginData friend;
    private LoginData me;
    private ActivityController<ChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        friend = SignedInApp.register("小林");
        me = SignedInApp.register("阿杰");
        SignedInApp.connectIm();
    }

    @After
    public void tearDown() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        SignedInApp.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatActivity openChat() {
        IMUserInfo info = new IMUserInfo("小林", "head/xiaolin.png", friend.getUserId(), "116.39", "39.90", null, 0);
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("toChatUserId", friend.getUserId()).putExtra("userInfo", info)).setup();
        idle();
        return chat.get();
    }

    private static String text(Message message) {
        return ((TextMessage) message.getContent()).getContent();
    }

    @Test
    public void typedTextReachesTheFriendAndTheFriendsReplyShows() {
        ChatActivity screen = openChat();
        FaceEmoticonsKeyBoard keyboard = screen.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("  今晚看电影吗 ");
        keyboard.getBtnSend().performClick();
        idle();
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("好啊"));
        idle();

        List<Message> shown = screen.adapter.getMessages();
        assertEquals("今晚看电影吗", text(shown.get(shown.size() - 2)));
        assertEquals(Message.SentStatus.SENT, shown.get(shown.size() - 2).getSentStatus());
        assertEquals("好啊", text(shown.get(shown.size() - 1)));
        assertEquals("", keyboard.getEtChat().getText().toString());

        // The friend, logging in, finds it unread in a conversation with me.
        SignedInApp.useSession(friend);
        SignedInApp.connectIm();
        List<Conversation> theirs = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                theirs.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        idle();
        assertEquals(me.getUserId(), theirs.get(0).getTargetId());
        assertEquals(1, theirs.get(0).getUnreadMessageCount());
    }

    @Test
    public void aReceivedLocationOpensItsMapWithTheSendersAvatar() {
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(),
                // With the snapshot of the map the sender saw.
                LocationMessage.obtain(39.9087, 116.3975, "天安门广场", Uri.parse("file:///sdcard/map/tiananmen.png")));
        ChatActivity screen = openChat();
        RecyclerView messages = screen.mMessageRecyclerView;
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_location_left).performClick();

        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationMessagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(39.9087, preview.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.3975, preview.getDoubleExtra("lon", 0), 1e-9);
        assertEquals("head/xiaolin.png", preview.getStringExtra("iconUrl"));
        ActivityController<LocationMessagePreviewActivity> map = Robolectric.buildActivity(LocationMessagePreviewActivity.class, preview).setup();
        assertEquals("位置", map.get().mTextTitle.getText().toString());
        map.get().findViewById(R.id.image_back).performClick();
        idle();
        assertTrue(map.get().isFinishing());

        // A location without a point (0) is refused.
        ActivityController<LocationMessagePreviewActivity> broken = Robolectric.buildActivity(LocationMessagePreviewActivity.class,
                new Intent(preview).putExtra("lat", 0d)).setup();
        assertEquals("页面数据出错", Screens.toastText());
        assertTrue(broken.get().isFinishing());
    }

    @Test
    public void picturesFromTheAlbumAreSentAndTheViewerLeadsBackToOne() throws Exception {
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("发几张照片看看"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication()));
        ChatActivity screen = openChat();
        // 相册 is among the options the keyboard's + shows
        assertFalse(screen.findViewById(R.id.layout_image).isShown());
        ((FaceEmoticonsKeyBoard) screen.findViewById(R.id.ek_bar)).getBtnMore().performClick();
        assertTrue(screen.findViewById(R.id.layout_image).isShown());
        screen.findViewById(R.id.layout_image).performClick();
        idle();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10007, album.requestCode);
        ArrayList<AlbumData> picked = new ArrayList<>();
        for (String name : new String[]{"beach.png", "sunset.png"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            picked.add(new AlbumData(picture.getAbsolutePath(), name, 0, 1, 3, 0, "相机", 0, null));
        }
        shadowOf(screen).receiveResult(album.intent, 20003, new Intent().putExtra("type", "1").putParcelableArrayListExtra("picList", picked));
        idle();

        List<Message> shown = screen.adapter.getMessages();
        assertEquals(3, shown.size());
        assertEquals(Message.SentStatus.SENT, shown.get(1).getSentStatus());
        assertEquals(Message.SentStatus.SENT, shown.get(2).getSentStatus());
        RecyclerView messages = screen.mMessageRecyclerView;
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);
        messages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_right).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChatPicMessagePreviewActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(10008, open.requestCode);

        // The viewer pages through both pictures, at the one tapped; its menu jumps back to it in the chat.
        ActivityController<ChatPicMessagePreviewActivity> viewer = Robolectric.buildActivity(ChatPicMessagePreviewActivity.class, open.intent).setup();
        idle();
        assertEquals(2, viewer.get().pagerAdapter.getCount());
        assertEquals(1, viewer.get().viewPager.getCurrentItem());
        // A long press on the page shows its menu; the page's image view reports one only once its
        // picture has decoded, which these stand-in files never do, so the menu is asked for directly.
        viewer.get().showLongPressMenu(viewer.get().viewPager.getCurrentItem(), "");
        Screens.tapText(Screens.latestDialogView(), "定位到聊天");
        assertEquals(20008, shadowOf(viewer.get()).getResultCode());
        assertEquals(shown.get(2).getMessageId(), shadowOf(viewer.get()).getResultIntent().getIntExtra("scrollToMessageId", -1));
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void aFailedLocationResentKeepsItsAddress() {
        ChatActivity screen = openChat();
        RongIMClient.getInstance().logout();
        screen.onActivityResult(20006, 20004, new Intent().putExtra("lat", 39.9087).putExtra("lon", 116.3975)
                .putExtra("poi", "天安门广场").putExtra("address", "东长安街"));
        idle();
        SignedInApp.connectIm();
        row(screen, 0).findViewById(R.id.image_send_failed_right).performClick();
        idle();

        assertEquals(Message.SentStatus.SENT, screen.adapter.getMessages().get(0).getSentStatus());
        assertEquals("东长安街", ((TextView) row(screen, 0).findViewById(R.id.text_location_city_right)).getText().toString());
    }

    @Test
    public void aMessageInsertedAboveTheShownOnesMovesThemDown() {
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("早"));
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("在吗"));
        ChatActivity screen = openChat();
        row(screen, 0);
        Message older = Message.obtain(friend.getUserId(), Conversation.ConversationType.PRIVATE, TextMessage.obtain("昨晚的电影"));
        older.setMessageDirection(Message.MessageDirection.RECEIVE);
        screen.adapter.insertMessage(0, older);

        assertEquals("早", ((TextView) row(screen, 1).findViewById(R.id.text_content_left)).getText().toString());
    }

    /** A row of the chat's messages, laid out on a 1080x1920 screen. */
    public static View row(ChatActivity screen, int position) {
        RecyclerView messages = screen.mMessageRecyclerView;
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);
        return messages.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCameraPhotoAndAShortVideoAreSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ChatActivity screen = openChat();
        screen.findViewById(R.id.layout_camera).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(20007, camera.requestCode);
        CameraActivity shooter = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        View shutter = shooter.cameraView.getChildAt(1);
        Screens.touch(shutter, android.view.MotionEvent.ACTION_DOWN, 1, 1);
        Screens.touch(shutter, android.view.MotionEvent.ACTION_UP, 1, 1);
        idle();
        assertTrue(shooter.isFinishing());
        shadowOf(screen).receiveResult(camera.intent, shadowOf(shooter).getResultCode(), shadowOf(shooter).getResultIntent());
        idle();

        // A held shutter records: 2.5 s from the long press at 0.5 s.
        shooter = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        Screens.touch(shooter.cameraView.getChildAt(1), android.view.MotionEvent.ACTION_DOWN, 1, 1);
        DynamicsSession.idleFor(3000);
        Screens.touch(shooter.cameraView.getChildAt(1), android.view.MotionEvent.ACTION_UP, 1, 1);
        assertEquals(20001, shadowOf(shooter).getResultCode());
        TestMediaStore.decodable(shadowOf(shooter).getResultIntent().getStringExtra("path"));
        shadowOf(screen).receiveResult(camera.intent, 20001, shadowOf(shooter).getResultIntent());
        idle();

        List<Message> shown = screen.adapter.getMessages();
        assertEquals(2, shown.size());
        assertEquals("RC:ImgMsg", shown.get(0).getObjectName());
        assertEquals(Message.SentStatus.SENT, shown.get(0).getSentStatus());
        assertEquals(2, ((SightMessage) shown.get(1).getContent()).getDuration());
        assertEquals(Message.SentStatus.SENT, shown.get(1).getSentStatus());

        // The sent video opens in the preview, which saves it from the cache its playing filled.
        row(screen, 1).findViewById(R.id.image_right).performClick();
        ActivityController<VideoPreviewActivity> preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        String video = preview.get().getIntent().getStringExtra("videoPath");
        assertTrue(VideoHallAccounts.await(() -> FaceShadowApplication.getProxy(preview.get()).isCached(video)));
        preview.get().mImageMore.performClick();
        ProfileTestSupport.clickInLatestDialog("保存视频");
        assertEquals("视频保存成功", Screens.toastText());
        preview.pause().stop().destroy();
    }

    @Test
    public void aReceivedVideoIsDownloadedFromItsPreviewAndAFailedWriteIsNotShownAsSaved() throws Exception {
        String key = "video/" + System.nanoTime() + ".mp4";
        DynamicsSession.placeObject(key, "stand-in video bytes".getBytes("UTF-8"));
        SightMessage video = SightMessage.obtain(null, 15);
        video.setMediaUrl(Uri.parse("http://cache.sampleapp.example/" + key));
        video.setThumbUri(Uri.parse("http://cache.sampleapp.example/" + key + ".jpg"));
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), video);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication()));
        ChatActivity screen = openChat();
        row(screen, 0).findViewById(R.id.image_left).performClick();
        ActivityController<VideoPreviewActivity> preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();

        // A file stands where the download folder goes, so the video cannot be written.
        File folder = new File(StorageDirs.getDownloadImageDir());
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        preview.get().mImageMore.performClick();
        ProfileTestSupport.clickInLatestDialog("保存视频");
        assertEquals("下载出错", Screens.toastText());

        // With the file gone, the download makes the folder itself.
        folder.delete();
        preview.get().mImageMore.performClick();
        ProfileTestSupport.clickInLatestDialog("保存视频");
        assertEquals("保存成功", Screens.toastText());
        assertEquals("stand-in video bytes", new String(Files.readAllBytes(folder.listFiles()[0].toPath()), "UTF-8"));
        preview.pause().stop().destroy();
    }

    @Test
    public void shareCardsOpenTheirUserPagePostAndRoom() throws Exception {
        SignedInApp.useSession(friend);
        BoxBaseInfo room = Rooms.openRoom("周五影院");
        String post = DynamicsSession.publish("分享一部老电影");
        SignedInApp.useSession(me);
        String[][] cards = {{"1", "[小林的个人主页]"}, {"2", "[小林的动态]"}, {"6", "周五影院上集"}};
        for (String[] card : cards) {
            CustomShareMessage share = new CustomShareMessage();
            share.setMsgType(card[0]);
            share.setContent(card[1]);
            share.setShareUserId(friend.getUserId());
            share.setDynamicId(post);
            share.setBoxId(room.getId());
            ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), share);
        }
        ChatActivity screen = openChat();

        row(screen, 0).findViewById(R.id.layout_share_left).performClick();
        Intent user = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(friend.getUserId(), user.getStringExtra("userId"));
        row(screen, 1).findViewById(R.id.layout_share_left).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageTextDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post, detail.getStringExtra("dynamicId"));
        row(screen, 2).findViewById(R.id.layout_left).performClick();
        idle();
        Intent hall = shadowOf(screen).getNextStartedActivity();
        assertEquals(BoxHallActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals(room.getId(), ((BoxBaseInfo) hall.getSerializableExtra("argument_box_base_info")).getId());
    }
}
