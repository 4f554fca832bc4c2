/*
 * Checks the main screen's list pages against the local API server: row counts per tab, paging on
 * pull-up and refresh replacing the list. It also checks the empty and no-network states and the
 * toasts for error replies, a missing server and missing arguments. Pages are reached either
 * through the launcher's pager or hosted alone in DeviceDetailsActivity, and each check waits on
 * the main looper for network replies. Most tests use the server's default data; two write their
 * own JSON file to get more rows or error replies.
 */
package com.jallenia.wallpaper.dialog.fragment

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.csxm.muchwallpaper.R
import com.jallenia.tools.activity.DeviceDetailsActivity
import com.jallenia.wallpaper.latestToastText
import com.jallenia.wallpaper.startApiServer
import com.jallenia.wallpaper.startFromLauncher
import com.jallenia.wallpaper.texts
import com.jallenia.wallpaper.waitUntil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperGroupFragmentTest {

    /** Opens main-screen tab [index] and waits for its list to fill. */
    private fun tab(index: Int): RecyclerView {
        // Each call starts the app afresh from its launcher, so the server must already be
        // running.
        val front = startFromLauncher()
        front.findViewById<ViewPager2>(R.id.vp_front).setCurrentItem(index, false)
        var list: RecyclerView? = null
        waitUntil {
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which for this
            // pager matches the index, so the tab's fragment is found by tag.
            list = front.supportFragmentManager.findFragmentByTag("f$index")?.view?.findViewById(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        return list!!
    }

    private fun rows(list: RecyclerView) = list.adapter?.itemCount ?: 0

    @Test
    fun groupTabShowsTheGroupsOfItsClass() = startApiServer().use {
        val list = tab(0)
        assertEquals(3, rows(list))
        assertTrue(texts(list).contains("风景（3）"))
    }

    @Test
    fun avatarTabShowsTheFirstPageOfAvatars() = startApiServer().use {
        assertEquals(20, rows(tab(1)))
    }

    @Test
    fun wallpaperTabShowsTheWallpapersOfItsClassAlsoWhenTheSystemRecreatesIt() = startApiServer().use {
        assertEquals(5, rows(tab(2)))
        // After recreate the first fragment is gone; the one found by container id was rebuilt
        // from its arguments and must load the same five wallpapers on its own.
        assertEquals(5, rows(host(WallpaperGroupFragment.newInstance(3, false, 2), recreated = true).list()))
    }

    @Test
    fun videoTabShowsTheVideosWithTheirTitles() = startApiServer().use {
        val list = tab(3)
        assertEquals(3, rows(list))
        assertTrue(texts(list).containsAll(listOf("海浪", "星空")))
    }

    /** Hosts a list page on its own, as the main screen would, with the given class; [recreated] as after a configuration change. */
    private fun host(fragment: Fragment, recreated: Boolean = false): Fragment {
        val controller = Robolectric.buildActivity(DeviceDetailsActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // recreate replaces the activity, so the fragment is looked up again below instead of
        // returning the one passed in.
        if (recreated) controller.recreate()
        // There is no condition to wait on here, so the looper simply runs for 1.5 s to let the
        // first page load.
        waitUntil(1500) { false }
        return controller.get().supportFragmentManager.findFragmentById(android.R.id.content)!!
    }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private fun Fragment.refreshLayout() = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    /** Pulls the list up for more through its layout, as a user would, once the layout is at rest. */
    private fun Fragment.pullForMore() {
        waitUntil { refreshLayout().state == RefreshState.None }
        refreshLayout().autoLoadMore()
    }

    @Test
    fun loadMoreAppendsTheNextPageAndMovesOnOnlyWhenItComesBack() {
        var server = startApiServer()
        val page = host(WallpaperGroupFragment.newInstance(2, true, 1)) as WallpaperGroupFragment
        assertEquals(20, rows(page.list()))
        // With the server closed the pull fails: the network-failure toast shows and the 20 rows
        // stay.
        server.close()
        page.pullForMore()
        waitUntil { latestToastText() == "网络请求失败！" }
        assertEquals(20, rows(page.list()))
        server = startApiServer()
        server.use {
            page.pullForMore()
            // page 2 again (the failed try did not move on): the last 5 avatars are appended
            assertTrue(waitUntil { rows(page.list()) == 25 })
            // A refresh replaces the 25 rows with the first page's 20 instead of appending.
            page.onRefresh(page.refreshLayout())
            assertTrue(waitUntil { rows(page.list()) == 20 })
        }
    }

    @Test
    fun groupAndVideoListsAppendTheNextPageOnAPullAndRefreshReplaces() {
        // Each list has 23 rows: the first page holds 20 and a pull-up adds the last 3.
        val groups = (1..23).joinToString(",") { """{"classId":1,"id":$it,"name":"g$it","picNum":0,"picList":[]}""" }
        val videos = (1..23).joinToString(",") { """{"classId":4,"id":$it,"title":"v$it","url":"","coverUrl":"","duration":""}""" }
        val data = File.createTempFile("api", ".json").apply {
            writeText("""{"groups":[$groups],"avatars":[],"wallpapers":[],"videos":[$videos],"collects":{}}""")
        }
        startApiServer(data).use {
            val groupPage = host(WallpaperGroupFragment.newInstance(1, true, 3))
            assertEquals(20, rows(groupPage.list()))
            groupPage.pullForMore()
            assertTrue(waitUntil { rows(groupPage.list()) == 23 })
            val videoPage = host(WallpaperGroupFragment.newInstance(4, false, 1)) as WallpaperGroupFragment
            assertEquals(20, rows(videoPage.list()))
            // A refresh on the loaded video page keeps 20 rows, since it replaces the first page
            // rather than adding to it.
            videoPage.onRefresh(videoPage.refreshLayout())
            waitUntil(1000) { false }
            assertEquals(20, rows(videoPage.list()))
            videoPage.pullForMore()
            assertTrue(waitUntil { rows(videoPage.list()) == 23 })
        }
    }

    private fun emptyState(page: Fragment): Pair<Int, String> {
        val nullData = page.requireView().findViewById<View>(R.id.nullData)
        return nullData.visibility to nullData.findViewById<TextView>(R.id.tv_null_data).text.toString()
    }

    @Test
    fun emptyFirstPageShowsTheNoDataOrTheNoNetworkState() = startApiServer().use {
        // Class 99 has no rows in the default data, so the first page comes back empty and the
        // no-data state shows.
        assertEquals(View.VISIBLE to "暂无数据", emptyState(host(WallpaperGroupFragment.newInstance(99, false, 2))))
        assertEquals(View.VISIBLE to "暂无数据", emptyState(host(WallpaperGroupFragment.newInstance(99, true, 3))))
        // With no active network, the page shows the no-network text and the error-network icon
        // instead of the no-data state.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val page = host(WallpaperGroupFragment.newInstance(99, true, 1))
        assertEquals(View.VISIBLE to "网络连接失败，请检查网络", emptyState(page))
        assertEquals(R.mipmap.icon_error_network, shadowOf(page.requireView().findViewById<android.widget.ImageView>(R.id.null_data_image).drawable).createdFromResId)
    }

    @Test
    fun errorRepliesAndMissingClassIdToast() {
        val data = File.createTempFile("api", ".json").apply {
            // Error replies are keyed by class id: 98 has a message and 97 an empty one.
            writeText("""{"groups":[],"avatars":[],"wallpapers":[],"videos":[],"collects":{},
                "errors":{"98":{"code":"500","msg":"服务维护中"},"97":{"code":"503","msg":""}}}""")
        }
        startApiServer(data).use {
            host(WallpaperGroupFragment.newInstance(98, false, 2))
            assertEquals("服务维护中", latestToastText())
            host(WallpaperGroupFragment.newInstance(97, true, 3))
            // With an empty message the toast falls back to a fixed text followed by the reply's
            // code, 503.
            assertEquals("请求服务失败！503", latestToastText())
        }
        // Outside the use block the server is closed, so this request fails with the
        // network-failure toast.
        host(WallpaperGroupFragment.newInstance(4, false, 1))
        assertEquals("网络请求失败！", latestToastText())
        // Built without arguments, so there is no class id and the page toasts that.
        host(WallpaperGroupFragment())
        assertEquals("classId 传递失败！", latestToastText())
    }
}
