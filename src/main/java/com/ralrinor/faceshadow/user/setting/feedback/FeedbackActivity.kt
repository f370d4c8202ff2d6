/*
 * Screen where the signed-in user types feedback and submits it. On submit, the trimmed text goes
 * through FeedbackTrimmer on a new thread. Back on the main thread, it either becomes an error
 * toast or is passed to sendFeedback. sendFeedback shows a loading state and posts the text with
 * the user id, and on success it thanks the user and leaves. Its disposable is released in
 * onDestroy.
 */
package com.ralrinor.faceshadow.user.setting.feedback

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.user.UserSession
import app.util.DensityUtils
import app.util.StatusBarUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.networklib.network.Network
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 意见反馈页面
 */
class FeedbackActivity: BaseActivity() {
    private var disposable: Disposable? = null

    companion object{
        @JvmStatic
        fun start(activity: AppCompatActivity){
            val intent= Intent(activity,FeedbackActivity::class.java)
            activity.startActivity(intent)
        }
    }

    //初始化标题
    private fun initTitle() {
        (findViewById<TextView>(R.id.text_title)).text="意见反馈"
    }

    /**
     * 初始化监听事件
     */
    private fun setupListeners() {
        //点击返回
        findViewById<ImageView>(R.id.image_back).setOnClickListener{
            this@FeedbackActivity.onBackPressed()
        }

        findViewById<Button>(R.id.mFeedbackSubmitBt).setOnClickListener {
            // An empty or newline-only entry makes FeedbackTrimmer throw, and its message arrives
            // as the toast text.
            val str = findViewById<EditText>(R.id.mFeedbackStr).text.toString()
            (Observable.just(str.trim())
                .map(FeedbackTrimmer)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ feedback -> sendFeedback(feedback) },
                    { e ->showToast(e.message) }))
        }
    }

    private fun sendFeedback(feedback: String){
        showLoading()
        // Each submit replaces the stored disposable, so onDestroy disposes only the latest
        // request.
        disposable = Network.getFaceShadowApi().feedback(UserSession.getUserId(),feedback)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                showToast("谢谢您的反馈。")
                // The screen closes only after the server accepts the feedback. On error the text
                // stays for another try.
                onBackPressed()
            },{
                hideLoading()
                showToast(it.message)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(this,true)
        setContentView(R.layout.activity_feedback)

        val paint= Paint().apply {
            textSize=16f
        }
        val fontMetrics = paint.fontMetrics
        val descent = fontMetrics.descent
        val ascent = fontMetrics.ascent
        // Bottom minus top spans the font's full extent, which is larger than ascent to descent.
        // It is measured for 16 px text and then passed to dpToPx.
        val fontHeight=fontMetrics.bottom - fontMetrics.top
        // 输入框高度为 8 行文字高度加 20dp
        findViewById<EditText>(R.id.mFeedbackStr).layoutParams.height=DensityUtils.dpToPx(fontHeight)* 8 + DensityUtils.dpToPx(20.0f)

        //监听
        setupListeners()

        //设置标题
        initTitle()
    }

    override fun onDestroy() {
        // Disposing stops the request's callbacks from touching views after the activity is gone.
        disposable?.dispose()
        super.onDestroy()
    }
}
