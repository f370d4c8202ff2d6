/*
 * Feeds a RecyclerView list of SickPerson rows plus empty and placeholder rows. Two parallel lists
 * hold each item and its view type at the same index, and every mutator changes both together.
 * None of the mutators notifies the view, so callers call refreshList after changing data.
 * onCreateViewHolder picks a layout by type and records the context that onBindViewHolder later
 * needs for image loading, and a row's swipe-menu delete button reports through
 * OnItemDeleteListener.
 */
package com.ralrinor.faceshadow.user.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.SickPerson;
import com.ralrinor.faceshadow.common.customview.SwipeMenuLayout;

import app.share.CdnUrls;
import app.share.AvatarUtils;
import app.ui.adapter.PlaceholderViewHolder;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SickListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the view type stored per item. onCreateViewHolder checks only TYPE_EMPTY and
     * TYPE_SICK_PERSON, so TYPE_NO_MORE and any other value get the placeholder layout.
     */
    public static int TYPE_SICK_PERSON = 10;
    public static int TYPE_EMPTY = 11;
    public static int TYPE_NO_MORE = 13;

    public ArrayList<Object> items;
    public OnItemDeleteListener deleteListener;
    /**
     * Same length as items; itemTypes.get(i) is the view type of items.get(i), which
     * getItemViewType relies on.
     */
    public ArrayList<Integer> itemTypes;

    public Context context;

    public void insertItem(int index, Object item, int type) {
        // An index equal to size() appends, and a larger one is silently ignored. A negative index
        // reaches ArrayList.add and throws IndexOutOfBoundsException.
        if (index > items.size()) {
            return;
        }
        items.add(index, item);
        itemTypes.add(index, type);
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void addItem(Object item, int type) {
        items.add(item);
        itemTypes.add(type);
    }

    /**
     * The parameter shadows the field: this.items receives the elements, and one type entry is
     * added per element, so passing three persons adds three entries of the given type. A null
     * list changes nothing.
     */
    public void addItems(List items, int type) {

        if (items == null) {
            return;
        }
        this.items.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            itemTypes.add(type);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.itemTypes.get(position);
    }

    public void clearItems() {
        items.clear();
        itemTypes.clear();
    }

    public boolean containsItemType(int type) {
        for (int i = 0; i < itemTypes.size(); i++) {
            if (type == itemTypes.get(i)) {
                return true;
            }
        }
        return false;
    }

    public SickListAdapter() {
        items = new ArrayList<>();
        itemTypes = new ArrayList<>();
    }

    public void removeItem(int index) {
        // Out-of-range indices, including any index into an empty list, are ignored instead of
        // throwing.
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.remove(index);
        itemTypes.remove(index);
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public interface OnItemDeleteListener {
        void onItemDelete(int position, SickPerson sickPerson);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PlaceholderViewHolder) {
            ((PlaceholderViewHolder) viewHolder).bind(this.items.get(position), position);
        } else if (viewHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) viewHolder).showEmptyState();
        } else if (viewHolder instanceof SickPersonViewHolder) {
            ((SickPersonViewHolder) viewHolder).mTextUnreadCount.setVisibility(View.GONE);
            ((SickPersonViewHolder) viewHolder).mTextViewTimeAndDistance.setVisibility(View.GONE);
            // Holders of this class are created only for TYPE_SICK_PERSON, so the item at that
            // position must be a SickPerson or the cast throws.
            final SickPerson item = (SickPerson) this.items.get(position);
            String timeStr = item.getCreateTime();
            ((SickPersonViewHolder) viewHolder).mTextDescription.setText("拉黑时间：" + timeStr);
            // The avatar is requested through a resized CDN URL and drawn by ImageLoader with 25
            // dp converted to pixels, with the default avatar resource passed as well.
            String url = CdnUrls.getResize30Url(item.getHeadImg());
            ImageLoader.instance.loadRoundedImage(context, url, ((SickPersonViewHolder) viewHolder).mIconUser, DensityUtils.dpToPx(25.0F), AvatarUtils.instance.getDefaultAvatarRes());
            ((SickPersonViewHolder) viewHolder).mUserName.setText(item.getNickName());

            ((SickPersonViewHolder) viewHolder).mButtonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the tap does nothing, not even closing the menu.
                    // Otherwise the menu closes before the listener receives the bound position
                    // and item.
                    if (deleteListener != null) {
                        ((SickPersonViewHolder) viewHolder).mSwipeLayout.closeMenu();
                        deleteListener.onItemDelete(position, item);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept here because binding needs a Context for ImageLoader, and the adapter has no
        // constructor argument for one.
        context = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false);
            return new EmptyViewHolder(v);
        } else if (viewType == TYPE_SICK_PERSON) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sick_list, parent, false);
            return new SickPersonViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_view_gray, parent, false);
            return new PlaceholderViewHolder(v);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView infoView;

        public EmptyViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.image_icon);
            infoView = (TextView) v.findViewById(R.id.text_view_info);
        }

        public void showEmptyState() {
            iconView.setImageResource(R.mipmap.icon_no_content);
            infoView.setVisibility(View.VISIBLE);
            infoView.setText("黑名单为空");
        }
    }

    public class SickPersonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_layout)
        public SwipeMenuLayout mSwipeLayout;
        @BindView(R.id.button_delete)
        public Button mButtonDelete;
        @BindView(R.id.icon_user)
        public ImageView mIconUser;

        @BindView(R.id.user_name)
        public TextView mUserName;

        @BindView(R.id.text_description)
        public TextView mTextDescription;

        @BindView(R.id.text_view_time_and_distance)
        public TextView mTextViewTimeAndDistance;

        @BindView(R.id.text_unread)
        public TextView mTextUnreadCount;

        public SickPersonViewHolder(View view) {
            super(view);

            // Fills the @BindView fields through the
            // SickListAdapter$SickPersonViewHolder_ViewBinding constructor.
            ButterKnife.bind(this, view);
        }
    }
}
