/*
 * Binds a nullable string into the text view of a layout whose only id-listed view is a line.
 * setText, or setVariable with id 1, stores the value, sets dirty bit 1 and requests a rebind.
 * executeBindings later takes a snapshot of the flags and clears them under the lock, then writes
 * the text only when bit 1 or bit 2 was set. The constructor ends with invalidateAll(), so the
 * first pass always writes the text, even a null one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralrinor.faceshadow.R;

public class LineTextBindingImpl extends LineTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the line id is listed, at slot 2. The text view is read from slot 1 in the
        // constructor without an entry here.
        sViewsWithIds.put(R.id.line, 2);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // flag 1: text changed, flag 2: full rebind requested
    public long mDirtyFlags = -1;

    public LineTextBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // Three slots: 0 is the root, 1 the text view and 2 the line.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    public LineTextBindingImpl(DataBindingComponent l, View view, Object[] objArr) {
        super(l, view, 0, (android.view.View) objArr[2], (android.widget.TextView) objArr[1]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        // The text view's tag is cleared along with the root's.
        this.textView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setText(@Nullable String text) {
        // Setting the same string again still sets bit 1 and requests a rebind, because there is
        // no equality check.
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts for the text.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String text = this.text;
        // 3 is 1 | 2, so either a text change or a full rebind writes the text. After invalidateAll() the
        // flags are 2, and 2 & 3 = 2, so a null text is still written once.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false. A non-String value for id 1
        // fails the cast with ClassCastException.
        if (1 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 2 rather than 1 and overwrites any pending bit 1. executeBindings treats
            // both bits the same through its mask of 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
