/*
 * Connects UserInfoEditActivity to its inflated layout. The constructor looks up each required
 * view under the given root and stores typed references in the activity's fields. It also attaches
 * a debouncing click listener to eleven of those views, and every click goes to the single
 * target.onViewClicked(View). The View references kept here exist so that unbind() can detach
 * those listeners later. unbind() may run at most once, because a second call throws.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

/**
 * Implements Unbinder so the caller can release every view reference and click listener with one
 * call.
 */
public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, which is how a repeated unbind is detected.
   */
  public UserInfoEditActivity target;

  /**
   * Each View field below holds a clickable view only so that unbind() can clear its listener
   * later.
   */
  public View viewImageBack;

  public View viewTextTitle;

  public View viewImageViewUserIcon;

  public View viewImageViewHomePageBg;

  public View viewTextBirthday;

  public View viewTextViewPlace;

  public View viewTextViewEmotion;

  public View viewTextViewHomePlace;

  public View viewTextViewLabels;

  public View viewTextSubmit;

  public View viewLayoutUserName;

  /**
   * source is the root searched for every id. A missing id or a view of the wrong class makes the
   * lookup throw instead of leaving a null field.
   */
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // If image_back is absent, findRequiredView throws an exception that quotes this description
    // string, so a renamed id fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it to the
    // activity field.
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so onViewClicked must tell them apart by
        // view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title, "field 'mTextTitle' and method 'onViewClicked'");
    target.mTextTitle = Utils.castView(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
    viewTextTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_user_icon, "field 'mImageViewUserIcon' and method 'onViewClicked'");
    target.mImageViewUserIcon = Utils.castView(view, R.id.image_view_user_icon, "field 'mImageViewUserIcon'", ImageView.class);
    viewImageViewUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_home_page_bg, "field 'mImageViewHomePageBg' and method 'onViewClicked'");
    target.mImageViewHomePageBg = Utils.castView(view, R.id.image_view_home_page_bg, "field 'mImageViewHomePageBg'", ImageView.class);
    viewImageViewHomePageBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit fields and the recycler view get no listener, so they are only assigned and need no
    // stored View here.
    target.mEditTextIndividualResume = Utils.findRequiredViewAsType(source, R.id.edit_text_individual_resume, "field 'mEditTextIndividualResume'", EditText.class);
    target.mEditTextUserName = Utils.findRequiredViewAsType(source, R.id.edit_text_user_name, "field 'mEditTextUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_birthday, "field 'mTextBirthday' and method 'onViewClicked'");
    target.mTextBirthday = Utils.castView(view, R.id.text_birthday, "field 'mTextBirthday'", TextView.class);
    viewTextBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_place, "field 'mTextViewPlace' and method 'onViewClicked'");
    target.mTextViewPlace = Utils.castView(view, R.id.text_view_place, "field 'mTextViewPlace'", TextView.class);
    viewTextViewPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_emotion, "field 'mTextViewEmotion' and method 'onViewClicked'");
    target.mTextViewEmotion = Utils.castView(view, R.id.text_view_emotion, "field 'mTextViewEmotion'", TextView.class);
    viewTextViewEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEditTextProfession = Utils.findRequiredViewAsType(source, R.id.edit_text_profession, "field 'mEditTextProfession'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_view_home_place, "field 'mTextViewHomePlace' and method 'onViewClicked'");
    target.mTextViewHomePlace = Utils.castView(view, R.id.text_view_home_place, "field 'mTextViewHomePlace'", TextView.class);
    viewTextViewHomePlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_labels, "field 'mTextViewLabels' and method 'onViewClicked'");
    target.mTextViewLabels = Utils.castView(view, R.id.text_view_labels, "field 'mTextViewLabels'", TextView.class);
    viewTextViewLabels = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // text_submit and layout_user_name have no field in the activity; they are looked up only so
    // they can receive the click handler.
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClicked'");
    viewTextSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_name, "method 'onViewClicked'");
    viewLayoutUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in two stages: first the activity's view fields, then each stored view's listener.
   * After both, the views no longer reach the activity through the anonymous listeners that
   * capture target.
   */
  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // A second call ends here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same thirteen fields the constructor assigned.
    target.mImageBack = null;
    target.mTextTitle = null;
    target.mImageViewUserIcon = null;
    target.mImageViewHomePageBg = null;
    target.mEditTextIndividualResume = null;
    target.mEditTextUserName = null;
    target.mTextBirthday = null;
    target.mTextViewPlace = null;
    target.mTextViewEmotion = null;
    target.mEditTextProfession = null;
    target.mTextViewHomePlace = null;
    target.mTextViewLabels = null;
    target.mRecyclerView = null;

    // Removing the listener matters because each anonymous listener holds the activity, so the
    // view could otherwise keep it reachable.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewTextTitle.setOnClickListener(null);
    viewTextTitle = null;
    viewImageViewUserIcon.setOnClickListener(null);
    viewImageViewUserIcon = null;
    viewImageViewHomePageBg.setOnClickListener(null);
    viewImageViewHomePageBg = null;
    viewTextBirthday.setOnClickListener(null);
    viewTextBirthday = null;
    viewTextViewPlace.setOnClickListener(null);
    viewTextViewPlace = null;
    viewTextViewEmotion.setOnClickListener(null);
    viewTextViewEmotion = null;
    viewTextViewHomePlace.setOnClickListener(null);
    viewTextViewHomePlace = null;
    viewTextViewLabels.setOnClickListener(null);
    viewTextViewLabels = null;
    viewTextSubmit.setOnClickListener(null);
    viewTextSubmit = null;
    viewLayoutUserName.setOnClickListener(null);
    viewLayoutUserName = null;
  }
}
