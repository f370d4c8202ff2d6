/*
 * Looks up the activity's views inside the given root and assigns them to its fields. It also
 * routes clicks on the save button and on the birthday and sex rows to onViewClicked. unbind
 * reverses all of this and may be called only once.
 */
package com.ralrinor.faceshadow.user.info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class BaseInfoSetActivity_ViewBinding implements Unbinder {
  private BaseInfoSetActivity target;

  private View viewButtonSave;

  private View viewLayoutBirthday;

  private View viewLayoutSex;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * message names the quoted field or method.
   */
  public BaseInfoSetActivity_ViewBinding(final BaseInfoSetActivity target, View source) {
    this.target = target;

    View view;
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.edit_text_name, "field 'mEditTextName'", EditText.class);
    target.mTextViewBirthday = Utils.findRequiredViewAsType(source, R.id.text_view_birthday, "field 'mTextViewBirthday'", TextView.class);
    target.mTextViewSex = Utils.findRequiredViewAsType(source, R.id.text_view_sex, "field 'mTextViewSex'", TextView.class);
    // The save button is both a field and a click target, so one lookup serves both, and the raw
    // view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'mButtonSave' and method 'onViewClicked'");
    target.mButtonSave = Utils.castView(view, R.id.button_save, "field 'mButtonSave'", TextView.class);
    viewButtonSave = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, which
    // limits repeated submits from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onViewClicked'");
    viewLayoutBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'onViewClicked'");
    viewLayoutSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseInfoSetActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextName = null;
    target.mTextViewBirthday = null;
    target.mTextViewSex = null;
    target.mButtonSave = null;

    // Listeners are removed as well as references, so the views no longer point back at the
    // activity.
    viewButtonSave.setOnClickListener(null);
    viewButtonSave = null;
    viewLayoutBirthday.setOnClickListener(null);
    viewLayoutBirthday = null;
    viewLayoutSex.setOnClickListener(null);
    viewLayoutSex = null;
  }
}
