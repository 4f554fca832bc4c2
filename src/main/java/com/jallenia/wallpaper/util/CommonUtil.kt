package com.jallenia.wallpaper.util

object CommonUtil {
    /** True while third-party SDKs must wait (until the privacy agreement is accepted). */
    @Volatile
    var isDelayInitSDK = true
}
