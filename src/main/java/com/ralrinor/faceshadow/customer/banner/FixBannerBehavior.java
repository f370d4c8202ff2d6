/*
 * An AppBarLayout behavior that stops a leftover fling when the user touches the bar again or when
 * a non-touch nested scroll arrives. On ACTION_DOWN it fetches the inherited OverScroller by
 * reflection under the name scroller or mScroller, caches the first one found and aborts its
 * animation. onNestedPreScroll then aborts that cached scroller during flings and stops the nested
 * scroll on the target once the bar's offset is 0, before the normal handling runs.
 */
package com.ralrinor.faceshadow.customer.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class FixBannerBehavior extends AppBarLayout.Behavior {

    /**
     * Stays null until the first ACTION_DOWN finds the inherited scroller; until then the abort in
     * onNestedPreScroll is skipped.
     */
    public OverScroller scroller;

    public FixBannerBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final AppBarLayout child, final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // stop the running fling as soon as the user touches the bar again
                Object obj = getSuperFieldValue(this, "scroller");
                if (obj == null) {
                    // Falls back to the second name when no field called scroller is found at
                    // either level.
                    obj = getSuperFieldValue(this, "mScroller");
                }

                if ((scroller == null) && (obj != null) && (obj instanceof OverScroller)) {
                    scroller = ((OverScroller) obj);
                }

                if ((obj != null) && (obj instanceof OverScroller)) {
                    ((OverScroller) obj).abortAnimation();
                }
            // The down case falls through into default, which only breaks, so every event still
            // reaches the superclass.
            default:
                break;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull final CoordinatorLayout coordinatorLayout, @NonNull final AppBarLayout child, @NonNull final View target, final int dx, final int dy, @NonNull final int[] consumed, final int type) {
        // TYPE_NON_TOUCH marks scroll steps produced by a fling rather than by a finger.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (scroller != null && scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }

            // An offset of 0 means no part of the bar is scrolled off, so the target's nested
            // scroll is stopped at that point instead of carrying on.
            if (getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    // Reads a field declared two or three classes above the given object's class via reflection
    public final Object getSuperFieldValue(final Object target, final String fieldName) {
        Field field = null;
        Boolean hasField = false;

        try {
            // When called with this, the runtime class is always FixBannerBehavior because the
            // class is final, so c is AppBarLayout.Behavior and the first search covers its
            // superclass.
            Class c = target.getClass().getSuperclass();
            Field[] fields = c.getSuperclass().getDeclaredFields();
            for (Field f : fields) {
                if (f.getName().equals(fieldName)) {
                    // Looks the field up again by name on the same class to get a Field that can
                    // be made accessible and read.
                    field = target.getClass().getSuperclass().getSuperclass().
                        getDeclaredField(f.getName());
                    hasField = true;
                    break;
                }
            }

            if (!hasField) {
                // If the chain is shorter, a null superclass throws here and the method ends in
                // null.
                Field[] greatGrandparentFields = target.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredFields();
                for (Field f : greatGrandparentFields) {
                    if (f.getName().equals(fieldName)) {
                        field = target.getClass().getSuperclass().getSuperclass().
                            getSuperclass().getDeclaredField(f.getName());
                        break;
                    }
                }
            }

            if (field != null) {
                field.setAccessible(true);
            }
            // Returns the value that target holds, or null if neither level declares the name.
            return field != null ? field.get(target) : null;
        } catch (Exception e) {
            // Any reflection failure, such as a missing class level or denied access, is printed
            // and the method returns null.
            e.printStackTrace();
        }

        return null;
    }
}
