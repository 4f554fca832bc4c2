/*
 * Downloads files over HTTP into directories under the app's files dir. initDownload must run
 * first to set and create them. Downloads run one at a time on a single worker thread. Each one
 * streams into a ".part" file, then renames it to its final name. Progress and the result are
 * posted to the main thread.
 */
package com.jallenia.wallpaper.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DownloadListener
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads wallpapers into [DOWNLOAD_DIR_PATH]; the files set as wallpapers are kept in
 * [DOWNLOAD_SELECT_DIR_PATH] and, for the live wallpaper, [DOWNLOAD_SELECT_DYNAMIC_DIR_PATH].
 */
class AriaDownloadManagement private constructor() {
    /**
     * This stays "" until initDownload runs, so paths built before that do not point under
     * filesDir.
     */
    var DOWNLOAD_DIR_PATH = ""
        private set
    var DOWNLOAD_SELECT_DIR_PATH = ""
        private set
    var DOWNLOAD_SELECT_DYNAMIC_DIR_PATH = ""
        private set

    private val client by lazy { OkHttpClient() }
    /**
     * A single thread means downloads queue and run in call order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun initDownload(application: Application) {
        val root = application.filesDir
        DOWNLOAD_DIR_PATH = dir(root, "download")
        DOWNLOAD_SELECT_DIR_PATH = dir(root, "select")
        // The dynamic directory sits inside the selection directory, so a recursive count of the
        // selection directory includes its files.
        DOWNLOAD_SELECT_DYNAMIC_DIR_PATH = dir(File(DOWNLOAD_SELECT_DIR_PATH), "dynamic")
    }

    /**
     * mkdirs also creates missing parents and does nothing when the directory exists.
     */
    private fun dir(parent: File, name: String) = File(parent, name).apply { mkdirs() }.absolutePath

    /** Saves [url] as DOWNLOAD_DIR_PATH/[fileName] off the main thread; reports on the main thread. */
    fun startDownloadFile(url: String, fileName: String, listener: DownloadListener) {
        executor.execute {
            // Any HTTP, IO or rename failure is folded into success = false, not thrown.
            val success = runCatching {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    // A non-2xx reply or a missing body is turned into a failure.
                    check(response.isSuccessful && body != null) { "HTTP ${response.code()}" }
                    // This is -1 when the server sends no length.
                    val total = body.contentLength()
                    // Writing to a temporary name means a file with the final name appears only
                    // once it is complete.
                    val part = File(DOWNLOAD_DIR_PATH, "$fileName.part")
                    part.outputStream().use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            // Starting at -1 lets the first 0 % be reported; with an unknown
                            // length every percent is -1, so no progress is posted.
                            var reported = -1
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                // The Long product avoids overflow. For example, 8192 bytes done
                                // of 20000 gives 819200 / 20000 = 40.
                                val percent = if (total > 0) (done * 100 / total).toInt() else -1
                                // Only rising percents are posted, so there are at most 101
                                // progress posts per download.
                                if (percent > reported) {
                                    reported = percent
                                    mainHandler.post { listener.onProgress(percent) }
                                }
                            }
                        }
                    }
                    val target = File(DOWNLOAD_DIR_PATH, fileName)
                    // Removes any earlier file of that name, since renameTo's handling of an
                    // existing target depends on the platform.
                    target.delete()
                    check(part.renameTo(target))
                }
            }.isSuccess
            // Posted on the same handler after every progress post, so the listener sees
            // completion last.
            mainHandler.post { listener.onDownloadComplete(success) }
        }
    }

    companion object {
        /**
         * lazy is synchronized by default, so one instance is made even under concurrent first
         * calls.
         */
        private val instanceLazy by lazy { AriaDownloadManagement() }

        fun getInstance() = instanceLazy
    }
}
