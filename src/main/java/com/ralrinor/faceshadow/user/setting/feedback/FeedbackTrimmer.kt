/*
 * Used as an RxJava map step, so the thrown exception reaches the subscriber's error callback. For
 * example, "a\nb" becomes "ab".
 */
package com.ralrinor.faceshadow.user.setting.feedback

import io.reactivex.functions.Function

/**
 * 去掉反馈内容中的换行符，内容为空时抛出异常
 */
object FeedbackTrimmer : Function<String, String> {
    override fun apply(str: String): String {
        val feedback = str.replace("\n", "")
        if (feedback.isEmpty()) {
            throw IllegalArgumentException("反馈信息为空请重新输入！")
        }
        return feedback
    }
}
