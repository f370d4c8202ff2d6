package dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirm/cancel dialog: once answered, the same instance asks again. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void itShowsAgainAfterAnAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.showText("您要删除此片段吗？");
        confirm.getSureView().performClick();

        confirm.showText("您要删除此片段吗？");
        assertTrue(confirm.dialog.isShowing());
    }
}
