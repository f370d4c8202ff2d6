/*
 * Builds a one-second bounce animation for a view: scale X and Y go from 1.0 up to 1.2 at the
 * halfway keyframe and back to 1.0, while rotation swings to -20 degrees times rotationPower and
 * returns to 0. Callers receive the ObjectAnimator and must start it themselves.
 */
package app.anim;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class BounceAnimations {
    public static ObjectAnimator createDefaultBounceAnimator(View target) {
        // A power of 1.0 gives the full -20 degree tilt at the midpoint.
        return createBounceAnimator(target, 1.0f);
    }

    public static ObjectAnimator createBounceAnimator(View target, float rotationPower) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1.0f, 1.0f)
        );
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1.0f, 1.0f)
        );
        // The pivot is at the left-center point, so the view grows and tilts around its left edge;
        // if the view is not laid out yet, its height is 0 and the pivot ends up at the top-left
        // corner.
        target.setPivotX(0f);
        // getHeight() is in the view's own coordinates, so the pivot sits at its vertical center.
        target.setPivotY(target.getHeight() / 2f);
        return ObjectAnimator
                .ofPropertyValuesHolder(
                        target, pvhX, pvhY, PropertyValuesHolder.ofKeyframe(
                                View.ROTATION, Keyframe.ofFloat(0.0f, rotationPower * 0.0f),
                                Keyframe.ofFloat(0.5f, rotationPower * -20.0f), Keyframe.ofFloat(1.0f, 0.0f)
                        )
                )
                .setDuration(1000L);
    }
}
