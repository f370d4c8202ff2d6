/*
 * Abstract data-binding base for a URL entry form that stores a title, an input frame, an edit
 * text, an image and a submit button as final fields for a subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class BaseUrlInputBinding extends ViewDataBinding {
    public final Button submitButton;
    public final AppCompatEditText urlEdit;
    public final ImageView forkImage;
    public final FrameLayout inputLayout;
    public final TextView titleText;

    /**
     * Each argument goes unchanged into the field of the same name; nothing here checks a view for
     * null.
     */
    public BaseUrlInputBinding(Object _bindingComponent, View _root, int _localFieldCount, Button submitButton, AppCompatEditText urlEdit, ImageView forkImage, FrameLayout inputLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.urlEdit = urlEdit;
        this.forkImage = forkImage;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
    }
}
