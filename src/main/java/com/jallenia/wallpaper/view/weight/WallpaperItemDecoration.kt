package com.jallenia.wallpaper.view.weight

import com.jallenia.wallpaper.config.CustomDecoration

/** The list pages' spacing: [space] pixels on every side of each item. */
fun WallpaperItemDecoration(space: Int) = CustomDecoration(space, space, space, space)
