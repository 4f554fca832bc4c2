/*
 * Reads the signed-in user's id, login level and JSON profile from KeyValueStore through one
 * lazily built shared instance, reading the store again on each call.
 */
package unnamed

import com.google.gson.Gson

/** The signed-in user, kept in [KeyValueStore]. */
class UserManager private constructor() {

    data class UserInfo(val headimgurl: String?, val descr: String, val nickname: String)

    fun getUserId(): String = KeyValueStore.get(USER_ID_KEY, "") as String

    /** 0 signed out, 1 guest, 2 user. */
    fun getLevelLogin(): Int = KeyValueStore.get(LEVEL_LOGIN_KEY, 0) as Int

    /**
     * An empty stored string, which is also the default when nothing is stored, gives null instead
     * of a Gson parse.
     */
    fun getUserInfo(): UserInfo? = (KeyValueStore.get(USER_INFO_KEY, "") as String)
        .takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, UserInfo::class.java) }

    companion object {
        const val USER_ID_KEY = "USER_ID_KEY"
        const val LEVEL_LOGIN_KEY = "LEVEL_LOGIN_KEY"
        const val USER_INFO_KEY = "USER_INFO_KEY"
        private val instanceLazy by lazy { UserManager() }

        fun getInstance(): UserManager = instanceLazy
    }
}
