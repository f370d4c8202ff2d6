/*
 * Binds the avatar image and the submit button into the activity's fields. It also routes clicks
 * on them and on the skip text to onViewClicked. unbind clears all of it, once.
 */
package com.ralrinor.faceshadow.user.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserHeadInfoActivity_ViewBinding implements Unbinder {
  private UserHeadInfoActivity target;

  private View viewImageHead;

  private View viewButtonSubmit;

  private View viewTextSkip;

  public UserHeadInfoActivity_ViewBinding(final UserHeadInfoActivity target, View source) {
    this.target = target;

    View view;
    // The avatar view is both a field and a click target, so one required lookup serves both. A
    // missing or wrongly typed view throws with the quoted name.
    view = Utils.findRequiredView(source, R.id.image_head, "field 'mImageHead' and method 'onViewClicked'");
    target.mImageHead = Utils.castView(view, R.id.image_head, "field 'mImageHead'", ImageView.class);
    viewImageHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit' and method 'onViewClicked'");
    target.mButtonSubmit = Utils.castView(view, R.id.button_submit, "field 'mButtonSubmit'", TextView.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Skip is only a click target, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.text_skip, "method 'onViewClicked'");
    viewTextSkip = view;
    // The debouncing listener ignores a click that follows right after another, which keeps a
    // rapid double tap from starting a second handler run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserHeadInfoActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageHead = null;
    target.mButtonSubmit = null;

    // Listeners are detached as well, so the views no longer reference the binder or the activity.
    viewImageHead.setOnClickListener(null);
    viewImageHead = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewTextSkip.setOnClickListener(null);
    viewTextSkip = null;
  }
}
