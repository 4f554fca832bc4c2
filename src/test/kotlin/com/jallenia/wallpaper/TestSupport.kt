package com.jallenia.wallpaper

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import apiserver.WallpaperApiServer
import com.csxm.muchwallpaper.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.net.URL

/** The API server stand-in on the port the app's "api_base_url" setting names. */
fun startApiServer(dataFile: File = File(WallpaperApiServer.DEFAULT_DATA)): WallpaperApiServer =
    WallpaperApiServer(URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port, dataFile)

/** The text of the latest toast, which the toast helper shows in a view of its own. */
fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Runs the main looper, with its clock, until [done] holds, letting background work (network, IO) finish. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/**
 * Starts the launcher activity, agrees to the privacy agreement that a fresh start asks for (after
 * handing its dialog to [asked]), and follows the launcher to the activity it starts.
 */
fun startFromLauncher(asked: (AlertDialog) -> Unit = {}): AppCompatActivity {
    val splash = Robolectric.buildActivity(com.jallenia.wallpaper.ui.activity.WallpaperSplashActivity::class.java).setup().get()
    (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
        asked(it)
        it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    val next: Intent = shadowOf(splash).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(next.component!!.className) as Class<AppCompatActivity>
    return Robolectric.buildActivity(type, next).setup().get()
}

/** The shown texts under [view], in order, and "[list: N rows]" for each list. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is RecyclerView -> listOf("[list: ${view.adapter?.itemCount ?: 0} rows]") + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun <T : View> Activity.find(id: Int): T = findViewById(id)
