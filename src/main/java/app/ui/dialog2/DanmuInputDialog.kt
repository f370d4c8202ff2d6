/*
 * Collects one line of danmu text in a bottom-anchored dialog that opens the keyboard by itself.
 * The window is sized in onActivityCreated and the field is prepared in onViewCreated. The IME
 * send action or the Enter key reaches sendMessage. Empty text is refused with a toast; otherwise
 * the text goes to SendListener and the dialog closes.
 */
package app.ui.dialog2

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.ralrinor.faceshadow.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.dialog_full_danmu_layout.*

class DanmuInputDialog : DialogFragment() {
    // With no listener set, sent text is dropped but the dialog still closes.
    private var listener: SendListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.inputDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_full_danmu_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take keyboard input. ADJUST_RESIZE
        // shrinks the window so the field stays above the keyboard.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        et_danmu.isFocusableInTouchMode = true
        // Allows wrapping, but the field never grows past 2 visible lines.
        et_danmu.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        et_danmu.isSingleLine = false
        et_danmu.maxLines = 2
        et_danmu.requestFocus()
        // Showing the keyboard waits 300 ms, until the window is attached and focused.
        et_danmu.postDelayed({
            val manager = et_danmu.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(et_danmu, 0)
        }, 300)

        // Enter sends only on ACTION_DOWN, so one key press sends once. Returning false leaves the
        // event unconsumed.
        et_danmu.setOnEditorActionListener { _, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage()
            } else if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendMessage()
                }
            }
            false
        }

    }

    fun sendMessage() {
        // TextUtils.isEmpty is true for null or zero length only, so whitespace-only text is sent.
        if (TextUtils.isEmpty(et_danmu.text)) {
            ToastUtils.show("请输入聊天内容")
        } else {
            // Focus is dropped before the callback and dismiss.
            et_danmu.isFocusableInTouchMode = false
            et_danmu.clearFocus()
            listener?.onSend(et_danmu.text.toString())
            dismiss()
        }


    }


    // Bottom gravity, full width and content height. isCancelable lets back or an outside tap
    // close the dialog without sending.
    fun setupWindow() {
        val window = dialog?.window
        window?.setWindowAnimations(R.style.dialog_animation_style)
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
            isCancelable = true
        }
    }

    fun setListener(listener: SendListener):DanmuInputDialog {
        this.listener = listener
        return this
    }

    // Receives the field's text unchanged.
    interface SendListener {
        fun onSend(s: String)
    }

}
