/*
 * Builds the rows of a friend-invite list on top of EmptyViewAdapter. View type 10 inflates
 * item_invite_friend into a NormaViewHolder. Its bind loads the avatar as a 40dp rounded image
 * from the quality-20 CDN URL, with a placeholder, and sets the nickname. A tap on the remind text
 * is sent with the row position to an optional OnItemClickListener.
 */
package com.ralrinor.faceshadow.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.InviteFriendsInfo;

import app.share.CdnUrls;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.EmptyViewAdapter;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

public class InviteFriendsAdapter extends EmptyViewAdapter {

    public OnItemClickListener clickListener;

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // 10 is the view type of a friend entry
        if (viewType == 10){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_friend, parent, false);
            return new NormaViewHolder(view);
        }
        // Any view type other than 10 gets no holder from this method.
        return null;
    }

    /**
     * Callback for taps on a row's remind text. It receives the position that was passed to bind.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public class NormaViewHolder extends BaseViewHolder<InviteFriendsInfo>{
        @BindView(R.id.icon_user)
        public ImageView mIconUser;
        @BindView(R.id.user_name)
        public TextView mUserName;
        @BindView(R.id.text_description)
        public TextView mTextDescription;
        @BindView(R.id.text_remind)
        public TextView mTextRemind;

        public NormaViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class. The Unbinder it
            // returns is not kept.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(InviteFriendsInfo inviteFriendsInfo, int position) {
            ImageLoader.instance.loadRoundedImage(
                    itemView.getContext(),
                    CdnUrls.getQuality20Url(inviteFriendsInfo.getHeadImg()),
                    mIconUser,
                    DensityUtils.dpToPx(40.0F),
                    R.mipmap.icon_dynamic_pic_place_holder);
            mUserName.setText(inviteFriendsInfo.getNickName());
            // A new listener is attached on every bind. It captures the position given to this
            // bind call, not the row's current adapter position.
            mTextRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if (clickListener != null){
                        clickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Can be set or replaced at any time, because each click reads the field when it happens.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
