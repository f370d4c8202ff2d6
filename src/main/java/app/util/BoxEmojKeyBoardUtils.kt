/*
 * Connects a BoxEmoticonsKeyBoard chat field to a single page of People emoji and to a
 * MessageSendCallback, and can later switch that wiring on or off or take it down. initKeyBoard
 * installs the emoji pager, the func-layout listener and two send listeners. If the emoticon panel
 * already has a parent, it also posts EmojiButtonInitializer, which adds a delete/send overlay and
 * a text watcher. A message can be sent by the IME send action, by an ENTER key event, or by
 * typing a single newline. Each path trims the text, skips it when empty, calls onMessageSend and
 * clears the field. releaseKeyBoard detaches the etChat listeners and then calls
 * removeTextWatcher.
 */
package app.util

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.adapter.EmojiPagerAdapter
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import com.rockerhieu.emojicon.EmojiContainer
import com.rockerhieu.emojicon.EmojiconGridView
import com.rockerhieu.emojicon.emoji.Emojicon
import app.util.log.Logger
import com.rockerhieu.emojicon.OnEmojiconClickedListener
import com.rockerhieu.emojicon.emoji.People
import java.lang.ref.WeakReference
import java.util.Arrays
import sj.keyboard.widget.FuncLayout

object BoxEmojKeyBoardUtils {

    interface MessageSendCallback {
        fun onMessageSend(content: String)
    }

    /**
     * Enabling and disabling touch the same flags on etChat and emojBtn. Disabling clears focus
     * before making the field unfocusable. Safe calls skip any view that is null.
     */
    fun setInputEnabled(enable: Boolean, boxKeyBoard: BoxEmoticonsKeyBoard) {
        if (enable) {
            boxKeyBoard.etChat?.isEnabled = true
            boxKeyBoard.etChat?.isFocusable = true
            boxKeyBoard.etChat?.isClickable = true
            boxKeyBoard.etChat?.isFocusableInTouchMode = true
            boxKeyBoard.emojBtn?.isEnabled = true
            boxKeyBoard.emojBtn?.isClickable = true
        } else {
            boxKeyBoard.etChat?.clearFocus()
            boxKeyBoard.etChat?.isEnabled = false
            boxKeyBoard.emojBtn?.isEnabled = false
            boxKeyBoard.emojBtn?.isClickable = false
            boxKeyBoard.etChat?.isFocusable = false
            boxKeyBoard.etChat?.isClickable = false
            boxKeyBoard.etChat?.isFocusableInTouchMode = false
        }
    }

    /**
     * managerView must contain img_delete and tv_emoj_send, as the overlay's parent does. true
     * picks the active icon, background and white text; false picks the disabled set. Views that
     * are not found are skipped.
     */
    fun updateSendButtons(managerView: View, canSned: Boolean) {
        if (canSned) {
            managerView.findViewById<ImageView>(R.id.img_delete)
                ?.setImageResource(R.mipmap.icon_boxhall_emoj_delete)
            managerView.findViewById<TextView>(R.id.tv_emoj_send)?.setBackgroundResource(R.drawable.shape_blue__2d_radius_12_emoj_send_btn_bg)
            managerView.findViewById<TextView>(R.id.tv_emoj_send)
                ?.setTextColor(ContextCompat.getColor(managerView.context, R.color.white))
        } else {
            managerView.findViewById<ImageView>(R.id.img_delete)
                ?.setImageResource(R.mipmap.icon_boxhall_emoj_cant_delete)
            managerView.findViewById<TextView>(R.id.tv_emoj_send)?.setBackgroundResource(
                R.drawable.shape_blue__2d_radius_12_emoj_cant_send_btn_bg
            )
            managerView.findViewById<TextView>(R.id.tv_emoj_send)?.setTextColor(
                ContextCompat.getColor(
                    managerView.context, R.color.color_box_nomal_emoj_cant_delete_font
                )
            )
        }
    }

