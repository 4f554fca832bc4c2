package unnamed

import android.app.Activity

/**
 * The gate in front of each reward claim: with ads on the claim goes to [onEnabled] (the reward
 * video), with ads switched off straight to [onDisableAdan].
 */
class PermissionHelper private constructor() {
    /** The claim's activity; the actions that [request] runs take it themselves. */
    fun create(activity: Activity): PermissionHelper = this

    fun request(onEnabled: () -> Unit, onDisableAdan: () -> Unit) {
        if (AdSwitch.isAdDisabled()) onDisableAdan() else onEnabled()
    }

    companion object {
        fun getInstance() = PermissionHelper()
    }
}
