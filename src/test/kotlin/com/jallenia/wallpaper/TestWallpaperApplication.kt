package com.jallenia.wallpaper

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.jallenia.ad.SQAdManager
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus

/**
 * Robolectric uses this in place of WallpaperApplication. It runs the manifest's start-up provider
 * as a device would before Application.onCreate, and resets the process singletons that Robolectric
 * keeps between tests (the start-up's set-up flags and the ad and analytics stand-ins among them).
 */
class TestWallpaperApplication : WallpaperApplication() {
    override fun onCreate() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        fun set(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("startedCounter", 0)
        set("resumedCounter", 0)
        set("pauseSent", true)
        set("stopSent", true)
        set("registry", LifecycleRegistry(owner))
        val initializer = com.jallenia.wallpaper.config.AppInitializer.instance()
        listOf("adInitialized", "umengInitialized").forEach {
            initializer.javaClass.getDeclaredField(it).apply { isAccessible = true }.set(initializer, false)
        }
        SQAdManager.adConfig = null
        UMConfigure.isInit = false
        contentResolver.acquireContentProviderClient("$packageName.androidx-startup")?.close()
        super.onCreate()
    }
}
