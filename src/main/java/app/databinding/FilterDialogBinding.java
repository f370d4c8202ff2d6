/*
 * Holds final references to the views of a layout made of a title text, a circular check box, a
 * linear container, two radio groups, four radio buttons, and hint and description texts. A
 * concrete subclass finds the views and passes them to the constructor. The constructor hands its
 * first three arguments to ViewDataBinding and stores the eleven views in public fields, which
 * callers read directly. Nothing here tracks data or schedules rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.common.customview.CircleCheckBox;

public abstract class FilterDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @NonNull
    public final CircleCheckBox checkBox;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RadioGroup radioGroup1;

    @NonNull
    public final RadioGroup radioGroup2;

    @NonNull
    public final RadioButton radioButton1;

    @NonNull
    public final RadioButton radioButton2;

    @NonNull
    public final RadioButton radioButton3;

    @NonNull
    public final RadioButton radioButton4;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView descView;

    public FilterDialogBinding(Object l, View view, int localFieldCount, TextView titleView, CircleCheckBox checkBox, LinearLayout container, RadioGroup radioGroup1, RadioGroup radioGroup2, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, TextView hintView, TextView descView) {
        super(l, view, localFieldCount);
        this.titleView = titleView;
        this.checkBox = checkBox;
        this.container = container;
        this.radioGroup1 = radioGroup1;
        this.radioGroup2 = radioGroup2;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.hintView = hintView;
        this.descView = descView;
    }
}
