package com.jallenia.wallpaper.model

/** A page of the group list: each group has a name and its pictures. */
data class GroupListForWallpaperModel(val records: List<Record>) {
    data class Record(val id: Int, val name: String, val picNum: Int, val picList: List<String>)
}
