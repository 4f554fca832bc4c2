/*
 * Sets static wallpapers from a Bitmap, starts downloads for static and video wallpapers, and
 * provides the copy and md5 helpers that the download callbacks use. setDesktopImage and
 * setDynamicPicturesImage hash the URL to name the download and give AriaDownloadManagement a
 * DesktopDownloadCallback or DynamicDownloadCallback. Those callbacks later call copyFile and, for
 * static images, applyWallpaper. setWallpaper stretches the bitmap to the screen, then chooses a
 * path by API level, target type and whether the ROM is MIUI.
 */
package com.jallenia.wallpaper.util

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import java.io.File
import java.lang.reflect.Method
import java.net.URL
import java.security.MessageDigest

import unnamed.RomUtil
import unnamed.ScreenUtil
import unnamed.WallpaperType

object WallpaperSetter {

    /**
     * 将图片拉伸至全屏尺寸
     */
    private fun Bitmap.scaleToScreen(metrics: DisplayMetrics): Bitmap {
        // Stretches to the exact screen size without keeping the aspect ratio, and filter=true
        // smooths the result. Example: a 1000x1000 image on a 1080x2340 screen becomes 1080x2340,
        // pulled taller.
        return Bitmap.createScaledBitmap(this, metrics.widthPixels, metrics.heightPixels, true)
    }

    // 设定壁纸
    fun applyWallpaper(context: AppCompatActivity,bitmap: Bitmap,file: File, type: WallpaperType): Boolean {
        // Only forwards to setWallpaper; the shown callers run it on Dispatchers.IO.
        return setWallpaper(context,bitmap,file,type)
    }