    /**
     * Undoes the etChat listeners set in initKeyBoard, and also clears the back-key, touch and
     * size-changed listeners. It hides and closes the func layout before calling
     * removeTextWatcher.
     */
    fun releaseKeyBoard(boxKeyBoard: BoxEmoticonsKeyBoard) {
        boxKeyBoard.etChat?.setOnBackKeyClickListener(null)
        boxKeyBoard.etChat?.clearFocus()
        boxKeyBoard.hideFuncLayout()
        boxKeyBoard.closeFuncLayout()
        boxKeyBoard.etChat?.setOnEditorActionListener(null)
        boxKeyBoard.etChat?.setOnKeyListener(null)
        boxKeyBoard.etChat?.setOnTouchListener(null)
        boxKeyBoard.etChat?.setOnSizeChangedListener(null)
        boxKeyBoard.removeTextWatcher()
    }

    fun initKeyBoard(
        context: Context,
        boxKeyBoard: BoxEmoticonsKeyBoard,
        fl: FuncLayout.OnFuncKeyBoardListener,
        msgAction: MessageSendCallback
    ) {
        // Only one grid, holding People.DATA, is created, so the pager has a single page. Clicks
        // on it go through EmojiSelectListener.
        val emojiconGridView = EmojiconGridView(context)
        emojiconGridView.setEmojicons(People.DATA, false, EmojiSelectListener(boxKeyBoard))
        val adapter = EmojiPagerAdapter(
            Arrays.asList(emojiconGridView)
        )
        boxKeyBoard.setAdapter2(adapter)
        boxKeyBoard.setFuncLayoutListener(fl)
        boxKeyBoard.etChat?.setOnEditorActionListener(EditorActionSendListener(msgAction))
        boxKeyBoard.etChat?.setOnKeyListener(
            KeySendListener(
                boxKeyBoard,
                msgAction
            )
        )

        // The overlay and text watcher are added only if the panel has a parent at this point;
        // otherwise the send/delete buttons and newline sending are absent. post runs the
        // initializer later on the view's message queue.
        if (boxKeyBoard.emoticonsFuncView?.parent != null) {
            boxKeyBoard.emoticonsFuncView?.post(
                EmojiButtonInitializer(
                    boxKeyBoard, context, msgAction
                )
            )
        }
    }

