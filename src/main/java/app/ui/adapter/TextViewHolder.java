/*
 * Holder showing a fixed text given at construction rather than taken from the bound item,
 * optionally over a background color.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

public class TextViewHolder extends BaseViewHolder<Object> {
    public TextView titleView;
    public String text;
    public int backgroundColor;

    public TextViewHolder(final View itemView, final String text) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_content);
        this.text = text;
    }

    public TextViewHolder(final View itemView, final String text, int color) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_content);
        this.text = text;
        this.backgroundColor = color;
    }

    @Override
    public void bind(Object data, int pos) {
        titleView.setText(text);
        // Zero means no color was given, so a color value of 0 is never applied and the view keeps
        // its layout background.
        if (backgroundColor != 0) {
            titleView.setBackgroundColor(backgroundColor);
        }
    }
}
