/*
 * Wires UserAssignmentActivity to its inflated layout. The constructor looks up each required view
 * by id, writes it into the matching activity field, and gives every clickable view a debounced
 * listener. Each listener forwards to the activity's single onViewClicked(View), which must tell
 * the views apart by id. Clickable views are also kept in this object's own view fields, because
 * unbind needs them to detach the listeners after the activity's fields are nulled. The
 * constructor needs the layout to be inflated already, and unbind may run only once, since a
 * second call throws.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserAssignmentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public UserAssignmentActivity target;

  /**
   * Each view field below holds one view that was given a click listener, so unbind can remove
   * that listener later.
   */
  public View viewImageBack;

  public View viewTextViewInviteCode;

  public View viewButtonReadContent;

  public View viewButtonGoodContent;

  public View viewButtonLoginAward;

  public View viewButtonFriendShare;

  public View viewButtonWeixinShare;

  public View viewButtonTomorrowStar;

  public View viewButtonNewUserAward;

  public View viewButtonInviteCode;

  public View viewButtonInviteFriend;

  /**
   * The cash, gold and three circle views are bound for clicks only; the activity has no field for
   * them, so these references are the only handle unbind has on them.
   */
  public View viewLayoutCash;

  public View viewLayoutGold;

  public View viewCircleView1;

  public View viewCircleView2;

  public View viewCircleView3;

  /**
   * If a required id is missing from source, or its view has the wrong class, the Utils calls
   * throw, and the message carries the quoted field and method names. A layout edit that drops or
   * retypes a view therefore fails here at bind time rather than later as a null. Each binding
   * step is independent of the others.
   */
  public UserAssignmentActivity_ViewBinding(UserAssignmentActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched once with findRequiredView, then
    // castView checks its type; the uncast view is the one stored here and given the listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the reset it
    // posts after a click, so a quick double tap reaches onViewClicked once. Every listener here
    // passes the clicked view itself, leaving the activity to branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and gets no listener.
    target.mIconUser = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'mIconUser'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view_invite_code, "field 'mTextViewInviteCode' and method 'onViewClicked'");
    target.mTextViewInviteCode = Utils.castView(view, R.id.text_view_invite_code, "field 'mTextViewInviteCode'", TextView.class);
    viewTextViewInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextGoldNum = Utils.findRequiredViewAsType(source, R.id.text_gold_num, "field 'mTextGoldNum'", TextView.class);
    target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
    target.mLayoutTask1 = Utils.findRequiredViewAsType(source, R.id.layout_task_1, "field 'mLayoutTask1'", RelativeLayout.class);
    target.mLayoutTask2 = Utils.findRequiredViewAsType(source, R.id.layout_task_2, "field 'mLayoutTask2'", RelativeLayout.class);
    target.mLayoutTask3 = Utils.findRequiredViewAsType(source, R.id.layout_task_3, "field 'mLayoutTask3'", RelativeLayout.class);
    target.mLayoutNewUserTask = Utils.findRequiredViewAsType(source, R.id.layout_new_user_task, "field 'mLayoutNewUserTask'", LinearLayout.class);
    target.mTextReadContentCount = Utils.findRequiredViewAsType(source, R.id.text_read_content_count, "field 'mTextReadContentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_read_content, "field 'mButtonReadContent' and method 'onViewClicked'");
    target.mButtonReadContent = Utils.castView(view, R.id.button_read_content, "field 'mButtonReadContent'", TextView.class);
    viewButtonReadContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTask4 = Utils.findRequiredViewAsType(source, R.id.layout_task_4, "field 'mLayoutTask4'", RelativeLayout.class);
    target.mTextGoodContentCount = Utils.findRequiredViewAsType(source, R.id.text_good_content_count, "field 'mTextGoodContentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_good_content, "field 'mButtonGoodContent' and method 'onViewClicked'");
    target.mButtonGoodContent = Utils.castView(view, R.id.button_good_content, "field 'mButtonGoodContent'", TextView.class);
    viewButtonGoodContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTask5 = Utils.findRequiredViewAsType(source, R.id.layout_task_5, "field 'mLayoutTask5'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_login_award, "field 'mButtonLoginAward' and method 'onViewClicked'");
    target.mButtonLoginAward = Utils.castView(view, R.id.button_login_award, "field 'mButtonLoginAward'", TextView.class);
    viewButtonLoginAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTask6 = Utils.findRequiredViewAsType(source, R.id.layout_task_6, "field 'mLayoutTask6'", RelativeLayout.class);
    // The id button_friend_share goes into the field mButtonFriendCircleShare, and the two names
    // differ, so search by both when renaming either.
    view = Utils.findRequiredView(source, R.id.button_friend_share, "field 'mButtonFriendCircleShare' and method 'onViewClicked'");
    target.mButtonFriendCircleShare = Utils.castView(view, R.id.button_friend_share, "field 'mButtonFriendCircleShare'", TextView.class);
    viewButtonFriendShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTask7 = Utils.findRequiredViewAsType(source, R.id.layout_task_7, "field 'mLayoutTask7'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_weixin_share, "field 'mButtonWeixinShare' and method 'onViewClicked'");
    target.mButtonWeixinShare = Utils.castView(view, R.id.button_weixin_share, "field 'mButtonWeixinShare'", TextView.class);
    viewButtonWeixinShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTask8 = Utils.findRequiredViewAsType(source, R.id.layout_task_8, "field 'mLayoutTask8'", RelativeLayout.class);
    target.mTextTomorrowStarContent = Utils.findRequiredViewAsType(source, R.id.text_tomorrow_star_content, "field 'mTextTomorrowStarContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_tomorrow_star, "field 'mButtonTomorrowStar' and method 'onViewClicked'");
    target.mButtonTomorrowStar = Utils.castView(view, R.id.button_tomorrow_star, "field 'mButtonTomorrowStar'", TextView.class);
    viewButtonTomorrowStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTask9 = Utils.findRequiredViewAsType(source, R.id.layout_task_9, "field 'mLayoutTask9'", RelativeLayout.class);
    target.mLayoutTaskNormal = Utils.findRequiredViewAsType(source, R.id.layout_task_normal, "field 'mLayoutTaskNormal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_new_user_award, "field 'mButtonNewUserAward' and method 'onViewClicked'");
    target.mButtonNewUserAward = Utils.castView(view, R.id.button_new_user_award, "field 'mButtonNewUserAward'", TextView.class);
    viewButtonNewUserAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_invite_code, "field 'mButtonInviteCode' and method 'onViewClicked'");
    target.mButtonInviteCode = Utils.castView(view, R.id.button_invite_code, "field 'mButtonInviteCode'", TextView.class);
    viewButtonInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_invite_friend, "field 'mButtonInviteFriend' and method 'onViewClicked'");
    target.mButtonInviteFriend = Utils.castView(view, R.id.button_invite_friend, "field 'mButtonInviteFriend'", TextView.class);
    viewButtonInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the layouts and circle views are click targets only: the description names
    // just the method, and nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.layout_cash, "method 'onViewClicked'");
    viewLayoutCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gold, "method 'onViewClicked'");
    viewLayoutGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circleView_1, "method 'onViewClicked'");
    viewCircleView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circleView_2, "method 'onViewClicked'");
    viewCircleView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circleView_3, "method 'onViewClicked'");
    viewCircleView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target before anything else means any later call hits the check above and
    // throws, instead of clearing fields a second time.
    UserAssignmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only activity fields that the constructor set are cleared; the cash, gold and circle views
    // never had activity fields.
    target.mImageBack = null;
    target.mIconUser = null;
    target.mUserName = null;
    target.mTextViewInviteCode = null;
    target.mTextGoldNum = null;
    target.mTextMoney = null;
    target.mLayoutTask1 = null;
    target.mLayoutTask2 = null;
    target.mLayoutTask3 = null;
    target.mLayoutNewUserTask = null;
    target.mTextReadContentCount = null;
    target.mButtonReadContent = null;
    target.mLayoutTask4 = null;
    target.mTextGoodContentCount = null;
    target.mButtonGoodContent = null;
    target.mLayoutTask5 = null;
    target.mButtonLoginAward = null;
    target.mLayoutTask6 = null;
    target.mButtonFriendCircleShare = null;
    target.mLayoutTask7 = null;
    target.mButtonWeixinShare = null;
    target.mLayoutTask8 = null;
    target.mTextTomorrowStarContent = null;
    target.mButtonTomorrowStar = null;
    target.mLayoutTask9 = null;
    target.mLayoutTaskNormal = null;
    target.mButtonNewUserAward = null;
    target.mButtonInviteCode = null;
    target.mButtonInviteFriend = null;

    // Removing each listener detaches the anonymous listener, which holds the activity, from the
    // view; nulling the field then releases the view from this object.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewTextViewInviteCode.setOnClickListener(null);
    viewTextViewInviteCode = null;
    viewButtonReadContent.setOnClickListener(null);
    viewButtonReadContent = null;
    viewButtonGoodContent.setOnClickListener(null);
    viewButtonGoodContent = null;
    viewButtonLoginAward.setOnClickListener(null);
    viewButtonLoginAward = null;
    viewButtonFriendShare.setOnClickListener(null);
    viewButtonFriendShare = null;
    viewButtonWeixinShare.setOnClickListener(null);
    viewButtonWeixinShare = null;
    viewButtonTomorrowStar.setOnClickListener(null);
    viewButtonTomorrowStar = null;
    viewButtonNewUserAward.setOnClickListener(null);
    viewButtonNewUserAward = null;
    viewButtonInviteCode.setOnClickListener(null);
    viewButtonInviteCode = null;
    viewButtonInviteFriend.setOnClickListener(null);
    viewButtonInviteFriend = null;
    viewLayoutCash.setOnClickListener(null);
    viewLayoutCash = null;
    viewLayoutGold.setOnClickListener(null);
    viewLayoutGold = null;
    viewCircleView1.setOnClickListener(null);
    viewCircleView1 = null;
    viewCircleView2.setOnClickListener(null);
    viewCircleView2 = null;
    viewCircleView3.setOnClickListener(null);
    viewCircleView3 = null;
  }
}
