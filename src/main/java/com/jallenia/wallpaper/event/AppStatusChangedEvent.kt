package com.jallenia.wallpaper.event

/** Posted when the app goes to the background (true) or comes back (false). */
data class AppStatusChangedEvent(val isBackground: Boolean)
