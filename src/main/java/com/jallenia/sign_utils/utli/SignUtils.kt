package com.jallenia.sign_utils.utli

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallenia.sign_utils.bean.RewardHistoryModel
import com.jallenia.sign_utils.bean.SignBean
import unnamed.KeyValueStore
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Sign-in records and reward history, stored as JSON in KeyValueStore. */
object SignUtils {
    private const val SIGN_DATE_KEY = "SIGN_DATE_KEY"
    private const val REWARD_HISTORY_KEY = "REWARD_HISTORY_KEY"
    const val DAILY_LIMIT = 10
    const val AWARD_CAP = 100.0
    private val gson = Gson()

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    private fun loadSignList(): ArrayList<SignBean> {
        val json = KeyValueStore.get(SIGN_DATE_KEY, "") as String
        if (json.isEmpty()) return arrayListOf()
        return gson.fromJson<ArrayList<SignBean>>(json, object : TypeToken<ArrayList<SignBean>>() {}.type)
            ?: arrayListOf()
    }

    /** Stored list, with an unsaved entry for today appended when missing. */
    fun getSignDate(): ArrayList<SignBean>? {
        val list = loadSignList()
        val date = today()
        if (list.none { it.date == date }) list.add(SignBean(date, false, 0, 0.0))
        return list
    }

    /** Today's entry, if any. */
    fun getAtDataSing(list: List<SignBean>): SignBean? {
        val date = today()
        return list.firstOrNull { it.date == date }
    }

    /** Award for the next claim today; 0.0 when over the daily limit or nothing left. */
    fun getAwardAt(list: List<SignBean>): Double {
        val bean = getAtDataSing(list) ?: return 0.0
        if (bean.signCount >= DAILY_LIMIT) return 0.0
        val left = AWARD_CAP - list.sumOf { it.awardSize }
        if (left <= 0.0) return 0.0
        return getToDecimalDouble(left / 10)
    }

    fun saveSignDate(list: List<SignBean>) {
        KeyValueStore.put(SIGN_DATE_KEY, gson.toJson(list))
    }

    /** Two-decimal text, e.g. "0.50". */
    fun getTwoDecimal(value: Double): String = String.format(Locale.US, "%.2f", value)

    /** Rounds down to two decimals. */
    fun getToDecimalDouble(value: Double): Double =
        BigDecimal(value.toString()).setScale(2, RoundingMode.DOWN).toDouble()

    /** Prepends the rows to the stored reward history. */
    fun saveRewardHistory(list: List<RewardHistoryModel>) {
        val all = ArrayList<RewardHistoryModel>(list)
        all.addAll(getRewardHistory())
        KeyValueStore.put(REWARD_HISTORY_KEY, gson.toJson(all))
    }

    /** Stored reward history, newest first. */
    fun getRewardHistory(): List<RewardHistoryModel> {
        val json = KeyValueStore.get(REWARD_HISTORY_KEY, "") as String
        if (json.isEmpty()) return emptyList()
        return gson.fromJson<List<RewardHistoryModel>>(
            json, object : TypeToken<List<RewardHistoryModel>>() {}.type
        ) ?: emptyList()
    }

    /** Total awarded so far over the stored list. */
    val awardSize: Double
        get() = loadSignList().sumOf { it.awardSize }
}
