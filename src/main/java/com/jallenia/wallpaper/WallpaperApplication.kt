/*
 * Application class that passes itself to AppInitializer's init when the process starts.
 */
package com.jallenia.wallpaper

import android.app.Application
import com.jallenia.wallpaper.config.AppInitializer

open class WallpaperApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.instance().init(this)
    }
}
