// Stand-in for a toolkit's shortened utility holder: b(application) keeps the application that
// ToastUtils shows its toasts with.
package com.didichuxing.doraemonkit.util

import android.app.Application

object g {
    var application: Application? = null
        private set

    @JvmStatic
    fun b(application: Application) {
        this.application = application
    }
}
