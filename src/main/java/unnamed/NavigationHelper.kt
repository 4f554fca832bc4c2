package unnamed

import android.app.Activity
import com.jallenia.ad.SQAdManager

object NavigationHelper {
    /** The action that takes a reward claim to the ad service's reward video. */
    fun provide(): (Activity) -> Unit = { activity -> SQAdManager.showRewardVideo(activity) }
}
