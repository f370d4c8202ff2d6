/*
 * Base for list holders that receive one item of type R together with its position.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * description: Base ViewHolder <br>
 */

public abstract class BaseViewHolder<R> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(R data, int pos);

    /**
     * Empty default, so a partial update with payloads changes nothing unless a subclass overrides
     * it.
     */
    public void bindWithPayloads(R data, int pos, List payloads) {
    }
}
