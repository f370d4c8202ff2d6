/*
 * Renders notification items in three layouts chosen by view type: notices that show a
 * description, activity cards with an image and a click-through URL, and messages sent by the
 * user, shown with the current user's avatar. The activity picks the view type for each item and
 * passes it in when adding. onCreateViewTypeHolder maps the type back to a layout and a holder.
 * Taps on activity cards go through the one listener the activity registers.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.getui.GeTuiBean;
import com.rockerhieu.emojicon.EmojiconTextView;

import app.share.CdnUrls;
import app.share.AvatarUtils;
import app.ui.adapter.TypedListAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.user.UserSession;
import shadow.transform.ImageLoader;

public class SystemNotificationAdapter extends TypedListAdapter {

  /**
   * These values are the RecyclerView view types. They must stay distinct, because
   * onCreateViewTypeHolder compares them with ==.
   */
  public static int shutUpType = 10;
  public static int activityType = 11;
  public static int selfSendType = 12;

  @Override
  public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
    // Each known type inflates its own item layout without attaching it to the parent, as
    // RecyclerView requires; any other type returns null.
    if (viewType == shutUpType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_system_shutup, parent, false);
      return new ShutUpViewHolder(itemView);
    } else if (viewType == activityType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_system_activity, parent, false);
      return new ActivityViewHolder(itemView);
    }else if(viewType==selfSendType){
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_system_self_send, parent, false);
      return new MessageSelfSendViewHolder(itemView);
    }
    return null;
  }

  public class ActivityViewHolder extends BaseViewHolder<GeTuiBean> {

    @BindView(R.id.text_time) public TextView mTextTime;
    @BindView(R.id.image_activity) public ImageView mImageActivity;
    @BindView(R.id.text_content) public TextView mTextContent;
    @BindView(R.id.text_location_city_left) public TextView mTextLocationCityLeft;
    @BindView(R.id.layout_activity) public LinearLayout mLayoutActivity;

    public ActivityViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(final GeTuiBean geTuiBean, final int position) {
      // Only items with openJumpType 2 are bound. Any other item returns without touching the
      // views.
      if (geTuiBean.getOpenJumpType() != 2) return;

      String imageUrl = geTuiBean.getImgUrl();
      // The image gets 10dp rounded corners and shows the placeholder until it loads.
      ImageLoader.instance.loadRoundedImage(itemView.getContext(), imageUrl, mImageActivity,
          DensityUtils.dpToPx(10.0F), R.mipmap.icon_dynamic_pic_place_holder);
      mTextContent.setText(geTuiBean.getMessage());
      String timeStr = DateUtils.formatRelativeTimeWithDay(geTuiBean.getPushTime());
      mTextTime.setText(timeStr);
      if (geTuiBean.getOpenJumpType() == 2) {
        // The listener captures the position and active URL from this bind; a rebind replaces it
        // with the new item's values.
        mLayoutActivity.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (listener != null) {
              listener.onItemClick(position, geTuiBean.getActiveUrl());
            }
          }
        });
      }
    }
  }

  public class ShutUpViewHolder extends BaseViewHolder<GeTuiBean> {

    @BindView(R.id.text_time) public TextView mTextTime;
    @BindView(R.id.text_title) public TextView mTextTitle;
    @BindView(R.id.text_description) public TextView mTextDescription;

    public ShutUpViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override public void bind(GeTuiBean geTuiBean, int position) {
      // Only the description is filled from the message; the time and title views are left as the
      // layout sets them.
      mTextDescription.setText(geTuiBean.getMessage());
    }
  }
  public class MessageSelfSendViewHolder extends BaseViewHolder<GeTuiBean> {

    @BindView(R.id.text_time) public TextView mTextTime;
    @BindView(R.id.image_user_icon) public ImageView mImageUserIcon;
    @BindView(R.id.text_content) public EmojiconTextView mTextContent;

    public MessageSelfSendViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
    @Override public void bind(GeTuiBean geTuiBean, int position) {
      // The text comes from getContent, not getMessage, unlike the other two holders.
      mTextContent.setText(geTuiBean.getContent());
      // The avatar always shows the current session's head image through a resized CDN URL,
      // whatever the item contains, and falls back to the default avatar resource.
      ImageLoader.instance.loadRoundedImage(itemView.getContext(),
          CdnUrls.getResize30Url(UserSession.getHeadImg()), mImageUserIcon,
          DensityUtils.dpToPx(10.0F), AvatarUtils.instance.getDefaultAvatarRes());
    }
  }
  /**
   * Set by the activity and read by ActivityViewHolder; it is null-checked before each use, so
   * clicks before it is set are ignored.
   */
  public OnItemClickListener listener;

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    /**
     * position is the adapter position at bind time, and url is the item's active URL, which may
     * be empty.
     */
    void onItemClick(int position, String url);
  }
}
