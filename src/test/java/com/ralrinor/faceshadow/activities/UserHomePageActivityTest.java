package com.ralrinor.faceshadow.activities;

import static com.ralrinor.faceshadow.activities.ProfileTestSupport.clickInLatestDialog;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.findText;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.idle;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.logIn;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.mine.MyVisitorActivity;
import com.ralrinor.faceshadow.activities.mine.UserInfoEditActivity;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.fragments.mine.UserInfoAdapter;
import com.ralrinor.faceshadow.home.FragmentMine;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserHomePageActivityTest {

    @Before
    public void setUp() throws Exception {
        ProfileTestSupport.setUp();
        // Replies reach the main thread through its looper, after the page has put its tabs in, as on a device.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    @After
    public void tearDown() {
        ProfileTestSupport.tearDown();
    }

    private static UserHomePageActivity open(String userId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserHomePageActivity.start(caller, userId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<UserHomePageActivity> controller = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static FragmentMine page(UserHomePageActivity activity) {
        return (FragmentMine) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    private static UserDetailsInfo details(LoginData viewer, LoginData user) {
        return Network.getFaceShadowApi().getUserDetailsInfo(viewer.getUserId(), user.getUserId(), new HashMap<>())
                .blockingFirst().getData();
    }

    private static void setProfile(LoginData user, String nickName, String signature) {
        logIn(user);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("nickName", nickName);
        fields.put("individualResume", signature);
        Network.getFaceShadowApi().improveInfo(user.getUserId(), "9", "0", fields).blockingFirst();
    }

    @Test
    public void myPageShowsWhatISet() throws Exception {
        LoginData me = newUser();
        setProfile(me, "晚风", "喜欢老电影");

        UserHomePageActivity activity = open(me.getUserId());
        FragmentMine page = page(activity);

        assertEquals("晚风", page.mTextTopMineName.getText().toString());
        // My own page offers no follow or message button, and the list shows my signature.
        assertEquals(View.GONE, page.mButtonSendMessage.getVisibility());
        assertNotNull(findText(page.getView(), "喜欢老电影"));
        assertNotNull(findText(page.getView(), me.getUserId()));
    }

    @Test
    public void anotherUsersPageFollowsUnfollowsAndBlocks() throws Exception {
        LoginData other = newUser();
        setProfile(other, "阿树", "");
        LoginData me = newUser();
        logIn(me);

        FragmentMine page = page(open(other.getUserId()));
        assertEquals("阿树", page.mTextOtherName.getText().toString());
        assertEquals(View.VISIBLE, page.mButtonSendMessage.getVisibility());
        assertEquals(View.VISIBLE, page.mButtonFocus.getVisibility());
        assertEquals("关注", page.mButtonFocus.getText().toString());

        page.mButtonFocus.performClick();
        idle();
        assertTrue(details(me, other).getIsFollow());
        assertEquals(View.GONE, page.mButtonFocus.getVisibility());
        assertEquals("1", page.mTextFansCount.getText().toString());

        // Unfollowing goes through the menu and its confirmation, whose "确定" sits on the cancel button.
        page.mImageSetting.performClick();
        clickInLatestDialog("取消关注");
        clickInLatestDialog("确定");
        assertFalse(details(me, other).getIsFollow());
        assertEquals(View.VISIBLE, page.mButtonFocus.getVisibility());
        assertEquals("0", page.mTextFansCount.getText().toString());

        page.mImageSetting.performClick();
        clickInLatestDialog("拉黑");
        clickInLatestDialog("确定");
        assertTrue(details(me, other).isBlock());
        assertEquals(View.GONE, page.mButtonFocus.getVisibility());

        // A blocked user's menu offers unblocking, and nothing to unfollow.
        page.mImageSetting.performClick();
        idle();
        assertNull(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑"));
        clickInLatestDialog("取消拉黑");
        assertFalse(details(me, other).isBlock());
        assertEquals("关注", page.mButtonFocus.getText().toString());
    }

    @Test
    public void myPagesVisitorsRowListsWhoLookedAndOpensTheirPage() throws Exception {
        LoginData owner = newUser();
        // Eight users look at the page from their phones, more than the row has room for.
        for (int i = 0; i < 7; i++) {
            details(newUser(), owner);
        }
        LoginData visitor = newUser();
        setProfile(visitor, "来客", "");
        details(visitor, owner);
        logIn(owner);
        UserHomePageActivity activity = open(owner.getUserId());

        RecyclerView list = page(activity).profileFragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof UserInfoAdapter.VisitorsViewHolder) {
                LinearLayout icons = ((UserInfoAdapter.VisitorsViewHolder) list.getChildViewHolder(list.getChildAt(i))).container;
                icons.getChildAt(icons.getChildCount() - 1).performClick(); // the "more" icon
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyVisitorActivity.class.getName(), next.getComponent().getClassName());
        MyVisitorActivity visitors = Robolectric.buildActivity(MyVisitorActivity.class, next).setup().get();
        idle();
        ProfileTestSupport.clickText(visitors.getWindow().getDecorView(), "来客");
        Intent page = shadowOf(visitors).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(visitor.getUserId(), page.getStringExtra("userId"));
    }

    @Test
    public void editingNicknameAndSignatureStoresThemAndShowsThemAgain() throws Exception {
        LoginData me = newUser();
        setProfile(me, "旧名", "旧签名");
        UserHomePageActivity activity = open(me.getUserId());
        FragmentMine page = page(activity);

        page.mIconUser.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, edit).setup().get();
        assertEquals("旧名", editor.mEditTextUserName.getText().toString());

        editor.mEditTextUserName.setText("新名");
        editor.mEditTextIndividualResume.setText("新签名");
        editor.findViewById(R.id.text_submit).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        UserDetailsInfo stored = details(me, me);
        assertEquals("新名", stored.getNickName());
        assertEquals("新签名", stored.getIndividualResume());

        // The page reloads when the editor returns OK.
        page.onActivityResult(10, Activity.RESULT_OK, null);
        idle();
        assertEquals("新名", page.mTextTopMineName.getText().toString());
        assertNotNull(findText(page.getView(), "新签名"));
    }
}
