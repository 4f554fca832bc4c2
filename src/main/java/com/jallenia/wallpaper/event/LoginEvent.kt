package com.jallenia.wallpaper.event

/** Posted when the user signs in or out. */
class LoginEvent
