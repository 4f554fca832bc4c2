/*
 * Handles the end of a video wallpaper download by placing the video at a fixed path in the
 * dynamic selection directory and opening the system live-wallpaper chooser for WallpaperService.
 * The copy is skipped when SAVE_VIDEO_MD5 already holds md5 and the file exists. Because the name
 * is always video.mp4, each new video replaces the previous one. An empty-string call to
 * backErrorResult means the file is ready and is sent before the chooser opens.
 */
package com.jallenia.wallpaper.util

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.jallenia.wallpaper.service.WallpaperService

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import unnamed.DownloadListener
import unnamed.KeyValueStore

class DynamicDownloadCallback(
    private val md5: String,
    private val backErrorResult: (result: String) -> Unit,
    private val withVoice: Boolean,
    private val context: AppCompatActivity,
    private val fileName: String
) : DownloadListener {
    override fun onProgress(progress: Int) = Unit

    override fun onDownloadComplete(isSuccess: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            if (!isSuccess) {
                backErrorResult.invoke("下载失败！")
                return@launch
            } else {
                //下载成功，进行文件操作，判定是否需要复制
                val newFilePath = AriaDownloadManagement.getInstance().DOWNLOAD_SELECT_DYNAMIC_DIR_PATH + File.separator + "video.mp4"
                val file = File(newFilePath)
                val saveMD5 = KeyValueStore.get("SAVE_VIDEO_MD5","") as String
                var isFileEqual = false
                // Both conditions must hold to skip; a matching md5 with the file gone still
                // copies again.
                if (file.exists() && saveMD5 == md5) {
                    isFileEqual = true
                }
                if(!isFileEqual) {
                    val deferred =
                        async(Dispatchers.IO) {
                            val oldFilePath = AriaDownloadManagement.getInstance().DOWNLOAD_DIR_PATH + File.separator + fileName
                            WallpaperSetter.copyFile(oldFilePath, newFilePath)
                        }
                    val isCopySuccess = deferred.await()
                    if (!isCopySuccess) {
                        backErrorResult.invoke("文件操作失败！")
                        return@launch
                    }
                    // Stored only after a successful copy, so a failed copy is retried next time.
                    KeyValueStore.put("SAVE_VIDEO_MD5", md5)
                }
                // The voice choice is stored on every run that gets this far, even when the copy
                // was skipped.
                KeyValueStore.put("VOICE_WALLPAPER_KEY", withVoice)
                //文件就绪，打开动态壁纸设置页
                backErrorResult.invoke("")
                // Clearing the current wallpaper is attempted first; any exception from clear is
                // swallowed by runCatching, so the chooser still opens.
                runCatching {
                    WallpaperManager.getInstance(context).clear()
                }
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context, WallpaperService::class.java)
                )
                // The outcome of the chooser arrives in the activity's onActivityResult under
                // request code 1102.
                context.startActivityForResult(intent,1102)
            }
        }
    }
}
