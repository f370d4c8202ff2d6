/*
 * Adds a "no more" footer row to an empty-state adapter. createHolder builds a NoMoreHolder from a
 * data-bound layout when the view type is VIEW_TYPE_NO_MORE (110) and passes every other type to
 * the parent. The footer layout needs no per-item values, so bind only checks its data.
 * Companion.getViewType returns the same 110.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class NoMoreAdapter extends EmptyViewAdapter2 {

    public final class NoMoreHolder extends BaseHolder<Object> {
        @Override
        public void bind(Object data, int position) {
            // The data must be non-null even though nothing is bound, so a null item throws here.
            Intrinsics.checkParameterIsNotNull(data, "data");
        }

        public NoMoreHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
            Intrinsics.checkParameterIsNotNull(dataBinding, "dataBinding");
        }
    }

    public BaseHolder<Object> createHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        if (viewType == VIEW_TYPE_NO_MORE) {
            ViewDataBinding rV = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_face_icon_no_more, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(rV, "DataBindingUtil.inflate(\u2026o_more, viewGroup, false)");
            return new NoMoreHolder(rV);
        } else {
            return super.createHolder(viewGroup, viewType);
        }
    }

    public static final class Companion {
        public final int getViewType() {
            return VIEW_TYPE_NO_MORE;
        }

        public Companion() {
        }

        /* synthetic */ public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    public static final int VIEW_TYPE_NO_MORE = 110;

    /**
     * Built with a null marker, which only chains to the no-argument constructor.
     */
    public static final Companion companion2 = new Companion(null);
}
