package unnamed

import com.jallenia.wallpaper.util.AriaDownloadManagement
import java.io.File

/** How many files the download directory holds. */
object DownloadRepository {
    fun loadCount(callback: (Int) -> Unit) {
        callback(countFiles(AriaDownloadManagement.getInstance().DOWNLOAD_DIR_PATH))
    }
}

/** How many wallpapers were set: the files kept in the selection directories. */
object HistoryRepository {
    fun loadCount(callback: (Int) -> Unit) {
        callback(countFiles(AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH))
    }
}

internal fun countFiles(dir: String): Int = File(dir).walk().count { it.isFile }
