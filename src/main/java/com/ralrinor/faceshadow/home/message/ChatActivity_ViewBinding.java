/*
 * Binds ChatActivity's views from an inflated root view and routes their clicks to the activity.
 * The constructor looks up each view by id, casts it to its declared type and stores it in the
 * activity's field. For eight of the views it also attaches a debounced listener that calls
 * target.onViewClicked. unbind undoes this once: it drops the target, nulls the activity's view
 * fields and removes the eight listeners held here, and a second call throws.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  public ChatActivity target;

  /**
   * References to the clickable views, kept so unbind can remove each listener; assigned in the
   * constructor and nulled in unbind.
   */
  public View imageBackView;
  public View messageSendView;
  public View layoutBlackView;
  public View textUnreadView;
  public View iconTopView;
  public View layoutImageView;
  public View layoutCameraView;
  public View layoutLocationView;

  /**
   * source must already contain every listed id: findRequiredView throws IllegalStateException
   * when a view is missing, naming the field or method from the description string, and nothing
   * after that view gets bound. The listeners capture the final target parameter rather than
   * this.target, so they keep calling the activity until unbind removes them from their views.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    // castView throws if the view with this id is not an ImageView, rather than storing a value of
    // the wrong type.
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    // All eight click listeners call the same onViewClicked, which has to tell the views apart by
    // id. The debouncing base class drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound only to a field get no listener and no reference in this binding;
    // findRequiredViewAsType combines the lookup and the cast.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDistanceAndTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextDistanceAndTime'", TextView.class);
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recycler_view, "field 'mMessageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.message_send, "field 'mMessageSend' and method 'onViewClicked'");
    target.mMessageSend = Utils.castView(view, R.id.message_send, "field 'mMessageSend'", Button.class);
    messageSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutSendMore = Utils.findRequiredViewAsType(source, R.id.layout_send_more, "field 'mLayoutSendMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_black_view, "field 'mLayoutBlackView' and method 'onViewClicked'");
    target.mLayoutBlackView = Utils.castView(view, R.id.layout_black_view, "field 'mLayoutBlackView'", FrameLayout.class);
    layoutBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_unread, "field 'mTextUnread' and method 'onViewClicked'");
    target.mTextUnread = Utils.castView(view, R.id.text_unread, "field 'mTextUnread'", TextView.class);
    textUnreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // icon_top, layout_image, layout_camera and layout_location have no field on the activity. This binding holds
    // the only reference to each, which unbind needs to clear its listener.
    view = Utils.findRequiredView(source, R.id.icon_top, "method 'onViewClicked'");
    iconTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_image, "method 'onViewClicked'");
    layoutImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_camera, "method 'onViewClicked'");
    layoutCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_location, "method 'onViewClicked'");
    layoutLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * The null check comes before any clearing, so a repeated call throws its clear message before
   * reaching the already-nulled view references below.
   */
  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    target.mImageBack = null;
    target.mTextName = null;
    target.mTextDistanceAndTime = null;
    target.mMessageRecyclerView = null;
    target.mMessageSend = null;
    target.mRefreshLayout = null;
    target.mLayoutSendMore = null;
    target.mLayoutBlackView = null;
    target.mContentView = null;
    target.mTextUnread = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the field drops this binding's reference to the view.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    messageSendView.setOnClickListener(null);
    messageSendView = null;
    layoutBlackView.setOnClickListener(null);
    layoutBlackView = null;
    textUnreadView.setOnClickListener(null);
    textUnreadView = null;
    iconTopView.setOnClickListener(null);
    iconTopView = null;
    layoutImageView.setOnClickListener(null);
    layoutImageView = null;
    layoutCameraView.setOnClickListener(null);
    layoutCameraView = null;
    layoutLocationView.setOnClickListener(null);
    layoutLocationView = null;
  }
}
