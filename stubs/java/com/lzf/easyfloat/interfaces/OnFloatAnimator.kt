// Stand-in for EasyFloat's com.lzf.easyfloat.interfaces.OnFloatAnimator
// (com.github.princekin-f:EasyFloat, not served here).
package com.lzf.easyfloat.interfaces

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

/**
 * Gives the animator that brings a window view to its place on the side the pattern names.
 */
interface OnFloatAnimator {
    fun enterAnim(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator?
}
