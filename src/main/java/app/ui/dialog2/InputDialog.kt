/*
 * Shows a centred dialog with a single text field, plus confirm and cancel buttons that report to
 * a listener. The chained setters store the title, initial content, input type and maximum length
 * in fields. onViewCreated then copies them into the views through initViews, so the setters only
 * take effect when called before the view is created. For a plain number input type, a TextWatcher
 * clears the field whenever its text parses to zero. onActivityCreated then sizes the window to
 * the full screen width with a dimmed background.
 */
package app.ui.dialog2

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util.DensityUtils
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R

/**
 * 描述：输入弹窗
 */
class InputDialog : DialogFragment() {


    /**
     * These defaults apply when setTitle is not called. The hint is replaced only for number
     * input.
     */
    private var title: String = "修改标题"
    private var hint: String = "请输入标题"
    private var content: String? = null
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    /**
     * Caps the number of characters through a LengthFilter. The default allows four.
     */
    private var maxLength: Int = 4
    private var listener: InputDialogListener? = null
    /**
     * Stays null unless the input type is exactly TYPE_CLASS_NUMBER. Outside code can read it but
     * not replace it.
     */
    var textWatcher: TextWatcher? = null
        private set


    /**
     * The dialog must exist, because it is dereferenced with !!.
     */
    private fun configureWindow() {
        val window = dialog!!.window
        window?.let {
            val attributes = window.attributes
            attributes.dimAmount = 0.5f//背景灰度
            attributes.gravity = Gravity.CENTER
            attributes.width = DensityUtils.getScreenWidth(FaceShadowApplication.getAppContext())
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            isCancelable = true
        }
    }

    /**
     * Each view is looked up again from requireView(), so this must run while the view exists.
     */
    private fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_input_title).text = title
        requireView().findViewById<EditText>(R.id.et_content).inputType = inputType
        // The content is set before any watcher is attached, so an initial "0" is not cleared.
        requireView().findViewById<EditText>(R.id.et_content).setText(content)
        // The comparison is exact. TYPE_CLASS_NUMBER combined with a flag such as signed skips the
        // zero-clearing watcher and keeps the default hint.
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            hint = "请输入集数"
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                // Clears text such as "0" or "00", because both parse to zero. "012" parses to 12
                // and stays. An empty field, or a value too large for Int, makes toInt throw, and
                // the catch ignores it.
                override fun afterTextChanged(p0: Editable?) {
                    try {
                        if (requireView().findViewById<EditText>(R.id.et_content).text.toString()
                                .toInt() == 0
                        ) {
                            // The watcher is removed before setText(null) so that clearing the
                            // text does not call afterTextChanged again. It is re-attached right
                            // after.
                            requireView().findViewById<EditText>(R.id.et_content)
                                .removeTextChangedListener(textWatcher);
                            requireView().findViewById<EditText>(R.id.et_content)
                                .setText(null);
                            requireView().findViewById<EditText>(R.id.et_content)
                                .addTextChangedListener(textWatcher);
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
            requireView().findViewById<EditText>(R.id.et_content)
                .addTextChangedListener(textWatcher);
        }
        requireView().findViewById<EditText>(R.id.et_content).hint = hint
        // The filter is created from the current maxLength, so setMaxLength must be called before
        // the view is created.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(maxLength)
        requireView().findViewById<EditText>(R.id.et_content).filters = filters
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Sends the raw field text, which may be empty, then dismisses. Cancel calls onCancel
            // instead.
            listener?.onConfirm(requireView().findViewById<EditText>(R.id.et_content).text.toString())
            dismiss()
        }
        requireView().findViewById<EditText>(R.id.et_content).isFocusableInTouchMode = true
        requireView().findViewById<EditText>(R.id.et_content).requestFocus()
        // The keyboard request runs after a 100 ms delay, once focus has been requested, and shows
        // the keyboard for this field.
        requireView().findViewById<EditText>(R.id.et_content).postDelayed({
            val inputManager: InputMethodManager =
                requireView().findViewById<EditText>(R.id.et_content)
                    .context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(requireView().findViewById<EditText>(R.id.et_content), 0)
        }, 100L)
    }

    /**
     * Each setter returns this for chaining, and each only updates a field that initViews reads
     * later.
     */
    fun setTitle(title: String): InputDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): InputDialog {
        this.content = content
        return this
    }

    fun setMaxLength(maxLength: Int): InputDialog {
        this.maxLength = maxLength
        return this
    }

    fun setInputType(inputType: Int): InputDialog {
        this.inputType = inputType
        return this
    }

    fun setListener(listener: InputDialogListener): InputDialog {
        this.listener = listener
        return this
    }

    /**
     * Runs after onViewCreated in the lifecycle, so the views are already filled when the window
     * is sized.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.InputDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_input, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onConfirm receives the field text. onCancel is called only from the cancel button.
     */
    interface InputDialogListener {
        fun onConfirm(text: String);
        fun onCancel()
    }

}
