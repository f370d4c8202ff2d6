/*
 * Keeps two parallel lists, items and their view types, that stay the same length and
 * index-aligned: every add, insert and remove changes both together, and getItemViewType reads the
 * type at the same index that getItem reads the item. Holder creation is delegated to
 * onCreateViewTypeHolder, and binding forwards to BaseViewHolder.bind, or to bindWithPayloads when
 * payloads are present. None of these methods notify RecyclerView of changes, so callers must do
 * that after editing.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description: 多类型列表适配器基类，可设置多种类型的ViewType和ItemView <br>
 */

public abstract class TypedListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of mixed item types; getItems returns this same instance, so edits made through it
     * bypass the view type list.
     */
    public List items = null;
    public List<Integer> viewTypes = null;

    public TypedListAdapter() {
        super();
        this.items = new ArrayList();
        viewTypes = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(getItem(position), position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list goes to RecyclerView.Adapter, which calls the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).bindWithPayloads(getItem(position), position, payloads);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewTypeHolder(parent, viewType);
    }

    public abstract BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType);

    public void insertItem(int position, Object item) {
        // Inserts with view type 0 and only at an existing index, 0 to size-1; a null item or
        // out-of-range position is ignored.
        if (null != item && position >= 0 && position < items.size()) {
            items.add(position, item);
            viewTypes.add(position, 0);
        }
    }

    public void insertTypedItem(int position, Object item, int viewType) {
        // Position may equal size to append: with 3 items, position 3 adds at the end.
        if (null != item && position >= 0 && position <= items.size()) {
            items.add(position, item);
            viewTypes.add(position, viewType);
        }
    }

    /**
     * No null or range checks, so a null item is stored as is.
     */
    public void addItem(Object item, int viewType) {
        items.add(item);
        viewTypes.add(viewType);
    }

    public void addItems(List list, int viewType) {
        if (null != list) {
            items.addAll(list);
            // One type entry per added element keeps both lists aligned.
            for (int i = 0; i < list.size(); i++) {
                viewTypes.add(viewType);
            }
        }
    }

    public boolean isValidPosition(int position) {
        return position >= 0 && position < viewTypes.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions report type 0 instead of throwing.
        if (isValidPosition(position) && viewTypes.size() > 0) {
            return viewTypes.get(position);
        } else {
            return 0;
        }
    }

    public void clearItems() {
        items.clear();
        viewTypes.clear();
    }

    public boolean containsViewType(int key) {
        for (int i = 0; i < viewTypes.size(); i++) {
            if (key == viewTypes.get(i)) return true;
        }
        return false;
    }

    public List getItems() {
        return items;
    }

    /**
     * Rethrows an out-of-range index with the adapter's class appended to the message, showing
     * which adapter failed.
     */
    public Object getItem(int position) {
        try {
            return items.get(position);
        } catch (IndexOutOfBoundsException e) {
            StringBuilder builder = new StringBuilder(e.getMessage()).append(" ");
            builder.append(" class:" + getClass() + " ");
            throw new IndexOutOfBoundsException(builder.toString());
        }
    }

    public List getItemsOfType(int viewType) {
        List list = new ArrayList();
        for (int i = 0; i < viewTypes.size(); i++) {
            if (viewType == viewTypes.get(i))
                list.add(getItem(i));
        }
        return list;
    }

    public void removeItem(int position) {
        // Invalid positions are ignored; the check uses the view type list, which matches items
        // while both stay aligned.
        if (!isValidPosition(position)) return;
        viewTypes.remove(position);
        items.remove(position);
    }

    public void removeItemsOfType(int viewType) {
        // Walks both lists in lockstep with iterators so removal during the loop keeps them
        // aligned; entries of type 12 are removed along with the requested type.
        Iterator<Integer> typeIterator = viewTypes.iterator();
        Iterator objectIterator = items.iterator();
        while (typeIterator.hasNext()) {
            int type = typeIterator.next();
            objectIterator.next();
            if (viewType == type || type == 12) {
                typeIterator.remove();
                objectIterator.remove();
            }
        }
    }

    public void setItem(int position, Object object) {
        // Replaces only the item and leaves its view type unchanged; null or out-of-range input is
        // ignored.
        if (null != object && position >= 0 && position < items.size())
            items.set(position, object);
    }
}
