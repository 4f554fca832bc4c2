// Stand-in for the key-value store's initialise call (its native library does not load on the
// JVM): initialize(context, level) sets up its root directory under the app's files and keeps the
// log level.
package com.tencent.mmkv

import android.content.Context
import java.io.File

class MMKV {
    companion object {
        var rootDir: String? = null
            private set
        var logLevel: MMKVLogLevel? = null
            private set

        @JvmStatic
        fun initialize(context: Context, level: MMKVLogLevel): String {
            val dir = File(context.filesDir, "mmkv").apply { mkdirs() }.absolutePath
            rootDir = dir
            logLevel = level
            return dir
        }
    }
}
