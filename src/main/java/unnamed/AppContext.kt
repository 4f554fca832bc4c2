package unnamed

import android.app.Application
import android.content.Context

/** Holds the application context for helpers that have none of their own. */
object AppContext {
    private lateinit var context: Context

    fun init(application: Application) {
        context = application.applicationContext
    }

    fun getContext(): Context = context
}
