package com.jallenia.wallpaper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.csxm.muchwallpaper.R
import com.jallenia.ad.SQAdManager
import com.jallenia.sign_utils.activity.RedPacketActivity
import com.umeng.commonsdk.UMConfigure
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.KeyValueStore
import java.io.File

/**
 * The start command (README): starts the app from its launcher under Robolectric with the API
 * server stand-in on 127.0.0.1, agrees to the privacy agreement, walks through the screens a user reaches and prints what each one
 * shows, saving a PNG of each into target/screens/. With -Dads=off the stored ad switch is off, so
 * the sign-in reward claims pay and the run goes on through the reward screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private var shot = 0

    private fun show(name: String, view: View) {
        println("== screen: $name")
        texts(view).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/%02d-%s.png".format(++shot, name)).apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (saved ${file.path})")
    }

    /** The sign-in reward screen: its award dialog, a claim, the next award, then back: the leave dialog. */
    private fun redPacket(intent: Intent) {
        val host = Robolectric.buildActivity(RedPacketActivity::class.java, intent).setup().get()
        waitUntil(300) { false }
        fun dialog(tag: String) = (host.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        show("red-packet", host.window.decorView)
        show("sign-award", dialog("award").window!!.decorView)
        dialog("award").findViewById<View>(R.id.but_dialog_sign_val_packet).performClick()
        waitUntil(300) { false }
        show("sign-award-next", dialog("newAwards").window!!.decorView)
        dialog("newAwards").findViewById<View>(R.id.but_close_dialog).performClick()
        host.onBackPressedDispatcher.onBackPressed()
        waitUntil(300) { false }
        show("red-packet-history", host.window.decorView)
        show("sign-leave", dialog("leave").window!!.decorView)
        dialog("leave").findViewById<View>(R.id.but_sign_leave_back).performClick()
    }

    @Test
    fun start() {
        if (System.getProperty("ads") == "off") KeyValueStore.put("AD_DISABLED_KEY", true)
        startApiServer().use {
            // A fresh start asks for the privacy agreement: agree, as a user would; that sets up
            // the ad service and analytics.
            val front = startFromLauncher { agreement ->
                show("agreement", agreement.window!!.decorView)
                println("   -> 同意")
            }
            println("== set up after agreeing: ad service configured: ${SQAdManager.adConfig != null} " +
                "(agreement accepted: ${SQAdManager.adConfig?.isAcceptAgreement}); analytics initialised: " +
                "${UMConfigure.isInit} (key ${UMConfigure.appKey}, channel ${UMConfigure.channel})")
            waitUntil(1000) { false }
            val signDialog = front.supportFragmentManager.findFragmentByTag("signNewUser") as DialogFragment?
            signDialog?.let {
                show("sign-new-user", it.dialog!!.window!!.decorView)
                // A claim passes the reward gate: with ads on it goes to the ad stand-in's reward
                // video, which pays nothing; with the stored ad switch off (-Dads=off) it pays.
                it.dialog!!.findViewById<View>(R.id.but_sign_new_user).performClick()
                waitUntil(500) { false }
                (front.supportFragmentManager.findFragmentByTag("newUser") as DialogFragment?)?.let { packet ->
                    show("sign-packet", packet.dialog!!.window!!.decorView)
                    packet.dialog!!.findViewById<View>(R.id.but_dialog_sign_val_packet).performClick()
                    redPacket(shadowOf(front).nextStartedActivity)
                }
                if (it.dialog?.isShowing == true) it.dialog!!.findViewById<View>(R.id.but_close_dialog).performClick()
                waitUntil(500) { false }
            }
            val pager = front.findViewById<ViewPager2>(R.id.vp_front)
            listOf("groups", "avatars", "wallpapers", "videos", "mine").forEachIndexed { index, name ->
                pager.setCurrentItem(index, false)
                waitUntil(3000) {
                    val list = front.supportFragmentManager.findFragmentByTag("f$index")?.view?.findViewById<RecyclerView>(R.id.recyclerView)
                    list == null || (list.adapter?.itemCount ?: 0) > 0
                }
                waitUntil(700) { false }
                show(name, front.window.decorView)
            }
        }
    }
}
