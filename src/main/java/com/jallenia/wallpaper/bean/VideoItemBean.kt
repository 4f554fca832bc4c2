package com.jallenia.wallpaper.bean

/** One row of the video list; wallpapers are wrapped in it too, with the video-only texts empty. */
data class VideoItemBean(
    val classId: String,
    val id: Int,
    val title: String,
    val url: String,
    val coverUrl: String,
    val duration: String
)
