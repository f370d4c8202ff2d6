/*
 * Abstract data-binding base for a video-edit form. It stores the title bar, edit fields, labels,
 * dividers and a blur player view as final fields, which the subclass constructor sets once. It
 * also holds one mutable value, selectedType. Callers read that value through getSelectedType,
 * while writes go through the abstract setSelectedType, so each subclass decides which views react
 * and when a rebind is scheduled.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.customer.banner.view.EditViedoPlayerBlurView;

public abstract class BaseVideoEditBinding extends ViewDataBinding {
    /**
     * Mutable and not final; only subclasses decide how a new value reaches the views. Callers
     * go through setSelectedType, which also schedules the rebind.
     */
    protected Integer selectedType;
    public final TextView addButton;
    public final ImageView backButton;
    public final EditViedoPlayerBlurView blurView;
    public final View bottomDivider;
    public final CheckBox privacyCheckBox;
    public final LinearLayout coverLayout;
    public final EditText coverEdit;
    public final View coverDivider;
    public final EditText collectionEdit;
    public final EditText dynamicEdit;
    public final TextView dynamicText;
    public final View dividerFour;
    public final View dividerOne;
    public final View dividerThree;
    public final View dividerTwo;
    public final FrameLayout startGroupLayout;
    public final ImageView startImage;
    public final ConstraintLayout titleBarLayout;
    public final ConstraintLayout editDynamicLayout;
    public final LinearLayout movieTitleLayout;
    public final EditText subTitleEdit;
    public final EditText titleEdit;
    public final ConstraintLayout typeLayout;
    public final ConstraintLayout yearLayout;
    public final ImageView thumbImage;
    public final TextView titleView;

    /**
     * Declared abstract so the subclass owns both storing the value and scheduling the rebind;
     * VideoEditBinding stores it, sets a dirty bit and requests a rebind.
     */
    public abstract void setSelectedType(Integer selectedType);

    /**
     * Returns the last value a subclass stored; it is null until setSelectedType has been called,
     * since nothing here initialises the field.
     */
    public Integer getSelectedType() {
        return selectedType;
    }

    /**
     * The parameter list mixes view types in an order unlike the field declarations, so a subclass
     * must pass views by position in exactly this order; swapping two views of the same type, such
     * as two EditTexts, would still compile and would bind the wrong view.
     */
    public BaseVideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addButton, ImageView backButton, CheckBox privacyCheckBox, LinearLayout coverLayout, ConstraintLayout editDynamicLayout, LinearLayout movieTitleLayout, ConstraintLayout typeLayout, ConstraintLayout yearLayout, ConstraintLayout titleBarLayout, EditText dynamicEdit, EditText collectionEdit, EditText coverEdit, EditText subTitleEdit, EditText titleEdit, TextView typeText, TextView yearText, FrameLayout startGroupLayout, ImageView startImage, ImageView thumbImage, LinearLayout privacyLayout, TextView titleView, TextView dynamicText, TextView coverText, TextView privacyText, TextView titleText, TextView typeLabel, TextView yearLabel, EditViedoPlayerBlurView blurView, View coverDivider, View bottomDivider, View dividerFour, View dividerOne, View dividerThree, View dividerTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.backButton = backButton;
        this.privacyCheckBox = privacyCheckBox;
        this.coverLayout = coverLayout;
        this.editDynamicLayout = editDynamicLayout;
        this.movieTitleLayout = movieTitleLayout;
        this.typeLayout = typeLayout;
        this.yearLayout = yearLayout;
        this.titleBarLayout = titleBarLayout;
        this.dynamicEdit = dynamicEdit;
        this.collectionEdit = collectionEdit;
        this.coverEdit = coverEdit;
        this.subTitleEdit = subTitleEdit;
        this.titleEdit = titleEdit;
        // typeText and the other fields declared below the constructor are final too and must be
        // assigned here; Java allows the assignment before the declaration appears in the source.
        this.typeText = typeText;
        this.yearText = yearText;
        this.startGroupLayout = startGroupLayout;
        this.startImage = startImage;
        this.thumbImage = thumbImage;
        this.privacyLayout = privacyLayout;
        this.titleView = titleView;
        this.dynamicText = dynamicText;
        this.coverText = coverText;
        this.privacyText = privacyText;
        this.titleText = titleText;
        this.typeLabel = typeLabel;
        this.yearLabel = yearLabel;
        this.blurView = blurView;
        this.coverDivider = coverDivider;
        this.bottomDivider = bottomDivider;
        this.dividerFour = dividerFour;
        this.dividerOne = dividerOne;
        this.dividerThree = dividerThree;
        this.dividerTwo = dividerTwo;
    }

    /**
     * These final fields belong with those above; placing them after the constructor does not
     * change initialisation, since none of them has an initializer.
     */
    public final LinearLayout privacyLayout;
    public final TextView coverText;
    public final TextView privacyText;
    public final TextView titleText;
    public final TextView typeLabel;
    public final TextView typeText;
    public final TextView yearLabel;
    public final TextView yearText;
}
