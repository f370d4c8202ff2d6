/*
 * Shows a password entry screen and checks the password with the server before moving on. The text
 * watcher keeps the clear icon and the next-step button in step with the trimmed password length.
 * A tap on the button hides the keyboard and checks connectivity, then submitPassword sends the
 * encrypted password. When the server answers true, the user is sent to
 * CancellationConfirmationActivity and this screen closes.
 */
package com.ralrinor.faceshadow.user.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import app.util.DensityUtils
import app.util.KeyboardHeightObserver
import app.util.NetworkUtils
import app.util.Encryptor
import app.util.StatusBarUtils
import app.user.UserSession
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_authenticate.*

class AuthenticateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate)
        immersiveMode = false
        StatusBarUtils.setLightStatusBar(this, true)
        setupViews()

    }

    private fun setupViews() {
        adjustFillViewHeight()
        adjustButtonMargin()
        setupClickListeners()

        edit_text_pass_word.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Only the trimmed text is measured. For example, "  abc12 " counts as 5 characters,
            // so the icon shows but the button stays disabled.
            override fun afterTextChanged(s: Editable?) {
                val password = edit_text_pass_word.text.toString().trim()
                val length = password.length
                image_fork.visibility = if (length >= 1) View.VISIBLE else View.GONE
                // The next step is only enabled once the password has at least 6 characters
                if (length >= 6) {
                    button_next_step.isEnabled = true
                    button_next_step.setBackgroundResource(R.drawable.shape_blue2979_to_blue00b2_gradient_radius16_bg)
                    button_next_step.setTextColor(resources.getColor(R.color.white))
                } else {
                    button_next_step.isEnabled = false
                    button_next_step.setBackgroundResource(R.drawable.shape_gray_f5f6f8_radius_16_bg)
                    button_next_step.setTextColor(resources.getColor(R.color.gray_c4c6))
                }
            }
        })
    }

    private fun setupClickListeners() {
        image_back.setOnClickListener {
            finish()
        }

        image_fork.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this icon and disables the
            // button again.
            edit_text_pass_word.setText(null)
        }

        button_next_step.setOnClickListener {
            // The keyboard is hidden on every tap, even when the network check then stops the
            // request.
            KeyboardHeightObserver.hideKeyboard(edit_text_pass_word)

            // When offline, the user only sees a toast and no request is sent.
            if (!NetworkUtils.isConnected()) {
                showToast("网络不可用")
                return@setOnClickListener
            }

            submitPassword()
        }
    }

    private fun adjustFillViewHeight() {
        // The spacer view gets the status bar's height and the full screen width, so it takes up
        // the strip under the status bar.
        val h = DensityUtils.getStatusBarHeight(this)
        val screenWidth = resources.displayMetrics.widthPixels
        val layoutParams = LinearLayout.LayoutParams(screenWidth, h)
        fill_view.layoutParams = layoutParams
    }

    private fun adjustButtonMargin() {
        // The cast needs the button's parent to be a LinearLayout. The margin is changed in place
        // during onCreate, before the first layout pass, so no explicit relayout is requested.
        val layoutParams = button_next_step.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin = DensityUtils.getNavigationBarHeight() + DensityUtils.dpToPx(5f)
    }

    private fun submitPassword() {

        // The password is trimmed the same way as in the watcher, so the submitted text is the one
        // that passed the 6-character check.
        val password = edit_text_pass_word.text.toString().trim()
        // The call runs on the IO scheduler and delivers its result on the main thread, so
        // onSuccess can start an activity directly.
        Network.getFaceShadowApi().verifyPwd(
            UserSession.getUserId(),
            Encryptor.getInstance().encrypt(password.toByteArray(charset ("iso8859-1")))
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : ResultObserver<HttpResult<Boolean>>() {
                    override fun onSuccess(response: HttpResult<Boolean>) {
                        // A false or null result leaves the user on this screen with no message.
                        if (response.data != true) return
                        startActivity(Intent(this@AuthenticateActivity, CancellationConfirmationActivity::class.java))
                        finish()
                    }

                    override fun onFailed() {

                    }
                }
            )

    }

}
