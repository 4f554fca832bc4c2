package com.jallenia.wallpaper.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.csxm.muchwallpaper.R

/** The launcher: shows the splash, then goes on to the main screen. */
class WallpaperSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_power_splash)
        startActivity(Intent(this, FrontActivity::class.java))
        finish()
    }
}
