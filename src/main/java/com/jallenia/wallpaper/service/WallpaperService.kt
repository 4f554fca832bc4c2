/*
 * Runs a live wallpaper that loops the video stored in the dynamic selection directory. Each
 * engine makes a MediaPlayer when its surface appears, pauses and resumes it with visibility, and
 * releases it when the surface goes.
 */
package com.jallenia.wallpaper.service

import android.media.MediaPlayer
import android.view.SurfaceHolder
import com.jallenia.wallpaper.util.AriaDownloadManagement
import unnamed.KeyValueStore
import java.io.File

/** The live wallpaper: plays the chosen video in a loop, with sound only when the user asked for it. */
class WallpaperService : android.service.wallpaper.WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        var player: MediaPlayer? = null
            private set

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // The sound setting is read only here, so a change applies from the next surface.
            val volume = if (KeyValueStore.get("VOICE_WALLPAPER_KEY", false) as Boolean) 1f else 0f
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                // The path assumes initDownload has run in this process and the video was saved as
                // video.mp4.
                setDataSource(AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DYNAMIC_DIR_PATH + File.separator + "video.mp4")
                isLooping = true
                setVolume(volume, volume)
                // prepare is synchronous, which suits a local file.
                prepare()
                start()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            player?.run { if (visible) start() else pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            player?.release()
            // Clearing the player makes a later visibility change do nothing.
            player = null
            super.onSurfaceDestroyed(holder)
        }
    }
}
