/*
 * Adds a tap-to-clear icon at the right edge of an editable text field. The icon is the right
 * drawable set in XML, or a fallback image. It shows only while the field has focus and holds
 * text, and the focus and text-change callbacks keep it in sync. Lifting a finger inside the
 * icon's area empties the field, and the text callback then hides the icon.
 */
package com.ralrinor.faceshadow.common.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralrinor.faceshadow.R;

public class DeleteEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Mirrors the last focus state from onFocusChange so onTextChanged can tell whether it may
     * change the icon.
     */
    public boolean hasFocus;
    public Drawable clearIcon;  // 删除按钮的引用


    /**
     * Each constructor runs initClearIcon after super has applied the XML attributes, so a
     * drawableRight given in the layout is already there to be picked up.
     */
    public DeleteEditText(Context context) {
        super(context);
        initClearIcon();                  // 初始化删除按钮
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    /**
     * 设置删除图标是否可见
     *
     * @param visible 是否设置图标为可见
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 初始化删除图标
     */
    public final void initClearIcon() {
        clearIcon = getCompoundDrawables()[2];     // 获取删除图标的引用
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.mipmap.icon_fork_gray);
        }
        // setCompoundDrawables needs bounds set beforehand; the icon is drawn at 1.3 times its
        // intrinsic size, so 40 by 40 becomes 52 by 52.
        clearIcon.setBounds(0, 0,
                (int) (1.3 * clearIcon.getIntrinsicWidth()),
                (int) (1.3 * clearIcon.getIntrinsicHeight())); // 设置图标的位置
        setClearIconVisible(false);                // 默认设置删除图标不可见,即没有焦点时不可见
        // A view holds one focus listener, so a later setOnFocusChangeListener call replaces this
        // one and stops focus from toggling the icon.
        setOnFocusChangeListener(this);     // 设置焦点变化的监听
        addTextChangedListener(this);       // 设置输入框里面内容发生改变的监听
    }

    /**
     * 焦点发生变化
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {                    // hasFocus为true,即此DeleteEditText获得焦点时
            setClearIconVisible(getText()
                    .length() > 0);
        } else {
            setClearIconVisible(false);     // hasFocus为false,即此DeleteEditText失去焦点时
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入框内容发生变化
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changed while unfocused, such as from code, leaves the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0); //如果输入框内容大于0设置删除图标可见，否则不可见
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 处理用户手指抬起的操作，主要针对删除按钮的处理逻辑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only handles taps while the icon is actually showing in the right slot.
        if (clearIcon != null && getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int eventX = (int) event.getX();    // 获取手指抬起时的X坐标
                int eventY = (int) event.getY();    // 获取手指抬起时的Y坐标

                // 判断手指抬起时的X坐标是否在删除按钮内,如果在则判定为用户有意要删除输入框，否则不做任何处理
                boolean isInnerWidth = eventX > getWidth() - 80 && eventX < getWidth() - getPaddingRight();

                // The hit band is the icon height centred vertically: a 120 px tall view with a 52
                // px icon gives top 34, so y from 35 to 85 counts.
                int height = clearIcon.getBounds().height();
                // 计算删除按钮的上边缘Y坐标
                int top = (getHeight() - height) / 2;

                // 判断手指抬起时的Y坐标是否在删除按钮内,如果在则判定为用户有意要删除输入框，否则不做任何处理
                boolean isInnerHeight = eventY > top && eventY < top + height;

                if (isInnerHeight && isInnerWidth) {
                    this.setText("");           // 清空输入框
                }
            }
        }
        // The event always goes on to the normal text-field handling, so the clear tap is not
        // consumed here.
        return super.onTouchEvent(event);
    }


}
