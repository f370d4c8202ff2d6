/*
 * Wraps EmojiInputDialog for a quick reply and closes itself when the edit text moves down near
 * the bottom of the screen. The overridden setInputListener keeps the caller's listener and makes
 * this class the base's listener, so toggle and send events are logged and then forwarded.
 * createContentView adds a layout-change listener that, 200 ms after each layout, compares the
 * edit text's screen position with the one seen before. show and dismiss report open and closed
 * through updateEmojiState.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.ralrinor.faceshadow.R;

import app.util.log.Logger;
import app.util.DensityUtils;
import app.prefs.PrivacyPrefs;

public class QuickReplyDialog extends EmojiInputDialog implements EmojiInputDialog.InputListener{

    //监听初始化EmojiInputDialog是否需要显示EmojiView
    private boolean keepOpen = false;

    private EmojiStateListener emojiListener;
    private InputListener listener;
    private Activity activity3;

    private View contentView2;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * lastY holds the edit text's top on screen from the previous check. firstLayout means the
     * next check in the bottom third only arms the dismiss logic. Both show and an emoji toggle
     * set it back to true.
     */
    private int lastY = 0;
    private boolean firstLayout = true;

    public QuickReplyDialog(Activity activity) {
        super(activity);
        activity3 = activity;
    }

    public QuickReplyDialog(Activity activity, boolean keepOpen) {
        super(activity);
        this.activity3 = activity;
        this.keepOpen = keepOpen;
    }

    @Override
    public void onEmojiToggled(boolean isEmojiOpen) {
        firstLayout = true;
        Logger.log("-----------QuickReplyDialog-----onEmojiPlanStateChange " + "--isEmojiOpen:" + isEmojiOpen);
        listener.onEmojiToggled(isEmojiOpen);
    }

    @Override
    public void onSendClicked(String inputText) {
        Logger.log("-----------QuickReplyDialog-----onClickSend --content:" + inputText);
        listener.onSendClicked(inputText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.log("dev----------------QuickReplyDialog-------dismiss");
        updateEmojiState(false);
    }

    @Override
    public View createContentView() {
        contentView2 = LayoutInflater.from(activity3).inflate(R.layout.layout_dialog_for_quick_reply, null);
        final EditText editText = contentView2.findViewById(R.id.edit_text_content);
        editText.getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The position is read at layout time but judged 200 ms later inside the posted
                // runnable.
                final int[] location = new int[2];
                editText.getLocationOnScreen(location);
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int screenHeight = DensityUtils.getScreenHeight(activity3);
                        // Only positions in the lower third of the screen count. With a 1920-pixel
                        // screen the limit is 640, so a top at 1300 gives 620 and qualifies. If
                        // lastY was 1000, the field has moved down, so the dialog closes and 920
                        // is stored as the keyboard height.
                        if (screenHeight - location[1] <= screenHeight / 3) {
                            if (!firstLayout) {
                                if (location[1] > lastY) {
                                    dismiss();
                                    PrivacyPrefs.setKeyboardHeight(screenHeight - lastY);
                                }
                            } else {
                                firstLayout = false;
                            }
                        }
                        // Updated on every check, in range or not, so the next layout compares
                        // against the latest position.
                        lastY = location[1];
                    }
                }, 200);
            }
        });
        return contentView2;
    }

    @Override
    public void setInputListener(InputListener listener) {
        this.listener = listener;
        // The caller's listener is stored here and the base is always pointed back at this class,
        // so callbacks are logged before they are forwarded.
        super.setInputListener(this);
    }

    @Override
    public boolean shouldStartWithEmoji() {
        return keepOpen;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void updateEmojiState(boolean open){
        if(emojiListener != null){
            emojiListener.onEmojiStateChanged(open);
        }
        if(layoutListener != null){
            contentView2.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void show() {
        super.show();
        this.firstLayout = true;
        updateEmojiState(true);
    }

    public interface EmojiStateListener{
        void onEmojiStateChanged(boolean open);
    }

}
