/*
 * Adds profile-page rows on top of the dynamic content adapter it extends. These are title and
 * detail text rows, one line of visitor avatars, a comma-separated label cloud and a "动态" section
 * header, built for types 12 to 15, while other types go to the parent. Taps on visitor icons go
 * to an optional listener, and taps on labels are only logged. The visitors row measures the
 * screen once per holder, fits as many avatar slots as one line allows, and turns the last slot
 * into a "more" icon when the list has at least as many visitors as there are slots.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.Tag;
import com.ralrinor.faceshadow.bean.UserVisitorInfo;
import com.ralrinor.faceshadow.common.customview.SimpleFlowLayout;
import com.ralrinor.faceshadow.home.dynamic.DynamicChildContentAdapter;

import app.ui.adapter.BaseViewHolder;
import shadow.transform.ImageLoader;
import ui.widget.ColorTagLayout;
import app.util.DensityUtils;
import app.util.LogUtils;
import app.share.CdnUrls;

import java.util.Arrays;
import java.util.List;

public class UserInfoAdapter extends DynamicChildContentAdapter {

    /**
     * Passes the activity and type to the parent unchanged.
     */
    public UserInfoAdapter(Activity activity, int type) {
        super(activity, type);
    }

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int typeItem) {
        // Type 12 is a text row, 13 visitors, 14 labels and 15 the section header.
        if (typeItem == 12) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_user_text_info, parent, false);
            return new TagViewHolder(view);
        } else if (typeItem == 13) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_user_info_visitors, parent, false);
            return new VisitorsViewHolder(view);
        } else if (typeItem == 14) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_user_info_labels, parent, false);
            return new LabelsViewHolder(view);
        } else if (typeItem == 15) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_all_counts, parent, false);
            return new AllDynamicCountsViewHolder(view);
        }
        return super.onCreateViewTypeHolder(parent, typeItem);
    }

    public class AllDynamicCountsViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.text_type_name)
        public TextView mTextTypeName;
        @BindView(R.id.view_margin_bottom)
        public View mView;

        public AllDynamicCountsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object o, int position) {
            // The header text is fixed, and its bottom spacer is hidden on every bind.
            mTextTypeName.setText("动态");
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public class LabelsViewHolder extends BaseViewHolder<String> {
        public final SimpleFlowLayout flowLayout;
        public final ColorTagLayout labelHelper = new ColorTagLayout();

        public LabelsViewHolder(View itemView) {
            super(itemView);
            flowLayout = (SimpleFlowLayout) itemView.findViewById(R.id.flow_layout);
        }

        @Override
        public void bind(String content, int position) {
            // String.split drops trailing empty parts, so "a,b," yields two labels, while empty
            // content yields one empty label.
            List<String> labels = Arrays.asList(content.split(","));
            // Removes the tags from the previous bind, so a recycled holder does not add new
            // labels after the old ones.
            if (flowLayout.getChildCount() > 0) {
                flowLayout.removeAllViews();
            }
            labelHelper.populate(labels, flowLayout);
            // Label taps only write the tapped index and text to the log.
            labelHelper.setListener(new ColorTagLayout.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String string) {
                    LogUtils.d("position---->"+position + "----String--->" +string);
                }
            });
        }
    }

    public interface OnIconClickListener {
        void onIconClick(int position, boolean isMoreIcon);
    }

    /**
     * Set through setIconClickListener. It is null-checked on each click, so clicks before it is
     * set do nothing.
     */
    public OnIconClickListener iconClickListener;

    public void setIconClickListener(OnIconClickListener listener) {
        this.iconClickListener = listener;
    }

    public class VisitorsViewHolder extends BaseViewHolder<List<UserVisitorInfo>> {
        public LinearLayout container;
        public final Context context;
        /**
         * Sizes are kept in pixels and computed once in the constructor, and the usable width
         * comes from the whole screen width, not from the container's measured width.
         */
        public int containerWidth = 0;
        public int iconMargin = 0, horizontalPadding = 0, iconSize = 0;
        public int maxVisibleIcons;

        public VisitorsViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.content_container_layout);
            context = itemView.getContext();
            containerWidth = DensityUtils.getScreenWidth(context);
            iconMargin = DensityUtils.dpToPx(context, 6.0F);
            horizontalPadding = DensityUtils.dpToPx(context, 10.0F);
            iconSize = DensityUtils.dpToPx(context, 30.0F);
        }

        @Override
        public void bind(List<UserVisitorInfo> list, int position) {
            // With a 1080 px screen at density 3, padding is 30, the icon 90 and the margin 18, so
            // (1080 - 60) / 108 gives 9 slots.
            int size = list.size();
            // Number of icons that fit in one row; on overflow the last slot becomes the "more" icon
            maxVisibleIcons = (containerWidth - 2 * horizontalPadding) / (iconSize + iconMargin);
            // Clears the icons from earlier binds, because every bind adds a full new set.
            container.removeAllViews();
            // With 9 slots, 9 or more visitors give 8 avatars plus the "more" icon, while 8
            // visitors take the branch below and show all 8.
            if (size > (maxVisibleIcons - 1)) {
                boolean isMoreIcon;
                for (int i = 0; i < maxVisibleIcons; i++) {
                    isMoreIcon = false;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                    // Inflated with no parent, so its size and margin come only from lp when it is
                    // added.
                    ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_mine_user_visitor_icon, null);
                    if (i < maxVisibleIcons - 1) {
                        // A 15 dp corner radius on a 30 dp square draws the avatar as a circle,
                        // and the visitor placeholder shows until the image loads.
                        ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize60Url(list.get(i).getHeadImg()), imageView, DensityUtils.dpToPx(15.0F), R.mipmap.icon_visitor_place);
                    } else {
                        isMoreIcon = true;
                        // CENTER draws the dots at their own size instead of scaling them to fill
                        // the 30 dp square.
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(R.mipmap.icon_three_dots_gray);
                    }
                    // Only the right margin is set, and icon size plus this margin is the per-slot
                    // width that the slot count divides by.
                    lp.setMargins(0, 0, iconMargin, 0);
                    container.addView(imageView, lp);
                    bindIconClick(i, imageView, isMoreIcon);
                }
            } else {
                for (int i = 0; i < size; i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                    lp.setMargins(0, 0, iconMargin, 0);
                    ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_mine_user_visitor_icon, null);
                    ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(list.get(i).getHeadImg()), imageView, DensityUtils.dpToPx(15.0F), R.mipmap.icon_visitor_place);
                    container.addView(imageView, lp);
                    bindIconClick(i, imageView, false);
                }
            }
        }

        /**
         * Sets the icon's view id to its slot index and reports that index, and whether the slot
         * is the "more" icon, to the listener on each tap.
         */
        public final void bindIconClick(final int position, View icon, boolean isMoreIcon) {
            icon.setId(position);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iconClickListener != null) {
                        iconClickListener.onIconClick(position, isMoreIcon);
                    }
                }
            });
        }
    }

    public class TagViewHolder extends BaseViewHolder<Tag> {

        public final TextView titleView;
        public final TextView detailView;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            detailView = (TextView) itemView.findViewById(R.id.text_detail);
        }

        @Override
        public void bind(Tag data,int position) {
            // A row titled "访客" leaves both text views as they are, and any other row shows its
            // title and detail.
            if (data.getTitle().equals("访客")) {
            } else {
                titleView.setText(data.getTitle());
                detailView.setText(data.getDetail());
            }
        }
    }
}
