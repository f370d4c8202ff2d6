// Stand-in for yhao FloatWindow's com.yhao.floatwindow.Screen
// (com.github.yhaolpz:FloatWindow, not served here).
package com.yhao.floatwindow;

/**
 * Which screen side a size or place given to {@link FloatWindow.B} is a fraction of.
 */
public class Screen {
    public static final int width = 0;
    public static final int height = 1;
}
