// Stand-in for the ad service's configuration types, with the parameters the app passes.
package com.jallenia.ad.config

import android.app.Activity
import android.content.Context

interface AdCfgInject {
    fun getUserId(ctx: Context): String
}

data class SplashAdConfig(
    val splashId: String,
    val maxDays: Int,
    val todayMaxCount: Int,
    val onceFailedDays: Int,
    val mainClass: Class<out Activity>,
    val splashClass: Class<out Activity>,
    val timeout: Long,
)

data class RewardVideoAdConfig(val adId: String, val maxCount: Int, val interval: Int)

data class InterstitialAdConfig(val adId: String, val maxCount: Int, val interval: Int)

data class FeedAdConfig(val adId: String, val maxCount: Int, val interval: Int)

data class FullAdConfig(val adId: String, val maxCount: Int, val interval: Int)

data class AdConfig(
    val gdtAppId: String,
    val appName: String,
    val channelCode: String,
    val versionName: String,
    val oaid: String,
    val isAcceptAgreement: Boolean,
    val adCfgInject: AdCfgInject,
    val pushUserId: String,
    val abTestEnable: Int,
    val splashAdConfig: SplashAdConfig,
    val rewardVideoAdConfig: RewardVideoAdConfig,
    val interstitialAdConfig: InterstitialAdConfig,
    val feedAdConfig: FeedAdConfig,
    val fullAdConfig: FullAdConfig,
    val isDelayInitSDK: () -> Boolean,
)
