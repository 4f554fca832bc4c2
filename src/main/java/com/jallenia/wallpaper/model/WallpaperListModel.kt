package com.jallenia.wallpaper.model

/** A page of the still wallpaper list. */
data class WallpaperListModel(val records: List<Record>) {
    data class Record(val id: Int, val wallpaperClassId: Int, val url: String)
}
