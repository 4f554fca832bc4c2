package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CollectRepository {
    /** The user's collect count from the server, on the main thread; null when it can't be had. */
    fun loadCollectSize(callback: (CollectSize?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val size = runCatching {
                RetrofitClient.api.getCollectSize(UserManager.getInstance().getUserId())
                    .takeIf { it.code == "200" }?.data
            }.getOrNull()
            withContext(Dispatchers.Main) { callback(size) }
        }
    }
}
