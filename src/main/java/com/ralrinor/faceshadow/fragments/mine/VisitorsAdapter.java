/*
 * Shows a list of visitors followed by an "all loaded" footer. Type 10 builds a visitor row and
 * type 11 the footer. Each visitor row shows the avatar, an age badge coloured by sex, the
 * nickname, the relative visit time and the signature, and it reports taps on the row to the
 * listener stored by setListener.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.NearbyUserInfos;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.TypedListAdapter;
import shadow.transform.ImageLoader;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.share.CdnUrls;

public class VisitorsAdapter extends TypedListAdapter {
    /**
     * Read and null-checked at tap time, so rows bound before it is set start reporting taps once
     * it is set.
     */
    public OnVisitorClickListener listener;

    public interface OnVisitorClickListener {
        void onVisitorClick(NearbyUserInfos.NearbyUser visitorUserInfo, int position);
    }

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int typeItem) {
        // Only types 10 and 11 are built here, and any other type number returns null with no
        // fallback to a parent.
        if (typeItem == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor_people, parent, false);
            return new VisitorsItemViewHolder(view);
        } else if (typeItem == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_loaded, parent, false);
            return new AllLoadedViewHolder(view);
        }
        return null;
    }

    /**
     * Shows only its layout, so bind has nothing to fill.
     */
    public class AllLoadedViewHolder extends BaseViewHolder {

        public AllLoadedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object o,int position) {

        }
    }

    public class VisitorsItemViewHolder extends BaseViewHolder<NearbyUserInfos.NearbyUser> {
        @BindView(R.id.iv_head)
        public ImageView mIvHead;
        @BindView(R.id.tv_nickname)
        public TextView mTvNickname;
        @BindView(R.id.tv_date)
        public TextView mTvDate;
        @BindView(R.id.tv_sex)
        public TextView mTvSex;
        @BindView(R.id.tv_sign)
        public TextView mTvSign;
        @BindView(R.id.layout_item)
        public LinearLayout mLayoutItem;

        public Context context;

        public VisitorsItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            // The context is kept for colour lookups and image loading in bind.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final NearbyUserInfos.NearbyUser visitorUserInfo,final int position) {
            String headImg = visitorUserInfo.getHeadImg();
            // With no head image, a sex of "1" picks the male shape, and any other value, null
            // included, picks the female shape, since "1".equals never throws on null.
            if (TextUtils.isEmpty(headImg)) {
                if ("1".equals(visitorUserInfo.getSex())) {
                    mIvHead.setImageResource(R.drawable.shape_sex_man);
                } else {
                    mIvHead.setImageResource(R.drawable.shape_sex_female);
                }
            } else {
                // Loads the 40-size CDN address with 5 dp rounded corners and shows the
                // placeholder until it arrives.
                String headImg40Url = CdnUrls.getResize40Url(headImg);
                ImageLoader.instance.loadRoundedImage(this.context, headImg40Url
                        , mIvHead, DensityUtils.dpToPx(5.0F), R.mipmap.icon_dynamic_pic_place_holder);
            }

            // The badge is blue when the sex is "1" and pink otherwise, and its text is the age,
            // so 23 shows "23".
            mTvSex.setBackgroundColor("1".equals(visitorUserInfo.getSex())
                    ? context.getResources().getColor(R.color.blue_c5f8)
                    : context.getResources().getColor(R.color.pink));
            mTvSex.setText(visitorUserInfo.getAge() + "");
            mTvNickname.setText(visitorUserInfo.getNickName());
            mTvDate.setText(DateUtils.formatRelativeTime(visitorUserInfo.getUpdateTime()) + "");
            mTvSign.setText(visitorUserInfo.getIndividualResume());
            // The click handler captures the visitor and the position handed to this bind, and it
            // reports both only when a listener is set.
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onVisitorClick(visitorUserInfo, position);
                    }
                }
            });
        }
    }


    public void setListener(OnVisitorClickListener listener) {
        this.listener = listener;
    }
}
