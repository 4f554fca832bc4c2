/*
 * Drives the sign-in reward dialogs under Robolectric and checks what each shows and what each
 * claim writes through SignUtils and KeyValueStore. The dialogs run on the launcher's front screen
 * and on RedPacketActivity. Helpers seed the stored sign entry, switch ads off through a stored
 * flag and find dialogs by fragment tag. Each click is followed by a short looper run, so posted
 * work, dialog changes and activity starts have happened before the asserts.
 */
package com.jallenia.sign_utils.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.csxm.muchwallpaper.R
import com.jallenia.ad.SQAdManager
import com.jallenia.sign_utils.activity.RedPacketActivity
import com.jallenia.sign_utils.bean.RewardHistoryModel
import com.jallenia.sign_utils.bean.SignBean
import com.jallenia.sign_utils.utli.SignUtils
import com.jallenia.wallpaper.latestToastText
import com.jallenia.wallpaper.startFromLauncher
import com.jallenia.wallpaper.texts
import com.jallenia.wallpaper.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.KeyValueStore

@RunWith(RobolectricTestRunner::class)
class SignViewDialogTest {
    /**
     * With this stored flag true, a claim pays at once; left unset, a claim goes to the reward
     * video instead, as the second test shows.
     */
    private fun adsOff() = KeyValueStore.put("AD_DISABLED_KEY", true)

