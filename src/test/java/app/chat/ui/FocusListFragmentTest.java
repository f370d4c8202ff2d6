package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.home.FragmentMessage;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.message.FocusMessageAdapter;
import com.ralrinor.faceshadow.home.message.OperatRecordInfo;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 关注 page of the 消息 tab: who followed me or acted on my posts, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class FocusListFragmentTest {

    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        SignedInApp.stop();
    }

    /** Opens the 关注 page of the 消息 tab and lets its first page load. */
    private FocusListFragment openFocusPage() {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        home.get().findViewById(R.id.layout_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMessage message = (FragmentMessage) home.get().fragments[HomeActivity.TAB_MESSAGE];
        message.mViewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment page : message.getChildFragmentManager().getFragments()) {
            if (page instanceof FocusListFragment) {
                return (FocusListFragment) page;
            }
        }
        return null;
    }

    @Test
    public void aNewFollowerIsListedAndTheirAvatarOpensTheirPage() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        LoginData follower = SignedInApp.register("小林");
        Network.getFaceShadowApi().addFollow(follower.getUserId(), me.getUserId(), "1").blockingFirst();
        SignedInApp.useSession(me);

        FocusListFragment focus = openFocusPage();

        OperatRecordInfo record = (OperatRecordInfo) focus.adapter.getItem(0);
        assertEquals(1, record.getType());
        assertEquals(follower.getUserId(), record.getUserId());

        RecyclerView list = focus.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_user_icon).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(follower.getUserId(), open.getStringExtra("userId"));
    }

    @Test
    public void pullingUpAtTheEndListsTheLastFewFollowersToo() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        for (int i = 0; i < 25; i++) {
            LoginData follower = SignedInApp.register("粉丝" + i);
            Network.getFaceShadowApi().addFollow(follower.getUserId(), me.getUserId(), "1").blockingFirst();
        }
        SignedInApp.useSession(me);

        FocusListFragment focus = openFocusPage();
        assertEquals(20, focus.adapter.getItemsOfType(FocusMessageAdapter.focusViewType).size());

        SmartRefreshLayout refresh = focus.refreshLayout;
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        focus.recyclerView.scrollToPosition(19);
        refresh.layout(0, 0, 1080, 1920);
        // A finger pulls the end of the list up and lets go.
        Screens.touch(refresh, MotionEvent.ACTION_DOWN, 540, 1500);
        Screens.touch(refresh, MotionEvent.ACTION_MOVE, 540, 1200);
        Screens.touch(refresh, MotionEvent.ACTION_MOVE, 540, 800);
        Screens.touch(refresh, MotionEvent.ACTION_MOVE, 540, 400);
        Screens.touch(refresh, MotionEvent.ACTION_UP, 540, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, focus.adapter.getItemsOfType(FocusMessageAdapter.focusViewType).size());
    }
}
