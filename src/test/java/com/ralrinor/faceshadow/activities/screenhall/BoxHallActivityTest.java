package com.ralrinor.faceshadow.activities.screenhall;

import static com.ralrinor.faceshadow.activities.screenhall.Rooms.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.IM.LocationMessagePickActivityTest;
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage;
import com.ralrinor.faceshadow.IM.bean.VideoHallInfoMessage;
import com.ralrinor.faceshadow.IM.bean.VideoProgressChangeInfo;
import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.home.publish.TestMediaStore;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.bean.SystemGifInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;
import com.ralrinor.faceshadow.customer.banner.video.FloatVideoLayout;
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard;
import com.ralrinor.faceshadow.home.message.LocationMessagePreviewActivity;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.boxroom.BoxChatManager;
import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.share.BoxRoomController;
import app.share.CdnUrls;
import app.share.ImUserMapper;
import app.user.UserSession;
import app.ui.dialog2.AudienceDialog;
import app.ui.dialog2.BoxHallCameraDialog;
import app.ui.dialog2.BoxHallPicPickDialog;
import app.ui.dialog2.ChatMediaPreviewDialog;
import app.ui.dialog2.LocationListDialog;
import app.ui.dialog2.VideoPlaylistDialog;
import app.util.JsonUtils;
import app.util.PermissionChecker;

import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** A member joins a room from a movie card, chats in it and follows the owner's screening. */
@RunWith(RobolectricTestRunner.class)
public class BoxHallActivityTest {

