package com.jallenia.sign_utils.bean

/** One row of the reward history. */
data class RewardHistoryModel(val icon: Int, val title: String, val time: String, val amount: Double)
