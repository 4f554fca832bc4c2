package com.jallenia.wallpaper.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.csxm.muchwallpaper.R
import com.jallenia.wallpaper.config.AppInitializer
import com.jallenia.wallpaper.util.CommonUtil
import com.jallenia.wallpaper.util.PrivacyUtil
import unnamed.KeyValueStore
import unnamed.StorageUtil

/**
 * The launcher: shows the splash, asks for the privacy agreement while it is not yet stored, then
 * goes on to the main screen.
 */
class WallpaperSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_power_splash)
        if (StorageUtil.get("is_accept_agreement", false) as Boolean) {
            goOn()
            return
        }
        AlertDialog.Builder(this)
            .setMessage("欢迎使用！请阅读并同意用户协议和隐私政策后继续使用。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> agree() }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show()
    }

    /** Stores the agreement and makes the third-party SDK set-up that start-up deferred for it. */
    private fun agree() {
        KeyValueStore.put("is_accept_agreement", true)
        PrivacyUtil.agreePrivacy = true
        CommonUtil.isDelayInitSDK = false
        AppInitializer.instance().initAd(application, true)
        goOn()
    }

    private fun goOn() {
        startActivity(Intent(this, FrontActivity::class.java))
        finish()
    }
}
