package com.jallenia.wallpaper

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.csxm.muchwallpaper.R
import com.jallenia.wallpaper.ui.activity.FrontActivity
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RetrofitClient

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherReachesFrontActivityWithItsPages() {
        startApiServer().use {
            assertTrue(UMConfigure.isPreInit)
            assertTrue(MMKV.rootDir!!.endsWith("mmkv"))
            assertEquals("http://127.0.0.1:18321/", RetrofitClient.baseUrl)
            val front = startFromLauncher()
            assertTrue(front is FrontActivity)
            val pager = front.find<ViewPager2>(R.id.vp_front)
            assertEquals(5, pager.adapter!!.itemCount)
            assertTrue(waitUntil { (front.window.decorView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) == 3 })
            assertEquals(listOf("群组", "头像", "壁纸", "视频", "我的"), texts(front.find(R.id.layout_front_tabs)))
        }
    }
}
