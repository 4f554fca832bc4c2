package com.jallenia.wallpaper.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** The what-to-eat-today screen: a navigation target whose own screen is not in this code. */
class WhatEatTodayActivity : AppCompatActivity()
