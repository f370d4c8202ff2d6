/*
 * Waits 500 ms on a background thread and then asks the given activity's camera fragment to focus
 * at its centre; focusAtCenter hands that work to the view's UI thread.
 */
package app.camera;

import com.ralrinor.faceshadow.home.publish.VideoRecordActivity;

public class CameraStartThread extends Thread {
    public final VideoRecordActivity activity;

    public CameraStartThread(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();

        try {
            // An interrupt only prints the stack trace, and the focus call still runs.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        activity.cameraFragment.focusAtCenter();
    }
}
