/*
 * Runs app startup as a process-wide singleton. init sets up the shared context, storage and
 * app-info helpers and registers a process lifecycle observer that turns foreground and background
 * changes into EventBus events. It then tries ad SDK setup, followed by the analytics SDK. Ad
 * setup is deferred while CommonUtil.isDelayInitSDK is set, and a later initAd call, possibly
 * forced, completes it. Both SDK setups run at most once per instance, guarded by boolean flags,
 * and analytics starts only once the stored is_accept_agreement value is true.
 */
package com.jallenia.wallpaper.config

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.config.AdCfgInject
import com.jallenia.ad.config.AdConfig
import com.jallenia.ad.config.FeedAdConfig
import com.jallenia.ad.config.FullAdConfig
import com.jallenia.ad.config.InterstitialAdConfig
import com.jallenia.ad.config.RewardVideoAdConfig
import com.jallenia.ad.config.SplashAdConfig
import com.jallenia.wallpaper.event.AppStatusChangedEvent
import com.jallenia.wallpaper.ui.activity.FrontActivity
import com.jallenia.wallpaper.ui.activity.WallpaperSplashActivity
import com.jallenia.wallpaper.util.AriaDownloadManagement
import com.jallenia.wallpaper.util.CommonUtil
import com.jallenia.wallpaper.util.PrivacyUtil
import com.didichuxing.doraemonkit.util.Utils
import com.qq.e.R
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import unnamed.AdSwitch
import unnamed.AppContext
import unnamed.AppInfo
import unnamed.AppStateTracker
import unnamed.LogUtil
import unnamed.ModuleInitializer
import unnamed.SdkInitializer
import unnamed.StorageUtil
import unnamed.UserManager
import unnamed.getAppClient
import unnamed.getUmengAppKey

class AppInitializer {

    /** 友盟是否已初始化 */
    private var umengInitialized: Boolean = false

    /** 广告是否已初始化 */
    private var adInitialized: Boolean = false

    /**
     * The observer is registered before its listener is set, so any event it receives in between
     * is only logged, because the listener is still null.
     */
    private fun registerProcessObserver() {
        ProcessLifecycleObserver().also { observer ->
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            observer.setListener(AppStatusListener())
        }
    }

    /**
     * 初始化广告
     * @param force true时强制初始化
     */
    fun initAd(application: Application, force: Boolean) {
        // The deferral check runs before the one-shot flag, so a deferred call leaves
        // adInitialized false and a later call can still proceed.
        if (!force && !canInitNow()) {
            LogUtil.log("======需要去后面初始化！==========")
            return
        }
        if (adInitialized) {
            return
        }
        // This flag is set even when ads are disabled, so any later call returns at the flag check
        // and no longer reaches initUmeng from here; consent given afterwards needs a direct
        // initUmeng call.
        adInitialized = true
        if (!AdSwitch.isAdDisabled()) {
            val appName = application.getString(R.string.app_name)
            val channel = AppInfo.getChannel()
            val versionName = AppInfo.getVersionName()
            val appClient = getAppClient(application.packageName)
            // The ad SDK receives the consent state as it stands at this call; initUmeng reads the
            // stored value again on its own.
            val isAcceptAgreement = StorageUtil.get("is_accept_agreement", false) as Boolean
            val adUserProvider = AdUserIdProvider()

            // The delay flag is passed as a lambda so the SDK reads its current value whenever it
            // asks, not the value at this call.
            SQAdManager.init(
                app = application,
                adConfig = AdConfig(
                    gdtAppId = "5391854",
                    appName = appName,
                    channelCode = channel,
                    versionName = versionName,
                    oaid = appClient,
                    isAcceptAgreement = isAcceptAgreement,
                    adCfgInject = adUserProvider,
                    pushUserId = "16",
                    abTestEnable = 1,
                    splashAdConfig = SplashAdConfig(
                        splashId = "102336547",
                        maxDays = Integer.MAX_VALUE,
                        todayMaxCount = 0,
                        onceFailedDays = 1,
                        mainClass = FrontActivity::class.java,
                        splashClass = WallpaperSplashActivity::class.java,
                        timeout = 5000,
                    ),
                    rewardVideoAdConfig = RewardVideoAdConfig("102336925", 1, 0),
                    interstitialAdConfig = InterstitialAdConfig("102337314", 1, 1),
                    feedAdConfig = FeedAdConfig("102336351", Integer.MAX_VALUE, 0),
                    fullAdConfig = FullAdConfig("102336729", 1, 0),
                    isDelayInitSDK = { CommonUtil.isDelayInitSDK }
                )
            )
        }
        // 初始化友盟（未同意隐私政策时不会初始化）
        initUmeng(application)

    }

