package com.jallenia.wallpaper.model

/** One picture as the picture lists show it. */
data class BaseWallpaperModel(val recordsId: String = "", val imageUrl: String = "")
