package unnamed

import android.os.SystemClock
import android.view.View

object ClickUtils {
    /** Runs [action] on a click, ignoring clicks within [ms] of the last one it ran for. */
    fun debounce(view: View, ms: Long, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= ms) {
                last = now
                action()
            }
        }
    }
}
