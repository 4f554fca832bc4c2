/*
 * Shows one of several sign-in reward dialogs, chosen by the layout resource passed to the
 * constructor, and wires that layout's buttons in setViewData. The new-user layout opens the
 * new-user packet layout. That layout credits today's award into the sign list that SignUtils
 * stores, logs it to reward history and opens RedPacketActivity. The award layout shows amounts
 * given through setSignAwardData, and its claim button can credit another award and open a fresh
 * award dialog. The leave and delay layouts show the remaining difference. Callbacks and award
 * data are read when setViewData runs and when its buttons are clicked, so set them on the
 * instance before it is shown.
 */
package com.jallenia.sign_utils.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jallenia.sign_utils.R
import com.jallenia.sign_utils.activity.RedPacketActivity
import com.jallenia.sign_utils.bean.RewardHistoryModel
import com.jallenia.sign_utils.utli.SignUtils
import com.jallenia.sign_utils.utli.TimeUtils
import com.didichuxing.doraemonkit.util.ToastUtils
import unnamed.ClickUtils
import unnamed.KeyValueStore
import unnamed.NavigationHelper
import unnamed.PermissionHelper

/**
 * 签到弹框封装类
 */
class SignViewDialog : QQClearDialog {
    private var isSignOK = false
    /**
     * Starts at -1, which matches no branch of the when in setViewData, so a dialog built with the
     * no-argument constructor wires nothing.
     */
    private var dialogLayout = -1 //弹框layout
    /**
     * Stays null with the no-argument constructor; setViewData returns early in that case, and
     * every later `!!` on it relies on that check.
     */
    private var mActivity: AppCompatActivity? = null
    private val TAG = "tag"
    /**
     * Set before the follow-up packet dialog opens, so repeated callbacks from the same dialog
     * cannot open a second one.
     */
    private var isSignNew = false  //是否新人签到
    /**
     * Guards the award layout's claim callback in the same way, so one instance credits and opens
     * a new award dialog at most once.
     */
    private var isSignAware = false  //是否普通签到
    private var isSignUserNew = false
    private var mNeedShowAgreement : (() -> Unit)? = null  // 是否显示隐私协议回调
    private var mOnExit: ((view: View, dialog: SignViewDialog) -> Unit)? =
        null //点击退出按钮回调
    /**
     * Receives the amount credited, the new total over the sign list and the cap minus that total;
     * all three are zero when nothing was credited.
     */
    private var mOnRefresh: ((atAwardSize: Double,atAwardCount:Double,atAwardDiffer:Double) -> Unit)? =
        null  //刷新签到红包进度回调

    /**
     * The award, leave and delay branches read these three values when the view is built, so they
     * must be set through setSignAwardData beforehand.
     */
    private var atAwardSize: Double = 0.0 // 签到奖励
    private var atAwardCount: Double = 0.0 //  累计签到奖励
    private var atAwardDiffer: Double = 0.0 //  剩余差额

    constructor()
    /**
     * The layout given here picks the branch that setViewData runs.
     */
    constructor(mActivity: AppCompatActivity, dialogLayout: Int) : super(dialogLayout) {
        this.mActivity = mActivity
        this.dialogLayout = dialogLayout
    }

    /**
     * Pulses the view from scale 1.0 up to 1.2 and back in both axes over 1000 ms; both animators
     * run together.
     */
    private fun scaleAnimationMain(view: View){
        val mSet = AnimatorSet()
        val mSetX = ObjectAnimator.ofFloat(view, "scaleX",1.0f,1.2f,1.0f)
        val mSetY = ObjectAnimator.ofFloat(view, "scaleY",1.0f,1.2f,1.0f)
        mSetX.duration = 1000
        mSetY.duration = 1000
        // INFINITE repeats keep the pulse running for as long as the animator lives.
        mSetX.repeatCount = ObjectAnimator.INFINITE
        mSetY.repeatCount = ObjectAnimator.INFINITE
        mSet.playTogether(mSetX, mSetY)
        mSet.start()
    }

    fun setNeedShowAgreement( mNeedShowAgreement: (() -> Unit)) {
        this.mNeedShowAgreement = mNeedShowAgreement
    }
    /**
     * The stored callback is also passed on to the packet dialog that the new-user flow opens, so
     * both dialogs report exit to the same handler.
     */
    fun setOnExit(onExit: ((View, SignViewDialog) -> Unit)) {
        this.mOnExit = onExit
    }

