/*
 * A bottom-anchored input dialog with a text field, a send button, a smile toggle and an emoji
 * panel. onCreate takes the layout and the start mode from the two abstract hooks. It then
 * stretches the window to the screen width at the bottom and hands the layout to setupEmojiInput,
 * which finds the views by fixed ids and wires them together. Typed text reaches the caller only
 * through InputListener.onSendClicked, and panel switches are reported through onEmojiToggled.
 * SoftInputListener is told when the dialog window attaches and detaches. setHint and setText work
 * only after onCreate has filled editText.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.prefs.PrivacyPrefs;
import app.util.DensityUtils;

import com.ralrinor.faceshadow.R;
import com.rockerhieu.emojicon.EmojiContainer;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;

/**
 * Subclasses supply the layout and whether the emoji panel shows first; the wiring in
 * setupEmojiInput is final and shared.
 */
public abstract class EmojiInputDialog extends Dialog {

    public Context context;
    public Activity activity;
    public View contentView;
    public EditText editText;
    public boolean startWithEmoji;
    /**
     * Read once through isNeedEmptyLine when setupEmojiInput runs, so a change after onCreate does
     * not reach the emoji panel.
     */
    public boolean needEmptyLine = false;
    public InputListener inputListener;
    public SoftInputListener softInputListener;

    public EmojiInputDialog(Activity activity) {
        // The activity doubles as the context and is later used to reach the input method service
        // and the activity window.
        super(activity, R.style.ReplayDialogStyleNotDarkNotAnim);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = createContentView();
        setContentView(contentView);
        // Must be read before setupEmojiInput below, which picks the initial panel or keyboard
        // state from it.
        startWithEmoji = shouldStartWithEmoji();

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // The width is the screen width in pixels, so the bottom-gravity window spans edge to
        // edge.
        wmlp.width = DensityUtils.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setupEmojiInput(contentView);
    }

    /**
     * 子类实现：创建内容布局
     */
    public abstract View createContentView();

    /**
     * 子类实现：是否以表情入口开始
     */
    public abstract boolean shouldStartWithEmoji();

    public EditText getEditText() {
        return editText;
    }

    public boolean isNeedEmptyLine() {
        return needEmptyLine;
    }

    public final void setupEmojiInput(View root) {
        // The layout from createContentView must contain views with the ids edit_text_content,
        // btn_send, image_smile and emoji_container.
        editText = root.findViewById(R.id.edit_text_content);

        ImageView btnSend = root.findViewById(R.id.btn_send);
        ImageView imgSmile = root.findViewById(R.id.image_smile);
        EmojiContainer emojiContainer = root.findViewById(R.id.emoji_container);
        ViewGroup.LayoutParams layoutParams = emojiContainer.getLayoutParams();
        // The panel takes the stored keyboard height, so swapping between keyboard and panel keeps
        // the input bar at the same height.
        layoutParams.height = PrivacyPrefs.getKeyboardHeight();
        emojiContainer.setLayoutParams(layoutParams);
        // Send stays disabled until the text watcher first sees non-empty text.
        btnSend.setEnabled(false);

        // Touching the field while the panel is open closes the panel, restores the smile icon and
        // asks for the keyboard; returning false lets the EditText still handle the touch.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emojiContainer.isShown()) {
                    emojiContainer.setVisibility(View.GONE);
                    imgSmile.setImageResource(R.mipmap.icon_chat_smile);
                    editText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                    if (inputListener != null) {
                        inputListener.onEmojiToggled(false);
                    }
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // True when the field is empty: typing "a" enables send with the blue icon, and
                // clearing it disables send again; a string of only spaces counts as non-empty
                // here.
                boolean text = TextUtils.isEmpty(s);
                btnSend.setEnabled(!text);
                btnSend.setImageResource(text ? R.mipmap.icon_send_gray : R.mipmap.icon_send_blue);
            }
        });

        emojiContainer.setNeedEmptyLine(isNeedEmptyLine());
        // Backspace and emoji taps on the panel edit editText through EmojiContainer's static
        // helpers, so the send-button watcher reacts to them too.
        emojiContainer.populate(new OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                EmojiContainer.sendBackspace(editText);
            }
        }, new OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                EmojiContainer.inputEmojicon(editText, emojicon);
            }
        });

        imgSmile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch matches the touch listener: panel open means switch back to the
                // keyboard.
                if (emojiContainer.isShown()) {
                    emojiContainer.setVisibility(View.GONE);
                    imgSmile.setImageResource(R.mipmap.icon_chat_smile);
                    editText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                    if (inputListener != null) {
                        inputListener.onEmojiToggled(false);
                    }
                } else {
                    // The activity window is set to ADJUST_NOTHING before the keyboard is hidden.
                    // The icon becomes the keyboard icon, and the panel is made visible 80 ms
                    // after the hide request.
                    editText.clearFocus();
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    imgSmile.setImageResource(R.mipmap.icon_soft_input);
                    if (inputListener != null) {
                        inputListener.onEmojiToggled(true);
                    }
                    emojiContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiContainer.setVisibility(View.VISIBLE);
                        }
                    }, 80);
                }
            }
        });

        // Emoji-first start shows the panel at once, with no focus and no keyboard request.
        if (startWithEmoji) {
            editText.clearFocus();
            imgSmile.setImageResource(R.mipmap.icon_soft_input);
            emojiContainer.setVisibility(View.VISIBLE);
        } else {
            emojiContainer.setVisibility(View.GONE);
            // The keyboard request is posted 150 ms later on the main looper, after onCreate has
            // returned and the dialog window exists.
            new Handler(getContext().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 150L);
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a field of only spaces sends an empty string.
                String content = editText.getText().toString().trim();
                if (inputListener != null) {
                    inputListener.onSendClicked(content);
                }
            }
        });
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public void setSoftInputListener(SoftInputListener listener) {
        this.softInputListener = listener;
    }

    /**
     * Does nothing before onCreate, because editText is null until setupEmojiInput runs.
     */
    public void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (softInputListener != null) {
            softInputListener.onSoftInputStateChanged(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (softInputListener != null) {
            softInputListener.onSoftInputStateChanged(true);
        }
    }

    /**
     * onEmojiToggled(true) means the panel was chosen and the keyboard hidden; false means the
     * keyboard was requested instead.
     */
    public interface InputListener {
        void onSendClicked(String content);
        void onEmojiToggled(boolean visible);
    }

    public interface SoftInputListener {
        void onSoftInputStateChanged(boolean hidden);
    }
}
