package com.jallenia.wallpaper.model

/** One group as the group list shows it. */
data class BaseWallpaperGroupModel(
    val picList: List<String>,
    val picNum: String,
    val name: String,
    val recordsId: String = "",
    val classId: String = ""
)
