package unnamed

import android.app.Activity

/** The paging helper of an activity's list pages. */
class PagingHelper private constructor() {
    fun bind(activity: Activity): PagingHelper = this

    companion object {
        fun getInstance() = PagingHelper()
    }
}
