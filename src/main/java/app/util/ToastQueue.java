package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.hjq.toast.IToastStrategy;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Everything runs on the main looper. Message 1 shows the head, 2 removes it once its time is up,
 * and 3 clears the queue and cancels the toast.
 */
public class ToastQueue extends Handler implements IToastStrategy {

    public volatile Queue<CharSequence> queue = createQueue();
    public volatile boolean showing;
    public Toast toast;

    public ToastQueue() {
        super(Looper.getMainLooper());
    }

    @Override
    public void show(CharSequence text) {
        // Text already queued is skipped. When all 15 slots are taken, the oldest entry is dropped
        // to make room.
        if (queue.isEmpty() || !queue.contains(text)) {
            boolean offered = queue.offer(text);
            if (!offered) {
                queue.poll();
                queue.offer(text);
            }
        }
        if (!showing) {
            showing = true;
            // bind must have been called before this first message runs, because handleMessage uses
            // toast.
            sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public void bind(Toast toast) {
        this.toast = toast;
    }

    public int getDuration(CharSequence text) {
        // Over 25 characters shows for 3000 ms, otherwise 1500 ms. A 200 ms gap is added before
        // the next one.
        return text.length() > 25 ? 3000 : 1500;
    }

    public Queue<CharSequence> createQueue() {
        return new ArrayBlockingQueue<>(15);
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                CharSequence text = queue.peek();
                if (text != null) {
                    toast.setText(text);
                    toast.show();
                    // The head stays queued while it is shown; message 2 removes it.
                    sendEmptyMessageDelayed(2, 200 + getDuration(text));
                } else {
                    showing = false;
                }
                break;
            }
            case 2: {
                queue.poll();
                if (!queue.isEmpty()) {
                    sendEmptyMessage(1);
                } else {
                    showing = false;
                }
                break;
            }
            case 3: {
                showing = false;
                queue.clear();
                toast.cancel();
            }
        }
    }
}
