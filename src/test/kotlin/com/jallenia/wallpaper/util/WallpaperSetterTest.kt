/*
 * Robolectric tests of WallpaperSetter and AriaDownloadManagement against an HttpServer that each
 * test starts on a free local port and stops afterwards. setImage drives setDesktopImage and waits
 * for its callback, where an empty string means success and other text names the failure. A
 * picture is saved in DOWNLOAD_DIR_PATH as the MD5 of its URL plus the URL's extension. It is then
 * copied into DOWNLOAD_SELECT_DIR_PATH with a _desktop or _lock suffix and set on the shadow
 * WallpaperManager under the matching flag. A live wallpaper copies the video into the dynamic
 * folder, opens the system chooser for WallpaperService, and plays through its VideoEngine.
 */
package com.jallenia.wallpaper.util

import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import com.jallenia.tools.activity.DeviceDetailsActivity
import com.jallenia.wallpaper.service.WallpaperService
import com.jallenia.wallpaper.waitUntil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.DownloadListener
import unnamed.KeyValueStore
import unnamed.WallpaperType
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class WallpaperSetterTest {
    private lateinit var server: HttpServer
    /**
     * Built on first use with setup(), which brings it to resumed. It is the context for every
     * setter call and the shadow that records the activities they start.
     */
    private val activity by lazy { Robolectric.buildActivity(DeviceDetailsActivity::class.java).setup().get() }
    private val downloads get() = AriaDownloadManagement.getInstance()
    /**
     * A 40x60 blue PNG, encoded once per test instance. Saved files are compared to it byte for
     * byte, so downloads and copies must keep it unchanged.
     */
    private val png: ByteArray = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
        .apply { eraseColor(Color.BLUE) }
        .let { ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.PNG, 100, out) }.toByteArray() }
    private val video = ByteArray(64) { it.toByte() }

    @Before
    fun serve() {
        // Port 0 lets the system pick a free port, and url() reads the chosen one from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/a.png", "/noext" -> png
                "/v.mp4" -> video
                else -> null
            }
            // A length of -1 sends no body, which is how /missing.png and any other unknown path
            // get a bare 404.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            // Closing the body ends the exchange even when nothing was written.
            exchange.responseBody.use { out -> body?.let { out.write(it) } }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun setImage(url: String, type: WallpaperType): String {
        var result: String? = null
        WallpaperSetter.setDesktopImage(activity, url, type) { result = it }
        // The callback comes asynchronously, so it is polled for.
        waitUntil { result != null }
        return result!!
    }

    /**
     * The shadow keeps one bitmap per flag, and null means that wallpaper was never set.
     */
    private fun wallpaper(which: Int) = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(which)

    private fun selected(name: String) = File(downloads.DOWNLOAD_SELECT_DIR_PATH, name)

    @Test
    fun homeWallpaperIsDownloadedCopiedAndSet() {
        val md5 = WallpaperSetter.md5(url("/a.png"))
        // Success reports an empty string. The saved file takes .png from the URL, and the copy
        // adds _desktop before it.
        assertEquals("", setImage(url("/a.png"), WallpaperType.DesktopWallpaper))
        assertArrayEquals(png, File(downloads.DOWNLOAD_DIR_PATH, "$md5.png").readBytes())
        assertArrayEquals(png, selected("${md5}_desktop.png").readBytes())
        assertNotNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
        // A desktop-only request must leave the lock wallpaper unset.
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun lockWallpaperIsCopiedAndSet() {
        val md5 = WallpaperSetter.md5(url("/a.png"))
        assertEquals("", setImage(url("/a.png"), WallpaperType.LockWallpaper))
        assertTrue(selected("${md5}_lock.png").exists())
        assertNotNull(wallpaper(WallpaperManager.FLAG_LOCK))
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun bothWallpapersKeepBothCopies() {
        val md5 = WallpaperSetter.md5(url("/a.png"))
        assertEquals("", setImage(url("/a.png"), WallpaperType.DesktopAndLockWallpaper))
        assertTrue(selected("${md5}_desktop.png").exists() && selected("${md5}_lock.png").exists())
        assertNotNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(wallpaper(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun liveWallpaperCopiesTheVideoAndOpensTheChooser() {
        var result: String? = null
        // The true flag turns voice on. It is stored as VOICE_WALLPAPER_KEY, which the engine
        // reads to choose its volume.
        WallpaperSetter.setDynamicPicturesImage(activity, url("/v.mp4"), true) { result = it }
        waitUntil { result != null }
        assertEquals("", result)
        // The copy is named video.mp4 rather than the URL's v.mp4; it is the path the engine test
        // below plays.
        assertArrayEquals(video, File(downloads.DOWNLOAD_SELECT_DYNAMIC_DIR_PATH, "video.mp4").readBytes())
        assertEquals(true, KeyValueStore.get("VOICE_WALLPAPER_KEY", false))
        val started = shadowOf(activity).nextStartedActivityForResult
        // The chooser is started for a result with request code 1102 and names the app's own
        // WallpaperService.
        assertEquals(1102, started.requestCode)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.action)
        @Suppress("DEPRECATION")
        assertEquals(ComponentName(activity, WallpaperService::class.java),
            started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
    }

    @Test
    fun sameUrlReusesTheKeptCopy() {
        val copy = selected(WallpaperSetter.md5(url("/a.png")) + "_desktop.png")
        setImage(url("/a.png"), WallpaperType.DesktopWallpaper)
        // Only a rewrite would change this old timestamp. Keeping it proves that the second call
        // with the same URL reused the copy instead of writing it again.
        copy.setLastModified(1000)
        assertEquals("", setImage(url("/a.png"), WallpaperType.DesktopWallpaper))
        assertEquals(1000, copy.lastModified())
    }

    @Test
    fun failuresAreReported() {
        // Three failures give three messages. An empty URL fails before any download, and a 404
        // ends the download unsuccessfully. A callback told of success for a file that was never
        // saved fails when it copies that file.
        assertEquals("壁纸URL为空", setImage("", WallpaperType.DesktopWallpaper))
        assertEquals("下载失败！", setImage(url("/missing.png"), WallpaperType.LockWallpaper))
        var result: String? = null
        DesktopDownloadCallback("gone.png", WallpaperType.DesktopWallpaper, "gone", ".png", { result = it }, activity)
            .onDownloadComplete(true)
        waitUntil { result != null }
        assertEquals("文件操作失败！", result)
    }

    @Test
    fun downloadReportsProgressThenItsResult() {
        val reports = mutableListOf<Int>()
        var success: Boolean? = null
        downloads.startDownloadFile(url("/a.png"), "p.png", object : DownloadListener {
            override fun onProgress(progress: Int) {
                reports += progress
            }

            override fun onDownloadComplete(isSuccess: Boolean) {
                success = isSuccess
            }
        })
        waitUntil { success != null }
        assertEquals(true, success)
        assertEquals(100, reports.last())
        // Sorting and dropping repeats leaves the list unchanged only if each report is larger
        // than the one before, so progress must rise strictly and end at 100.
        assertEquals(reports.sorted().distinct(), reports)
    }

    @Test
    fun urlWithoutExtensionIsSavedAsJpg() {
        // With no extension in the URL, the file is saved as .jpg even though its bytes are PNG.
        assertEquals("", setImage(url("/noext"), WallpaperType.DesktopWallpaper))
        assertTrue(File(downloads.DOWNLOAD_DIR_PATH, WallpaperSetter.md5(url("/noext")) + ".jpg").exists())
    }

    @Test
    fun miuiHandsTheLockWallpaperToTheThemeManager() {
        // On a Xiaomi device the lock wallpaper goes to the theme manager app, with the copy
        // passed as a content URI under the app's FileProvider authority.
        ShadowBuild.setManufacturer("Xiaomi")
        assertEquals("", setImage(url("/a.png"), WallpaperType.LockWallpaper))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.thememanager", intent.component!!.packageName)
        assertEquals("content", intent.data!!.scheme)
        assertEquals("com.csxm.muchwallpaper.fileProvider", intent.data!!.authority)
    }

    @Test
    fun liveWallpaperLoopsTheVideoMutedUnlessVoiceIsOn() {
        val path = File(downloads.DOWNLOAD_SELECT_DYNAMIC_DIR_PATH, "video.mp4").apply { writeBytes(video) }.path
        // Registers the file with a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        for (voice in listOf(false, true)) {
            KeyValueStore.put("VOICE_WALLPAPER_KEY", voice)
            // A fresh service and engine per pass, so each one reads the voice flag stored just
            // before it.
            val engine = Robolectric.buildService(WallpaperService::class.java).create().get().onCreateEngine() as WallpaperService.VideoEngine
            engine.onSurfaceCreated(engine.surfaceHolder)
            val player = shadowOf(engine.player!!)
            assertTrue(engine.player!!.isLooping)
            // Voice off mutes the player to 0, and voice on plays at full volume 1.
            assertEquals(if (voice) 1f else 0f, player.leftVolume)
            assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
            // Hiding the wallpaper must pause playback.
            engine.onVisibilityChanged(false)
            assertFalse(engine.player!!.isPlaying)
        }
    }
}
