package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.ralrinor.faceshadow.user.setting.SessionSupport;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    @After
    public void tearDown() {
        SessionSupport.tearDown();
    }

    @Test
    public void invitedFriendsAndTheirEarningsAreShown() throws Exception {
        LoginData inviter = signedInUser();
        String code = api().userAssignmentHall(inviter.getUserId(), "").blockingFirst().getData().getInvitationCode();
        LoginData friend = signedInUser();
        HashMap<String, String> name = new HashMap<>();
        name.put("nickName", "被邀请的朋友");
        api().improveInfo(friend.getUserId(), "1", "0", name).blockingFirst();
        api().inputInviteCode(friend.getUserId(), code, "device-" + friend.getMobile()).blockingFirst();
        logIn(inviter);

        UserAssignmentActivity tasks = start(UserAssignmentActivity.class, null);
        tap(tasks, R.id.button_invite_friend);
        InviteNewFriendsActivity invite = follow(tasks, InviteNewFriendsActivity.class);
        assertTrue(text(invite, R.id.text_view_invite_code).contains(code));
        assertTrue(text(invite, R.id.text_friend_count), text(invite, R.id.text_friend_count).equals("已邀请1人，累计获得收益1.00元"));

        tap(invite, R.id.button_look);
        MyInviteFriendsActivity friends = follow(invite, MyInviteFriendsActivity.class);
        String shown = screenText(friends);
        assertTrue(shown, shown.contains("被邀请的朋友"));
    }

    @Test
    public void withoutInvitedFriendsThereIsNothingToLookAt() throws Exception {
        signedInUser();
        UserAssignmentActivity tasks = start(UserAssignmentActivity.class, null);
        tap(tasks, R.id.button_invite_friend);
        InviteNewFriendsActivity invite = follow(tasks, InviteNewFriendsActivity.class);
        assertTrue(invite.findViewById(R.id.text_no_friend).isShown());
        assertFalse(invite.findViewById(R.id.button_look).isShown());
    }
}
