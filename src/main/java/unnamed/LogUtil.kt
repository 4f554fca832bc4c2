/*
 * Writes debug-level log lines under the fixed tag or a given one.
 */
package unnamed

import android.util.Log

object LogUtil {
    private const val TAG = "Wallpaper"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun logWithTag(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
