/*
 * Gives views press feedback with property animations: either a slight shrink with an elevation
 * drop, or a 7 degree tilt chosen from the touch point. tiltOnTouch picks a direction, starts the
 * matching animation and returns that direction; applyTilt takes the same direction and reverses
 * it, rotating back to 0 or calling scaleUp. scaleDown saves the view's original translationZ in a
 * view tag so scaleUp can restore it. Every animator runs for 300 ms with one shared overshoot
 * interpolator.
 */
package app.ui.dialog.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.ralrinor.faceshadow.R;

public class ClickAnimations {

    public static void scaleDown(View v){
        try {
            float preZ = 0f;
            // The tag keyed by view_tag_key holds the elevation from before the first scale-down;
            // it is written only when no Float is stored yet, so a repeated scaleDown does not
            // replace it with the already lowered value.
            Object object = v.getTag(R.string.view_tag_key);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                preZ = v.getTranslationZ();
                if(object ==null || !(object instanceof Float)){
                    v.setTag(R.string.view_tag_key, preZ);
                }
            }
            int duration = 300;
            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat("translationZ", preZ, 0),
                    PropertyValuesHolder.ofFloat("scaleX", v.getScaleX(), 0.95f),
                    PropertyValuesHolder.ofFloat("scaleY", v.getScaleY(), 0.95f));
            scaleDown.setDuration(duration);
            scaleDown.setInterpolator(overshootInterpolator);
            scaleDown.start();
        }catch (Exception e){ }
    }

    public static void scaleUp(View view){
        try {
            float preZ = 0f;
            float originZ = 0f;
            Object o = view.getTag(R.string.view_tag_key);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                originZ = view.getTranslationZ();
                // Without a saved Float, or below Lollipop, elevation animates to 0.
                if(o != null && (o instanceof Float)){
                    preZ = (Float) o;
                }
            }
            int duration = 300;
            ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationZ", originZ, preZ),
                    PropertyValuesHolder.ofFloat("scaleX", view.getScaleX(), 1f),
                    PropertyValuesHolder.ofFloat("scaleY", view.getScaleY(), 1f));
            scaleUp.setDuration(duration);
            scaleUp.setInterpolator(overshootInterpolator);
            scaleUp.start();
        }catch (Exception e){  }
    }

    /**
     * Tension 3.0 makes each animation overshoot its target before settling; this one static
     * instance is shared by all animators here.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3.0f);


    @SuppressWarnings("NewApi")
    public static int tiltOnTouch(View view, boolean press, float screenX, float screenY){
        // A non-clickable view is left untouched and 1 is returned.
        if(!view.isClickable()) return 1;
        int direction = 0;
        if(!press) {
            ClickAnimations.scaleDown(view);
            return direction;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // The middle fifth on each axis is a dead zone: for a 500 by 300 view, a touch with 200 <
        // x < 300 and 120 < y < 180 only scales the view down.
        int xFifth = width / 5;
        int yFifth = height / 5;
        if(xFifth * 2 < screenX && screenX < xFifth * 3 && yFifth * 2 < screenY && screenY < yFifth * 3){//中部不动
            direction = 0;
        }else {
            // Each quadrant is split by its diagonal, comparing x and y as fractions of half the
            // width and height; for a 400 by 200 view, a touch at (50, 20) gives 0.25 > 0.2, so
            // direction 1.
            if(screenX < width / 2 && screenY < height / 2){//左上角
                if(screenX / (width / 2) > screenY / (height / 2)) direction = 1;
                else direction = 4;
            }else if(screenX < width / 2 && screenY >= height / 2){//左下角
                if((width - screenX) / (width / 2) > screenY / (height / 2)) direction = 4;
                else direction = 3;
            }else if(screenX >= width / 2 && screenY >= height / 2){//右下角
                if((width - screenX) / (width / 2) > (height - screenY) / (height / 2)) direction = 3;
                else direction = 2;
            }else {//右上角
                if(screenX / (width / 2) > (height - screenY) / (height / 2)) direction = 2;
                else direction = 1;
            }
        }
        if(direction != 0){
            String property = "";
            // Directions 1 and 3 rotate about the X axis, 2 and 4 about the Y axis.
            switch (direction){ case 1: property = "rotationX"; break;
                case 2: property = "rotationY"; break;
                case 3: property = "rotationX"; break;
                case 4: property = "rotationY"; break;
                default: break;
            }
            // Pivot at the view's center so tilt and shrink happen around the middle.
            view.setPivotX(width / 2);
            view.setPivotY(height / 2);
            startTilt(view, direction, property);
        }else {
            view.setPivotX(width / 2);
            view.setPivotY(height / 2);
            scaleDown(view);
        }
        return direction;
    }

    private static void startTilt(View view, int direction, String property){
        final int tiltDegree = 7;
        // Directions 1 and 2 tilt to +7 degrees, 3 and 4 to -7.
        float target = (direction != 3 && direction != 4) ? tiltDegree : -tiltDegree;
        int duration = 300;
        // Starts from the current rotation on the same axis, truncated to whole degrees.
        int origin = direction == 2 || direction == 4 ? (int) view.getRotationY() : (int) view.getRotationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, origin, target).setDuration(duration);
        animator.setInterpolator(overshootInterpolator);
        animator.start();
    }

    private static void resetTilt(View view, int direction, String property){
        int duration = 300;
        int origin = direction == 2 || direction == 4 ? (int) view.getRotationY() : (int) view.getRotationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, origin, 0).setDuration(duration);
        animator.setInterpolator(overshootInterpolator);
        animator.start();
    }

    /**
     * Undoes the press effect for a direction returned by tiltOnTouch: 0 restores scale and
     * elevation, any other value rotates the matching axis back to 0; non-clickable views are
     * ignored.
     */
    public static void applyTilt(View view, int direction){
        if(!view.isClickable()) return;
        if(direction == 0) scaleUp(view);
        else {

            String property = "";
            switch (direction){ case 1: property = "rotationX"; break;
                case 2: property = "rotationY"; break;
                case 3: property = "rotationX"; break;
                case 4: property = "rotationY"; break;
                default: break;
            }
            resetTilt(view, direction, property);
        }
    }
}
