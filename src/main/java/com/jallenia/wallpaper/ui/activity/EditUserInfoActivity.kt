package com.jallenia.wallpaper.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** The profile editing screen: a navigation target whose own screen is not in this code. */
class EditUserInfoActivity : AppCompatActivity()
