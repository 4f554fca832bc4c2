package com.jallenia.wallpaper.ui.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** The list of the user's own items of one type: a navigation target whose own screen is not in this code. */
class MyTypeActivity : AppCompatActivity() {
    companion object {
        fun start(activity: AppCompatActivity, type: Int) {
            activity.startActivity(Intent(activity, MyTypeActivity::class.java).putExtra("TYPE_KEY", type))
        }
    }
}
