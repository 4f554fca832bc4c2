package unnamed

import android.content.Context

/**
 * The app's key-value store. The type of the default picks how a value is read, so
 * `get(key, -1L) as Long` and `get(key, "") as String` hold.
 */
object KeyValueStore {
    private val prefs get() = AppContext.getContext().getSharedPreferences("app_store", Context.MODE_PRIVATE)

    fun get(key: String, default: Any): Any = prefs.run {
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, default.toString())!!
        }
    }

    fun put(key: String, value: Any) {
        prefs.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }
}
