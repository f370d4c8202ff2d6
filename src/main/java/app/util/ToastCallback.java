package app.util;

import com.hjq.toast.IToastStyle;

/**
 * The style the application gives the toast library at start; it keeps the library's defaults.
 */
public class ToastCallback implements IToastStyle {
}
