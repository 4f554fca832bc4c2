package unnamed

import android.app.Activity

/** Keeps the activity whose pages page through the lists. */
class PagingHelper private constructor() {
    var activity: Activity? = null
        private set

    fun bind(activity: Activity): PagingHelper {
        this.activity = activity
        return this
    }

    companion object {
        fun getInstance() = PagingHelper()
    }
}