    /**
     * Returns true for actions that are not sends and for blank text, so nothing is sent. It
     * returns false only after a message has been sent and the field cleared.
     */
    class EditorActionSendListener(private val msgAction: MessageSendCallback) : TextView.OnEditorActionListener {
        override fun onEditorAction(
            view: TextView,
            actionId: Int,
            keyEvent: KeyEvent?
        ): Boolean {
            Logger.log("initKeyBoard---onEditorAction--actionId:$actionId keyEvent:$keyEvent")
            // Any ENTER key event matches, whether down or up. For example, "  hi " is sent as
            // "hi", while "   " trims to empty and returns true without calling the callback.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                (keyEvent != null && (KeyEvent.KEYCODE_ENTER == keyEvent.keyCode)) || (keyEvent != null && (KeyEvent.KEYCODE_ENTER == keyEvent.keyCode))
            ) {
                val content = view.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    return true
                }
                msgAction.onMessageSend(content)
                view.setText("")
                return false
            }
            return true
        }
    }

    /**
     * Reads the text from boxKeyBoard.etChat rather than from v. It returns true only when a
     * message was sent; other keys and an empty ENTER fall through to default handling.
     */
    class KeySendListener(private val boxKeyBoard: BoxEmoticonsKeyBoard, private val msgAction: MessageSendCallback) : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            Logger.log("initKeyBoard---onKey--keyCode:$keyCode keyEvent:$event")
            if (event != null && (KeyEvent.KEYCODE_ENTER == event.keyCode)) {
                val content = boxKeyBoard.etChat?.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    return false
                }
                msgAction.onMessageSend(content)
                boxKeyBoard.etChat?.setText("")
                return true
            }
            return false
        }
    }

    class EmojiButtonInitializer(
        private val boxKeyBoard: BoxEmoticonsKeyBoard,
        private val context: Context,
        private val msgAction: MessageSendCallback
    ) : Runnable {
        override fun run() {
            // The cast requires the panel's parent to be a RelativeLayout, whose alignment rules
            // position the overlay below.
            val parent: RelativeLayout = boxKeyBoard.emoticonsFuncView?.parent as RelativeLayout

            // Inflated against parent without attaching it; it is added later with the explicit
            // params.
            val emojiCertainView = LayoutInflater.from(context).inflate(
                R.layout.include_box_emoji_manager_btn,
                parent,
                false
            )
            val emojiCertainViewLp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Anchors the overlay at the bottom-right corner, inset 12dp from the right and 20dp
            // from the bottom.
            emojiCertainViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            emojiCertainViewLp.rightMargin = DensityUtils.dpToPx(12f)
            emojiCertainViewLp.bottomMargin = DensityUtils.dpToPx(20f)
            emojiCertainViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            parent.addView(emojiCertainView, emojiCertainViewLp)

            // Delete feeds a synthetic KEYCODE_DEL down event to etChat, so text is removed as a
            // backspace press would remove it.
            parent.findViewById<ImageView>(R.id.img_delete)?.setOnClickListener {
                boxKeyBoard.etChat?.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
            // Send dispatches an ENTER up event through etChat. That event reaches the
            // KeySendListener installed in initKeyBoard, which performs the send.
            parent.findViewById<TextView>(R.id.tv_emoj_send)?.setOnClickListener {
                boxKeyBoard.etChat?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
            }
            // Held weakly so the watcher registered on etChat does not keep the panel's parent
            // alive.
            val emojiCertainViewWR = WeakReference(parent)
            // start and count carry the onTextChanged arguments into afterTextChanged; -1 means no
            // change has been recorded.
            var start = -1
            var count = -1
            boxKeyBoard.etChat?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, startIn: Int, countIn: Int, after: Int) {
                    Logger.log("BoxEmojKeyBoardUtils---initKeyBoard--addTextChangedListener")
                    start = -1
                    count = -1
                }

                override fun onTextChanged(s: CharSequence?, startIn: Int, before: Int, countIn: Int) {
                    start = startIn
                    count = countIn
                }

                override fun afterTextChanged(s: Editable?) {
                    emojiCertainViewWR.get()?.apply {
                        // Buttons show the active state only for non-blank text; for example, "  "
                        // shows the disabled set.
                        updateSendButtons(this, s?.trim()!!.isNotEmpty())
                    }
                    // Only a one-character insertion is checked. Typing Enter after "hi" gives
                    // start=2 and count=1, s[2] is '\n', "hi" is sent and the field is cleared. A
                    // multi-line paste has count>1 and is not sent.
                    if (count == 1) {
                        // 若新输入的字符是\n(回车), 则发送消息
                        if (s != null && s.toString()[start] == '\n') {
                            val content = s.toString().trim()
                            Logger.log("BoxEmojKeyBoardUtils---initKeyBoard--addTextChangedListener--afterTextChanged--回车--content:(${content})end")
                            when {
                                content.isEmpty() -> {
                                    // setText("") re-enters the watcher: beforeTextChanged resets
                                    // both values to -1 and the new change has count 0. The nested
                                    // call therefore sends nothing, and it leaves the state reset
                                    // before this early return skips the reset below.
                                    boxKeyBoard.etChat?.setText("")
                                    return
                                }
                                else -> {
                                    msgAction.onMessageSend(content)
                                    boxKeyBoard.etChat?.setText("")
                                }
                            }
                        }
                    }
                    // 重置状态
                    start = -1
                    count = -1
                }
            })
        }
    }

    /**
     * Inserts each clicked emoji into etChat through EmojiContainer.inputEmojicon.
     */
    class EmojiSelectListener(private val boxKeyBoard: BoxEmoticonsKeyBoard):OnEmojiconClickedListener{
        override fun onEmojiconClicked(emojicon: Emojicon?) {
            EmojiContainer.inputEmojicon(
                boxKeyBoard.etChat,
                emojicon
            )
        }
    }
}
