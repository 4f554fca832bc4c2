package com.jallenia.wallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.csxm.muchwallpaper.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the app from its launcher under Robolectric with the API
 * server stand-in on 127.0.0.1, walks through the screens a user reaches and prints what each one
 * shows, saving a PNG of each into target/screens/.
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

    @Test
    fun start() {
        startApiServer().use {
            val front = startFromLauncher()
            waitUntil(1000) { false }
            val signDialog = front.supportFragmentManager.findFragmentByTag("signNewUser") as DialogFragment?
            signDialog?.let {
                show("sign-new-user", it.dialog!!.window!!.decorView)
                it.dialog!!.findViewById<View>(R.id.but_close_dialog).performClick()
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
