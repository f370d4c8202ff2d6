// Stand-in for yhao FloatWindow's com.yhao.floatwindow.MoveType
// (com.github.yhaolpz:FloatWindow, not served here).
package com.yhao.floatwindow;

/**
 * How a {@link FloatWindow} moves.
 */
public class MoveType {
    /** Move type 3: the window follows a drag and slides to the nearer side edge on release. */
    public static final int slide = 3;
}
