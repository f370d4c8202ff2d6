/*
 * Wraps a text view and an arrow icon in a LinearLayout that can fold long text to four lines.
 * init inflates the child layout and wires the arrow to flip the expanded flag and request a new
 * layout. onMeasure then reads the text's line count and sets the line cap, the icon and its
 * visibility from that flag. The flag starts true, which onMeasure treats as folded.
 */
package com.ralrinor.faceshadow.adapters.easyadapter;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

public class FoldTextView extends LinearLayout {

    private View rootView;
    private TextView textContent;
    private ImageView imageDown;
    private boolean expanded = true;
    private boolean keepCollapsed = false;

    public FoldTextView(Context context) {
        super(context);
        init();
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shows the down arrow when the flag is true (text folded to four lines) and the up arrow
     * otherwise.
     */
    public final void updateIcon(boolean expanded) {
        imageDown.setImageResource(expanded ? R.mipmap.icon_expand_down : R.mipmap.icon_expand_up);
    }


    public final void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutParams paramsWrapContent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated with attachToRoot false and then added with match-parent width and wrap-content
        // height, so these params apply rather than the layout's own.
        rootView = mInflater.inflate(R.layout.layout_widget_foldtextview, this, false);
        addView(rootView, paramsWrapContent);
        textContent = (TextView) rootView.findViewById(R.id.text_content);
        imageDown = (ImageView) rootView.findViewById(R.id.image_down);
        imageDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                // Only the flag changes on tap; the new line cap takes effect in the onMeasure
                // that this request triggers.
                requestLayout();
            }
        });
    }

    public void setTextAndSize(String text, float sizeInSp, boolean keepCollapsed) {
        textContent.setText(text);
        textContent.setTextSize(sizeInSp);
        this.keepCollapsed = keepCollapsed;
    }

    public void setText(String text) {
        textContent.setText(text);
        // Resets the size to 14 sp, so a size set earlier through setTextAndSize does not carry
        // over.
        textContent.setTextSize(14);
        this.keepCollapsed = false;
    }

    public TextView getTextViewContent() {
        return textContent;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The line count is read after the parent measure; before the text is laid out the layout
        // is null and nothing changes. For example, 6 lines with the flag true cap the view at 4
        // lines and show the arrow, while 3 lines hide the arrow and leave the cap as it was.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout textLayout = textContent.getLayout();
        if (textLayout != null) {
            int lineCount = textLayout.getLineCount();
            String message = "onMeasure: count" + lineCount;
            if (lineCount > 4) {
                if (expanded) {
                    textContent.setMaxLines(4);
                } else {
                    textContent.setMaxLines(10086);
                }
                updateIcon(expanded);
                imageDown.setVisibility(VISIBLE);
            } else {
                imageDown.setVisibility(GONE);
            }
        }
    }
}
