package app.share;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;


/**
 * Overrides observe only to run Intrinsics.checkParameterIsNotNull on both arguments before calling
 * the superclass.
 */
public final class OwnerLiveData<T> extends MutableLiveData<T> {

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        super.observe(owner, observer);
    }
}
