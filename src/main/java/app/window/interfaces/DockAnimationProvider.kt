package app.window.interfaces

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import app.window.pattern.SidePattern

/**
 * Gives the animator that brings a window view to its place on the side the pattern names.
 */
interface DockAnimationProvider {
    fun createAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator?
}
