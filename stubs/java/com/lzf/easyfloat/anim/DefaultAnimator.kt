// Stand-in for EasyFloat's com.lzf.easyfloat.anim.DefaultAnimator
// (com.github.princekin-f:EasyFloat, not served here).
package com.lzf.easyfloat.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator

open class DefaultAnimator : OnFloatAnimator {
    // Animator provider
    override fun enterAnim(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator {
        // This stub always enters horizontally from the nearer screen side and ignores
        // sidePattern, whereas EasyFloat's DefaultAnimator picks the entry side from sidePattern.
        val edgeInX = computeEdgeX(view, params, windowManager)
        val remainX = params.x

        return ValueAnimator.ofInt(edgeInX, remainX).apply {
            duration = 500
            addUpdateListener(
                DockUpdateListener(
                    params,
                    windowManager,
                    view
                )
            )
        }
    }

    // Off-screen x on the screen side nearer to the window
    fun computeEdgeX(
        contentView: View,
        windowParams: WindowManager.LayoutParams,
        windowManager: WindowManager
    ): Int {
        val rect = Rect()
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay.getRectSize(rect)
        val remainRight = rect.right - (windowParams.x + contentView.right)
        return if (windowParams.x >= remainRight) {
            rect.right
        } else {
            contentView.right * -1
        }
    }

    // Moves the window to each animated x
    class DockUpdateListener(
        private val windowParams: WindowManager.LayoutParams,
        private val windowManager: WindowManager,
        private val contentView: View
    ) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val currentValue = animation.animatedValue as Int
            windowParams.x = currentValue
            windowManager.updateViewLayout(contentView, windowParams)
        }
    }
}
