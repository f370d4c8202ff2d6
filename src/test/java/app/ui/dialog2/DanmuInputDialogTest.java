package app.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bullet-comment input (its views reached through the synthetic accessors): Send hands the text on. */
@RunWith(RobolectricTestRunner.class)
public class DanmuInputDialogTest {

    @Test
    public void sendHandsTheTextOnAndClosesButAnEmptyInputStays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> sent = new ArrayList<>();
        DanmuInputDialog dialog = new DanmuInputDialog().setListener(sent::add);
        dialog.show(activity.getSupportFragmentManager(), "danmu");
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.requireView().findViewById(R.id.et_danmu);
        assertTrue(input.hasFocus());

        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());
        assertTrue(dialog.isAdded());

        input.setText("好看");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals("好看", sent.get(0));
        assertFalse(dialog.isAdded());
    }
}