    /**
     * 应用初始化
     */
    @SuppressLint("MissingPermission")
    fun init(application: Application){
        // AppContext and AppInfo are set up before the preInit and initAd calls below, which read
        // AppContext.getContext() and AppInfo.getChannel().
        AppContext.init(application)
        Utils.init(application)
        registerProcessObserver()
        MMKV.initialize(application, MMKVLogLevel.LevelError)
        AppStateTracker.init()
        SdkInitializer.init(application)
        ModuleInitializer.init(application)
        AppInfo.init(application)
        // 是否同意隐私政策
        PrivacyUtil.agreePrivacy = StorageUtil.get("is_accept_agreement", false) as Boolean
        // 友盟预初始化
        UMConfigure.preInit(application, getUmengAppKey(AppContext.getContext().packageName), AppInfo.getChannel())
        // 广告初始化
        initAd(application, false)
        // 初始化下载工具
        AriaDownloadManagement.getInstance().initDownload(application)
    }

    /**
     * 友盟初始化，
     */
    fun initUmeng(application: Application) {
        // The flag is set only after the consent check, so a call made without consent leaves a
        // later call free to initialise Umeng.
        if (umengInitialized) {
            return
        }
        // 没有同意隐私政策，禁止初始化友盟
        val isAcceptAgreement = StorageUtil.get("is_accept_agreement", false) as Boolean
        if (!isAcceptAgreement) {
            return
        }
        umengInitialized = true
        LogUtil.log("xcy-thirdSdk-umeng")
        // 关闭友盟日志
        UMConfigure.setLogEnabled(false)
        // Logging is turned off before UMConfigure.init runs; init calls preInit with the same app
        // key and channel before its path reaches here.
        UMConfigure.init(
            application,
            getUmengAppKey(AppContext.getContext().packageName),
            AppInfo.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        // 页面采集模式 - 自动埋点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    /**
     * Gives the ad SDK the current user id as a string, looked up from UserManager on every call.
     */
    class AdUserIdProvider : AdCfgInject {
        override fun getUserId(ctx: Context): String {
            return UserManager.getInstance().getUserId().toString()
        }
    }

    /**
     * 是否现在就可以去初始化SDK
     */
    fun canInitNow(): Boolean = !CommonUtil.isDelayInitSDK


    /**
     * Maps the process coming to the foreground to AppStatusChangedEvent(false) and going to the
     * background to AppStatusChangedEvent(true), then updates AppStateTracker.
     */
    class AppStatusListener : ProcessLifecycleObserver.Listener {
        override fun onForeground() {
            EventBus.getDefault().post(AppStatusChangedEvent(false))
            AppStateTracker.onAppForeground()
        }

        override fun onBackground() {
            EventBus.getDefault().post(AppStatusChangedEvent(true))
            AppStateTracker.onAppBackground()
        }

    }

    companion object{
        /**
         * Kotlin's default lazy is synchronized, so every caller of instance() gets the same
         * object and therefore shares the two one-shot flags.
         */
        private val instanceLazy by lazy { AppInitializer() }

        fun instance(): AppInitializer{
            return instanceLazy
        }
    }
}
