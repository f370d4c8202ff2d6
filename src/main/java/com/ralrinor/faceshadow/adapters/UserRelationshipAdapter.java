/*
 * Shows a user list in a RecyclerView in a mode chosen by the type string given to the
 * constructor: "1", "2" or "3", with any other value handled as search. onCreateViewTypeHolder
 * maps view types to holders, and FriendsItemViewHolder.bind fills a row from a UserFriendsInfo.
 * bind sets visibility, text, background and margins from the mode and from the row's place in its
 * group. Taps are not handled here; they are passed to the AdapterListener set through
 * setListener, if one is set.
 */
package com.ralrinor.faceshadow.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserFriendsInfo;

import app.share.AvatarUtils;
import app.share.CdnUrls;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.EmptyViewAdapter;
import app.ui.adapter.PlaceholderViewHolder;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.user.UserSession;
import shadow.transform.ImageLoader;

import java.util.List;

public class UserRelationshipAdapter extends EmptyViewAdapter {

    /**
     * Mode string; bind calls equals on it, so it must not be null.
     */
    private String type;
    /**
     * Only read in mode "1": when true, the last row gets the icon_left_bottom_radius background
     * instead of plain white.
     */
    private boolean showBottomRadius;

    public void setShowBottomRadius(boolean showBottomRadius) {
        this.showBottomRadius = showBottomRadius;
    }

    public UserRelationshipAdapter(String type) {
        this.type = type;
    }


