/*
 * Adapter for the forward-target list, built on EmptyViewAdapter. It creates holders for friend
 * rows and for the footer type, and leaves every other type to the base class. Selection is
 * single: tapping a friend checks it, unchecks the previous one held in checkedFriend, redraws the
 * list and then passes the tap to the listener.
 */
package com.ralrinor.faceshadow.home.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserFriendsInfo;

import app.share.CdnUrls;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.EmptyViewAdapter;
import app.ui.adapter.PlaceholderViewHolder;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

public class ShareFriendAdapter extends EmptyViewAdapter {
    /**
     * Row type that the activity passes along with each page of friends in addItems.
     */
    public static int friendViewType = 12;

    /**
     * Taken from the parent on each holder creation; bind uses it to load avatars.
     */
    private Context context;

    /**
     * The single friend this adapter last checked, compared by reference; it is null until the
     * first tap.
     */
    private UserFriendsInfo checkedFriend;

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        // 11: "no more" footer item
        if (viewType == 11) {
            View noMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_view_gray, parent, false);
            return new PlaceholderViewHolder(noMoreView);
        } else if (viewType == friendViewType) {
            View friendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_friend_list, parent, false);
            return new ShareFriendViewHolder(friendView);
        }

        // Any other type, such as an empty-state view, is handled by the base adapter.
        return super.onCreateViewTypeHolder(parent, viewType);
    }

    class ShareFriendViewHolder extends BaseViewHolder<UserFriendsInfo> {
        @BindView(R.id.image_icon)
        ImageView mImageIcon;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.rb_index)
        ImageView mRbIndex;

        public ShareFriendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(UserFriendsInfo info, int position) {
            // Loads the avatar rounded to 20dp, with a default head image as placeholder.
            ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(info.getHeadImg()), mImageIcon, DensityUtils.dpToPx(20.0F), R.mipmap.icon_user_header_man);
            mTextName.setText(info.getNickName());
            // The check mark follows the model's flag, so the selection survives view recycling.
            mRbIndex.setVisibility(info.isChecked() ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the friend who is already checked skips the redraw but still
                    // notifies the listener, so the preview opens again.
                    if (checkedFriend != info) {
                        if (checkedFriend != null) {
                            checkedFriend.setChecked(false);
                        }
                        checkedFriend = info;
                        info.setChecked(true);
                        notifyDataSetChanged();
                    }

                    if (itemClickListener != null) {
                        // Passes the position this row had when it was bound.
                        itemClickListener.onItemClick(position, info);
                    }
                }
            });
        }
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, UserFriendsInfo item);
    }
}
