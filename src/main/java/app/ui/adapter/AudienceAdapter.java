/*
 * Shows a list of UserFriendsInfo entries as circular head images in a RecyclerView, each row
 * inflated from one item layout into a PeopleViewHolder. Binding finds the item by the holder's
 * current adapter position and loads its head image through the CDN URL helper. It also sets a
 * click listener on the image that reports the position and item to the optional
 * OnItemClickListener. The list is held by reference, and replaceItems rewrites its contents in
 * place without notifying the RecyclerView.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ResourceIds;
import app.util.log.Logger;
import app.share.CdnUrls;
import shadow.transform.ImageLoader;
import app.user.UserSession;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserFriendsInfo;

import java.util.ArrayList;
import java.util.List;

public final class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller's list and this adapter always see the same
     * contents.
     */
    public final List<UserFriendsInfo> items;
    public final Activity activity;
    /**
     * Read at click time rather than bind time, so a listener set after binding still gets clicks;
     * while it is null, clicks are ignored.
     */
    public OnItemClickListener listener;

    public AudienceAdapter(Activity context, List<UserFriendsInfo> mList) {
        this.activity = context;
        this.items = mList;
    }

    public final OnItemClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position argument, and
        // returns without binding when that position is past the end of the list, leaving the
        // holder's old image and listener in place.
        if (holder.getAdapterPosition() >= this.items.size()) {
            return;
        }
        final UserFriendsInfo info = this.items.get(holder.getAdapterPosition());
        ImageLoader.instance.loadCircleImage(this.activity, CdnUrls.toSyncCacheUrl(info.getHeadImg()), (ImageView) holder.itemView.findViewById(ResourceIds.img_head), false, 0.0F, 0);
        ((ImageView) holder.itemView.findViewById(ResourceIds.img_head)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OnItemClickListener listener = AudienceAdapter.this.getListener();
                if (listener != null) {
                    // The position is read again at click time, while info is the item captured
                    // when the row was bound.
                    listener.onItemClick(holder.getAdapterPosition(), info);
                }
            }
        });
        Logger.log("BoxHallAudiencePeopleListAdapter---onBindViewHolder--position:" + position + "---url;" + UserSession.getHeadImg());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boxhall_audience_people, parent, false);
        return new PeopleViewHolder(view);
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the new data into a temporary list before clearing, so passing the adapter's own list
     * does not empty it before it is re-added. Nothing happens when items is null.
     */
    public final void replaceItems(List<UserFriendsInfo> listdata) {
        if (this.items != null) {
            List list = new ArrayList();
            list.addAll(listdata);
            this.items.clear();
            this.items.addAll(list);
        }

    }

    @Override
    public int getItemCount() {
        List<UserFriendsInfo> list = this.items;
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, UserFriendsInfo item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class PeopleViewHolder extends ViewHolder {

        public PeopleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
