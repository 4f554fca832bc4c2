package unnamed

/** The same store as [KeyValueStore], under the name the start-up code reads it by. */
object StorageUtil {
    fun get(key: String, default: Any): Any = KeyValueStore.get(key, default)
}
