package com.jallenia.tools.activity

import androidx.appcompat.app.AppCompatActivity

/** The device details screen: a navigation target whose own screen is not in this code. */
class DeviceDetailsActivity : AppCompatActivity()
