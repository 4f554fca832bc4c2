/*
 * Checks start-up pieces one at a time under Robolectric. The pieces are AppInitializer's ad and
 * analytics set-up with the conditions that hold them back, and process start and stop turned into
 * EventBus status events. The all-files and document-tree permission contracts, CustomDecoration's
 * offsets and the data binding mapper are also covered. Tests that call AppInitializer make a new
 * instance and first set the stored and static state their case needs.
 */
package com.jallenia.wallpaper.config

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.csxm.muchwallpaper.R
import com.jallenia.wallpaper.cache.permit.ManageAllFilesPermitContract
import com.jallenia.wallpaper.cache.permit.OpenDocTreePermitContract
import com.jallenia.ad.SQAdManager
import com.jallenia.tools.activity.DeviceDetailsActivity
import com.jallenia.wallpaper.databinding.ActivityAboutUsBindingImpl
import com.jallenia.wallpaper.databinding.FragmentUserBinding
import com.jallenia.wallpaper.event.AppStatusChangedEvent
import com.jallenia.wallpaper.util.CommonUtil
import com.jallenia.wallpaper.waitUntil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.AppStateTracker
import unnamed.KeyValueStore
import unnamed.UserManager

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun adSetUpPassesTheAppsConfigOnceAndThenSetsUpAnalytics() {
        // The agreement is accepted and a user id stored, so the ad config built below can carry
        // both.
        KeyValueStore.put("is_accept_agreement", true)
        KeyValueStore.put(UserManager.USER_ID_KEY, "10001")
        // With the SDK delay off, the first unforced call already builds the config and then
        // initialises analytics.
        CommonUtil.isDelayInitSDK = false
        UMConfigure.isInit = false
        val initializer = AppInitializer()
        initializer.initAd(app, false)
        val config = SQAdManager.adConfig!!
        assertEquals(listOf("壁纸", "official", "1.0.0", "wallpaper-android"),
            listOf(config.appName, config.channelCode, config.versionName, config.oaid))
        assertTrue(config.isAcceptAgreement)
        // The config reads the user id through its injected callback, which returns what is stored
        // under UserManager's key.
        assertEquals("10001", config.adCfgInject.getUserId(app))
        assertTrue(UMConfigure.isInit)
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode)
        // A forced second call leaves the very same config object in place, so set-up happens once
        // per initializer.
        initializer.initAd(app, true)
        assertSame(config, SQAdManager.adConfig)
    }

    @Test
    fun adSetUpDefersWhileSdksWaitUnlessForcedAndPassesNothingWithAdsOff() {
        SQAdManager.adConfig = null
        CommonUtil.isDelayInitSDK = true
        val initializer = AppInitializer()
        // While SDKs are delayed, an unforced call builds nothing; the forced one builds a config
        // that reports the delay.
        initializer.initAd(app, false)
        assertNull(SQAdManager.adConfig)
        initializer.initAd(app, true)
        assertTrue(SQAdManager.adConfig!!.isDelayInitSDK())
        SQAdManager.adConfig = null
        // With the stored ad switch off, even a forced call leaves the config null.
        KeyValueStore.put("AD_DISABLED_KEY", true)
        AppInitializer().initAd(app, true)
        assertNull(SQAdManager.adConfig)
    }

    @Test
    fun analyticsPreInitsAtStartAndInitsOnceConsentIsGiven() {
        // Pre-init already ran during app start with the app's key and channel; full init waits
        // for the stored agreement.
        assertTrue(UMConfigure.isPreInit)
        assertEquals("wallpaper-umeng-key" to "official", UMConfigure.appKey to UMConfigure.channel)
        UMConfigure.isInit = false
        val initializer = AppInitializer()
        initializer.initUmeng(app)
        assertFalse(UMConfigure.isInit)
        KeyValueStore.put("is_accept_agreement", true)
        initializer.initUmeng(app)
        assertTrue(UMConfigure.isInit)
        UMConfigure.isInit = false
        // After one successful init this initializer does not init again, so resetting the flag by
        // hand shows that the call is skipped.
        initializer.initUmeng(app)
        assertFalse(UMConfigure.isInit)
    }

    /**
     * Collects the isBackground value of every AppStatusChangedEvent in arrival order once the
     * test registers it on the default EventBus.
     */
    class StatusEvents {
        val events = mutableListOf<Boolean>()

        @Subscribe
        fun on(event: AppStatusChangedEvent) {
            events += event.isBackground
        }
    }

    @Test
    fun processStartAndStopBecomeForegroundAndBackground() {
        val subscriber = StatusEvents().also { EventBus.getDefault().register(it) }
        // Creating and resuming the first activity starts the process lifecycle, which gives one
        // foreground event (false).
        val controller = Robolectric.buildActivity(DeviceDetailsActivity::class.java).setup()
        assertEquals(listOf(false), subscriber.events)
        assertTrue(AppStateTracker.isForeground)
        controller.pause().stop()
        // ProcessLifecycleOwner reports stop only after a delay, so the looper runs until the
        // second, background event arrives.
        waitUntil { subscriber.events.size == 2 }
        assertEquals(listOf(false, true), subscriber.events)
        assertFalse(AppStateTracker.isForeground)
    }

    @Test
    fun allFilesContractOpensThePackagesPageAndReportsTheLiveGrant() {
        val contract = ManageAllFilesPermitContract()
        ShadowEnvironment.addExternalDir("sdcard")
        val intent = contract.createIntent(app, app.packageName)
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.action)
        assertEquals("package:${app.packageName}", intent.dataString)
        // The op constant is hidden from the public SDK, so it is read by reflection.
        val op = AppOpsManager::class.java.getField("OP_MANAGE_EXTERNAL_STORAGE").getInt(null)
        fun grant(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(op, app.applicationInfo.uid, app.packageName, mode)
        grant(AppOpsManager.MODE_IGNORED)
        // parseResult ignores the result code and reads the live app-op grant: denied with
        // RESULT_OK gives false, and allowed with RESULT_CANCELED gives true.
        assertFalse(contract.parseResult(android.app.Activity.RESULT_OK, null))
        grant(AppOpsManager.MODE_ALLOWED)
        assertTrue(contract.parseResult(android.app.Activity.RESULT_CANCELED, null))
    }

    @Test
    fun docTreeContractPersistsTheGrantedTree() {
        val contract = OpenDocTreePermitContract().apply {
            // The persisted grant is read back below from this activity's content resolver.
            activity = Robolectric.buildActivity(DeviceDetailsActivity::class.java).setup().get()
        }
        val start = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures")
        val intent = contract.createIntent(app, start)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, intent.action)
        @Suppress("DEPRECATION")
        assertEquals(start, intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI))
        assertTrue((intent.flags and Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0)
        // A cancelled result gives false; an OK result whose intent carries the tree with read and
        // write grants gives true and leaves exactly one persisted permission with both.
        assertFalse(contract.parseResult(android.app.Activity.RESULT_CANCELED, null))
        val granted = Intent().setData(start).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        assertTrue(contract.parseResult(android.app.Activity.RESULT_OK, granted))
        val persisted = contract.activity.contentResolver.persistedUriPermissions.single()
        assertEquals(start, persisted.uri)
        assertTrue(persisted.isReadPermission && persisted.isWritePermission)
    }

    @Test
    fun customDecorationGivesEachItemItsOffsets() {
        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(app)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 2
            }
            addItemDecoration(CustomDecoration(1, 2, 3, 4))
            // An exact 100 by 100 measure and layout make the list lay out both items, so each has
            // decoration offsets to read.
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 100)
        }
        val lm = list.layoutManager!!
        for (i in 0..1) {
            val item = list.getChildAt(i)
            // The constructor's four values come back as top, bottom, left and right in that
            // order: 1, 2, 3, 4.
            assertEquals(listOf(1, 2, 3, 4), listOf(lm.getTopDecorationHeight(item), lm.getBottomDecorationHeight(item),
                lm.getLeftDecorationWidth(item), lm.getRightDecorationWidth(item)))
        }
    }

    @Test
    fun dataBindingGivesEachMappedLayoutItsBinding() {
        val inflater = LayoutInflater.from(app)
        val user = DataBindingUtil.inflate<FragmentUserBinding>(inflater, R.layout.fragment_user, null, false)
        assertEquals(R.id.tvMyCount1, user.tvMyCount1.id)
        assertEquals(R.id.vp_my_history, user.vpMyHistory.id)
        assertTrue(DataBindingUtil.inflate<ActivityAboutUsBindingImpl>(inflater, R.layout.activity_about_us, null, false) is ActivityAboutUsBindingImpl)
        // A layout with no binding gives null rather than a binding.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.null_data_layout, null, false))
        val mapper = com.jallenia.wallpaper.DataBinderMapperImpl()
        // The root's tag names a different layout from the id asked for, so the mapper rejects the
        // pair with IllegalArgumentException.
        val root = inflater.inflate(R.layout.fragment_user, null).apply { tag = "layout/fragment_main_0" }
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, root, R.layout.fragment_user) }
        // Tags of the form layout/name_0 map back to the layout id.
        assertEquals(R.layout.fragment_user, mapper.getLayoutId("layout/fragment_user_0"))
        assertEquals(4, mapper.collectDependencies().size)
    }
}
