package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.dialog.InviteCodeDialogActivity;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.ralrinor.faceshadow.user.setting.SessionSupport;
import com.ralrinor.faceshadow.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserAssignmentActivityTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    @After
    public void tearDown() {
        share.ShareManager.getInstance().release();
        SessionSupport.tearDown();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void signingInDailyAwardsGold() throws Exception {
        LoginData user = signedInUser();
        UserAssignmentActivity screen = start(UserAssignmentActivity.class, null);
        assertEquals("0", text(screen, R.id.text_gold_num));

        tap(screen, R.id.button_login_award);
        assertEquals("10", text(screen, R.id.text_gold_num));
        assertEquals("已完成", text(screen, R.id.button_login_award));
        assertFalse(screen.findViewById(R.id.button_login_award).isEnabled());
        assertTrue(dialogText().contains("10金币已入账"));
        assertEquals(10, (int) api().userAssignmentHall(user.getUserId(), "").blockingFirst().getData().getGold());
    }

    @Test
    public void inviteCodeAwardsGold() throws Exception {
        LoginData inviter = signedInUser();
        String code = api().userAssignmentHall(inviter.getUserId(), "").blockingFirst().getData().getInvitationCode();
        LoginData user = signedInUser();
        UserAssignmentActivity screen = start(UserAssignmentActivity.class, null);

        tap(screen, R.id.button_invite_code);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1000, request.requestCode);
        InviteCodeDialogActivity dialog = start(InviteCodeDialogActivity.class, request.intent);
        type(dialog, R.id.edit_text_input, code);
        tap(dialog, R.id.button_get_award);

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertFalse(dialog.findViewById(R.id.edit_text_input).isShown());
        assertTrue(dialogText().contains("50金币已入账"));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        idle();
        assertEquals("50", text(screen, R.id.text_gold_num));
        assertEquals(View.GONE, visibility(screen, R.id.layout_task_2));
        assertFalse(screen.findViewById(R.id.button_invite_code).isShown());
        assertEquals(50, (int) api().userAssignmentHall(user.getUserId(), "").blockingFirst().getData().getGold());
    }

    @Test
    public void sharingTheInviteCardToMomentsEarnsTheShareTask() throws Exception {
        LoginData user = signedInUser();
        ActivityController<UserAssignmentActivity> controller = Robolectric.buildActivity(UserAssignmentActivity.class).setup();
        UserAssignmentActivity screen = controller.get();
        idle();
        tap(screen, R.id.button_friend_share);
        // WeChat answers on its callback screen that the card was shared.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(shared);
        idle();
        assertEquals("领取", text(screen, R.id.button_friend_share));

        // The share buttons take no second tap within 800 ms (wall clock).
        Thread.sleep(900);
        tap(screen, R.id.button_friend_share);
        assertEquals("50", text(screen, R.id.text_gold_num));
        // Claimed: coming back to the screen does not offer it again.
        controller.pause().resume();
        assertEquals("已完成", text(screen, R.id.button_friend_share));
        assertEquals(50, (int) api().userAssignmentHall(user.getUserId(), "").blockingFirst().getData().getGold());
    }

    @Test
    public void newUserAwardPaysCash() throws Exception {
        signedInUser();
        UserAssignmentActivity screen = start(UserAssignmentActivity.class, null);
        tap(screen, R.id.button_new_user_award);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.open_award));

        assertTrue(dialogText().contains("￥ 1.00"));
        assertEquals("1.00", text(screen, R.id.text_money));
        assertEquals(View.GONE, visibility(screen, R.id.layout_task_1));
        assertFalse(screen.findViewById(R.id.button_new_user_award).isShown());
    }

    @Test
    public void aNewUserAwardRefusedAfterTheScreenStoppedClosesItsDialog() throws Exception {
        LoginData user = signedInUser();
        ActivityController<UserAssignmentActivity> controller = Robolectric.buildActivity(UserAssignmentActivity.class).setup();
        idle();
        tap(controller.get(), R.id.button_new_user_award);
        View open = ShadowDialog.getLatestDialog().findViewById(R.id.open_award);
        api().getNewUserWelfare(user.getUserId(), "device-" + user.getMobile()).blockingFirst();
        // The screen goes to the background, its state saved, before the refusal comes back.
        controller.pause().stop();
        tap(open);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("tag"));
    }

    @Test
    public void taskStatesShowOnTheirButtons() throws Exception {
        LoginData inviter = signedInUser();
        String code = api().userAssignmentHall(inviter.getUserId(), "").blockingFirst().getData().getInvitationCode();
        LoginData user = signedInUser();

        UserAssignmentActivity fresh = start(UserAssignmentActivity.class, null);
        assertEquals(View.VISIBLE, visibility(fresh, R.id.layout_new_user_task));
        assertEquals(View.VISIBLE, visibility(fresh, R.id.layout_task_1));
        assertEquals(View.VISIBLE, visibility(fresh, R.id.layout_task_2));
        assertTrue(fresh.findViewById(R.id.button_login_award).isEnabled());
        assertEquals("阅读内容（图文/视频），已完成0/5次", text(fresh, R.id.text_read_content_count));
        assertEquals("被1百名粉丝关注，已被0/100名粉丝关注", text(fresh, R.id.text_tomorrow_star_content));
        assertFalse("领取".equals(text(fresh, R.id.button_tomorrow_star)));

        api().getNewUserWelfare(user.getUserId(), "device-" + user.getMobile()).blockingFirst();
        api().inputInviteCode(user.getUserId(), code, "device-" + user.getMobile()).blockingFirst();
        api().getLoginAward(user.getUserId()).blockingFirst();
        UserAssignmentActivity done = start(UserAssignmentActivity.class, null);
        assertEquals(View.GONE, visibility(done, R.id.layout_task_1));
        assertEquals(View.GONE, visibility(done, R.id.layout_task_2));
        assertEquals(View.VISIBLE, visibility(done, R.id.layout_new_user_task));
        assertEquals("已完成", text(done, R.id.button_login_award));
        assertFalse(done.findViewById(R.id.button_login_award).isEnabled());
        assertEquals("60", text(done, R.id.text_gold_num));
        assertEquals("1.00", text(done, R.id.text_money));
    }
}
