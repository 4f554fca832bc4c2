package com.jallenia.wallpaper.util

object PrivacyUtil {
    /** Whether the user has accepted the privacy agreement, as read at start. */
    var agreePrivacy = false
}
