/*
 * A plain view that registers itself as its own touch and click listener. onTouch returns true for
 * every event, so the view consumes all touches, and onClick is not reached through the normal
 * touch path.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TestView extends View implements View.OnTouchListener,
        View.OnClickListener {

    public TestView(Context context) {      //标准的 构造函数处理
        super(context);
        setup();
    }

    /**
     * Called from every constructor, so each way of creating the view gets both listeners.
     */
    public final void setup() {
        setOnTouchListener(this);
        setOnClickListener(this);        //让类 自己 实现View.OnTouchListener接口
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        String ss = "onTouch:   inner  " + event.getAction();
        return true;
    }




    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }
}
