// Stand-in for the analytics SDK's set-up calls (an outside service, not rebuilt here): it keeps
// its state (pre-initialised, initialised with which key and channel) and sends nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var isPreInit = false
        private set
    var isInit = false
    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var logEnabled = true
        private set

    fun preInit(context: Context, appKey: String, channel: String) {
        isPreInit = true
        this.appKey = appKey
        this.channel = channel
    }

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        isInit = true
        this.appKey = appKey
        this.channel = channel
    }
}
