/*
 * Starts the app from its launcher under Robolectric and checks the first run. It checks what is
 * set up before the privacy agreement, what agreeing stores and sets up, and that declining closes
 * the splash with nothing started or stored.
 */
package com.jallenia.wallpaper

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.csxm.muchwallpaper.R
import com.jallenia.ad.SQAdManager
import com.jallenia.wallpaper.ui.activity.FrontActivity
import com.jallenia.wallpaper.ui.activity.WallpaperSplashActivity
import com.jallenia.wallpaper.util.PrivacyUtil
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.KeyValueStore
import unnamed.RetrofitClient

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherReachesFrontActivityWithItsPages() {
        // The local API server must be up before the launch, since the first page's list is loaded
        // from it; use closes it when the test ends.
        startApiServer().use {
            assertTrue(UMConfigure.isPreInit)
            assertTrue(MMKV.rootDir!!.endsWith("mmkv"))
            // This port is the one startApiServer reads from the api_base_url string, so the app's
            // requests reach the local server.
            assertEquals("http://127.0.0.1:18321/", RetrofitClient.baseUrl)
            val front = startFromLauncher()
            assertTrue(front is FrontActivity)
            val pager = front.find<ViewPager2>(R.id.vp_front)
            assertEquals(5, pager.adapter!!.itemCount)
            // The list fills only after a network round trip, so the looper runs until the list
            // has three rows, within the default ten seconds.
            assertTrue(waitUntil { (front.window.decorView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) == 3 })
            assertEquals(listOf("群组", "头像", "壁纸", "视频", "我的"), texts(front.find(R.id.layout_front_tabs)))
        }
    }

    @Test
    fun agreeingStoresItSetsUpAdsAndAnalyticsAndGoesOn() {
        // This block runs while the agreement dialog is showing, before agreeing, so it checks
        // that no ad config and no analytics exist yet.
        val front = startFromLauncher {
            assertNull(SQAdManager.adConfig)
            assertFalse(UMConfigure.isInit)
        }
        assertTrue(front is FrontActivity)
        assertTrue(KeyValueStore.get("is_accept_agreement", false) as Boolean)
        val config = SQAdManager.adConfig!!
        assertTrue(config.isAcceptAgreement)
        assertFalse(config.isDelayInitSDK())
        assertTrue(PrivacyUtil.agreePrivacy)
        assertTrue(UMConfigure.isInit)
        assertEquals("wallpaper-umeng-key" to "official", UMConfigure.appKey to UMConfigure.channel)
    }

    @Test
    fun decliningClosesTheSplashWithNothingStoredOrSetUp() {
        val splash = Robolectric.buildActivity(WallpaperSplashActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the work the negative click posts, so the splash has finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(KeyValueStore.get("is_accept_agreement", false) as Boolean)
        assertNull(SQAdManager.adConfig)
        assertFalse(UMConfigure.isInit)
    }
}
