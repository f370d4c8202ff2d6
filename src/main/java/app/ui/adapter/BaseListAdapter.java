/*
 * Keeps a list adapter's items beside a parallel list of view types, one type per item, with each
 * add appending to both lists in the same order. RecyclerView asks getItemViewType for a position,
 * builds a holder through the subclass's createHolder, then onBindViewHolder passes the item at
 * that position to the holder's bind. clear empties both lists together, so they stay the same
 * length.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseHolder<Object>> {

    private ArrayList<Object> items = new ArrayList<Object>();
    private List<Integer> itemTypes = new ArrayList();

    public final void addItem(Object data, int itemType) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        items.add(data);
        itemTypes.add(itemType);
    }

    /**
     * A null list adds nothing; otherwise every object gets the same type, e.g. three objects with
     * type 2 append 2, 2, 2 to itemTypes.
     */
    public final void addItems(List<? extends Object> objects, int itemType) {
        if (objects != null) {
            items.addAll(objects);
            int index = 0;

            for (int size = objects.size(); index < size; ++index) {
                itemTypes.add(itemType);
            }

        }
    }

    public final boolean isValidPosition(int position) {
        return position >= 0 && position < itemTypes.size();
    }

    public final void clear() {
        items.clear();
        itemTypes.clear();
    }

    public final List<?> getItems() {
        return items;
    }

    public abstract BaseHolder<Object> createHolder(ViewGroup parent, int viewType);

    public BaseHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return this.createHolder(parent, viewType);
    }

    public void onBindViewHolder(BaseHolder<Object> holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        List<?> items = this.getItems();
        Object data;
        if (items != null) {
            data = items.get(position);
            // A null item is not bound, so the holder keeps whatever it showed before.
            if (data != null) {
                holder.bind(data, position);
            }
        }

    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        // Any position outside the type list falls back to view type 0.
        return this.isValidPosition(position) && this.itemTypes.size() > 0
                ? this.itemTypes.get(position) : 0;
    }

    /**
     * A null item throws NullPointerException; an out-of-range position is rethrown as
     * IndexOutOfBoundsException with the adapter's class added to the message.
     */
    public final Object getItem(final int position) {
        try {
            Object item = this.items.get(position);
            if (item == null) {
                throw new NullPointerException();
            }
            return item;
        } catch (IndexOutOfBoundsException e) {
            StringBuilder builder = new StringBuilder(e.getMessage()).
                    append(" ").append(" class:" + String.valueOf(this.getClass()) + " ");
            throw new IndexOutOfBoundsException(builder.toString());
        }
    }
}
