package com.ralrinor.faceshadow.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.common.customview.SimpleFlowLayout;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tag editor shows the user's chosen tags in a flow layout that wraps them into rows. */
@RunWith(RobolectricTestRunner.class)
public class UserTagsActivityTest {

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @Test
    public void theChosenTagsWrapIntoRowsWithinTheWidth() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        String label = "电影,音乐,旅行,美食,运动,游戏";
        Network.getFaceShadowApi().uploadUserTags(me.getUserId(), label).blockingFirst();

        UserTagsActivity screen = Robolectric.buildActivity(UserTagsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserTagsActivity.class).putExtra("userLabel", label)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleFlowLayout flow = screen.findViewById(R.id.flow_layout);
        assertEquals(6, flow.getChildCount());
        assertEquals("电影", ((TextView) flow.getChildAt(0)).getText().toString());

        // Room for two tags a row: three rows.
        View first = flow.getChildAt(0);
        int tagWidth = first.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).leftMargin;
        flow.measure(View.MeasureSpec.makeMeasureSpec(2 * tagWidth + 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
        assertEquals(first.getTop(), flow.getChildAt(1).getTop());
        assertEquals(first.getLeft(), flow.getChildAt(2).getLeft());
        assertTrue(flow.getChildAt(2).getTop() > first.getTop());
        assertTrue(flow.getChildAt(4).getTop() > flow.getChildAt(2).getTop());
        assertEquals(flow.getChildAt(5).getBottom(), flow.getMeasuredHeight());
        assertTrue(flow.getChildAt(5).getRight() <= flow.getMeasuredWidth());
    }
}
