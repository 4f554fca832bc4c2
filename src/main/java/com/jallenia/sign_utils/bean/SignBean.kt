package com.jallenia.sign_utils.bean

/** Sign record of one day; date is yyyy-MM-dd. */
data class SignBean(
    val date: String,
    var sign: Boolean,
    var signCount: Int,
    var awardSize: Double
)
