/*
 * A text view that shows content cut to a line limit, ending in a clickable "...展开" label, or in
 * full with a clickable "收起" label. Setting content puts the full text in with no line limit, so
 * the next layout holds its true line count. onMeasure reads that layout and swaps in the
 * collapsed or expanded text before measuring. Tapping either label flips collapsed, whose setter
 * requests a new layout and so reruns onMeasure. Colour, underline, start state and line limit
 * come from styled attributes.
 */
package com.ralrinor.faceshadow.adapters.easyadapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ralrinor.faceshadow.R

class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * 展开全文字的颜色
     */
    private var color: Int = Color.GREEN

    /**
     * 判断是否需要展开
     */
    private var canExpand = false

    /**
     * 是否收起
     */
    var collapsed = true
        set(collapsed) {
            // Only a real change requests layout, so assigning the current value leaves the text
            // as it is.
            if (field != collapsed) {
                field = collapsed
                requestLayout()
            }
        }

    /**
     * 文本内容
     */
    private var content: String = ""
        set(text) {
            field = text
            super.setText(text)
            // Lifting the limit lets the coming layout wrap the whole text, so onMeasure can
            // compare its line count with maxLines.
            setMaxLines(Int.MAX_VALUE)
            canExpand = false
            collapsed = true
        }

    /**
     * Line limit in the collapsed state, read from attribute index 2 with a default of 3; it must
     * be at least 1 for getLineEnd(maxLines - 1).
     */
    private var maxLines = 0
    /**
     * Cached width of "...展开" in the current paint; 0 means it has not been measured yet.
     */
    var constWidth = 0f
    private var underline = false

    fun setText(content: String) {
        this.content = content
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the layout from the previous pass, so nothing is swapped while no layout exists
        // yet.
        if (!TextUtils.isEmpty(content) && layout != null) {
            if (layout.lineCount > maxLines) {
                canExpand = true
            }
            if (collapsed) {
                if (layout.lineCount > maxLines) {
                    setMaxLines(maxLines)
                    // getLineEnd(maxLines - 1) is the offset just past the last visible line,
                    // which is where the label must fit.
                    super.setText(buildCollapsedContent(layout.getLineEnd(maxLines - 1)))
                }
            } else {
                if (canExpand) {
                    setMaxLines(Int.MAX_VALUE)
                    super.setText(getAllContent())
                    // Cleared so the full text is not rebuilt on every later measure.
                    canExpand = false
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun getAllContent(): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(content)
        spannableString.append("收起")
        spannableString.setSpan(
            ColorClickSpan(
                color, underline
            ) { collapsed = !collapsed },
            spannableString.length - 2,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun buildCollapsedContent(lineEnd: Int): SpannableStringBuilder {
        // Drops enough tail characters for the label to fit on the last visible line.
        val text = content.substring(0, lineEnd - getTrimLength(lineEnd))
        val spannableString = SpannableStringBuilder(text)
        spannableString.append("...展开")
        spannableString.setSpan(
            ColorClickSpan(
                color, underline
            ) { collapsed = !collapsed },
            spannableString.length - 2,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Example: if the label measures 60px and each character 15px, three characters give 45px,
     * four give 60px, so 4 is returned.
     */
    fun getTrimLength(textLength: Int): Int {
        // "...展开"的宽度
        if (constWidth == 0f) {
            constWidth = paint.measureText("...展开")
        }
        // 初始裁剪长度
        var trimLen = minOf(3, textLength)
        // 末尾被裁剪文本的宽度
        var textWidth = paint.measureText(content.substring(textLength - trimLen, textLength))
        // Widens the cut one character at a time until the removed tail is at least as wide as
        // "...展开"; stops at the start of the text so trimLen never exceeds textLength.
        while (textWidth < constWidth && trimLen < textLength) {
            trimLen++
            textWidth = paint.measureText(content.substring(textLength - trimLen, textLength))
        }
        return trimLen
    }

    class ColorClickSpan(
        private val textColor: Int,
        private val underline: Boolean,
        onClick: () -> Unit
    ) : ClickableSpan() {
        private val onClickAction: () -> Unit = onClick

        override fun onClick(widget: View) {
            onClickAction()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Runs the default link styling first, then replaces its colour and underline.
            super.updateDrawState(ds)
            ds.color = textColor
            ds.isUnderlineText = underline
        }
    }


    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView).apply {
                collapsed = getBoolean(0, true)
                // Attributes are read by position 0 to 3; the colour default here replaces the
                // field's initial green.
                maxLines = getInt(2, 3)
                color = getColor(1, Color.RED)
                underline = getBoolean(3, false)
            }
        typedArray.recycle()
        // Needed so taps reach the ClickableSpan labels.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
