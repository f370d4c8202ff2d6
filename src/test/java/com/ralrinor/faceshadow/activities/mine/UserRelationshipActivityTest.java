package com.ralrinor.faceshadow.activities.mine;

import static com.ralrinor.faceshadow.activities.ProfileTestSupport.clickInLatestDialog;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.findText;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.idle;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.logIn;
import static com.ralrinor.faceshadow.activities.ProfileTestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.ProfileTestSupport;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The follow buttons of the relationship lists and of the user search, in each state. */
@RunWith(RobolectricTestRunner.class)
public class UserRelationshipActivityTest {

    private LoginData me;
    private LoginData other;
    /** Other's name, new in each test: the search finds names from earlier tests too. */
    private final String lin = "小林" + System.nanoTime() % 100000;

    @Before
    public void setUp() throws Exception {
        ProfileTestSupport.setUp();
        other = newUser();
        rename(other, lin);
        me = newUser();
        rename(me, "我自己");
    }

    @After
    public void tearDown() {
        ProfileTestSupport.tearDown();
    }

    private static void rename(LoginData user, String nickName) {
        logIn(user);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("nickName", nickName);
        Network.getFaceShadowApi().improveInfo(user.getUserId(), "9", "0", fields).blockingFirst();
    }

    private static void follow(LoginData user, LoginData target) {
        logIn(user);
        Network.getFaceShadowApi().addFollow(user.getUserId(), target.getUserId(), "1").blockingFirst();
    }

    private boolean meFollowsOther() {
        UserDetailsInfo info = Network.getFaceShadowApi()
                .getUserDetailsInfo(me.getUserId(), other.getUserId(), new HashMap<>()).blockingFirst().getData();
        return info.getIsFollow();
    }

    private UserRelationshipActivity openList(String type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserRelationshipActivity.start(caller, type, me.getUserId());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        UserRelationshipActivity activity = Robolectric.buildActivity(UserRelationshipActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The follow button of the row showing this user's name. */
    private static TextView followButton(View list, String name, int buttonId) {
        View nameView = findText(list, name);
        assertNotNull(name + " is listed", nameView);
        View row = nameView;
        while (row.findViewById(buttonId) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(buttonId);
    }

    @Test
    public void followingListUnfollowsOnlyAfterConfirming() {
        follow(me, other);
        UserRelationshipActivity activity = openList("2");
        assertEquals("已关注", activity.mTextTitle.getText().toString());
        assertEquals(View.GONE, activity.mSearchLayout.getVisibility());
        TextView button = followButton(activity.mRecyclerView, lin, R.id.text_focus);
        assertEquals("已关注", button.getText().toString());

        button.performClick();
        clickInLatestDialog("再想想");
        assertTrue(meFollowsOther());

        followButton(activity.mRecyclerView, lin, R.id.text_focus).performClick();
        clickInLatestDialog("确定");
        assertFalse(meFollowsOther());
        assertEquals("关注", followButton(activity.mRecyclerView, lin, R.id.text_focus).getText().toString());
    }

    @Test
    public void followersListFollowsBackAtOnceAndFriendsListHasNoButton() {
        follow(other, me);
        logIn(me);
        UserRelationshipActivity followers = openList("3");
        assertEquals("粉丝", followers.mTextTitle.getText().toString());
        TextView button = followButton(followers.mRecyclerView, lin, R.id.text_focus);
        assertEquals("关注", button.getText().toString());

        button.performClick();
        idle();
        assertTrue(meFollowsOther());
        assertEquals("已关注", followButton(followers.mRecyclerView, lin, R.id.text_focus).getText().toString());

        // Following each other makes a friend: the friends list shows no follow button and offers search.
        UserRelationshipActivity friends = openList("1");
        assertEquals("好友", friends.mTextTitle.getText().toString());
        assertEquals(View.VISIBLE, friends.mSearchLayout.getVisibility());
        assertEquals(View.GONE, followButton(friends.mRecyclerView, lin, R.id.text_focus).getVisibility());
    }

    @Test
    public void searchOffersMessageToFriendsAndFollowToStrangers() throws Exception {
        LoginData stranger = newUser();
        rename(stranger, lin + "同学");
        follow(me, other);
        follow(other, me);
        logIn(me);

        FriendsSearchActivity search = Robolectric.buildActivity(FriendsSearchActivity.class).setup().get();
        search.mEditTextInput.setText(lin);
        search.mEditTextInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        assertEquals("发消息", followButton(search.mRecyclerViewTop, lin, R.id.text_search_focus).getText().toString());
        TextView follow = followButton(search.mRecyclerViewTop, lin + "同学", R.id.text_search_focus);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        idle();
        assertEquals("已关注", followButton(search.mRecyclerViewTop, lin + "同学", R.id.text_search_focus).getText().toString());
    }

    @Test
    public void friendsScreenListsFriendsAndOpensTheirPage() {
        follow(me, other);
        follow(other, me);
        logIn(me);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FriendsActivity.class).putExtra("toUserId", me.getUserId());
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
        idle();

        View row = findText(friends.mRecyclerView, lin);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent page = shadowOf(friends).getNextStartedActivity();
        assertEquals(com.ralrinor.faceshadow.activities.UserHomePageActivity.class.getName(), page.getComponent().getClassName());
    }
}
