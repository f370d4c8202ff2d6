// Stand-in for hjq ToastUtils' com.hjq.toast.IToastStyle (com.hjq:toast, not served here): the
// look the application gives the toast; the app's style keeps the defaults, so none are read here.
package com.hjq.toast;

public interface IToastStyle {
}
