/*
 * Robolectric tests that launch the app, switch its front pager to page 4 and check the fragment
 * found under tag "f4": the header for signed-out, guest and full users, the activity each tap
 * starts, the delayed counters, the tab strip and a shared message. openMine must run first in
 * each test, since it fills the lateinit front and page that text and opens read. Login state is
 * written to KeyValueStore before the page opens. Later changes reach the page through a
 * LoginEvent on the default EventBus.
 */
package com.jallenia.wallpaper.ui.fragment

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.csxm.muchwallpaper.R
import com.jallenia.tools.activity.DeviceDetailsActivity
import com.jallenia.wallpaper.event.LoginEvent
import com.jallenia.wallpaper.startApiServer
import com.jallenia.wallpaper.startFromLauncher
import com.jallenia.wallpaper.ui.activity.EditUserInfoActivity
import com.jallenia.wallpaper.ui.activity.LoginActivity
import com.jallenia.wallpaper.ui.activity.MyTypeActivity
import com.jallenia.wallpaper.ui.activity.SettingsActivity
import com.jallenia.wallpaper.ui.activity.WhatEatTodayActivity
import com.jallenia.wallpaper.util.AriaDownloadManagement
import com.jallenia.wallpaper.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.KeyValueStore
import unnamed.SharedViewModel
import unnamed.UserManager
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserFragmentTest {
    private lateinit var front: AppCompatActivity
    private lateinit var page: View

    private fun openMine() {
        front = startFromLauncher()
        front.findViewById<ViewPager2>(R.id.vp_front).setCurrentItem(4, false)
        // The page's view may not exist right after the switch, so the lookup is polled until it
        // does. requireView below throws while the view is still null.
        waitUntil { front.supportFragmentManager.findFragmentByTag("f4")?.view != null }
        page = front.supportFragmentManager.findFragmentByTag("f4")!!.requireView()
    }

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    private fun opens(id: Int): String {
        page.findViewById<View>(id).performClick()
        // nextStartedActivity takes the recorded intent off the shadow's list, so each call sees
        // only what its own click started. A click that starts nothing gives null, and the call
        // fails.
        return shadowOf(front).nextStartedActivity.component!!.className
    }

    private fun user(level: Int, descr: String = "", nickname: String = "", head: String? = null) {
        KeyValueStore.put(UserManager.LEVEL_LOGIN_KEY, level)
        // The head URL is quoted only when given, so user(2) writes
        // {"headimgurl":null,"descr":"","nickname":""}. descr and nickname go in as written,
        // spaces included.
        KeyValueStore.put(UserManager.USER_INFO_KEY, """{"headimgurl":${head?.let { "\"$it\"" }},"descr":"$descr","nickname":"$nickname"}""")
    }

    private val headerTaps = listOf(R.id.layout_user_header, R.id.tv_user_name, R.id.tv_edit_user, R.id.iv_user_head)

    @Test
    fun signedOutHeaderPromptsAndSendsEveryTapToLogin() {
        openMine()
        assertEquals("点击登录", text(R.id.tv_user_name))
        assertEquals("写一个性签名来代表你吧…", text(R.id.tv_user_sign))
        assertEquals(R.mipmap.ic_user_not_login, shadowOf(page.findViewById<ImageView>(R.id.iv_user_head).drawable).createdFromResId)
        headerTaps.forEach { assertEquals(LoginActivity::class.java.name, opens(it)) }
    }

    @Test
    fun guestHeaderShowsDaysTogetherAndTheErrorImage() = startApiServer().use {
        user(1, head = "http://127.0.0.1:18321/files/missing.jpg")
        openMine()
        assertEquals("壁纸已陪伴您1天", text(R.id.tv_user_sign))
        assertEquals("游客", text(R.id.tv_user_name))
        headerTaps.forEach { assertEquals(LoginActivity::class.java.name, opens(it)) }
        val head = page.findViewById<ImageView>(R.id.iv_user_head)
        waitUntil { head.drawable != null }
        assertEquals(R.mipmap.ic_user_not_login, shadowOf(head.drawable).createdFromResId)
        // Moving the stored start date two days back turns 1 day into 3, so the count is the days
        // elapsed plus one for today.
        KeyValueStore.put("USER_DATE_KEY", System.currentTimeMillis() - Duration.ofDays(2).toMillis())
        EventBus.getDefault().post(LoginEvent())
        // The condition is never true, so this only lets 100 ms pass for the posted event to be
        // handled.
        waitUntil(100) { false }
        assertEquals("壁纸已陪伴您3天", text(R.id.tv_user_sign))
    }

    @Test
    fun userHeaderShowsTrimmedProfileOrDefaultsAndOpensEditing() {
        user(2, descr = "  爱生活  ", nickname = " 小明 ")
        openMine()
        assertEquals("爱生活", text(R.id.tv_user_sign))
        assertEquals("小明", text(R.id.tv_user_name))
        headerTaps.forEach { assertEquals(EditUserInfoActivity::class.java.name, opens(it)) }
        // An empty descr and nickname must fall back to the days-together line and the default
        // name.
        user(2)
        EventBus.getDefault().post(LoginEvent())
        waitUntil(100) { false }
        assertEquals("壁纸已陪伴您1天", text(R.id.tv_user_sign))
        assertEquals("微信用户-_-", text(R.id.tv_user_name))
    }

    @Test
    fun buttonsOpenTheirScreens() {
        openMine()
        // Each list button opens MyTypeActivity with its own TYPE_KEY. The -1 default makes a
        // missing extra fail.
        listOf(R.id.layout_my_collect to 2, R.id.layout_my_download to 3, R.id.layout_my_history to 4).forEach { (id, type) ->
            page.findViewById<View>(id).performClick()
            val intent = shadowOf(front).nextStartedActivity
            assertEquals(MyTypeActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getIntExtra("TYPE_KEY", -1))
        }
        assertEquals(SettingsActivity::class.java.name, opens(R.id.tv_settings))
        assertEquals(DeviceDetailsActivity::class.java.name, opens(R.id.tv_device_details))
        assertEquals(WhatEatTodayActivity::class.java.name, opens(R.id.tv_what_eat_today))
    }

    /**
     * Advances the paused main looper's clock and runs the tasks due in that span, so resumes land
     * at exact times.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun countersReload500msAfterTheLastResume() = startApiServer().use {
        KeyValueStore.put(UserManager.USER_ID_KEY, "10001")
        openMine()
        val downloads = AriaDownloadManagement.getInstance()
        File(downloads.DOWNLOAD_DIR_PATH, "a.jpg").writeText("a")
        File(downloads.DOWNLOAD_DIR_PATH, "b.jpg").writeText("b")
        // Only the two files in DOWNLOAD_DIR_PATH are expected in the download count, not the
        // video in the dynamic folder.
        File(downloads.DOWNLOAD_SELECT_DYNAMIC_DIR_PATH, "video.mp4").writeText("v")
        val fragment = front.supportFragmentManager.findFragmentByTag("f4")!!
        fragment.onResume()
        idle(300)
        // The second resume, 300 ms after the first, restarts the 500 ms wait. The reload is then
        // due at 800 ms instead of 500 ms, so at 700 ms the count must still be 0.
        fragment.onResume()
        idle(400)
        assertEquals("0", text(R.id.tv_download_count))
        waitUntil { text(R.id.tv_collect_count) == "6" }
        assertEquals("2", text(R.id.tv_download_count))
        assertEquals("1", text(R.id.tv_history_count))
        File(downloads.DOWNLOAD_DIR_PATH, "c.jpg").writeText("c")
        // A LoginEvent also schedules a reload 500 ms later: the third file is not counted after
        // 400 ms, but it is after 600 ms.
        EventBus.getDefault().post(LoginEvent())
        idle(400)
        assertEquals("2", text(R.id.tv_download_count))
        idle(200)
        assertEquals("3", text(R.id.tv_download_count))
    }

    @Test
    fun tabsAndPagesStayInStep() {
        openMine()
        val pager = page.findViewById<ViewPager2>(R.id.vp_my_history)
        val tabs = listOf(R.id.tvMyCount1, R.id.tvMyCount2, R.id.tvMyCount3, R.id.tvMyCount4).map { page.findViewById<TextView>(it) }
        // The pager index, the orange versus grey tab colours and the strip background
        // (icon_count_1 to icon_count_4 for index 0 to 3) must all agree.
        fun selected(index: Int, background: Int) {
            assertEquals(index, pager.currentItem)
            tabs.forEachIndexed { i, tab -> assertEquals(Color.parseColor(if (i == index) "#FF9E00" else "#C3C2C2"), tab.currentTextColor) }
            assertEquals(background, shadowOf(page.findViewById<View>(R.id.layout_my_count).background).createdFromResId)
        }
        tabs[1].performClick()
        waitUntil(100) { false }
        selected(1, R.mipmap.icon_count_2)
        pager.currentItem = 3
        waitUntil(100) { false }
        selected(3, R.mipmap.icon_count_4)
    }

    @Test
    fun sharedStateShowsInThePage() {
        openMine()
        // The text is read with no wait, so setting the value on the main thread must update the
        // page at once.
        SharedViewModel.getProvider().get(front).message.value = "已同步"
        assertEquals("已同步", text(R.id.tv_shared_message))
    }
}
