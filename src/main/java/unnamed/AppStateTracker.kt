package unnamed

/** Whether the app is in the foreground, as the process lifecycle last said. */
object AppStateTracker {
    var isForeground = false
        private set

    fun init() {
        isForeground = false
    }

    fun onAppForeground() {
        isForeground = true
    }

    fun onAppBackground() {
        isForeground = false
    }
}