    /**
     * Types 10, 12 and 13 share the friend row layout and the bindable FriendsItemViewHolder.
     * Types 11 and 14 only inflate static layouts into a PlaceholderViewHolder, and other types
     * fall back to the parent adapter.
     */
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        super.onCreateViewTypeHolder(parent, viewType);
        switch (viewType) {
            case 10:
            case 12:
            case 13:
                return new FriendsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_list, parent, false));
            case 11:
                return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_view_gray, parent, false));
            case 14:
                return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_title, parent, false));
            default:
                return super.onCreateViewTypeHolder(parent, viewType);
        }
    }


    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; every click handler checks it for null, so rows do nothing on tap until
     * setListener is called.
     */
    private AdapterListener listener;

    public interface AdapterListener {
        void onItemClick(String userId);

        void onFollowClick(UserFriendsInfo userFriendsInfo, int position);

        void onSendMessage(UserFriendsInfo userFriendsInfo);
    }


    /**
     * Row holder for view types 10, 12 and 13; ButterKnife.bind fills its view fields in the
     * constructor, and the matching binding class's unbind clears them.
     */
    public class FriendsItemViewHolder extends BaseViewHolder<UserFriendsInfo> {

        @BindView(R.id.layout_container)
        public RelativeLayout mLayoutContainer;

        @BindView(R.id.icon_user)
        public ImageView mIconUser;

        @BindView(R.id.user_name)
        public TextView mUserName;

        @BindView(R.id.text_age)
        public TextView mTextAge;

        @BindView(R.id.text_description)
        public TextView mTextDescription;

        @BindView(R.id.text_focus)
        public TextView mTextFocus;

        @BindView(R.id.text_search_focus)
        public TextView mTextSerachFocus;

        @BindView(R.id.text_view_time_and_distance)
        public TextView mTextViewTimeAndDistance;

        public Context context;
        public View itemView;



        public FriendsItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
            this.itemView = itemView;
        }


        @Override
        public void bind(final UserFriendsInfo info, final int position) {
            // The avatar uses the resize-30 CDN URL of the head image, drawn rounded at 50 dp
            // converted by dpToPx, with a resource that AvatarUtils picks from the user's sex.
            ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(info.getHeadImg()), mIconUser, DensityUtils.dpToPx(50), AvatarUtils.instance.getAvatarResBySex(info.getSex()));
            mUserName.setText(info.getNickName());
            mTextDescription.setText(TextUtils.isEmpty(info.getIndividualResume()) ? "" : info.getIndividualResume());

            if (UserRelationshipAdapter.this.type.equals("1")) {
                mTextAge.setVisibility(View.GONE);
                mTextFocus.setVisibility(View.GONE);
                mTextViewTimeAndDistance.setVisibility(View.VISIBLE);
                // Online time appears only when showOnlineTime() is true, with a leading space;
                // updateTime is turned into a string for DateUtils.formatRecentTime.
                String formatTime = info.showOnlineTime()?" "+DateUtils.formatRecentTime(String.valueOf(info.getUpdateTime())): "";
                mTextViewTimeAndDistance.setText(formatTime);
                // For example, with 5 items and showBottomRadius true, only position 4 gets the
                // rounded background. Every other row is reset to white, which matters because
                // holders are reused.
                if (showBottomRadius && position == getItemCount() - 1){
                    mLayoutContainer.setBackgroundResource(R.mipmap.icon_left_bottom_radius);
                }else{
                    mLayoutContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

            } else if (UserRelationshipAdapter.this.type.equals("2") || UserRelationshipAdapter.this.type.equals("3")) {
                // The follow button is hidden when the row shows the current user.
                mTextFocus.setVisibility(UserSession.isCurrentUser(info.getUserId()) ? View.GONE : View.VISIBLE);
                mTextViewTimeAndDistance.setVisibility(View.GONE);
                setFollowState(info.isFollow());
                // The listener is replaced on every bind so that it captures this row's info and
                // position, not those of a recycled row.
                mTextFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFollowClick(info, position);
                        }
                    }
                });
            } else { // 搜索
                // Search mode: any type other than "1", "2" or "3" lands here, and the description
                // shows the live place instead of the resume set above.
                mTextAge.setVisibility(View.GONE);
                mTextFocus.setVisibility(View.GONE);
                mTextViewTimeAndDistance.setVisibility(View.GONE);
                mTextSerachFocus.setVisibility(View.VISIBLE);
                // Background and text colour are reset to the blue filled style on each bind, so a
                // recycled row that was styled as followed does not keep the gray look.
                mTextSerachFocus.setBackgroundResource(R.drawable.shape_blue_radius_15_bg);
                mTextSerachFocus.setTextColor(Color.parseColor("#FFFFFFFF"));
                mTextDescription.setText(info.getLiveplace());

                if (UserSession.isCurrentUser(info.getUserId())){
                    mTextSerachFocus.setVisibility(View.GONE);
                }else{
                    mTextSerachFocus.setVisibility(View.VISIBLE);
                }

                // Friend-group rows offer send message (发消息). Other rows show followed (已关注) in
                // the gray style, or follow (关注) in the blue style.
                if (info.isFriendGroup()) {
                    mTextSerachFocus.setText("发消息");
                } else {
                    if (info.isFollow()) {
                        mTextSerachFocus.setText("已关注");
                        mTextSerachFocus.setBackgroundResource(R.drawable.shape_gray_stroke_radius_15_bg);
                        mTextSerachFocus.setTextColor(Color.parseColor("#999999"));
                    }else{
                        mTextSerachFocus.setText("关注");
                    }

                }

                boolean isFirst = info.isFirst();
                boolean isLast = info.isLast();

                // The item counts of view types 12 and 13 are used below to detect a group that
                // holds only one row.
                List loadItem12 = UserRelationshipAdapter.this.getItemsOfType(12);
                List loadItem13 = UserRelationshipAdapter.this.getItemsOfType(13);

                // The cast assumes the row sits in a RecyclerView. The margin is reset to 0 first
                // so that a recycled row does not keep an earlier margin.
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) mLayoutContainer.getLayoutParams();
                params.bottomMargin = 0;

                // For example, if exactly one type-12 item exists and this row is a friend group,
                // it gets the fully rounded background and an 8 dp bottom margin. A lone type-13
                // item does the same for non-group rows.
                if (loadItem12.size() == 1 && info.isFriendGroup()){
                    mLayoutContainer.setBackgroundResource(R.drawable.shape_white_radius_10_bg);
                    params.bottomMargin = DensityUtils.dpToPx(8);
                }else if(loadItem13.size() == 1 && !info.isFriendGroup()){
                    mLayoutContainer.setBackgroundResource(R.drawable.shape_white_radius_10_bg);
                    params.bottomMargin = DensityUtils.dpToPx(8);
                }else {
                    // Otherwise the data flags decide: the first row rounds its top and middle
                    // rows stay white. The last row rounds its bottom and adds 8 dp after a friend
                    // group, or 15 dp after other rows.
                    if (isFirst) {
                        mLayoutContainer.setBackgroundResource(R.drawable.shape_white_top_radius_10_bg);
                    } else if (isLast) {
                        mLayoutContainer.setBackgroundResource(R.drawable.shape_white_bottom_radius_10_bg);
                        params.bottomMargin = DensityUtils.dpToPx(info.isFriendGroup()?8:15);
                    } else {
                        mLayoutContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }

                }

                // Send-message taps go to onSendMessage, while follow taps go to onFollowClick in
                // both the followed and the not-followed case.
                mTextSerachFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (info.isFriendGroup()) {
                                listener.onSendMessage(info);
                            } else {
                                if (info.isFollow()) {
                                    listener.onFollowClick(info, position);
                                } else {
                                    listener.onFollowClick(info, position);
                                }
                            }
                        }
                    }
                });

            }

            // In every mode, a tap on the row reports its user id through onItemClick; like the
            // other handlers, this one is replaced on each bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(info.getUserId());
                    }
                }
            });
        }

        /**
         * Used only in modes "2" and "3"; it sets text and colour, while bind sets the button's
         * visibility separately.
         */
        public final void setFollowState(boolean isFollow) {
            if (isFollow) {
                mTextFocus.setText("已关注");
                mTextFocus.setTextColor(context.getResources().getColor(R.color.gray_908F));
            } else {
                mTextFocus.setText("关注");
                mTextFocus.setTextColor(context.getResources().getColor(R.color.blue_8bf2_a100));
            }
        }
    }
}
