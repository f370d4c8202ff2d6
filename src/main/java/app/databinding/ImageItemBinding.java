/*
 * Holds the icon view and the ShareItem bound to it; subclasses store the item in setItem and
 * apply it on the next rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.config.AppConfig.ShareItem;

public abstract class ImageItemBinding extends ViewDataBinding {
  public ShareItem item;

  public final ImageView icon;

  public ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setItem(ShareItem item);
}
