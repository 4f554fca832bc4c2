/*
 * Screen that shows the total awarded so far, read from SignUtils, and one text row per stored
 * reward. An award dialog offering today's next claim opens on start and on each tap of the award
 * button, and its callback refreshes the total. Back shows a leave dialog with the total and what
 * remains under the cap, in place of the default back action.
 */
package com.jallenia.sign_utils.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.jallenia.sign_utils.R
import com.jallenia.sign_utils.dialog.SignViewDialog
import com.jallenia.sign_utils.utli.SignUtils

/** Shows the awarded total and reward history; offers more awards. */
class RedPacketActivity : AppCompatActivity() {
    private lateinit var tvTotal: TextView
    private lateinit var layoutHistory: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_red_packet)
        tvTotal = findViewById(R.id.tv_red_packet_total)
        layoutHistory = findViewById(R.id.layout_reward_history)
        refreshTotal()
        findViewById<Button>(R.id.but_open_award).setOnClickListener { showAwardDialog() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showLeaveDialog()
        })
        loadHistory()
        showAwardDialog()
    }

    /** Rebuilds the history rows from storage. */
    fun loadHistory() {
        layoutHistory.removeAllViews()
        // History is stored newest first, so the newest row is on top; amounts print with two
        // decimals, e.g. 0.5 as +0.50.
        SignUtils.getRewardHistory().forEach {
            layoutHistory.addView(TextView(this).apply {
                text = "${it.title}  ${it.time}  +${SignUtils.getTwoDecimal(it.amount)}"
                textSize = 14f
                setTextColor(Color.parseColor("#333333"))
                setPadding(0, 8, 0, 8)
            })
        }
        refreshTotal()
    }

    private fun refreshTotal() {
        tvTotal.text = SignUtils.getTwoDecimal(SignUtils.awardSize)
    }

    private fun showLeaveDialog() {
        val total = SignUtils.awardSize
        SignViewDialog(this, R.layout.dialog_sign_leave_layout).apply {
            setSignAwardData(0.0, total, SignUtils.AWARD_CAP - total, null)
        }.show(supportFragmentManager, "leave")
    }

    private fun showAwardDialog() {
        // getSignDate adds an unsaved entry for today, so getAwardAt finds today's record even on
        // the first open of the day. With 40.0 awarded and today under the daily limit, the offer
        // is (100.0 - 40.0) / 10 = 6.00.
        val todayAward = SignUtils.getAwardAt(SignUtils.getSignDate() ?: arrayListOf())
        val total = SignUtils.awardSize
        SignViewDialog(this, R.layout.dialog_sign_award_layout).apply {
            setSignAwardData(todayAward, total, SignUtils.AWARD_CAP - total) { _, _, _ -> refreshTotal() }
        }.show(supportFragmentManager, "award")
    }
}
