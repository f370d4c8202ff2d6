package com.ralrinor.faceshadow.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity;
import com.ralrinor.faceshadow.activities.screenhall.Rooms;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.home.FragmentHome;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.dynamic.DynamicChildContentAdapter;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.ui.adapter.FragmentTabAdapter;
import app.analytics.ActionStore;
import app.anim.DynamicContentFragment;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The feed pages (关注 / 新鲜 / 附近) as a tab shows them: listing, paging, like, delete and report. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        DynamicsSession.stopApp();
    }

    private ActivityController<HomeActivity> home;

    /** The feed page as the home screen's 主页 tab shows it. */
    private DynamicContentFragment showFeed(String title) {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        DynamicsSession.idle();
        FragmentHome main = (FragmentHome) home.get().fragments[HomeActivity.TAB_HOME];
        int page = Arrays.asList(FragmentHome.TITLES).indexOf(title);
        main.mViewPager.setCurrentItem(page, false);
        DynamicsSession.idle();
        return (DynamicContentFragment) ((FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(page);
    }

    private static List<DynamicInfo> listed(DynamicContentFragment feed) {
        List<DynamicInfo> found = new ArrayList<>();
        for (Object item : feed.adapter.getItems()) {
            if (item instanceof DynamicInfo) {
                found.add((DynamicInfo) item);
            }
        }
        return found;
    }

    private static DynamicChildContentAdapter.CommonHeadInfoHolder row(DynamicContentFragment feed, int position) {
        feed.recyclerView.measure(0, 0);
        feed.recyclerView.layout(0, 0, 480, 4000);
        return (DynamicChildContentAdapter.CommonHeadInfoHolder) feed.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static DynamicInfo onServer(String id) {
        return Network.getFaceShadowApi().dynamicDetails(UserSession.getUserId(), id, new HashMap<>(), "1")
                .blockingFirst().getData();
    }

    private static void pickFromLatestDialog(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.the_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tv_value).performClick();
        DynamicsSession.idle();
    }

    @Test
    public void freshFeedListsWhatWasPublishedNewestFirst() {
        DynamicsSession.logInNewUser();
        String first = DynamicsSession.publish("第一条动态");
        String second = DynamicsSession.publish("第二条动态");

        DynamicContentFragment feed = showFeed("新鲜");

        List<DynamicInfo> shown = listed(feed);
        assertTrue(shown.size() >= 2);
        assertEquals(second, shown.get(0).getId());
        assertEquals(first, shown.get(1).getId());
        assertEquals("第二条动态", shown.get(0).getMessage());
    }

    @Test
    public void followFeedPagesWithTheServerCursorAndEndsWithTheFooter() {
        String author = DynamicsSession.logInNewUser();
        for (int i = 0; i < 25; i++) {
            DynamicsSession.publish("动态 " + i);
        }
        DynamicsSession.logInNewUser();
        Network.getFaceShadowApi().addFollow(UserSession.getUserId(), author, "1").blockingFirst();

        DynamicContentFragment feed = showFeed("关注");
        assertEquals(20, listed(feed).size());
        assertTrue(feed.refreshLayout.isEnableLoadMore());

        // what the refresh layout's load-more listener does
        feed.page++;
        feed.loadDynamics(feed.page);
        DynamicsSession.idle();

        List<DynamicInfo> shown = listed(feed);
        assertEquals(25, shown.size());
        assertEquals("动态 0", shown.get(24).getMessage());
        assertEquals(521, feed.adapter.getItemViewType(feed.adapter.getItemCount() - 1));
        assertFalse(feed.refreshLayout.isEnableLoadMore());
    }

    @Test
    public void followFeedWithNobodyFollowedShowsThePlaceholder() {
        DynamicsSession.logInNewUser();
        DynamicContentFragment feed = showFeed("关注");
        assertEquals(0, listed(feed).size());
        assertEquals(522, feed.adapter.getItemViewType(0));
    }

    @Test
    public void likeInTheFeedReachesTheServerAndTheStoreThatOtherScreensRead() throws Exception {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("点赞我");
        DynamicsSession.logInNewUser();
        DynamicContentFragment feed = showFeed("新鲜");
        assertEquals(id, listed(feed).get(0).getId());

        DynamicChildContentAdapter.CommonHeadInfoHolder holder = row(feed, 0);
        Screens.tapAt(holder.itemView, holder.mTvNumZan);
        DynamicsSession.idleFor(300);

        assertEquals("1", holder.mTvNumZan.getText().toString());
        DynamicInfo server = onServer(id);
        assertTrue(server.getIsLike());
        assertEquals(1, server.getLikedCount());
        // another screen reading the like store sees the same state
        DynamicInfo elsewhere = onServer(id);
        elsewhere.setIsLike(false);
        elsewhere.setLikedCount(0);
        ActionStore.getInstance(RuntimeEnvironment.getApplication()).loadDynamic(Long.parseLong(id), elsewhere);
        assertTrue(elsewhere.getIsLike());
        assertEquals(1, elsewhere.getLikedCount());

        // a second tap, after the debounce time, takes the like back
        Thread.sleep(900);
        Screens.tapAt(holder.itemView, holder.mTvNumZan);
        DynamicsSession.idleFor(1000);
        assertEquals(0, onServer(id).getLikedCount());
    }

    @Test
    public void rowTapOpensTheImageTextDetail() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("打开详情");
        DynamicContentFragment feed = showFeed("新鲜");

        DynamicChildContentAdapter.CommonHeadInfoHolder post = row(feed, 0);
        Screens.tapAt(post.itemView, post.mTextTime);

        Intent started = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(ImageTextDynamicDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("dynamicId"));
    }

    @Test
    public void anOpenedRoomIsPostedAndItsTapJoinsTheRoom() {
        String owner = DynamicsSession.logInNewUser();
        BoxBaseInfo room = Rooms.openRoom("动态厅" + owner);
        DynamicsSession.logInNewUser();
        DynamicContentFragment feed = showFeed("新鲜");

        assertEquals("6", listed(feed).get(0).getDynamicType());
        DynamicChildContentAdapter.MovieHolder post = (DynamicChildContentAdapter.MovieHolder) row(feed, 0);
        // a room post offers no 开包厢一起看 of its own
        assertFalse(post.mOpenScreenRoom.isShown());
        Screens.tapAt(post.itemView, post.mMovieTitle);

        Intent joined = Screens.started(feed.getActivity(), BoxHallActivity.class);
        assertEquals(room.getId(), ((BoxBaseInfo) joined.getSerializableExtra("argument_box_base_info")).getId());
    }

    @Test
    public void aHallsVideoPostIsListedWithItsCover() {
        DynamicsSession.logInNewUser();
        VideoHallAccounts.openHall("分享厅", 1);
        VideoHallAccounts.addVideo("分享片", 1, 0, 0, "大家来看");
        DynamicContentFragment feed = showFeed("新鲜");

        assertEquals("5", listed(feed).get(0).getDynamicType());
        assertEquals("/cover/分享片.jpg", listed(feed).get(0).getPhotos().get(0));
        assertEquals("分享片", ((DynamicChildContentAdapter.MovieHolder) row(feed, 0)).mMovieTitle.getText().toString());
        assertTrue(((DynamicChildContentAdapter.MovieHolder) row(feed, 0)).mOpenScreenRoom.isShown());
    }

    @Test
    public void aVideoRowsFullScreenButtonOpensTheFullScreenPlayer() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("3", "全屏看", "/video/full.mp4");
        DynamicContentFragment feed = showFeed("新鲜");

        ((DynamicChildContentAdapter.VideoDynamicHolder) row(feed, 0)).mVideoplayer.fullscreenButton.performClick();

        Intent started = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(DynamicVideoFullScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, ((DynamicInfo) started.getSerializableExtra("dynamicInfo")).getId());
    }

    @Test
    public void aLikeInTheVideoDetailGoesOnToItsFullScreenWhereATapCountsAsTheServerDoes() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("3", "点赞视频", "/video/like.mp4");
        DynamicsSession.logInNewUser();
        DynamicContentFragment feed = showFeed("新鲜");
        row(feed, 0).mLayoutItem.performClick();
        VideoDynamicDetailActivity detail = Robolectric.buildActivity(VideoDynamicDetailActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        DynamicsSession.idle();
        detail.mIconLiked.performClick();
        DynamicsSession.idle();

        detail.mVideoPlayer.fullscreenButton.performClick();
        DynamicVideoFullScreenActivity full = Robolectric.buildActivity(DynamicVideoFullScreenActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        DynamicsSession.idle();
        assertEquals("1", full.mTextLikeCount.getText().toString());

        // A tap there takes the like back, on the screen as on the server.
        full.mImageLike.performClick();
        DynamicsSession.idle();
        assertEquals(0, onServer(id).getLikedCount());
        assertEquals("", full.mTextLikeCount.getText().toString());
    }

    @Test
    public void ownPostIsDeletedThroughTheMoreMenu() {
        DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("删掉我");
        DynamicContentFragment feed = showFeed("新鲜");

        row(feed, 0).mImageMore.performClick();
        pickFromLatestDialog(0); // 删除
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.text_sure)).performClick();
        DynamicsSession.idle();

        assertFalse(listed(feed).size() > 0 && id.equals(listed(feed).get(0).getId()));
        String me = UserSession.getUserId();
        assertEquals(0, Network.getFaceShadowApi().getMyDynamics(me, me, "20", "1", new HashMap<>())
                .blockingFirst().getData().getInfos().size());
    }

    @Test
    public void othersPostIsReportedThroughTheMoreMenu() {
        String author = DynamicsSession.logInNewUser();
        String id = DynamicsSession.publish("举报我");
        DynamicsSession.logInNewUser();
        DynamicContentFragment feed = showFeed("新鲜");

        row(feed, 0).mImageMore.performClick();
        pickFromLatestDialog(0); // 举报
        pickFromLatestDialog(1); // 色情骚扰
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete)).performClick();
        DynamicsSession.idle();

        String report = DynamicsSession.serverLogLineWith("report from " + UserSession.getUserId());
        assertTrue(report, report.contains("\"dynamicId\": \"" + id + "\""));
        assertTrue(report, report.contains("\"informUserId\": \"" + author + "\""));
        assertTrue(report, report.contains("色情骚扰"));
    }
}