    private User owner;
    private User member;
    private BoxBaseInfo room;
    private ActivityController<BoxHallActivity> controller;
    private BoxHallActivity hall;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        owner = Rooms.logInNewUser("厢主");
        room = Rooms.openRoom("厅" + owner.getUserId());
        member = Rooms.logInNewUser("观众");
        SignedInApp.connectIm();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The room's one-second timer outlives the screen (only leaving the room stops it). Left
        // running, it asks for the play list with a later test's session, or with none, which
        // logs that test's user out.
        if (hall != null) {
            hall.getDisposables().clear();
        }
        WindowViewManger.Companion.release(null);
        LocationHelper.stop();
        // A screen's callback still waiting for a fix would take the next fix from this test's.
        LocationHelper.getListeners().clear();
        ShadowSettings.setCanDrawOverlays(false);
        Rooms.tearDown();
    }

    /** Joins the room as BoxRoomController does from a movie card, and shows it. */
    private BoxHallActivity enterRoom() {
        return enterRoom(room);
    }

    private BoxHallActivity enterRoom(BoxBaseInfo room) {
        FragmentActivity card = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoxRoomController.INSTANCE.joinBoxRoom(room.getId(), card);
        idle();
        Intent intent = shadowOf(card).getNextStartedActivity();
        controller = Robolectric.buildActivity(BoxHallActivity.class, intent).setup();
        hall = controller.get();
        idle();
        return hall;
    }

    /** Lays the list out on a 720 x 1280 screen, as the room's next layout pass does. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** What the owner's client holds of the room's group chat, newest first. */
    private List<Message> ownerSees() {
        String token = Network.getFaceShadowApi().getIMToken(owner.getUserId()).blockingFirst().getData();
        RongIMClient.connect(token, null);
        return SignedInApp.history(Conversation.ConversationType.GROUP, room.getChatGroupId(), 20);
    }

    @Test
    public void joiningShowsThePlayListAndAudienceAndTellsTheRoom() {
        BoxHallActivity hall = enterRoom();

        assertEquals("2", ((TextView) hall.findViewById(R.id.tv_play_list_count)).getText().toString());
        assertEquals("2", ((TextView) hall.findViewById(R.id.tv_audience_online)).getText().toString());
        Message notice = ownerSees().get(0);
        assertEquals("观众进入了包厢", ((InformationNotificationMessage) notice.getContent()).getMessage());
    }

    @Test
    public void theOwnersRoomShowsWhatAMemberSaysInIt() {
        // The owner's app shows the room.
        Rooms.become(owner);
        SignedInApp.connectIm();
        BoxHallActivity ownerHall = enterRoom();
        ActivityController<BoxHallActivity> ownerScreen = controller;
        // The member's app joins the room, says something and is closed.
        member.setHeadImg("/head/" + member.getUserId() + ".jpg");
        Rooms.become(member);
        SignedInApp.connectIm();
        BoxEmoticonsKeyBoard keyBoard = enterRoom().findViewById(R.id.box_key_board);
        keyBoard.getEtChat().setText("一起看吧");
        keyBoard.getEtChat().onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Laid out as a shown screen is: closing reads the input's text layout.
        View screen = hall.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        controller.pause().stop().destroy();
        hall.getDisposables().clear();
        controller = ownerScreen;
        hall = ownerHall;

        Rooms.become(owner);
        SignedInApp.connectIm();
        idle();
        assertTrue(BoxChatManager.getInstance().getMessageList().stream().anyMatch(message ->
                message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && message.getContent() instanceof TextMessage
                        && "一起看吧".equals(((TextMessage) message.getContent()).getContent())));
    }

    @Test
    public void theGifPanelShowsTheGifsTheBackendStores() throws Exception {
        BoxHallActivity hall = enterRoom();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        List<SystemGifInfo.InfoBean> gifs = ((BoxEmoticonsKeyBoard) hall.findViewById(R.id.box_key_board)).gifList;
        assertFalse(gifs.isEmpty());
        for (SystemGifInfo.InfoBean gif : gifs) {
            okhttp3.Request get = new okhttp3.Request.Builder().url(Network.serverUrl(CdnUrls.toSyncCacheUrl(gif.getPath()))).build();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(get).execute()) {
                assertEquals("GIF89a", new String(response.body().bytes(), 0, 6, StandardCharsets.US_ASCII));
            }
        }
    }

    @Test
    public void aChatMessageAnEmoticonAndADanmuReachTheRoom() {
        BoxHallActivity hall = enterRoom();
        BoxEmoticonsKeyBoard keyBoard = hall.findViewById(R.id.box_key_board);
        keyBoard.getEtChat().setText("一起看吧");
        keyBoard.getEtChat().onEditorAction(EditorInfo.IME_ACTION_SEND);
        keyBoard.getEtChat().setText("😀");
        keyBoard.getEtChat().onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A danmu, typed in the player's input.
        hall.findViewById(R.id.iv_input).performClick();
        idle();
        DialogFragment danmu = (DialogFragment) hall.getSupportFragmentManager().findFragmentByTag("danMu");
        TextView danmuText = danmu.getView().findViewById(R.id.et_danmu);
        danmuText.setText("前方高能");
        danmuText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();

        List<Message> seen = ownerSees();
        assertEquals("前方高能", ((TextMessage) seen.get(0).getContent()).getContent());
        assertEquals("😀", ((TextMessage) seen.get(1).getContent()).getContent());
        assertTrue(seen.get(1).getExtra().contains("\"contentType\":1"));
        assertEquals("一起看吧", ((TextMessage) seen.get(2).getContent()).getContent());
        assertTrue(seen.get(2).getExtra().contains("\"contentType\":2"));
    }

    /** The owner's client tells the room it screens the first movie of the play list; returns that movie. */
    private VideoHallInfo ownerScreens() {
        return ownerScreens(202);
    }

    /** As {@link #ownerScreens()}, told as this progress type (205: the answer to a member's join). */
    private VideoHallInfo ownerScreens(int progressType) {
        return ownerScreens(progressType, room.getLinkIds());
    }

    /** As {@link #ownerScreens(int)}, with this play list. */
    private VideoHallInfo ownerScreens(int progressType, String linkIds) {
        VideoHallInfo movie = Network.getFaceShadowApi().fetchPlayList(UserSession.getUserId(), room.getId(), room.getLinkIds())
                .blockingFirst().getData().get(0);
        VideoProgressChangeInfo state = new VideoProgressChangeInfo();
        state.playState = true;
        state.videoIds = linkIds;
        state.videoInfoList = new ArrayList<>();
        state.videoInfoList.add(movie);
        VideoHallInfoMessage playing = VideoHallInfoMessage.obtain();
        playing.msgType = 2;
        playing.progressType = progressType;
        playing.extra = JsonUtils.toJson(state);
        ImCloud.sendAs(owner.getUserId(), Conversation.ConversationType.GROUP, room.getChatGroupId(), playing);
        idle();
        return movie;
    }

    @Test
    public void theOwnersScreeningReachesTheMember() {
        enterRoom();
        VideoHallInfo movie = ownerScreens();

        // The chat list shows the room's messages, the screening notice last.
        List<Message> shown = BoxChatManager.getInstance().getMessageList();
        InformationNotificationMessage notice = (InformationNotificationMessage) shown.get(shown.size() - 1).getContent();
        assertEquals("厢主开始放映：" + movie.title, notice.getMessage());
    }

    @Test
    public void aDeletedMovieInThePlayListIsSkippedForTheOneAfterIt() {
        BoxHallActivity hall = enterRoom();
        // The owner's play list names, between its two movies, a third one deleted since.
        Rooms.become(owner);
        HashMap<String, Object> video = new HashMap<>();
        video.put("title", "已删的片");
        video.put("linkUrl", "/video/gone.mp4");
        video.put("videoKind", 1);
        video.put("duration", 120);
        long gone = Network.getFaceShadowApi().addVideo(owner.getUserId(), video).blockingFirst().getData().getId();
        Network.getFaceShadowApi().delVideo(owner.getUserId(), gone).blockingFirst();
        Rooms.become(member);
        String[] ids = room.getLinkIds().split(",");
        ownerScreens(202, ids[0] + "," + gone + "," + ids[1]);

        // The first movie ends.
        ((EmptyControlVideo) hall.findViewById(R.id.player)).onAutoCompletion();
        idle();
        VideoHallInfo second = Network.getFaceShadowApi().fetchPlayList(UserSession.getUserId(), room.getId(), ids[1]).blockingFirst().getData().get(0);
        assertEquals("正在放映：" + second.title, ((TextView) hall.findViewById(R.id.tv_curr_video_info)).getText().toString());
    }

    @Test
    public void theInviteCodeOnTheClipboardOffersTheRoomToAFriend() throws Exception {
        BoxHallActivity hall = enterRoom();
        ownerScreens();
        hall.findViewById(R.id.iv_invite).performClick();
        idle();
        DialogFragment invite = (DialogFragment) hall.getSupportFragmentManager().findFragmentByTag("invite");
        RecyclerView channels = invite.getView().findViewById(R.id.rvList);
        channels.findViewHolderForAdapterPosition(5).itemView.performClick(); // 复制口令
        controller.pause().stop().destroy();
        controller = null;

        // A friend with the code on the clipboard opens the app.
        Rooms.logInNewUser("好友");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("观众 邀请您一起看", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        offer.findViewById(R.id.tv_right_add).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BoxHallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(room.getId(), ((BoxBaseInfo) next.getSerializableExtra("argument_box_base_info")).getId());
    }

    @Test
    public void leavingWithOverlayAllowedKeepsTheRoomPlayingInTheFloatingWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        BoxHallActivity hall = enterRoom();
        ownerScreens();

        hall.onBackPressed();
        assertTrue(hall.isFinishing());
        assertTrue(WindowViewManger.Companion.getInstance().isShowingWindow());
        assertEquals(room.getId(), WindowViewManger.Companion.getCurrentBoxId());
    }

    @Test
    public void theFloatingWindowsPlayButtonBringsTheRoomBackWithItsVideos() {
        ShadowSettings.setCanDrawOverlays(true);
        enterRoom();
        VideoHallInfo movie = ownerScreens();
        hall.onBackPressed();
        controller.pause().stop().destroy();
        hall.getDisposables().clear();

        // On another screen, the user taps the floating window's play button.
        FragmentActivity elsewhere = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FloatVideoLayout window = WindowViewManger.Companion.getFloatVideoLayout();
        Screens.tapAt(window, window.getVideoPlayer().fullButton);
        controller = Robolectric.buildActivity(BoxHallActivity.class, shadowOf(elsewhere).getNextStartedActivity()).setup();
        hall = controller.get();
        idle();

        assertEquals("正在放映：" + movie.title, ((TextView) hall.findViewById(R.id.tv_curr_video_info)).getText().toString());
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, ((GSYVideoView) hall.findViewById(R.id.player)).getCurrentState());
    }

    /** The dialog of this type the room shows; fails when it shows none. */
    private static <T extends DialogFragment> T shown(BoxHallActivity hall, Class<T> type) {
        idle();
        for (Fragment fragment : hall.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The texts of the rows the list shows. */
    private static String listText(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(VideoHallAccounts.texts(list.getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void theAudienceDialogListsWhoIsInTheRoom() {
        BoxHallActivity hall = enterRoom();
        hall.findViewById(R.id.tv_audience_online).performClick();

        String audience = listText(shown(hall, AudienceDialog.class).getView().findViewById(R.id.rvAudience));
        assertTrue(audience, audience.contains("厢主") && audience.contains("观众"));
    }

    @Test
    public void thePlayListDialogListsTheRoomsMovies() {
        BoxHallActivity hall = enterRoom();
        VideoHallInfo movie = ownerScreens();
        hall.findViewById(R.id.ll_play_list).performClick();

        VideoPlaylistDialog playList = shown(hall, VideoPlaylistDialog.class);
        String movies = listText(playList.getView().findViewById(R.id.recycler_view));
        assertTrue(movies, movies.contains("正在放映：" + movie.title));
        assertEquals("2", ((TextView) playList.getView().findViewById(R.id.text_playlist_count)).getText().toString());
    }

    @Test
    public void aPlaceFromTheLocationDialogReachesTheRoomAndOpensOnItsPoint() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication()));
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationHelper.stop();
        LocationHelper.getListeners().clear();
        User me = UserSession.getUser();
        me.setHeadImg("/head/" + me.getUserId() + ".jpg");
        Rooms.become(me);
        BoxHallActivity hall = enterRoom();
        hall.findViewById(R.id.btn_add_more).performClick();
        hall.findViewById(R.id.ll_select_location).performClick();

        // The dialog lists what the geocoder gives at the device's position; the second is sent.
        LocationListDialog location = shown(hall, LocationListDialog.class);
        shadowOf(location.geocoder).setFromLocation(Arrays.asList(LocationMessagePickActivityTest.place("人民广场", "上海市黄浦区人民大道", 31.2304, 121.4737),
                LocationMessagePickActivityTest.place("上海博物馆", "上海市黄浦区人民大道201号", 31.2285, 121.4752)));
        LocationMessagePickActivityTest.reportFix(31.2304, 121.4737);
        idle();
        RecyclerView places = location.getView().findViewById(R.id.recycler_view);
        assertEquals("上海博物馆|上海市黄浦区人民大道201号|", VideoHallAccounts.rowText(places, 1));
        VideoHallAccounts.row(places, 1).itemView.performClick();
        location.getView().findViewById(R.id.text_send).performClick();
        idle();
        assertTrue(location.getDialog() == null || !location.getDialog().isShowing());

        // The owner, in the room, opens it on its point with the sender's avatar.
        double[] kept = CoordinateTransform.transform(31.2285, 121.4752);
        controller.pause().stop().destroy();
        hall.getDisposables().clear();
        Rooms.become(owner);
        SignedInApp.connectIm();
        RecyclerView chat = enterRoom().findViewById(R.id.rv_chat_list);
        chat.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 720, 1280);
        for (int i = 0; i < chat.getChildCount(); i++) {
            View shownPlace = chat.getChildAt(i).findViewById(R.id.layout_location_left);
            if (shownPlace != null && shownPlace.isShown()) {
                // The row shows the sender's avatar, not the viewer's.
                Object avatar = chat.getChildAt(i).findViewById(R.id.box_location_image_user_icon_left)
                        .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
                assertTrue(ReflectionHelpers.<Object>getField(avatar, "model").toString().contains(me.getHeadImg()));
                shownPlace.performClick();
            }
        }
        Intent preview = shadowOf(this.hall).getNextStartedActivity();
        assertEquals(LocationMessagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(kept[0], preview.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(kept[1], preview.getDoubleExtra("lon", 0), 1e-9);
        assertEquals(me.getHeadImg(), preview.getStringExtra("iconUrl"));
    }

    @Test
    public void aPicturePickedFromTheAlbumReachesTheRoomAndTakePhotoOpensTheCamera() throws Exception {
        TestMediaStore.install().addPicture("room.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        BoxHallActivity hall = enterRoom();
        ownerScreens(205);
        hall.findViewById(R.id.btn_add_more).performClick();
        hall.findViewById(R.id.ll_select_picture).performClick();
        RecyclerView album = hall.findViewById(R.id.recycler_view_pic);
        VideoHallAccounts.row(album, 0).itemView.performClick();
        hall.findViewById(R.id.image_more_pic).performClick();

        BoxHallPicPickDialog picked = shown(hall, BoxHallPicPickDialog.class);
        TextView send = picked.getView().findViewById(R.id.button_send);
        assertEquals("发送(1)", send.getText().toString());
        // The picker's camera button pauses the hall.
        picked.getView().findViewById(R.id.image_camera).performClick();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, ((GSYVideoView) hall.findViewById(R.id.player)).getCurrentState());
        send.performClick();

        assertTrue(VideoHallAccounts.await(() -> BoxChatManager.getInstance().getMessageList().stream()
                .anyMatch(message -> message.getContent() instanceof ImageMessage && message.getSentStatus() == Message.SentStatus.SENT)));
        assertTrue(ownerSees().get(0).getContent() instanceof ImageMessage);
        hall.findViewById(R.id.btn_add_more).performClick();
        hall.findViewById(R.id.ll_select_take_photo).performClick();
        shown(hall, BoxHallCameraDialog.class);
    }

    @Test
    public void aPictureInTheChatOpensInThePreviewThatARecreatedRoomKeeps() throws Exception {
        BoxHallActivity hall = enterRoom();
        Uri picture = Uri.parse(Backend.start() + "/image/room.jpg");
        ImCloud.sendAs(owner.getUserId(), Conversation.ConversationType.GROUP, room.getChatGroupId(),
                ImageMessage.obtain(picture, picture, false));
        idle();

        RecyclerView chat = laidOut(hall.findViewById(R.id.rv_chat_list));
        for (int i = 0; i < chat.getChildCount(); i++) {
            View shownPicture = chat.getChildAt(i).findViewById(R.id.image_item_image_message_left);
            if (shownPicture != null) {
                shownPicture.performClick();
            }
        }
        shown(hall, ChatMediaPreviewDialog.class);

        controller.recreate(); // the screen is turned, say
        this.hall = controller.get();
        shown(this.hall, ChatMediaPreviewDialog.class);
    }

    @Test
    public void aGifFromTheKeyboardReachesTheRoomAndItsChatShowsIt() throws Exception {
        BoxHallActivity hall = enterRoom();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the keyboard loads its GIFs 1.8 s after the room opens
        hall.findViewById(R.id.image_smile).performClick();
        hall.findViewById(R.id.btn_image).performClick();
        RecyclerView gifs = laidOut(hall.findViewById(R.id.gifImgList));
        gifs.getChildAt(0).performClick();
        idle();

        RecyclerView chat = laidOut(hall.findViewById(R.id.rv_chat_list));
        assertEquals(View.VISIBLE, chat.getChildAt(chat.getChildCount() - 1).findViewById(R.id.image_right).getVisibility());
        assertTrue(ownerSees().get(0).getContent() instanceof CustomGifMessage);
    }

    @Test
    public void aSecretRoomWaitsForTheSecondMemberThenShowsThePlayer() throws Exception {
        User host = Rooms.logInNewUser("密友");
        BoxBaseInfo secret = Rooms.openRoom("密厅" + host.getUserId(), 2);
        SignedInApp.connectIm();
        BoxHallActivity hall = enterRoom(secret);
        assertEquals(View.VISIBLE, hall.findViewById(R.id.rv_secret_wait).getVisibility());

        // A friend comes in, and the friend's app tells the room.
        User friend = Rooms.logInNewUser("知己");
        friend.setHeadImg("/head/" + friend.getUserId() + ".jpg");
        Rooms.become(friend);
        Network.getFaceShadowApi().enterBoxRoom(friend.getToken(), secret.getId()).blockingFirst();
        InformationNotificationMessage notice = InformationNotificationMessage.obtain("知己进入了包厢");
        notice.setUserInfo(ImUserMapper.instance.currentUserInfo());
        Rooms.become(host);
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.GROUP, secret.getChatGroupId(), notice);
        idle();

        assertEquals(View.GONE, hall.findViewById(R.id.rv_secret_wait).getVisibility());
        assertEquals(View.VISIBLE, hall.findViewById(R.id.player).getVisibility());
    }
}
