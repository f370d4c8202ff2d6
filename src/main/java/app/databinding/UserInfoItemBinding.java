/*
 * Holds the three views of a user info item, the user icon image, the nickname text and the
 * content text, as final fields set by the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class UserInfoItemBinding extends ViewDataBinding {
  public final TextView content;

  public final ImageView iconImage;

  public final TextView nicknameText;

  public UserInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, ImageView iconImage, TextView nicknameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.iconImage = iconImage;
    this.nicknameText = nicknameText;
  }
}
