// Stand-in for hjq ToastUtils' com.hjq.toast.IToastStrategy (com.hjq:toast, not served here):
// how a toast is shown, as the app's ToastQueue implements it.
package com.hjq.toast;

import android.widget.Toast;

public interface IToastStrategy {
    void bind(Toast toast);

    void show(CharSequence text);
}
