/*
 * Exposes, as final public fields, the views of a layout with an EditText, three TextViews and a
 * plain divider View. The constructor passes the first three arguments to ViewDataBinding and
 * keeps the five views, so a subclass must supply them in this exact parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {

    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvInputTitle;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final View dividerView;

    public InputDialogBinding(Object l,
                              View view,
                              int localFieldCount,
                              EditText etContent,
                              TextView tvCancel,
                              TextView tvInputTitle,
                              TextView tvSure,
                              View dividerView) {
        super(l, view, localFieldCount);
        this.etContent = etContent;
        this.tvCancel = tvCancel;
        this.tvInputTitle = tvInputTitle;
        this.tvSure = tvSure;
        this.dividerView = dividerView;
    }
}
