package com.jallenia.wallpaper.model

/** A page of the avatar list. */
data class AvartsModel(val records: List<Record>) {
    data class Record(val id: Int, val url: String)
}
