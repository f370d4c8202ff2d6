package com.ralrinor.faceshadow.user.setting;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.user.login.LoginData;

import java.util.HashMap;

import app.user.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SickListTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    @After
    public void tearDown() {
        SessionSupport.tearDown();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void blackListListsAndUnblocks() throws Exception {
        LoginData blocked = register(newPhone(), "secret1");
        HashMap<String, String> name = new HashMap<>();
        name.put("nickName", "黑名单里的人");
        logIn(blocked);
        api().improveInfo(blocked.getUserId(), "1", "0", name).blockingFirst();
        LoginData me = signedInUser();
        api().changeBlackList(me.getUserId(), blocked.getUserId(), 1).blockingFirst();

        PrivacyActivity privacy = start(PrivacyActivity.class, null);
        tap(privacy, R.id.text_black_list);
        SickListActivity screen = follow(privacy, SickListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View first = row(list, 0);
        assertEquals("黑名单里的人", ((TextView) first.findViewById(R.id.user_name)).getText().toString());

        tap(first.findViewById(R.id.button_delete));
        assertEquals(0, api().querySickPersonList(UserSession.getUserId(), "20", new HashMap<>())
                .blockingFirst().getData().getListInfo().size());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.text_view_info)).getText().toString().contains("黑名单为空"));
    }
}
