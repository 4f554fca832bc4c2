/*
 * Builds the user profile screen: a header whose text, avatar and click targets depend on the
 * login level from UserManager, counters for collects, downloads and history, and a four-tab pager
 * of MyHistoryFragment pages. The header is drawn by updateUserInfo, both from loadUserData and
 * again when a LoginEvent arrives through EventBus. Each onResume rebuilds the tab lists, the
 * adapter and the page-change callback, then posts message 1 with a 500 ms delay. The handler
 * created in initView answers that message by reloading the counters. Tab taps and swipes both end
 * in updateTabColors, setCurrentPage and a background swap, so the highlighted tab, the counter
 * artwork and the visible page match.
 */
package com.jallenia.wallpaper.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.csxm.muchwallpaper.R
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.tools.activity.DeviceDetailsActivity
import com.jallenia.wallpaper.databinding.FragmentUserBinding
import com.jallenia.wallpaper.dialog.fragment.MyHistoryFragment
import com.jallenia.wallpaper.event.LoginEvent
import com.jallenia.wallpaper.ui.activity.EditUserInfoActivity
import com.jallenia.wallpaper.ui.activity.LoginActivity
import com.jallenia.wallpaper.ui.activity.MyTypeActivity
import com.jallenia.wallpaper.ui.activity.SettingsActivity
import com.jallenia.wallpaper.ui.activity.WhatEatTodayActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectRepository
import unnamed.DateUtil
import unnamed.DownloadRepository
import unnamed.HistoryRepository
import unnamed.KeyValueStore
import unnamed.SharedViewModel
import unnamed.UserManager

class UserFragment : BaseLazyFragment<BaseViewModel<*>, FragmentUserBinding>() {


