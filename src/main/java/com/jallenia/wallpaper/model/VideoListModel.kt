package com.jallenia.wallpaper.model

import com.jallenia.wallpaper.bean.VideoItemBean

/** A page of the video list. */
data class VideoListModel(val records: MutableList<VideoItemBean>)