    // 设置壁纸
    @SuppressLint("MissingPermission")
    private fun setWallpaper(context: AppCompatActivity,bitmap: Bitmap,file: File, type: WallpaperType): Boolean {
        //适应屏幕尺寸
        val screenMetrics = DisplayMetrics()
        // The DisplayMetrics object only carries the width and height into scaleToScreen.
        screenMetrics.widthPixels = ScreenUtil.getScreenWidth()
        screenMetrics.heightPixels = ScreenUtil.getScreenHeight()
        val scaleBitmap = bitmap.scaleToScreen(screenMetrics)
        val wallpaperManager = WallpaperManager.getInstance(context)
        when {
            // Before Android N there are no FLAG_SYSTEM or FLAG_LOCK overloads, so home uses plain
            // setBitmap and lock goes through reflection.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> {
                return if (type == WallpaperType.DesktopWallpaper) {
                    // This call is outside any try, so an exception here leaves the method instead
                    // of returning false.
                    wallpaperManager.setBitmap(scaleBitmap)
                    true
                } else if (type == WallpaperType.LockWallpaper) {
                    try {
                        val clazz: Class<*> = wallpaperManager.javaClass
                        // getMethod looks for a public method of that name taking the bitmap's
                        // runtime class; where there is none it throws NoSuchMethodException,
                        // which the catch turns into false.
                        val method: Method =
                            clazz.getMethod("setBitmapToLockWallpaper", scaleBitmap::class.java)
                        method.invoke(wallpaperManager, scaleBitmap)
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    try {
                        // Home is set first, so if the lock lookup then fails, the home wallpaper
                        // stays changed while the method returns false.
                        wallpaperManager.setBitmap(scaleBitmap)
                        val clazz: Class<*> = wallpaperManager.javaClass
                        val method: Method =
                            clazz.getMethod("setBitmapToLockWallpaper", scaleBitmap::class.java)
                        method.invoke(wallpaperManager, scaleBitmap)
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
            }

            else -> {
                // The flag-taking setBitmap returns the new wallpaper id, or 0 on failure.
                // wallpaperId > 0 turns that id into the Boolean result.
                val wallpaperId = if (type == WallpaperType.DesktopWallpaper) {
                    try {
                        wallpaperManager.setBitmap(scaleBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    } catch (e: Exception) {
                        0
                    }
                } else if (type == WallpaperType.LockWallpaper) {
                    // On MIUI the lock case hands the file to the theme manager's wallpaper detail
                    // screen instead of calling WallpaperManager. The value 1 is returned once the
                    // activity starts, so true here means the screen was opened, not that a
                    // wallpaper was set.
                    if (RomUtil.isMiui()) {
                        val componentName = ComponentName(
                            "com.android.thememanager",
                            "com.android.thememanager.activity.WallpaperDetailActivity"
                        )
                        val intent = Intent("miui.intent.action.START_WALLPAPER_DETAIL")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // getUriForFile needs the authority packageName + ".fileProvider" declared
                        // as a FileProvider that covers the file's directory, or it throws
                        // IllegalArgumentException; the read-grant flag lets the other app open
                        // this content URI.
                        val fileUri: Uri =
                            FileProvider.getUriForFile(
                                context,
                                context.packageName + ".fileProvider",
                                file
                            )
                        intent.setDataAndType(fileUri, "image/*")
                        intent.putExtra("mimeType", "image/*")
                        intent.component = componentName
                        context.startActivity(intent)
                        1
                    } else {
                        try {
                            wallpaperManager.setBitmap(scaleBitmap, null, true, WallpaperManager.FLAG_LOCK)
                        } catch (e: Exception) {
                            0
                        }
                    }
                } else {
                    // The combined type uses the same MIUI hand-off, passing the single file the
                    // caller gave.
                    if (RomUtil.isMiui()) {
                        val componentName = ComponentName(
                            "com.android.thememanager",
                            "com.android.thememanager.activity.WallpaperDetailActivity"
                        )
                        val intent = Intent("miui.intent.action.START_WALLPAPER_DETAIL")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val fileUri: Uri =
                            FileProvider.getUriForFile(
                                context,
                                context.packageName + ".fileProvider",
                                file
                            )
                        intent.setDataAndType(fileUri, "image/*")
                        intent.putExtra("mimeType", "image/*")
                        intent.component = componentName
                        context.startActivity(intent)
                        1
                    } else {
                        // Only the id from the lock call reaches wallpaperId. The id from the home
                        // call is dropped.
                        wallpaperManager.setBitmap(scaleBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        wallpaperManager.setBitmap(scaleBitmap, null, true, WallpaperManager.FLAG_LOCK)
                    }
                }
                return wallpaperId > 0
            }
        }
    }

    //文件复制操作
    fun copyFile(inFile: String, outFile: String): Boolean {
        // Empty paths or a missing source give false without touching the target.
        if (TextUtils.isEmpty(inFile) || TextUtils.isEmpty(outFile)) {
            return false
        }
        val source = File(inFile)
        if (source.exists()) {
            val target = File(outFile)
            // Kotlin's copyTo without overwrite throws if the target exists, so any earlier file
            // is deleted first; copyTo also creates missing parent directories.
            if (target.exists()) {
                target.delete()
            }
            // Success is judged only by the target existing after the copy; a copy error throws
            // rather than returning false.
            return source.copyTo(target).exists()
        }
        return false
    }

    /**
     * Returns the lowercase hex MD5 of the string's UTF-8 bytes, 32 characters for the 16-byte
     * digest.
     */
    fun md5(content: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val result = digest.digest(content.toByteArray())
        val sb = StringBuilder(result.size * 2)
        result.forEach { value ->
            var hexString = Integer.toHexString(value.toInt())
            // toHexString sign-extends the byte, so negative bytes give eight characters; these
            // and values below 0x10 get a leading zero, and then the last two characters are kept.
            // Examples: 0x05 gives "5", then "05"; -85 gives "ffffffab", then "ab"; 0x4f stays
            // "4f".
            if (value < 0x10) {
                hexString = "0$hexString"
            }
            sb.append(hexString.substring(hexString.length - 2))
        }
        return sb.toString()
    }

    /**
     *设置桌面图片
     */
    @SuppressLint("MissingPermission")
    fun setDesktopImage(context: AppCompatActivity, url: String, type: WallpaperType, backResult: (result: String) -> Unit) {
        if (TextUtils.isEmpty(url)) {
            backResult.invoke("壁纸URL为空")
            return
        }
        var fileFormat :String
        try {
            // The extension comes from the URL path, so a query string is ignored, and it keeps
            // its dot: path /img/a.png gives ".png". With no dot, lastIndexOf returns -1 and
            // substring throws; that case, and a malformed URL, fall back to ".jpg".
            val path = URL(url).path
            fileFormat = path.substring(path.lastIndexOf("."))
        }catch (e: Exception) {
            fileFormat = ".jpg"
        }
        /**
         * 当前下载桌面壁纸的MD5
         */
        val urlMd5 = md5(url)
        val fileName = "$urlMd5$fileFormat"
        // Returns at once; backResult is called later from DesktopDownloadCallback on the main
        // thread.
        AriaDownloadManagement.getInstance().startDownloadFile(url,fileName,DesktopDownloadCallback(fileName,type,urlMd5,fileFormat,backResult,context))
    }

    /**
     *设置动态壁纸
     */
    @SuppressLint("MissingPermission")
    fun setDynamicPicturesImage(context: AppCompatActivity, url: String, withVoice: Boolean, backErrorResult: (result:String) -> Unit) {
        if (TextUtils.isEmpty(url)) {
            backErrorResult.invoke("壁纸URL为空")
            return
        }
        val urlMd5 = md5(url)
        // Video downloads always get the .mp4 extension, whatever the URL ends with.
        val fileName = "$urlMd5.mp4"
        AriaDownloadManagement.getInstance().startDownloadFile(url,fileName,DynamicDownloadCallback(urlMd5,backErrorResult,withVoice,context,fileName)
        )
    }
}
