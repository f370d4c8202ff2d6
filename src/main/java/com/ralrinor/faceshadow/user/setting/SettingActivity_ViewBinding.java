/*
 * Connects SettingActivity's views and clicks. The constructor looks up each required view in
 * source, assigns three of them to the activity's fields, and gives ten rows a debounced listener
 * that forwards to onViewClicked. It keeps its own reference to every clickable view so unbind can
 * remove the listeners. unbind may run only once: it nulls the activity fields and the stored
 * views, and a second call throws.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public SettingActivity target;

  /**
   * These view references exist only so unbind can detach their click listeners.
   */
  public View viewImageBack;

  public View viewAccountSafe;

  public View viewPrivacy;

  public View viewFeedback;

  public View viewCommon;

  public View viewShare;

  public View viewClearCache;

  public View viewAboutApp;

  public View viewExit;

  public View viewNotice;

  /**
   * findRequiredView throws when the id is absent from source. The description string names the
   * field or method that needed the view, so the error points at the binding that failed.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // image_back is both a field and a click target, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two text views take no clicks, so they are looked up by type directly and no reference
    // is kept here.
    target.mTextCacheSize = Utils.findRequiredViewAsType(source, R.id.text_cache_size, "field 'mTextCacheSize'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The clickable rows below are not activity fields; only this class holds them.
    view = Utils.findRequiredView(source, R.id.text_account_safe, "method 'onViewClicked'");
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy, "method 'onViewClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_notice, "method 'onViewClicked'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_common, "method 'onViewClicked'");
    viewCommon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_about_app, "method 'onViewClicked'");
    viewAboutApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_clear_cache, "method 'onViewClicked'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_exit, "method 'onViewClicked'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Reading target into a local and then clearing the field makes a second unbind fail here
    // before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTextCacheSize = null;
    target.mTextTitle = null;

    // Removing the listeners drops their captured reference to the activity.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewCommon.setOnClickListener(null);
    viewCommon = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAboutApp.setOnClickListener(null);
    viewAboutApp = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
