/*
 * Turns the result of a static wallpaper download into an applied wallpaper and reports back
 * through backResult with an error message, or an empty string on success. The downloaded file is
 * copied from the download directory to the selection directory under md5 plus a "_desktop" or
 * "_lock" suffix plus ext. The copy is skipped when KeyValueStore already holds this md5 and the
 * copy is on disk. The copy is then decoded to a Bitmap by Glide on the IO dispatcher and handed
 * to WallpaperSetter.applyWallpaper, whose Boolean decides the final callback. The single and
 * combined branches share the keys SAVE_DESKTOP_MD5 and SAVE_LOCK_MD5, so a copy made by one
 * branch lets the other skip its copy.
 */
package com.jallenia.wallpaper.util

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.DownloadListener
import unnamed.KeyValueStore
import unnamed.WallpaperType

/**
 * fileName is the name the download was saved under, md5 names the copies, and ext ends both
 * names; as built by WallpaperSetter.setDesktopImage, ext keeps its leading dot.
 */
class DesktopDownloadCallback(
    private val fileName: String,
    private val type: WallpaperType,
    private val md5: String,
    private val ext: String,
    private val backResult: (result: String) -> Unit,
    private val context: AppCompatActivity
) : DownloadListener {
    /**
     * Progress is ignored; only completion starts any work.
     */
    override fun onProgress(progress: Int) = Unit

    override fun onDownloadComplete(isSuccess: Boolean) {
        // A new Main-dispatcher scope is made for each completion, so backResult and the early
        // returns run on the main thread, while file and decode work moves to IO through async.
        CoroutineScope(Dispatchers.Main).launch {
            // A failed download ends here with one failure message, and no file is touched.
            if (!isSuccess) {
                backResult.invoke("下载失败！")
                return@launch
            } else {
                //下载成功，进行文件操作，判定是否需要复制
                val oldFilePath =
                    AriaDownloadManagement.getInstance().DOWNLOAD_DIR_PATH + File.separator + fileName
                // Each WallpaperType value has its own branch; the combined branch makes both
                // copies but decodes and applies only the desktop one.
                when (type) {
                    WallpaperType.DesktopWallpaper -> {
                        // The same URL always hashes to the same md5, so this path is stable
                        // across calls. Example: md5 "ab12…" with ext ".png" gives
                        // "ab12…_desktop.png" in the selection directory, which is what lets the
                        // skip check below work.
                        val newFilePath = AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + md5 +"_desktop"+ ext
                        val file = File(newFilePath)
                        val saveMD5 = KeyValueStore.get("SAVE_DESKTOP_MD5","") as String
                        var isFileEqual = false
                        // The copy is skipped only when both hold: the stored md5 matches and the
                        // file exists. A matching md5 with a deleted file, or an existing file
                        // with a different stored md5, causes a fresh copy.
                        if (file.exists() && saveMD5 == md5) {
                            isFileEqual = true
                        }
                        if (!isFileEqual) {
                            val deferred =
                                async(Dispatchers.IO) {
                                    // Names the previous desktop copy from saveMD5 rather than md5
                                    // and deletes it, so old copies with the same extension do not
                                    // pile up beside the new one.
                                    val desktopFile = File(AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + saveMD5 +"_desktop"+ ext)
                                    if (desktopFile.exists()) {
                                        desktopFile.delete()
                                    }
                                    // The Boolean from copyFile becomes the async result; copyFile
                                    // also replaces any file already at newFilePath.
                                    WallpaperSetter.copyFile(oldFilePath, newFilePath)
                                }
                            // await suspends the main-thread coroutine until the IO copy finishes,
                            // so nothing below reads newFilePath before it is written.
                            val isCopySuccess = deferred.await()
                            if (!isCopySuccess) {
                                backResult.invoke("文件操作失败！")
                                return@launch
                            }
                            // The md5 is stored only after a successful copy, so a failed copy
                            // leaves the old value in place and the next attempt does not skip
                            // copying.
                            KeyValueStore.put("SAVE_DESKTOP_MD5", md5)
                        }
                        //文件复制成功，加载壁纸
                        val bitmapDeferred =
                            async(Dispatchers.IO) {
                                // submit().get() blocks until Glide has decoded the whole image,
                                // which is why it runs on IO; any load or decode exception is
                                // printed and becomes null, which the check below reports as a
                                // fetch failure.
                                try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(newFilePath)
                                        .submit()
                                        .get()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        val bitmap = bitmapDeferred.await()
                        // On success the apply step runs in a child async that is never awaited;
                        // the launch block finishes while it works, and the child reports back
                        // through withContext(Dispatchers.Main).
                        if (bitmap != null) {
                            //加载壁纸成功
                            async(Dispatchers.IO) {
                                // The file goes along with the bitmap because, on MIUI at Android
                                // N and above, lock and combined targets hand this file to the
                                // system theme screen instead of using the bitmap.
                                val isSetWallpaperSuccess = WallpaperSetter.applyWallpaper(context,bitmap,file,type)
                                withContext(Dispatchers.Main) {
                                    if (!isSetWallpaperSuccess) {
                                        backResult.invoke("桌面壁纸设置失败！")
                                    } else {
                                        // An empty string is the success signal for backResult.
                                        backResult.invoke("")
                                    }
                                }
                            }
                        } else {
                            backResult.invoke("桌面壁纸获取失败")
                        }
                    }
                    // Same flow as the desktop branch, but with the "_lock" suffix, the
                    // SAVE_LOCK_MD5 key and lock-specific messages.
                    WallpaperType.LockWallpaper -> {
                        val newFilePath = AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + md5 +"_lock"+ ext
                        val file = File(newFilePath)
                        val saveMD5 = KeyValueStore.get("SAVE_LOCK_MD5","") as String
                        var isFileEqual = false
                        if (file.exists() && saveMD5 == md5) {
                            isFileEqual = true
                        }
                        if (!isFileEqual) {
                            val deferred =
                                async(Dispatchers.IO) {
                                    // Deletes the previous lock copy, named from saveMD5, before
                                    // the new one is written.
                                    val lockFile = File(AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + saveMD5 +"_lock"+ ext)
                                    if (lockFile.exists()) {
                                        lockFile.delete()
                                    }
                                    WallpaperSetter.copyFile(oldFilePath, newFilePath)
                                }
                            val isCopySuccess = deferred.await()
                            if (!isCopySuccess) {
                                backResult.invoke("文件操作失败！")
                                return@launch
                            }
                            // Stored only after a successful copy, for the same reason as in the
                            // desktop branch.
                            KeyValueStore.put("SAVE_LOCK_MD5", md5)
                        }
                        //文件复制成功，加载壁纸
                        val bitmapDeferred =
                            async(Dispatchers.IO) {
                                try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(newFilePath)
                                        .submit()
                                        .get()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        val bitmap = bitmapDeferred.await()
                        if (bitmap != null) {
                            //加载壁纸成功
                            async(Dispatchers.IO) {
                                // The type passed here is LockWallpaper, which selects the
                                // lock-only path in setWallpaper.
                                val isSetWallpaperSuccess = WallpaperSetter.applyWallpaper(context,bitmap,file,type)
                                withContext(Dispatchers.Main) {
                                    if (!isSetWallpaperSuccess) {
                                        backResult.invoke("锁屏壁纸设置失败！")
                                    } else {
                                        backResult.invoke("")
                                    }
                                }
                            }
                        } else {
                            backResult.invoke("锁屏壁纸获取失败")
                        }
                    }
                    // Both copies are made from the one download, each with its own skip check and
                    // stored md5, before any decoding; a failure in either copy returns before
                    // anything is applied.
                    WallpaperType.DesktopAndLockWallpaper -> {
                        val desktopFilePath =
                            AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + md5 +"_desktop"+ ext
                        val lockFilePath = AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + md5 +"_lock"+ ext
                        val file = File(desktopFilePath)
                        val saveMD5 = KeyValueStore.get("SAVE_DESKTOP_MD5","") as String
                        var isFileEqual = false
                        if (file.exists() && saveMD5 == md5) {
                            isFileEqual = true
                        }
                        if (!isFileEqual) {
                            val deferred =
                                async(Dispatchers.IO) {
                                    val desktopFile = File(AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + saveMD5 +"_desktop"+ ext)
                                    if (desktopFile.exists()) {
                                        desktopFile.delete()
                                    }
                                    // A desktop copy made here also satisfies a later desktop-only
                                    // request for the same URL, since both branches share the name
                                    // and the key.
                                    WallpaperSetter.copyFile(oldFilePath, desktopFilePath)
                                }
                            val isCopySuccess = deferred.await()
                            if (!isCopySuccess) {
                                backResult.invoke("文件操作失败！")
                                return@launch
                            }
                            KeyValueStore.put("SAVE_DESKTOP_MD5", md5)
                        }
                        // The lock check is independent of the desktop one: the desktop copy may
                        // be reused while the lock copy is still made, or the reverse.
                        val lockFile = File(lockFilePath)
                        val saveLockMD5 = KeyValueStore.get("SAVE_LOCK_MD5","") as String
                        var isLockFileEqual = false
                        if (lockFile.exists() && saveLockMD5 == md5) {
                            isLockFileEqual = true
                        }
                        if (!isLockFileEqual) {
                            val deferred =
                                async(Dispatchers.IO) {
                                    // This lockFile is local to the async block and names the
                                    // previous lock copy from saveLockMD5; it hides the outer
                                    // lockFile, which holds the new path.
                                    val lockFile = File(AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DIR_PATH + File.separator + saveLockMD5 +"_lock"+ ext)
                                    if (lockFile.exists()) {
                                        lockFile.delete()
                                    }
                                    WallpaperSetter.copyFile(oldFilePath, lockFilePath)
                                }
                            val isCopySuccess = deferred.await()
                            if (!isCopySuccess) {
                                backResult.invoke("文件操作失败！")
                                return@launch
                            }
                            KeyValueStore.put("SAVE_LOCK_MD5", md5)
                        }
                        //文件复制成功，加载壁纸
                        val bitmapDeferred =
                            async(Dispatchers.IO) {
                                try {
                                    // Only the desktop copy is decoded, and the same bitmap is
                                    // applied with the combined type, which sets it for both
                                    // screens.
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(desktopFilePath)
                                        .submit()
                                        .get()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        val bitmap = bitmapDeferred.await()
                        if (bitmap != null) {
                            //加载壁纸成功
                            async(Dispatchers.IO) {
                                // file is the desktop copy here, so on MIUI the theme screen
                                // receives that one file for both targets.
                                val isSetWallpaperSuccess = WallpaperSetter.applyWallpaper(context,bitmap,file,type)
                                withContext(Dispatchers.Main) {
                                    if (!isSetWallpaperSuccess) {
                                        backResult.invoke("壁纸设置失败！")
                                    } else {
                                        backResult.invoke("")
                                    }
                                }
                            }
                        } else {
                            backResult.invoke("壁纸获取失败")
                        }

                    }
                }
            }
        }
    }


}
