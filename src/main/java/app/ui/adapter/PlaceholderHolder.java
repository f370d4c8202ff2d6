/*
 * Holder whose bind ignores its data, leaving the inflated view exactly as inflated.
 */
package app.ui.adapter;

import android.view.View;

/**
 * 占位的view holder
 */
public class PlaceholderHolder extends BaseViewHolder<Object> {
    public PlaceholderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data, int position) {

    }
}