    /**
     * A fragment that still exists but whose dialog is dismissed also gives null, so an assert of
     * null means the dialog is no longer on screen.
     */
    private fun AppCompatActivity.dialog(tag: String): DialogFragment? =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.dialog?.isShowing == true }

    private fun DialogFragment.text(id: Int) = requireDialog().findViewById<TextView>(id).text.toString()

    /**
     * The looper then runs for about 100 ms with a condition that never holds, so the work the
     * click posts is done before the caller checks.
     */
    private fun DialogFragment.tap(id: Int) {
        requireDialog().findViewById<View>(id).performClick()
        waitUntil(100) { false }
    }

    /** Today's entry after [claims] claims that paid [paid] in all. */
    private fun signed(claims: Int, paid: Double) =
        SignUtils.saveSignDate(listOf(SignBean(SignUtils.getSignDate()!!.last().date, true, claims, paid)))

    private fun redPacket(): RedPacketActivity {
        val host = Robolectric.buildActivity(RedPacketActivity::class.java).setup().get()
        waitUntil(100) { false }
        return host
    }

    @Test
    fun newUserDialogPaysOnceThroughTheGate() {
        adsOff()
        val front = startFromLauncher()
        val dialog = front.dialog("signNewUser")!!
        val button = dialog.requireDialog().findViewById<View>(R.id.but_sign_new_user)
        // Two quick clicks on the claim button; the counts below must still show a single payment:
        // one sign count and one history record.
        button.performClick()
        button.performClick()
        waitUntil(100) { false }
        assertEquals(true, KeyValueStore.get("isOneSign_KEY", false))
        assertNull(front.dialog("signNewUser"))
        val packet = front.dialog("newUser")!!
        assertEquals("10.00", packet.text(R.id.tv_dialog_sign_val_packet))
        assertEquals(1, SignUtils.getAtDataSing(SignUtils.getSignDate()!!)!!.signCount)
        assertEquals(1, SignUtils.getRewardHistory().size)
        packet.tap(R.id.but_dialog_sign_val_packet)
        val started = shadowOf(front).nextStartedActivityForResult
        assertEquals(241, started.requestCode)
        assertEquals(RedPacketActivity::class.java.name, started.intent.component!!.className)
        assertNull(front.dialog("newUser"))
    }

    @Test
    fun newUserClaimWithAdsOnGoesToTheRewardVideoAndPaysNothing() {
        val front = startFromLauncher()
        // A claim with ads on must raise SQAdManager's reward video request count by exactly one
        // and store no claim.
        val before = SQAdManager.rewardVideoRequests
        front.dialog("signNewUser")!!.tap(R.id.but_sign_new_user)
        assertEquals(before + 1, SQAdManager.rewardVideoRequests)
        assertEquals(false, KeyValueStore.get("isOneSign_KEY", false))
        assertNull(front.dialog("newUser"))
        front.dialog("signNewUser")!!.tap(R.id.but_close_dialog)
        assertNull(front.dialog("signNewUser"))
    }

    @Test
    fun packetRecordsNothingWhenTodaysAwardIsZero() {
        // Ten claims are already made today with 50.0 paid, so the dialog built below finds no
        // award: it shows an empty amount and adds no count or history.
        signed(10, 50.0)
        val front = startFromLauncher()
        SignViewDialog(front, R.layout.dialog_sign_new_user_packet_layout).show(front.supportFragmentManager, "packet")
        waitUntil(100) { false }
        assertEquals("", front.dialog("packet")!!.text(R.id.tv_dialog_sign_val_packet))
        assertEquals(10, SignUtils.getAtDataSing(SignUtils.getSignDate()!!)!!.signCount)
        assertTrue(SignUtils.getRewardHistory().isEmpty())
    }

    @Test
    fun awardClaimPaysOnceChainsTheNewFiguresAndReloadsHistory() {
        adsOff()
        signed(1, 10.0)
        val host = redPacket()
        // This row is saved after the screen has opened, so it can show in the history list only
        // if the claim reloads the history from the store.
        SignUtils.saveRewardHistory(listOf(RewardHistoryModel(R.mipmap.ic_reward_first, "earlier", "2026-12-01 08:00", 1.0)))
        val award = host.dialog("award")!!
        // Worked figures: 9.00 is the award, 10.00 is the total already paid and 90.00 is 100
        // minus that total.
        assertEquals(listOf("9.00", "10.00", "90.00"),
            listOf(R.id.tv_sign_award_size, R.id.tv_dialog_sign_val_packet, R.id.tv_sign_award_difference_size).map { award.text(it) })
        award.tap(R.id.but_dialog_sign_val_packet)
        val next = host.dialog("newAwards")!!
        // After the claim the total becomes 10 + 9 = 19.00 and the remainder 100 − 19 = 81.00; the
        // award stays 9.00.
        assertEquals(listOf("9.00", "19.00", "81.00"),
            listOf(R.id.tv_sign_award_size, R.id.tv_dialog_sign_val_packet, R.id.tv_sign_award_difference_size).map { next.text(it) })
        assertEquals(2, SignUtils.getAtDataSing(SignUtils.getSignDate()!!)!!.signCount)
        assertEquals("19.00", host.findViewById<TextView>(R.id.tv_red_packet_total).text.toString())
        assertEquals(listOf("earlier"), texts(host.findViewById(R.id.layout_reward_history)).map { it.substringBefore(' ') })
    }

    @Test
    fun awardClaimAtTheDailyLimitOnlyToasts() {
        adsOff()
        // Ten claims is the daily limit here: the tap only toasts, the count stays 10 and no
        // next-award dialog opens.
        signed(10, 40.0)
        val host = redPacket()
        host.dialog("award")!!.tap(R.id.but_dialog_sign_val_packet)
        assertEquals("当天赚钱次数已经用光了，请明天再来~", latestToastText())
        assertEquals(10, SignUtils.getAtDataSing(SignUtils.getSignDate()!!)!!.signCount)
        assertNull(host.dialog("newAwards"))
    }

    @Test
    fun leaveDialogShowsTheRemainderAndBackFinishesTheHost() {
        signed(1, 10.0)
        val host = redPacket()
        // With the award dialog closed, back does not finish the host but shows the leave dialog;
        // its 90.00 is 100 minus the 10.0 paid.
        host.dialog("award")!!.tap(R.id.but_close_dialog)
        host.onBackPressedDispatcher.onBackPressed()
        waitUntil(100) { false }
        val leave = host.dialog("leave")!!
        assertEquals("90.00", leave.text(R.id.tv_sign_leave_val))
        // The stay button keeps the host open; only the back button of a second leave dialog
        // finishes it.
        leave.tap(R.id.but_sign_leave_behind)
        assertFalse(host.isFinishing)
        host.onBackPressedDispatcher.onBackPressed()
        waitUntil(100) { false }
        host.dialog("leave")!!.tap(R.id.but_sign_leave_back)
        assertTrue(host.isFinishing)
    }

    @Test
    fun delayDialogShowsWhatIsLeftAndRefreshesWithZeros() {
        adsOff()
        signed(1, 37.5)
        val host = redPacket()
        var refreshed: List<Double>? = null
        SignViewDialog(host, R.layout.dialog_sign_delay_layout).apply {
            // The figures passed here are all zero, yet the dialog shows 62.50 left (100 − 37.5
            // stored) and progress 37, the stored total with its fraction dropped; the tap hands
            // the zeros back through the callback.
            setSignAwardData(0.0, 0.0, 0.0) { a, b, c -> refreshed = listOf(a, b, c) }
        }.show(host.supportFragmentManager, "delay")
        waitUntil(100) { false }
        val delay = host.dialog("delay")!!
        assertEquals("再领62.50元即可提现", delay.text(R.id.progress_delay_val))
        assertEquals(37, delay.requireDialog().findViewById<CircularProgressBar>(R.id.progress_delay).progress)
        delay.tap(R.id.but_dialog_sign_val_packet)
        assertEquals(listOf(0.0, 0.0, 0.0), refreshed)
        assertNull(host.dialog("delay"))
    }
}
