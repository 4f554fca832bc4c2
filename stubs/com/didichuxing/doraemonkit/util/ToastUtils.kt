// Stand-in for a toolkit's toast helper: r(text) shows a short toast; null or empty text shows none.
package com.didichuxing.doraemonkit.util

import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun r(text: CharSequence?) {
        val app = g.application ?: return
        if (!text.isNullOrEmpty()) Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
    }
}
