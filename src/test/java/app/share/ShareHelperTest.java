package app.share;

import static com.ralrinor.faceshadow.activities.ProfileTestSupport.idle;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.logIn;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.activities.ProfileTestSupport;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.home.message.RelayFriendsListActivity;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.user.login.LoginData;

import share.ShareManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share panels for a post and for a user's page, and the platform answers. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private final List<String> answers = new ArrayList<>();
    private AppCompatActivity activity;
    private LoginData me;

    private final ShareHelper.ShareCallback callback = new ShareHelper.ShareCallback() {
        @Override
        public void onShareStart(int shareType) {
            answers.add("start " + shareType);
        }

        @Override
        public void onShareError(int errorCode, String errorMsg) {
            answers.add(errorCode + " " + errorMsg);
        }
    };

    @Before
    public void setUp() throws Exception {
        ProfileTestSupport.setUp();
        me = newUser();
        logIn(me);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShareManager.getInstance().release();
        ProfileTestSupport.tearDown();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void tapChannel(int viewId) {
        idle();
        DialogFragment panel = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull("the share panel is showing", panel);
        panel.getView().findViewById(viewId).performClick();
        idle();
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_clear)).getText().toString();
    }

    private DynamicInfo publishTextPost(String text) {
        FaceShadowApi api = Network.getFaceShadowApi();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("message", text);
        String id = String.valueOf(api.publishDynamic(me.getUserId(), "1", "1", fields).blockingFirst().getData());
        return api.dynamicDetails(me.getUserId(), id, new HashMap<>(), "1").blockingFirst().getData();
    }

    private int shareCount(DynamicInfo post) {
        return Network.getFaceShadowApi().dynamicDetails(me.getUserId(), post.getId(), new HashMap<>(), "1")
                .blockingFirst().getData().getShareCount();
    }

    private CustomShareMessage relayedCard() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelayFriendsListActivity.class.getName(), started.getComponent().getClassName());
        return started.getParcelableExtra("messageContent");
    }

    @Test
    public void postSharePanelChecksTheClientThenSharesThroughTheServer() {
        DynamicInfo post = publishTextPost("今晚一起看电影");
        for (int id : new int[]{R.id.image_friends_circle, R.id.image_wechat, R.id.image_qzone, R.id.image_qq,
                R.id.image_weibo, R.id.image_face}) {
            ShareHelper.showDynamicShareDialog(post, activity, callback);
            idle();
            DialogFragment panel = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
            assertNotNull(panel.getView().findViewById(id));
            panel.dismiss();
        }

        // No Weibo client: a toast, no share recorded.
        ShareHelper.showDynamicShareDialog(post, activity, callback);
        tapChannel(R.id.image_weibo);
        assertEquals("没有微博客户端，暂无法分享", lastToast());
        assertTrue(answers.isEmpty());
        assertEquals(0, shareCount(post));

        // To friends: the server counts the share and the card goes to the friend picker.
        ShareHelper.showDynamicShareDialog(post, activity, callback);
        tapChannel(R.id.image_face);
        assertEquals(1, shareCount(post));
        assertEquals("start 6", answers.get(0));
        CustomShareMessage card = relayedCard();
        assertEquals("2", card.getMsgType());
        assertEquals("今晚一起看电影", card.getDynamicTextContent());
        assertEquals("[" + post.getNickName() + "的动态]", card.getContent());
    }

    @Test
    public void aPostWithoutPicturesSharesToQqWithNoImage() {
        DynamicInfo post = publishTextPost("周末去看《海上钢琴师》吗");
        install("com.tencent.mobileqq");
        ShareHelper.showDynamicShareDialog(post, activity, callback);
        tapChannel(R.id.image_qq);
        assertEquals("start 4", answers.get(0));
        assertEquals(1, shareCount(post));
        // The share reached QQ, which keeps the listener for its answer.
        assertNotNull(ShareManager.getInstance().qqShare.shareListener);
    }

    @Test
    public void userPageShareReachesEachPlatformAndHandlesItsAnswer() throws Exception {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("nickName", "影迷");
        fields.put("individualResume", "只看黑白片");
        fields.put("headImg", "/head/影迷.jpg");
        Network.getFaceShadowApi().improveInfo(me.getUserId(), "9", "0", fields).blockingFirst();
        UserDetailsInfo details = Network.getFaceShadowApi()
                .getUserDetailsInfo(me.getUserId(), me.getUserId(), new HashMap<>()).blockingFirst().getData();
        FaceShadowApplication.daoSession.getUserDetailsInfoDao().insertOrReplace(details);

        // QQ (stand-in) answers cancelled.
        ShareHelper.showUserShareDialog(me.getUserId(), activity, callback);
        tapChannel(R.id.image_qq);
        assertEquals("-10010 已取消", answers.get(answers.size() - 1));

        // No WeChat client on the device.
        ShareHelper.showUserShareDialog(me.getUserId(), activity, callback);
        int asked = answers.size();
        tapChannel(R.id.image_wechat);
        // The card's avatar is fetched first, on Glide's threads.
        assertTrue(VideoHallAccounts.await(() -> answers.size() > asked));
        assertEquals("-10015 微信未安装", answers.get(answers.size() - 1));

        // No Weibo client either, even when the package check passes.
        install("com.sina.weibo");
        ShareHelper.showUserShareDialog(me.getUserId(), activity, callback);
        tapChannel(R.id.image_weibo);
        assertEquals("-10025 微博未安装", answers.get(answers.size() - 1));

        // To friends: a user card.
        ShareHelper.showUserShareDialog(me.getUserId(), activity, callback);
        tapChannel(R.id.image_face);
        CustomShareMessage card = relayedCard();
        assertEquals("1", card.getMsgType());
        assertEquals("[影迷的个人主页]", card.getContent());
        assertEquals("只看黑白片 ", card.getShareUserDescription());
    }

    @Test
    public void aPostDeletedMeanwhileIsNotSharedToFriendsAndTheAppKeepsRunning() {
        DynamicInfo post = publishTextPost("这条马上就删");
        Network.getFaceShadowApi().delDynamic(me.getUserId(), post.getId()).blockingFirst();
        // An error no subscriber handles ends up here; on a device it kills the app.
        List<Throwable> crashes = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);

        ShareHelper.showDynamicShareDialog(post, activity, callback);
        tapChannel(R.id.image_face);
        assertTrue("the app crashed: " + crashes, crashes.isEmpty());
        assertTrue(answers.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
