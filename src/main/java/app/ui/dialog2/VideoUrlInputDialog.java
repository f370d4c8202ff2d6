/*
 * Asks the user for a video link in a centred dialog and passes the typed text to an
 * OnSubmitInputListener on submit. onCreate sets the style and onCreateView inflates the layout.
 * onViewCreated wires the close icon, the submit button and a text watcher, and onStart sizes the
 * window. The submit button starts disabled and is enabled and fully opaque only while the field
 * holds text. The listener is dropped in onDismiss, so it has to be set again before each show.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.ralrinor.faceshadow.R;

import app.ResourceIds;
import app.util.DensityUtils;

import java.util.HashMap;

/**
 * Description: 输入链接的对话框
 *  */
public final class VideoUrlInputDialog extends DialogFragment {

    public HashMap viewCache;
    /**
     * Set to null in onDismiss; while it is null, submit only dismisses.
     */
    public OnSubmitInputListener listener;

    public interface OnSubmitInputListener {
        void onSubmit(String url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_video_url_input_layout, container, false);
    }

    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        window = dialog != null ? dialog.getWindow() : null;
        // Attributes are applied in onStart, where the dialog's window exists. Without a window,
        // the dialog keeps its defaults.
        if (window != null) {
            WindowManager.LayoutParams param = window.getAttributes();
            param.dimAmount = 0.5f;
            param.gravity = Gravity.CENTER;
            // The width leaves 40dp in total beside the dialog, i.e. the screen width minus the
            // pixel value of 40dp, and the height follows the content.
            param.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(40.0F);
            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(param);
            setCancelable(true);
        }
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listener after dismissal keeps a stale callback from being invoked and
        // releases the caller.
        listener = null;
    }

    public final VideoUrlInputDialog setListener(OnSubmitInputListener listener) {
        this.listener = listener;
        return this;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ImageView) findView(ResourceIds.image_fork)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dismiss();
            }
        });
        Button button_submit = (Button) findView(ResourceIds.button_submit);
        // Stays disabled until the watcher sees text, so an empty field cannot be submitted.
        button_submit.setEnabled(false);
        ((Button) findView(ResourceIds.button_submit)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The text is read from the edit field at click time, and the dialog is dismissed
                // whether or not a listener exists.
                OnSubmitInputListener listener = VideoUrlInputDialog.this.listener;
                if (listener != null) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) findView(ResourceIds.editText_url);
                    listener.onSubmit(String.valueOf(appCompatEditText.getText()));
                }
                dismiss();
            }
        });

        ((AppCompatEditText) findView(ResourceIds.editText_url)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                Button button_submit = (Button) findView(ResourceIds.button_submit);
                // Any non-empty text counts, e.g. a single space enables the button. Clearing the
                // field disables the button and fades it to 0.4 alpha.
                button_submit.setEnabled(!TextUtils.isEmpty(editable != null ? editable.toString() : null));

                Button button_submit2 = (Button) findView(ResourceIds.button_submit);
                button_submit2.setAlpha((TextUtils.isEmpty(editable != null ? editable.toString() : null)) ? 0.4f : 1.0f);
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置DialogFragment样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // 按id缓存查找到的子View
    public View findView(int id) {
        // Returns null without a root view. A stored null for a missing id reads as a miss, so
        // that id is searched again next time.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops views of the destroyed hierarchy before a new view can be
        // created.
        clearViewCache();
    }
}
