/*
 * Reads the screen width and height once from the default display into a shared Point, and
 * inflates layouts without a parent.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * 获取屏幕宽高
 */
public class ScreenSize {
    public static Point p;
    public static int getScreenWidth(Context context){
        // The first call to either getter measures; every later call returns the cached size,
        // whatever context is passed.
        if(p == null){
            p = new Point();
             ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getSize(p);
        }
        return p.x;
    }
    public static int getScreenHeight(Context context){
        if(p == null){
            p = new Point();
            ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getSize(p);
        }
        return p.y;
    }
    public static View inflateView(Context context,int resId){
        // With a null root the inflated view is returned without being attached to a parent.
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId,null);
    }
}
