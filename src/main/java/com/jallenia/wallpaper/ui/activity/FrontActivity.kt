/*
 * Builds the main screen from a ViewPager2 and a row of text tabs made in code. Tab i selects page
 * i, and the selected tab is coloured when the page changes.
 */
package com.jallenia.wallpaper.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.csxm.muchwallpaper.R
import com.jallenia.sign_utils.dialog.SignViewDialog
import com.jallenia.wallpaper.dialog.fragment.WallpaperGroupFragment
import com.jallenia.wallpaper.ui.fragment.UserFragment
import unnamed.KeyValueStore

/**
 * The main screen: the group, avatar, wallpaper and video lists and the mine page, one tab each.
 * A new user is offered the sign-in reward first.
 */
class FrontActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The array must hold at least four class ids, since indices 0 to 3 are read.
        val classIds = resources.getIntArray(R.array.front_class_ids)
        // The pages are kept as factories, so each call returns a new fragment, as
        // FragmentStateAdapter requires.
        val pages: List<() -> Fragment> = listOf(
            { WallpaperGroupFragment.newInstance(classIds[0], true, 3) },
            { WallpaperGroupFragment.newInstance(classIds[1], true, 1) },
            { WallpaperGroupFragment.newInstance(classIds[2], false, 2) },
            { WallpaperGroupFragment.newInstance(classIds[3], false, 1) },
            { UserFragment.newInstance(4) },
        )
        val pager = findViewById<ViewPager2>(R.id.vp_front)
        pager.adapter = object : FragmentStateAdapter(this) {
            // Called whenever the adapter needs a page, including after earlier ones were
            // destroyed.
            override fun createFragment(position: Int) = pages[position]()
            override fun getItemCount() = pages.size
        }
        val tabBar = findViewById<LinearLayout>(R.id.layout_front_tabs)
        // Tab i maps to pager position i, so the name array must list the tabs in the same order
        // as the pages.
        val tabs = resources.getStringArray(R.array.front_tab_names).mapIndexed { index, name ->
            TextView(this).apply {
                text = name
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                // false jumps straight to the page without scrolling through the pages in between.
                setOnClickListener { pager.setCurrentItem(index, false) }
                // Width 0 with weight 1 gives every tab an equal share of the bar.
                tabBar.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This also runs for swipes, so the colours follow the page either way: orange for the
            // selected tab, grey for the rest.
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { i, tab -> tab.setTextColor(Color.parseColor(if (i == position) "#FF9E00" else "#666666")) }
            }
        })
        // The dialog is offered only on a first creation, since a recreated activity has a saved
        // state, and only while isOneSign_KEY is not stored true.
        if (savedInstanceState == null && !(KeyValueStore.get("isOneSign_KEY", false) as Boolean)) {
            SignViewDialog(this, R.layout.dialog_sign_new_user_layout).apply {
                setOnExit { _, dialog -> dialog.dismiss() }
            }.show(supportFragmentManager, "signNewUser")
        }
    }
}
