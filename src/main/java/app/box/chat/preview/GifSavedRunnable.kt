/*
 * Runnable that shows an "image saved" toast when posted to a view.
 */
package app.box.chat.preview

import app.util.ToastUtils

object GifSavedRunnable : Runnable {
    override fun run() {
        ToastUtils.show("图片已保存")
    }
}
