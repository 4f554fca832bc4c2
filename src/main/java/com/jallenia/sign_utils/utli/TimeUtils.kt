package com.jallenia.sign_utils.utli

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /** Current date-time as "yyyy-MM-dd HH:mm"; packageName is unused. */
    @Suppress("UNUSED_PARAMETER")
    fun getCurDateString(packageName: String): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
}
