/*
 * Renders the nearby-people list. onCreateViewTypeHolder builds a NormalViewHolder from
 * item_near_people for view type 10 and leaves every other type to NetErrorAdapter. Each holder's
 * bind writes one NearbyUser into its row: sex background, avatar, nickname, distance with
 * optional online time, age, signature and up to three photo-wall thumbnails. Row taps are
 * reported through the OnUserClickListener with the position and user id. The context field,
 * captured when a holder is created, is shared by all holders for image loading.
 */
package com.ralrinor.faceshadow.home.near.nearpeople;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;

import app.chat.ui.model.NearbyUser;
import app.location.DistanceUtils;
import app.share.AvatarUtils;
import app.share.CdnUrls;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.NetErrorAdapter;
import app.util.DateUtils;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

import java.util.List;

public class NearAdapter extends NetErrorAdapter {
    /**
     * Read at click time, not at bind time, so a listener set or replaced after rows are bound
     * still gets taps. While it is null, taps do nothing.
     */
    public OnUserClickListener onUserClickListener;
    /**
     * Reassigned from the RecyclerView parent each time a holder is created, so it is set before
     * any row is bound.
     */
    public Context context;

    public NearAdapter() {

    }

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // view type 10 is a nearby user row; other types are handled by the base adapter
        if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_people, parent, false);
            return new NormalViewHolder(view);
        }
        return super.onCreateViewTypeHolder(parent, viewType);
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public class NormalViewHolder extends BaseViewHolder<NearbyUser> {

        @BindView(R.id.iv_head)
        public ImageView mIvHead;
        @BindView(R.id.tv_nickname)
        public TextView mTvNickname;
        @BindView(R.id.tv_date)
        public TextView mTvDate;
        @BindView(R.id.layout_sex)
        public FrameLayout mLayoutSex;
        @BindView(R.id.tv_sex)
        public TextView mTvSex;
        @BindView(R.id.tv_sign)
        public TextView mTvSign;
        @BindView(R.id.image1)
        public ImageView mImage1;
        @BindView(R.id.image2)
        public ImageView mImage2;
        @BindView(R.id.image3)
        public ImageView mImage3;
        @BindView(R.id.layout_item)
        public LinearLayout mLayoutItem;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching binding class; bind relies on them
            // being non-null.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final NearbyUser user, final int position) {
            // Only the exact string "1" picks the male background. Any other value, null included,
            // picks the female one, since "1".equals tolerates null.
            mLayoutSex.setBackgroundResource("1".equals(user.getSex()) ? R.mipmap.icon_sex_man_bg : R.mipmap.icon_sex_female_bg);
            ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(user.getHeadImg()), mIvHead, DensityUtils.dpToPx(30.0F), AvatarUtils.instance.getAvatarResBySex(user.getSex()));
            mTvNickname.setText(user.getNickName());
            // Only row 0 gets a 5dp top margin. The else branch resets it to 0 because a recycled
            // holder that once showed row 0 would otherwise keep the margin.
            if (position == 0) {
                ((RecyclerView.LayoutParams) mLayoutItem.getLayoutParams()).topMargin = DensityUtils.dpToPx(5.0F);
            } else {
                ((RecyclerView.LayoutParams) mLayoutItem.getLayoutParams()).topMargin = 0;
            }
            String distance = DistanceUtils.formatDistance(user.getDistance());
            // If showOnlineTime is false, the line shows only the distance. Otherwise a single
            // space joins the distance text and the formatted update time.
            String time = user.showOnlineTime() ? (" " + DateUtils.formatRecentTime(user.getUpdateTime())) : "";
            mTvDate.setText(distance + time);
            mTvSex.setText(user.getAge());
            mTvSign.setText(user.getIndividualResume());
            // A new listener is set on every bind and captures this call's position and user, so a
            // recycled row reports the user it now shows.
            mLayoutItem.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onUserClickListener != null) {
                                onUserClickListener.onUserClick(position, user.getUserId());
                            }
                        }
                    }
            );
            List<String> photoWall = user.getPhotoWall();
            // A null photo wall hides all three thumbnails and returns early. An empty list ends
            // the same way through the size checks below.
            if (photoWall == null) {
                mImage1.setVisibility(View.GONE);
                mImage2.setVisibility(View.GONE);
                mImage3.setVisibility(View.GONE);
                return;
            }
            // Slot i shows photoWall.get(i) only when size > i. A two-photo wall therefore shows
            // image1 and image2 and hides image3, and photos past the third are never shown. Each
            // branch sets visibility explicitly because the holder may come from a row with more
            // photos.
            if (photoWall.size() > 2) {
                mImage3.setVisibility(View.VISIBLE);
                ImageLoader.instance.loadCircleImageWithPlaceholder(context, CdnUrls.getResize30Url(photoWall.get(2)), mImage3, true, DensityUtils.dpToPx(1.0F), Color.parseColor("#FFFFFFFF"), 0);
            } else {
                mImage3.setVisibility(View.GONE);
            }
            if (photoWall.size() > 1) {
                mImage2.setVisibility(View.VISIBLE);
                ImageLoader.instance.loadCircleImageWithPlaceholder(context, CdnUrls.getResize30Url(photoWall.get(1)), mImage2, true, DensityUtils.dpToPx(1.0F), Color.parseColor("#FFFFFFFF"), 0);
            } else {
                mImage2.setVisibility(View.GONE);
            }
            if (photoWall.size() > 0) {
                mImage1.setVisibility(View.VISIBLE);
                ImageLoader.instance.loadCircleImageWithPlaceholder(context, CdnUrls.getResize30Url(photoWall.get(0)), mImage1, true, DensityUtils.dpToPx(1.0F), Color.parseColor("#FFFFFFFF"), 0);
            } else {
                mImage1.setVisibility(View.GONE);
            }

        }
    }

    public interface OnUserClickListener {
        void onUserClick(int position, String userId);
    }
}
