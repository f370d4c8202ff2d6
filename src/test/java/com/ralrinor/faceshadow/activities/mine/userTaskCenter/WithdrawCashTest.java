package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.ralrinor.faceshadow.user.setting.SessionSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawCashTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    @After
    public void tearDown() {
        SessionSupport.tearDown();
    }

    /** A signed-in user whose balance holds the 1.00 new-user award; the withdraw screen as the task centre opens it. */
    private WithdrawCashActivity openWithdrawal() throws Exception {
        LoginData user = signedInUser();
        api().getNewUserWelfare(user.getUserId(), "device-" + user.getMobile()).blockingFirst();
        UserAssignmentActivity tasks = start(UserAssignmentActivity.class, null);
        tap(tasks, R.id.circleView_1);
        WithdrawCashActivity withdraw = follow(tasks, WithdrawCashActivity.class);
        assertEquals("1.00", text(withdraw, R.id.text_money_total));
        return withdraw;
    }

    @Test
    public void withdrawalIsAppliedAndShowsInTheRecords() throws Exception {
        WithdrawCashActivity withdraw = openWithdrawal();
        tap(withdraw, R.id.text_money_1);
        WithdrawCashAccountActivity account = follow(withdraw, WithdrawCashAccountActivity.class);
        assertEquals("1.00", text(account, R.id.text_money));
        type(account, R.id.edit_name, "张三");
        type(account, R.id.edit_account, "13912345678");
        tap(account, R.id.button_submit);

        WithdrawCashResultActivity result = follow(account, WithdrawCashResultActivity.class);
        assertTrue(text(result, R.id.text_money_total).startsWith("1.00"));
        assertEquals(0f, api().queryUserBalance("").blockingFirst().getData(), 0.001f);

        Intent records = new Intent(RuntimeEnvironment.getApplication(), MyGainRecordActivity.class);
        records.putExtra("cash", true);
        MyGainRecordActivity gains = start(MyGainRecordActivity.class, records);
        String shown = screenText(gains);
        assertTrue(shown, shown.contains("提现中"));
        assertTrue(shown, shown.contains("新用户奖励|"));
        assertTrue(shown, shown.contains("+ 1.00"));
    }

    @Test
    public void withdrawalAmountsAndAccountsAreChecked() throws Exception {
        WithdrawCashActivity withdraw = openWithdrawal();
        tap(withdraw, R.id.text_money_5);
        assertTrue(dialogText().contains("余额不足，请尝试其他金额"));
        assertEquals(null, shadowOf(withdraw).getNextStartedActivity());

        Intent tooMuch = new Intent(RuntimeEnvironment.getApplication(), WithdrawCashAccountActivity.class);
        tooMuch.putExtra("money", 5f);
        WithdrawCashAccountActivity account = start(WithdrawCashAccountActivity.class, tooMuch);
        tap(account, R.id.button_submit);
        assertEquals("请输入支付宝姓名", toastText());
        type(account, R.id.edit_name, "Zhang San");
        tap(account, R.id.button_submit);
        assertTrue(dialogText().contains("请输入正确的支付宝姓名"));
        type(account, R.id.edit_name, "张三");
        type(account, R.id.edit_account, "zhangsan");
        tap(account, R.id.button_submit);
        assertTrue(dialogText().contains("请输入正确的支付宝账户"));

        type(account, R.id.edit_account, "zhangsan@example.com");
        tap(account, R.id.button_submit);
        assertEquals("余额不足", toastText());
        assertTrue(account.findViewById(R.id.button_submit).isEnabled());
        assertEquals(1f, api().queryUserBalance("").blockingFirst().getData(), 0.001f);
    }

    @Test
    public void theWithdrawalRulesCloseWhileThePageIsStillLoading() throws Exception {
        WithdrawCashActivity withdraw = openWithdrawal();
        tap(withdraw, R.id.text_rule);
        DialogFragment rules = (DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag("rule");
        View panel = rules.getDialog().getWindow().getDecorView();
        WebView page = panel.findViewById(R.id.web_view);

        tap(panel.findViewById(R.id.text_submit));
        assertEquals(null, withdraw.getSupportFragmentManager().findFragmentByTag("rule"));
        // The page goes on loading after the dialog closed, and reports when it is done.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        idle();

        assertEquals("1.00", text(withdraw, R.id.text_money_total));
    }
}
