// Stand-in for the analytics SDK's page collection switch: it keeps the mode it was given.
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    var pageMode: PageMode? = null
        private set

    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }
}
