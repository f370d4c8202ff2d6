package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.user.info.BaseInfoSetActivity;
import com.ralrinor.faceshadow.user.info.UserHeadInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a login the profile's completeness picks the first screen: "0", "1" or done. */
@RunWith(RobolectricTestRunner.class)
public class StartPageRouterTest {

    private static Intent route(String isImprove) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StartPageRouter.route(caller, isImprove);
        assertTrue(caller.isFinishing());
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void theProfileStepDecidesTheScreen() {
        assertEquals(BaseInfoSetActivity.class.getName(), route("0").getComponent().getClassName());
        assertEquals(UserHeadInfoActivity.class.getName(), route("1").getComponent().getClassName());
        for (String done : new String[]{"2", null}) {
            Intent home = route(done);
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(home.getBooleanExtra("normalStart", false));
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
