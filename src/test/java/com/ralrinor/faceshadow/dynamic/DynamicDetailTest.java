package com.ralrinor.faceshadow.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.common.DynamicPicPreviewActivity;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.rockerhieu.emojicon.EmojiContainer;
import com.rockerhieu.emojicon.emoji.Nature;

import app.share.CdnUrls;
import app.user.UserSession;
import app.util.PermissionChecker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

/** The post screens as the feed opens them: detail with comments, comment thread, pictures, full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        DynamicsSession.stopApp();
    }

    private static DynamicInfo onServer(String id) {
        return Network.getFaceShadowApi().dynamicDetails(UserSession.getUserId(), id, new HashMap<>(), "1")
                .blockingFirst().getData();
    }

    private static List<DynamicCommentInfo> commentsOnServer(String id) {
        return Network.getFaceShadowApi().dynamicComments(UserSession.getUserId(), id, "20", new HashMap<>())
                .blockingFirst().getData().getDynamicCommentInfos();
    }

    private static String comment(String dynamicId, String toUserId, String text) {
        return Network.getFaceShadowApi().dynamicLeaveMsg_Common(UserSession.getUserId(), "1", dynamicId, toUserId,
                "1", "0", text, new HashMap<>()).blockingFirst().getData().getId();
    }

    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edit_text_content)).setText(text);
        dialog.findViewById(R.id.btn_send).performClick();
        DynamicsSession.idle();
    }

    private static List<?> itemsOfType(Activity screen, int viewType) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return ((DynamicDetailAdapter) list.getAdapter()).getItemsOfType(viewType);
    }

    @Test
    public void imageTextDetailShowsThePostWithItsCommentsAndStoresANewComment() {
        String author = DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("2", "看图说话", "/dynamic/a.jpg,/dynamic/b.jpg");
        comment(id, author, "沙发");
        DynamicsSession.logInNewUser();

        ImageTextDynamicDetailActivity detail = DynamicsSession.openImageText(id);

        assertEquals("看图说话", ((DynamicInfo) itemsOfType(detail, 10).get(0)).getMessage());
        assertEquals("沙发", ((DynamicCommentInfo) itemsOfType(detail, 11).get(0)).getMessage());

        detail.findViewById(R.id.btn_common).performClick();
        DynamicsSession.idle();
        type(ShadowDialog.getLatestDialog(), "拍得真好");

        assertEquals("拍得真好", commentsOnServer(id).get(0).getMessage());
        assertEquals("拍得真好", ((DynamicCommentInfo) itemsOfType(detail, 11).get(0)).getMessage());
    }

    @Test
    public void anEmptyIdClosesTheDetailWithoutStayingSubscribed() {
        DynamicsSession.logInNewUser();
        ActivityController<ImageTextDynamicDetailActivity> detail = Robolectric.buildActivity(ImageTextDynamicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageTextDynamicDetailActivity.class).putExtra("dynamicId", "")).setup();
        assertTrue(detail.get().isFinishing());
        assertFalse(EventBus.getDefault().isRegistered(detail.get()));
        detail.pause().stop().destroy();
    }

    @Test
    public void aTurnedDetailTakesTheOldScreenOffTheBus() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("转个屏");
        ActivityController<ImageTextDynamicDetailActivity> detail = Robolectric.buildActivity(ImageTextDynamicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageTextDynamicDetailActivity.class)
                        .putExtra("dynamicId", id).putExtra("dynamicBelongToType", "1")).setup();
        ImageTextDynamicDetailActivity before = detail.get();
        detail.recreate();
        assertFalse(EventBus.getDefault().isRegistered(before));
        detail.pause().stop().destroy();
    }

    @Test
    public void tapsOnThePostBeforeItHasComeDoNothing() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("还在路上");
        DynamicsSession.logInNewUser();
        // The detail's request stays on its way until the network is let through.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        ImageTextDynamicDetailActivity detail = DynamicsSession.openImageText(id);

        Screens.tap(detail, R.id.icon_liked);
        Screens.tap(detail, R.id.iv_head_auther);
        Screens.tap(detail, R.id.icon_share);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNull(detail.getFragmentManager().findFragmentByTag("dialog"));

        network.triggerActions();
        assertEquals("还在路上", ((DynamicInfo) itemsOfType(detail, 10).get(0)).getMessage());
    }

    @Test
    public void anEmojiPickedUnderTheNatureTabGoesIntoTheComment() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("2", "看图说话", "/dynamic/a.jpg");
        DynamicsSession.logInNewUser();
        ImageTextDynamicDetailActivity detail = DynamicsSession.openImageText(id);
        detail.findViewById(R.id.btn_common).performClick();
        DynamicsSession.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.image_smile).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the panel opens 80 ms after the tap

        input.findViewById(R.id.emojis_tab_2_nature).performClick();
        EmojiContainer panel = input.findViewById(R.id.emoji_container);
        ((EmojiContainer.EmojiPagerAdapter) panel.emojiPager.getAdapter()).views
                .get(panel.emojiPager.getCurrentItem()).performItemClick(null, 0, 0);
        input.findViewById(R.id.btn_send).performClick();
        DynamicsSession.idle();
        assertEquals(Nature.DATA[0].getEmoji(), commentsOnServer(id).get(0).getMessage());
    }

    @Test
    public void videoDetailPlaysThePostAndStoresACommentOnIt() {
        String author = DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("3", "一段视频", "/video/clip.mp4");
        DynamicsSession.logInNewUser();
        // as the feed's row tap starts it: VideoDynamicDetailActivity.start(.., dynamic, playing, 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDynamicDetailActivity.class);
        intent.putExtra("dynamicInfo", onServer(id));
        intent.putExtra("dynamicId", id);
        intent.putExtra("videoState", cn.jzvd.Jzvd.CURRENT_STATE_PLAYING);
        intent.putExtra("dynamicBelongToType", "1");
        intent.putExtra("position", 0);
        intent.putExtra("from", 2);
        intent.putExtra("lastVideoFloor", 0);
        VideoDynamicDetailActivity detail = Robolectric.buildActivity(VideoDynamicDetailActivity.class, intent).setup().get();
        DynamicsSession.idle();

        assertTrue(detail.mVideoPlayer.jzDataSource.getCurrentUrl().toString().endsWith("/video/clip.mp4"));
        assertEquals("一段视频", ((DynamicInfo) itemsOfType(detail, 10).get(0)).getMessage());

        detail.findViewById(R.id.btn_common).performClick();
        DynamicsSession.idle();
        type(ShadowDialog.getLatestDialog(), "好看");

        assertEquals("好看", commentsOnServer(id).get(0).getMessage());
        assertEquals(author, commentsOnServer(id).get(0).getToUserId());
        assertEquals("好看", ((DynamicCommentInfo) itemsOfType(detail, 11).get(0)).getMessage());
    }

    @Test
    public void aTurnedVideoDetailTakesTheOldScreenOffTheBus() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("3", "转个屏看", "/video/clip.mp4");
        ActivityController<VideoDynamicDetailActivity> detail = Robolectric.buildActivity(VideoDynamicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDynamicDetailActivity.class).putExtra("dynamicInfo", onServer(id))
                        .putExtra("dynamicId", id).putExtra("dynamicBelongToType", "1")).setup();
        VideoDynamicDetailActivity before = detail.get();
        detail.recreate();
        assertFalse(EventBus.getDefault().isRegistered(before));
        detail.pause().stop().destroy();
    }

    @Test
    public void tapsOnAVideoPostOpenedFromANoticeBeforeItHasComeDoNothing() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("3", "还在路上的视频", "/video/clip.mp4");
        DynamicsSession.logInNewUser();
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        // as the notice list starts it: VideoDynamicDetailActivity.start(.., id, "5", 0, 0, null, 0, 0)
        VideoDynamicDetailActivity detail = Screens.start(VideoDynamicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDynamicDetailActivity.class).putExtra("dynamicId", id)
                        .putExtra("dynamicBelongToType", "5").putExtra("lastVideoFloor", 0));

        Screens.tap(detail, R.id.iv_head_auther);
        Screens.tap(detail, R.id.icon_share);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNull(detail.getFragmentManager().findFragmentByTag("dialog"));

        network.triggerActions();
        assertEquals("还在路上的视频", ((DynamicInfo) itemsOfType(detail, 10).get(0)).getMessage());
    }

    @Test
    public void followFromTheDetailRaisesTheAuthorsFansCount() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("关注我");
        String before = onServer(id).getFansCount();
        DynamicsSession.logInNewUser();
        ImageTextDynamicDetailActivity detail = DynamicsSession.openImageText(id);

        detail.findViewById(R.id.button_focus).performClick();
        DynamicsSession.idle();

        assertEquals("0", before);
        assertEquals("1", onServer(id).getFansCount());
        assertTrue(onServer(id).getIsFollow());
    }

    @Test
    public void detailOfAPostThatNoLongerExistsSaysSoAndCloses() {
        String me = DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("马上删除");
        Network.getFaceShadowApi().delDynamic(me, id).blockingFirst();

        ImageTextDynamicDetailActivity detail = DynamicsSession.openImageText(id);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("该动态已删除", ((TextView) notice.findViewById(R.id.text_content)).getText().toString());
        notice.findViewById(R.id.text_sure).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void commentThreadStoresAReplyUnderTheComment() {
        String author = DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("讨论一下");
        comment(id, author, "第一条评论");
        DynamicsSession.logInNewUser();
        ImageTextDynamicDetailActivity detail = DynamicsSession.openImageText(id);
        DynamicCommentInfo first = (DynamicCommentInfo) itemsOfType(detail, 11).get(0);
        DynamicInfo post = (DynamicInfo) itemsOfType(detail, 10).get(0);

        CommentDetailActivity.start(detail, first, post, 4, 1);
        Intent thread = shadowOf(detail).getNextStartedActivity();
        CommentDetailActivity replies = Robolectric.buildActivity(CommentDetailActivity.class, thread).setup().get();
        DynamicsSession.idle();
        replies.findViewById(R.id.btn_common).performClick();
        DynamicsSession.idle();
        type(ShadowDialog.getLatestDialog(), "回复一下");

        assertEquals("回复一下", ((DynamicCommentInfo) itemsOfType(replies, 12).get(0)).getMessage());
        DynamicCommentInfo onServer = commentsOnServer(id).get(0);
        assertEquals(first.getId(), onServer.getId());
        assertEquals(1, onServer.getCommenMessageCount());

        // a tap on the reply's row answers it, quoting it
        RecyclerView list = replies.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View reply = list.findViewHolderForAdapterPosition(1).itemView;
        Screens.tapAt(reply, reply.findViewById(R.id.layout_item));
        type(ShadowDialog.getLatestDialog(), "再回复");
        assertEquals("回复一下", ((DynamicCommentInfo) itemsOfType(replies, 12).get(0)).getQuoteMessage());
    }

    @Test
    public void picturesOfAPostSwipe() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("2", "三张图", "/dynamic/1.jpg,/dynamic/2.jpg,/dynamic/3.jpg");
        DynamicInfo post = onServer(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPicPreviewActivity.class);
        intent.putExtra("dynamicInfo", post);
        intent.putExtra("position", 0);
        intent.putExtra("dynamicBelongType", "1");
        intent.putExtra("isFormDynamicDetail", false);
        intent.putExtra("itemPosition", 0);
        intent.putExtra("from", 2);
        DynamicPicPreviewActivity preview = Robolectric.buildActivity(DynamicPicPreviewActivity.class, intent).setup().get();
        DynamicsSession.idle();

        TextView index = preview.findViewById(R.id.text_index);
        assertEquals("1/3", index.getText().toString());
        preview.viewPager.setCurrentItem(2);
        DynamicsSession.idle();
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void fullScreenVideoPlaysThePostsVideoAndSavesIt() throws Exception {
        DynamicsSession.logInNewUser();
        String key = "video/" + System.nanoTime() + ".mp4";
        byte[] video = "stand-in video bytes".getBytes("UTF-8");
        DynamicsSession.placeObject(key, video);
        HashMap<String, String> options = new HashMap<>();
        options.put("message", "看视频");
        options.put("photos", "/" + key);
        options.put("videoWidth", "720");
        options.put("videoHeight", "1280");
        String id = String.valueOf(Network.getFaceShadowApi().publishDynamic(UserSession.getUserId(), "3", "1", options)
                .blockingFirst().getData());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicVideoFullScreenActivity.class);
        intent.putExtra("dynamicInfo", onServer(id));
        intent.putExtra("videoState", 0);
        intent.putExtra("lastVideoFloor", 1);
        intent.putExtra("itemPosition", 0);
        intent.putExtra("from", 2);
        intent.putExtra("dynamicBelongToType", "1");
        DynamicVideoFullScreenActivity player = Robolectric.buildActivity(DynamicVideoFullScreenActivity.class, intent).setup().get();
        DynamicsSession.idle();

        assertTrue(player.mVideoPlayer.jzDataSource.getCurrentUrl().toString().endsWith(key));
        assertEquals(cn.jzvd.Jzvd.CURRENT_STATE_PLAYING, player.mVideoPlayer.currentState);
        // Playing fills the video cache, from which the save copies.
        String played = CdnUrls.toSyncCacheUrl("/" + key);
        assertTrue(VideoHallAccounts.await(() -> FaceShadowApplication.getProxy(player).isCached(played)));

        player.findViewById(R.id.image_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.the_list);
        items.measure(0, 0);
        items.layout(0, 0, 480, 2000);
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_value).performClick(); // 保存视频
        DynamicsSession.idle();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_clear);
        assertEquals("视频保存成功", toast.getText().toString());
        boolean saved = false;
        for (File file : new File(app.util.StorageDirs.getDownloadVideoDir()).listFiles()) {
            saved |= "stand-in video bytes".equals(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        assertTrue(saved);
    }
}
