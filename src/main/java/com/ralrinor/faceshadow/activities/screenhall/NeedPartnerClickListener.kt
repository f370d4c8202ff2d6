/*
 * Click listener that shows the same fixed toast message on every click.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.view.View
import app.util.ToastUtils

object NeedPartnerClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        ToastUtils.show("需要找个人陪你看哦")
    }
}
