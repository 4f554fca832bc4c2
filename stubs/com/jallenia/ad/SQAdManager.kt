// Stand-in for the ad service (an outside ad SDK, not rebuilt here): it keeps the config it was
// given and counts reward-video requests; it shows no ad and pays no reward.
package com.jallenia.ad

import android.app.Activity
import android.app.Application
import com.jallenia.ad.config.AdConfig

object SQAdManager {
    var adConfig: AdConfig? = null
    var rewardVideoRequests = 0
        private set

    fun init(app: Application, adConfig: AdConfig) {
        this.adConfig = adConfig
    }

    fun showRewardVideo(activity: Activity) {
        rewardVideoRequests++
    }
}
