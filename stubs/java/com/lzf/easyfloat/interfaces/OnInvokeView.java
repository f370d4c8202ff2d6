// Stand-in for EasyFloat's com.lzf.easyfloat.interfaces.OnInvokeView
// (com.github.princekin-f:EasyFloat, not served here).
package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Told once the side window's layout is inflated, before it is shown.
 */
public interface OnInvokeView {
    void invoke(View view);
}
