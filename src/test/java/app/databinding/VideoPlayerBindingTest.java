package app.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.ralrinor.faceshadow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The binding of the room player's layout. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerBindingTest {

    @Test
    public void theLandControlsAndTheThumbAreInTheFieldsNamedForThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.empty_control_video, null, false);

        assertEquals(R.id.ll_control_land, binding.controlLandLayout.getId());
        assertEquals(R.id.thumb, binding.controlOverlay.getId());
    }
}
