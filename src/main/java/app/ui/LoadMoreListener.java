/*
 * Calls onLoadMore when a list with a LinearLayoutManager scrolls so that its last item is fully
 * visible. lastTriggeredCount prevents repeat calls until the item count changes.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.log.Logger;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    public int itemCount;
    public int lastVisiblePosition;
    public LinearLayoutManager layoutManager;
    public int lastTriggeredCount;

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // With 20 items, fully showing index 19 triggers once and records 20. An empty list
            // gives position -1, which equals itemCount - 1, but the initial 0 equals the count,
            // so nothing fires.
            if (lastTriggeredCount != itemCount && (lastVisiblePosition == itemCount - 1))
            {
                lastTriggeredCount = itemCount;
                onLoadMore();
            }
        } else {
            Logger.debug("OnLoadMoreListener", "The OnLoadMoreListener only support LinearLayoutManager");
        }
    }

    public abstract void onLoadMore();
}