    companion object {
        /**
         * Stores the type under "TYPE_KEY"; initView reads it back into type.
         */
        fun newInstance(type: Int):UserFragment{
            val fragment = UserFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE_KEY",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in initView; its callback ignores the message contents and reloads all three
     * counters. While it is null, the posts in onResume and onLogin do nothing.
     */
    private var handler: Handler? = null
    /**
     * Resolved on first use in initView; keyed to the host activity, so requireActivity fails if
     * the fragment is not attached.
     */
    private val sharedViewModel: SharedViewModel by lazy {
        SharedViewModel.getProvider().get(requireActivity())
    }
    /**
     * tabItemList and tabViews are cleared and refilled on every resume; index i in tabViews
     * always matches page i in tabItemList and in the adapter.
     */
    private val tabItemList = arrayListOf<Fragment>()
    private val tabViews = arrayListOf<TextView>()
    /**
     * Kept so the next refreshTabs can unregister it before registering a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Stays -1 when there are no arguments or the key is absent.
     */
    private var type = -1

    /**
     * The handler callback writes only the "download" and "history" entries; the collect count
     * goes straight to its TextView.
     */
    private val counts = hashMapOf<String, Int>(
        "like" to 0,
        "collect" to 0,
        "download" to 0,
        "history" to 0,
        "myVideo" to 0,
        "myImage" to 0,
        "myHead" to 0,
        "myGroupImage" to 0,
    )

    override fun getLayoutId(): Int {
        return  R.layout.fragment_user
    }

    override fun loadUserData() {
        updateUserInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun updateUserInfo(){
        // Level 0 shows placeholders and sends every header view to LoginActivity; level 1 loads
        // the avatar and a day count but still leads to LoginActivity; level 2 shows the stored
        // profile and opens EditUserInfoActivity. Any other value leaves the header untouched,
        // though the listeners below are still set.
        when(UserManager.getInstance().getLevelLogin()){
            0 -> {
                binding.ivUserHead.setImageResource(R.mipmap.ic_user_not_login)
                binding.tvUserSign.text = "写一个性签名来代表你吧…"
                binding.tvUserName.text = "点击登录"

                binding.layoutUserHeader.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
                binding.tvUserName.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
                binding.tvEditUser.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
                binding.ivUserHead.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
            }

            1 -> {
                //游客登录
                val userInfo = UserManager.getInstance().getUserInfo()
                // A stored value of -1, the default when nothing was saved, makes the label show
                // day 1.
                val longDay = KeyValueStore.get("USER_DATE_KEY", -1L) as Long
                //注册时间
                binding.layoutUserHeader.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
                // If headimgurl is null or the load fails, Glide shows the not-logged-in image,
                // cropped to a circle.
                Glide.with(binding.ivUserHead)
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .error(R.mipmap.ic_user_not_login)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .circleCrop()
                    )
                    .load(userInfo?.headimgurl)
                    .into(binding.ivUserHead)

                // For example, if daysBetween returns 3, the label reads day 4; the +1 counts the
                // current day.
                val day = if(longDay == -1L) 1 else DateUtil.daysBetween(System.currentTimeMillis(),longDay) + 1
                binding.tvUserSign.text = "${getString(com.qq.e.R.string.app_name)}已陪伴您${day}天"
                binding.tvUserName.text = "游客"
                binding.tvUserName.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
                binding.tvEditUser.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
                binding.ivUserHead.setOnClickListener {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
            }

            2 -> {
                //用户登录
                val userInfo = UserManager.getInstance().getUserInfo()
                // If userInfo is null, the sign and name keep whatever text they had before, while
                // the avatar request below still runs with a null model.
                userInfo?.let {
                    if (!TextUtils.isEmpty(it.descr)) {
                        binding.tvUserSign.text = it.descr.trim()
                    } else {
                        //注册时间
                        val longDay = KeyValueStore.get("USER_DATE_KEY", -1L) as Long
                        // Same day count as the guest branch, used only when the user has no
                        // description.
                        val day =  if(longDay == -1L) 1 else DateUtil.daysBetween(System.currentTimeMillis(),longDay) + 1
                        binding.tvUserSign.text = "${getString(com.qq.e.R.string.app_name)}已陪伴您${day}天"
                    }
                    if (!TextUtils.isEmpty(it.nickname)) {
                        binding.tvUserName.text = it.nickname.trim()
                    } else {
                        binding.tvUserName.text = "微信用户-_-"
                    }
                }

                Glide.with(binding.ivUserHead)
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .error(R.mipmap.ic_user_not_login)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .circleCrop()
                    )
                    .load(userInfo?.headimgurl)
                    .into(binding.ivUserHead)

                binding.layoutUserHeader.setOnClickListener {
                    startActivity(Intent(requireContext(), EditUserInfoActivity::class.java))
                }
                binding.ivUserHead.setOnClickListener {
                    startActivity(Intent(requireContext(), EditUserInfoActivity::class.java))
                }
                binding.tvUserName.setOnClickListener {
                    startActivity(Intent(requireContext(), EditUserInfoActivity::class.java))
                }
                binding.tvEditUser.setOnClickListener {
                    startActivity(Intent(requireContext(), EditUserInfoActivity::class.java))
                }

            }

            else -> {

            }
        }
        // Set for every login level. The host activity must be an AppCompatActivity, or the cast
        // throws on click; 2, 3 and 4 tell MyTypeActivity which list to open.
        binding.layoutMyCollect.setOnClickListener {
            MyTypeActivity.start(requireActivity() as AppCompatActivity,2)
        }
        binding.layoutMyDownload.setOnClickListener {
            MyTypeActivity.start(requireActivity() as AppCompatActivity,3)
        }
        binding.layoutMyHistory.setOnClickListener {
            MyTypeActivity.start(requireActivity() as AppCompatActivity,4)
        }
        binding.tvSettings.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        binding.tvDeviceDetails.setOnClickListener {
            //手机详情
            startActivity(Intent(requireContext(), DeviceDetailsActivity::class.java))
        }
        binding.tvWhatEatToday.setOnClickListener {
            startActivity(Intent(requireContext(), WhatEatTodayActivity::class.java))
        }
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        arguments?.let {
            type = requireArguments().getInt("TYPE_KEY",-1)
        }
        sharedViewModel.bind(binding.tvSharedMessage)
        // Refreshes the collect, download and history counters
        handler = Handler(requireContext().mainLooper){
            CollectRepository.loadCollectSize { size ->
                binding.tvCollectCount.text = "${size?.collectNum ?: 0}"
            }
            DownloadRepository.loadCount { count ->
                counts["download"] = count
                binding.tvDownloadCount.text = count.toString()
            }
            HistoryRepository.loadCount { count ->
                counts["history"] = count
                binding.tvHistoryCount.text = count.toString()
            }
            false
        }

    }

    override fun onResume() {
        super.onResume()
        // Builds new page fragments and a new adapter on each resume, so the pages are recreated
        // every time the screen returns.
        refreshTabs()
        handler?.apply {
            // Dropping any pending message first means several resumes or logins within 500 ms
            // lead to only one reload.
            removeMessages(1)
            sendEmptyMessageDelayed(1,500)
        }
    }

    private fun refreshTabs(){
        tabItemList.clear()
        tabViews.clear()
        resetCountBackground()
        // Marks the first tab as selected and resets the counter artwork to its first image. Tab
        // colours change only once a page is selected or a tab is tapped.
        binding.tvMyCount1.isSelected = true
        tabViews.add(binding.tvMyCount1)
        tabViews.add(binding.tvMyCount2)
        tabViews.add(binding.tvMyCount3)
        tabViews.add(binding.tvMyCount4)
        // Must follow the four adds, because bindTabClicks loops over tabViews as it stands.
        bindTabClicks()
        // Pages 0 to 3 receive the values 4 to 7.
        tabItemList.add(MyHistoryFragment.newInstance(4))
        tabItemList.add(MyHistoryFragment.newInstance(5))
        tabItemList.add(MyHistoryFragment.newInstance(6))
        tabItemList.add(MyHistoryFragment.newInstance(7))
        val viewPager2Adapter = ViewPager2Adapter()
        binding.vpMyHistory.adapter = viewPager2Adapter
        // Swipes and tab taps meet here, so colours, the counter background and the page stay in
        // step. The previous resume's callback is removed first, so only one is registered.
        pageChangeCallback?.let { binding.vpMyHistory.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Uses the same three steps as a tab tap, so swiping gives the same look as
                // tapping.
                updateTabColors(position)
                setCurrentPage(position)
                updateCountBackground(position)
            }
        }
        binding.vpMyHistory.registerOnPageChangeCallback(pageChangeCallback!!)
    }


    /**
     * For selectedIndex 2, the third tab turns orange and the rest turn grey. An index outside 0
     * to 3 turns every tab grey.
     */
    private fun updateTabColors(selectedIndex: Int) {
        // 遍历所有的选项卡，根据选中状态更新字体颜色
        for (i in 0 until tabViews.size) {
            if (i == selectedIndex) {
                tabViews[i].setTextColor(Color.parseColor("#FF9E00")) // 字体颜色为#FF9E00
            } else {
                tabViews[i].setTextColor(Color.parseColor("#C3C2C2")) // 恢复未选中状态的字体颜色
            }
        }
    }

    // 设置当前页面
    private fun setCurrentPage(index: Int) {
        // 切换到指定的页面
        binding.vpMyHistory.currentItem = index
    }

    private fun resetCountBackground(){
        // If the fragment has no context, the background is set to null.
        binding.layoutMyCount.background = context?.getDrawable(R.mipmap.icon_count_1)
    }

    /**
     * Positions other than 0 to 3 leave the background as it was.
     */
    private fun updateCountBackground(position: Int){
        when(position){
            0 -> binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_1)
            1 -> binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_2)
            2 -> binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_3)
            3 -> binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_4)
        }
    }

    private fun bindTabClicks() {
        // 为每个单独配置的TextView设置点击事件
        for (i in 0 until tabViews.size) {
            val view = tabViews[i]
            view.setOnClickListener {
                // Matches on the view id rather than the loop index; each branch does what
                // onPageSelected does for that position. Changing currentItem can also fire
                // onPageSelected, which repeats these updates.
                when(view.id){
                    R.id.tvMyCount1 -> {
                        binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_1)
                        updateTabColors(0)
                        setCurrentPage(0)
                    }
                    R.id.tvMyCount2 -> {
                        binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_2)
                        updateTabColors(1)
                        setCurrentPage(1)
                    }
                    R.id.tvMyCount3 -> {
                        binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_3)
                        updateTabColors(2)
                        setCurrentPage(2)
                    }
                    R.id.tvMyCount4 -> {
                        binding.layoutMyCount.background = requireActivity().getDrawable(R.mipmap.icon_count_4)
                        updateTabColors(3)
                        setCurrentPage(3)
                    }
                }
            }
        }
    }


    // 适配器
    inner class ViewPager2Adapter : FragmentStateAdapter(this@UserFragment) {
        /**
         * Returns the instance already built in refreshTabs rather than a new one, so position
         * must be within the current tabItemList.
         */
        override fun createFragment(position: Int): Fragment {
            return tabItemList[position]
        }

        override fun getItemCount(): Int {
            return tabItemList.size
        }
    }

    /**
     * Runs on the main thread, so the header and the handler post run where view changes are
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event:LoginEvent) {
        updateUserInfo()
        // Uses the same 500 ms debounce as onResume, so the counters reload after a login.
        handler?.apply {
            removeMessages(1)
            sendEmptyMessageDelayed(1,500)
        }
    }

    /**
     * Returning true makes the base class register this fragment for events, which onLogin
     * needs.
     */
    override fun regEvent(): Boolean {
        return true
    }
}
