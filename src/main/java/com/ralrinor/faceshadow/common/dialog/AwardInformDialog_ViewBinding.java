package com.ralrinor.faceshadow.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

/**
 * ButterKnife-style binding for the award dialog that finds the get-money button, close icon,
 * title, content and second layout by id and assigns them to the dialog's fields. Both clickable
 * views forward debounced clicks to onViewClicked, which tells them apart by view id. The two
 * click views are kept here so unbind can detach their listeners.
 */
public class AwardInformDialog_ViewBinding implements Unbinder {
  public AwardInformDialog target;

  public View buttonToGetMoneyView;

  public View imageForkView;

  public AwardInformDialog_ViewBinding(AwardInformDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and the click method if the layout lacks this id,
    // so the layout must define every id used here.
    view = Utils.findRequiredView(source, R.id.button_to_get_money, "field 'mButtonToGetMoney' and method 'onViewClicked'");
    target.mButtonToGetMoney = Utils.castView(view, R.id.button_to_get_money, "field 'mButtonToGetMoney'", Button.class);
    buttonToGetMoneyView = view;
    // Debouncing drops rapid repeat taps, so a double tap cannot start the invite screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_fork, "field 'mImageFork' and method 'onViewClicked'");
    target.mImageFork = Utils.castView(view, R.id.image_fork, "field 'mImageFork'", ImageView.class);
    imageForkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener, so they are only cast and stored.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'mLayout2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AwardInformDialog target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a target that is
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonToGetMoney = null;
    target.mImageFork = null;
    target.mTextTitle = null;
    target.mTextContent = null;
    target.mLayout2 = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the dismissed dialog.
    buttonToGetMoneyView.setOnClickListener(null);
    buttonToGetMoneyView = null;
    imageForkView.setOnClickListener(null);
    imageForkView = null;
  }
}
