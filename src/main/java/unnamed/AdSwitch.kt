package unnamed

/** The stored ad switch: ads are on until "AD_DISABLED_KEY" is stored true. */
object AdSwitch {
    fun isAdDisabled(): Boolean = KeyValueStore.get("AD_DISABLED_KEY", false) as Boolean
}