            /**
     * 签到奖励设置
     * @param atAwardSize   签到奖励
     * @param atAwardCount   累计签到奖励
     * @param atAwardDiffer   剩余差额
     * @param mOnRefresh   刷新签到红包进度回调
     */
    fun setSignAwardData(
        atAwardSize: Double,
        atAwardCount: Double,
        atAwardDiffer:Double,
        mOnRefresh: ((atAwardSize: Double,atAwardCount:Double,atAwardDiffer:Double) -> Unit)?
    ) {
        // Only stores the values; they appear on screen when setViewData next builds the view.
        this.atAwardSize = atAwardSize
        this.atAwardCount = atAwardCount
        this.atAwardDiffer = atAwardDiffer
        this.mOnRefresh = mOnRefresh
    }


    override fun setViewData(viewLayout: View) {
        super.setViewData(viewLayout)
        if (null == mActivity) return
        // Each branch matches one layout resource; any other layout gets only what
        // super.setViewData does.
        when (dialogLayout) {
            R.layout.dialog_sign_new_user_layout -> {
                this.setWindowAnimations(false)
                viewLayout.findViewById<View>(R.id.but_close_dialog).setOnClickListener {
                    mOnExit?.invoke(viewLayout, this)
                }
                val butSignNewUser = viewLayout.findViewById<View>(R.id.but_sign_new_user)
                // Starts the pulse 500 ms later, through the button's message queue.
                butSignNewUser.postDelayed({
                    scaleAnimationMain(butSignNewUser)
                }, 500)

                // The handler is passed to ClickUtils.debounce with an interval of 2000.
                ClickUtils.debounce(butSignNewUser, 2000) {
                    // With onEnabled, the function returned by NavigationHelper.provide() is
                    // called with the activity. With onDisableAdan, the key is stored and the flow
                    // moves on to the packet dialog.
                    PermissionHelper.getInstance().create(mActivity!!).request(
                        onEnabled = {
                            NavigationHelper.provide().invoke(mActivity!!)
                        }, onDisableAdan = {
                            KeyValueStore.put("isOneSign_KEY", true)
                            if (!isSignNew) {
                                isSignNew = true
                                dismiss()
                                // The follow-up dialog is a new instance on the packet layout, so
                                // its setViewData takes the branch below.
                                val sendDialog = SignViewDialog(
                                    mActivity!!,
                                    R.layout.dialog_sign_new_user_packet_layout
                                )
                                mOnExit?.let { it1 -> sendDialog.setOnExit(it1) }
                                sendDialog.show(
                                    mActivity!!.supportFragmentManager,
                                    "newUser"
                                )
                            }

                        }
                    )

                }
            }
            R.layout.dialog_sign_new_user_packet_layout -> {
                this.setWindowAnimations(false)
                viewLayout.findViewById<View>(R.id.but_close_dialog).setOnClickListener {
                    mOnExit?.invoke(viewLayout, this)
                }
                val mTvSignNewUserPacket =
                    viewLayout.findViewById<TextView>(R.id.tv_dialog_sign_packet)
                //获取文字大小作为渐变高度
                val mHeight = mTvSignNewUserPacket.paint.textSize
                // The gradient runs vertically from 0 to the text size, so one text line spans the
                // whole colour ramp; CLAMP holds the end colours beyond that.
                val mShader = LinearGradient(
                    0f, 0f, 0f, mHeight, Color.parseColor("#FFAA2A"),
                    Color.parseColor("#FF5601"), Shader.TileMode.CLAMP
                )
                mTvSignNewUserPacket.paint.shader = mShader
                // Setting the shader on the paint does not redraw by itself, so the view is
                // invalidated.
                mTvSignNewUserPacket.invalidate()

                //签到奖励
                val mTvSignNewUserPacketDecimal =
                    viewLayout.findViewById<TextView>(R.id.tv_dialog_sign_val_packet)

                val mSignList =
                    SignUtils.getSignDate()
                if (mSignList != null) {
                    // The award is credited only when the stored list exists and a current-day
                    // entry is found in it.
                    val mSignBean = SignUtils.getAtDataSing(mSignList)

                    //领取签到奖励
                    if (mSignBean != null) {
                        val mAwardAt = SignUtils.getAwardAt(mSignList)

                        // A zero award credits nothing; the text keeps its layout value and no
                        // history entry is saved.
                        if (mAwardAt != 0.0) {
                            mSignBean.sign = true
                            // For example, an entry with signCount 2 and awardSize 1.2, given an
                            // award of 0.3, becomes signCount 3 and awardSize 1.5.
                            mSignBean.signCount = mSignBean.signCount + 1//签到次数
                            mSignBean.awardSize =
                                mSignBean.awardSize + mAwardAt

                            // The list is saved after the entry changes, so the next getSignDate
                            // call sees the increased count.
                            SignUtils.saveSignDate(mSignList)
                            mTvSignNewUserPacketDecimal.text = SignUtils.getTwoDecimal(mAwardAt)
                            val mRewardModels = arrayListOf(
                                RewardHistoryModel(
                                    R.mipmap.ic_reward_first, "${mActivity!!.getString(R.string.app_name)}送现金",
                                    TimeUtils.getCurDateString(requireContext().packageName),
                                    SignUtils.getToDecimalDouble(mAwardAt)
                                )
                            )

                            // The reward history receives a one-item list built from the app name,
                            // the current date string and the award converted by
                            // getToDecimalDouble.
                            SignUtils.saveRewardHistory(mRewardModels)
                        }
                    }
                }

                viewLayout.findViewById<View>(R.id.but_dialog_sign_val_packet)
                    .setOnClickListener {
                        mOnExit?.invoke(viewLayout, this)
                        dismiss()
                        // The activity is started for a result with request code 241, so the
                        // result comes back to the hosting activity.
                        mActivity!!.startActivityForResult(
                            Intent(
                                mActivity,
                                RedPacketActivity::class.java
                            ), 241
                        )
                    }
            }
            // The close button is wired here and again below; a view keeps only its last click
            // listener, so close dismisses and reloads the history when the host is a
            // RedPacketActivity.
            R.layout.dialog_sign_award_layout -> {
                viewLayout.findViewById<View>(R.id.but_close_dialog).setOnClickListener {
                    dismiss()
                }
                val mTvSignUserAwardVal = viewLayout.findViewById<TextView>(R.id.tv_sign_award_size)
                val mTvSignNewUserPacketDecimal =
                    viewLayout.findViewById<TextView>(R.id.tv_dialog_sign_val_packet)
                val mTvSignUserAwardDifferenceVal = viewLayout.findViewById<TextView>(R.id.tv_sign_award_difference_size)


                // Each amount is formatted with SignUtils.getTwoDecimal before display.
                mTvSignUserAwardVal.text = SignUtils.getTwoDecimal(atAwardSize)
                mTvSignNewUserPacketDecimal.text = SignUtils.getTwoDecimal(atAwardCount)
                mTvSignUserAwardDifferenceVal.text = SignUtils.getTwoDecimal(atAwardDiffer)
                viewLayout.findViewById<ImageView>(R.id.but_close_dialog)
                    .setOnClickListener {
                        dismiss()
                        if (mActivity is RedPacketActivity){
                            (mActivity as RedPacketActivity).loadHistory()
                        }

                    }
                val butDialogSignValPacket =
                    viewLayout.findViewById<View>(R.id.but_dialog_sign_val_packet)
                ClickUtils.debounce(butDialogSignValPacket, 2000) {
                    val mSignList =
                        SignUtils.getSignDate()
                    val mSignUser = SignUtils.getAtDataSing(mSignList ?: arrayListOf())
                    // Today's count is compared with DAILY_LIMIT. At or above the limit, only a
                    // toast is shown; for example, a count of 3 against a limit of 3 credits
                    // nothing.
                    if (mSignUser?.signCount!! >= SignUtils.DAILY_LIMIT){
                        ToastUtils.showShort("当天赚钱次数已经用光了，请明天再来~")
                    }else{
                        PermissionHelper.getInstance().create(mActivity!!).request(
                            onEnabled = {
                                NavigationHelper.provide().invoke(mActivity!!)
                            }, onDisableAdan = {
                                if (!isSignAware){
                                    isSignAware = true
                                    dismiss()
                                    // The list is read again from storage when the callback runs,
                                    // not taken from the lookup above.
                                    val mSignList =
                                        SignUtils.getSignDate()
                                    //签到领取金额
                                    var mAwardSize = 0.0
                                    var mAwardCount = 0.0
                                    var mAwardDiffer = 0.0
                                    if (mSignList != null) {
                                        val mSignBean = SignUtils.getAtDataSing(mSignList)
                                        if (mSignBean != null ){

                                            val mAwardAt = SignUtils.getAwardAt(mSignList)

                                            // The three results stay 0.0 unless an award is
                                            // actually credited.
                                            if (mAwardAt != 0.0){
                                                mAwardSize = mAwardAt
                                                mSignBean.sign = true
                                                mSignBean.signCount = mSignBean.signCount + 1
                                                mSignBean.awardSize = mSignBean.awardSize + mAwardSize
                                                //保存签到数据到本地
                                                SignUtils.saveSignDate(mSignList)

                                                //累计金额
                                                mSignList.forEach {
                                                    // The total sums awardSize over every entry in the
                                                    // list, not only today's; entries of 1.5, 2.0 and
                                                    // 0.5 give 4.0.
                                                    mAwardCount += it.awardSize
                                                }

                                                // The difference is AWARD_CAP minus that total, so
                                                // it shrinks as more is credited.
                                                mAwardDiffer = SignUtils.AWARD_CAP - mAwardCount
                                            }
                                        }
                                    }

                                    // The host is refreshed before the next dialog opens.
                                    mOnRefresh?.invoke(mAwardSize, mAwardCount, mAwardDiffer)
                                    //弹出领取面板
                                    val sendDialog = SignViewDialog(mActivity!!, R.layout.dialog_sign_award_layout)
                                    // The same refresh callback is passed on, so a chain of award
                                    // dialogs keeps updating the host.
                                    sendDialog.setSignAwardData(mAwardSize, mAwardCount, mAwardDiffer, mOnRefresh)
                                    sendDialog.show(
                                        mActivity!!.supportFragmentManager,
                                        "newAwards"
                                    )

                                    // When the host is a RedPacketActivity, its history is
                                    // reloaded after a claim.
                                    if (mActivity is RedPacketActivity){
                                        (mActivity as RedPacketActivity).loadHistory()
                                    }
                                }


                            }
                        )

                    }

                }
            }
            R.layout.dialog_sign_leave_layout ->{
                viewLayout.findViewById<View>(R.id.but_close_dialog).setOnClickListener {
                    dismiss()
                }
                val mTvSignUserAwardDifferenceVal =
                    viewLayout.findViewById<TextView>(R.id.tv_sign_leave_val)
                // This shows atAwardDiffer, so setSignAwardData must be called before showing;
                // otherwise it shows the default 0.0.
                mTvSignUserAwardDifferenceVal.text =
                    SignUtils.getTwoDecimal(atAwardDiffer)
                // Back closes the dialog and finishes the host activity; the other button only
                // closes the dialog.
                viewLayout.findViewById<View>(R.id.but_sign_leave_back).setOnClickListener {
                    dismiss()
                    mActivity!!.finish()
                }
                viewLayout.findViewById<View>(R.id.but_sign_leave_behind).setOnClickListener {
                    dismiss()
                }
            }

            R.layout.dialog_sign_delay_layout -> {
                viewLayout.findViewById<View>(R.id.but_close_dialog).setOnClickListener {
                    dismiss()
                }

                val mUserSignDiffrenceVal =
                    viewLayout.findViewById<TextView>(R.id.progress_delay_val)
                val mSignProgress =
                    viewLayout.findViewById<CircularProgressBar>(R.id.progress_delay)

                // The string is filled with AWARD_CAP minus SignUtils.awardSize, formatted with
                // getTwoDecimal.
                mUserSignDiffrenceVal.text = String.format(
                    mActivity!!.getString(R.string.sign_dialog_txt_20),
                    SignUtils.getTwoDecimal(SignUtils.AWARD_CAP - SignUtils.awardSize)
                )
                // toInt truncates, so an awardSize of 27.9 sets progress to 27.
                mSignProgress.progress = SignUtils.awardSize.toInt()

                val butDialogSignValPacket =
                    viewLayout.findViewById<View>(R.id.but_dialog_sign_val_packet)
                // This has the same daily-limit check as the award layout, but a claim here
                // credits nothing itself.
                ClickUtils.debounce(butDialogSignValPacket, 2000) {
                        val mSignList =
                            SignUtils.getSignDate()
                        val mSignUser = SignUtils.getAtDataSing(mSignList ?: arrayListOf())
                        if (mSignUser?.signCount!! >= SignUtils.DAILY_LIMIT){
                            ToastUtils.showShort("当天赚钱次数已经用光了，请明天再来~")
                        }else{
                            // With onDisableAdan, the dialog closes and mOnRefresh gets zeros; the
                            // history is reloaded when the host is a RedPacketActivity.
                            PermissionHelper.getInstance().create(mActivity!!).request(
                                onEnabled = {
                                    NavigationHelper.provide().invoke(mActivity!!)
                                }, onDisableAdan = {
                                    dismiss()
                                    mOnRefresh?.invoke(0.0,0.0,0.0)
                                    if (mActivity is RedPacketActivity){
                                        (mActivity as RedPacketActivity).loadHistory()
                                    }
                                }
                            )

                        }
                    }
            }


        }

    }


}
