/*
 * Holder for rows whose view needs no data; binding ignores both item and position.
 */
package app.ui.adapter;

import android.view.View;

public class PlaceholderViewHolder extends BaseViewHolder<Object> {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data, int pos) {
        //do nothing
    }
}
