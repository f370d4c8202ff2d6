/*
 * Holds one user's privacy and notification settings as mutable fields, most of them coded as Int
 * values.
 */
package com.ralrinor.faceshadow.bean

data class PrivacySettingInfo(
    var id: Long,
    var userId: String,
    var isNotice: Int,
    var distanceType: Int,
    var dynNoticeType: Int,
    var dynCommType: Int,
    var addrBookType: Int,
    var vibrationRemind: Int,
    var voiceRemind: Int,
    var autoPlay: Int,
    var hideTime: Int,
)
