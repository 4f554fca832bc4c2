/*
 * Shows one category as a paged, pull-to-refresh list whose kind is fixed by two arguments. On the
 * avatar tab, wallpaperType 3 gives a group list and any other type gives an avatar list; off that
 * tab, type 2 gives a wallpaper list and any other type gives a video list. setupViews installs
 * the one adapter that fits that mode, and nothing loads until the refresh layout calls onRefresh,
 * either from a pull or from autoRefresh. onRefresh and onLoadMore pass a page number to postData.
 * postData calls the matching API on the IO dispatcher, then fills groupList, wallpaperList or the
 * video adapter on the main thread.
 */
package com.jallenia.wallpaper.dialog.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.wallpaper.adapter.VideoAdAdapter
import com.jallenia.wallpaper.adapter.WallpaperGroupAdapter
import com.jallenia.wallpaper.bean.VideoItemBean
import com.jallenia.wallpaper.databinding.FragmentWallpaperGroupBinding
import com.jallenia.wallpaper.dialog.fragment.BaseWallpaperFragment.BaseWallpaperAdapter
import com.jallenia.wallpaper.model.AvartsModel
import com.jallenia.wallpaper.model.BaseWallpaperGroupModel
import com.jallenia.wallpaper.model.BaseWallpaperModel
import com.jallenia.wallpaper.model.GroupListForWallpaperModel
import com.jallenia.wallpaper.model.WallpaperListModel
import com.jallenia.wallpaper.view.weight.WallpaperItemDecoration
import com.csxm.muchwallpaper.R
import com.didichuxing.doraemonkit.util.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DensityUtils
import unnamed.NetworkUtils
import unnamed.PagingHelper
import unnamed.RetrofitClient

/**
 * Describe: 各壁纸种类页面Fragment<p>
 */
class WallpaperGroupFragment : BaseLazyFragment<BaseViewModel<*>, FragmentWallpaperGroupBinding>(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Together with isAvatarTab this picks the list mode: 3 means groups on the avatar tab, and 2
     * means wallpapers off it. setupViews and postData both branch on these same two values.
     */
    private var wallpaperType: Int = 1
    /**
     * postData refuses to send any request while this is still -1. onCreate overwrites it whenever
     * an arguments bundle is present.
     */
    private var classId: Int? = -1
    private var isAvatarTab = false
    private val helper: PagingHelper by lazy { PagingHelper.getInstance().bind(requireActivity()) }
    /**
     * Sent as the pageSize parameter on every request. The server is asked for at most 20 records
     * per page.
     */
    private val pageSize = 20
    /**
     * This is the last page that loaded successfully. onRefresh resets it to 1, and onLoadMore
     * asks for pageNo + 1. Example: after a refresh pageNo is 1, so load-more requests page 2.
     * pageNo becomes 2 only if that reply has code "200". After a failure the next load-more asks
     * for page 2 again.
     */
    private var pageNo = 1
    private var wallpaperAdapter: BaseWallpaperAdapter? = null
    private var groupAdapter: WallpaperGroupAdapter? = null
    /**
     * This list is handed to BaseWallpaperAdapter in setupViews. postData clears it or appends to
     * it, then calls notifyDataSetChanged.
     */
    private val wallpaperList: MutableList<BaseWallpaperModel> = mutableListOf()
    private var videoAdapter: VideoAdAdapter? = null
    /**
     * This list backs WallpaperGroupAdapter in the same way. It is filled only in group mode,
     * which needs the avatar tab and type 3.
     */
    private val groupList: MutableList<BaseWallpaperGroupModel> = mutableListOf()

    companion object {
        // All three go into the arguments bundle, so an instance the system recreates gets them
        // back in onCreate; any instance built another way keeps the defaults 1 and false.
        fun newInstance(classId: Int, isAvatarTab: Boolean, type: Int): WallpaperGroupFragment {
            val fragment = WallpaperGroupFragment()
            fragment.wallpaperType = type
            fragment.isAvatarTab = isAvatarTab
            val args = Bundle()
            args.putInt("classId", classId)
            args.putInt("wallpaperType", type)
            args.putBoolean("isAvatarTab", isAvatarTab)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys have no defaults here beyond what getInt and getBoolean supply. A bundle
        // without "classId" gives 0, not -1. The other two keys fall back to the current field
        // values.
        arguments?.let {
            classId = it.getInt("classId")
            wallpaperType = it.getInt("wallpaperType", wallpaperType)
            isAvatarTab = it.getBoolean("isAvatarTab", isAvatarTab)
        }
    }


    override fun initView() {
        setupViews()
    }

    /**
     * Must run before any postData result arrives, because postData updates the adapters through
     * null-safe calls. Any adapter not created here is silently skipped.
     */
    private fun setupViews() {
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Adds a 9 dp spacing decoration, converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(
            WallpaperItemDecoration(
                DensityUtils.dp2px(9f)
            )
        )

        //设置分组布局Adapter
        if (isAvatarTab && wallpaperType == 3) {
            // Group mode uses groupList. Only in this mode does postData call notifyDataSetChanged
            // on groupAdapter.
            groupAdapter = WallpaperGroupAdapter(groupList, requireActivity())
            binding.recyclerView.adapter = groupAdapter
        } else if (isAvatarTab) {
            // Avatar mode uses wallpaperList through BaseWallpaperAdapter.
            wallpaperAdapter = BaseWallpaperAdapter(wallpaperList)
            binding.recyclerView.adapter = wallpaperAdapter
        } else {
            // The wallpaper mode (type 2) and the video mode both show their results through this
            // one VideoAdAdapter. postData feeds it through addData instead of a shared list.
            videoAdapter = VideoAdAdapter()
            binding.recyclerView.adapter = videoAdapter
        }
    }

    override fun initDataObserver() {

    }

    /**
     * 显示总体数据状态
     * @param isLoadData Boolean
     */
    private fun showNullData(isLoadData: Boolean) {
        // Shows or hides the empty-state view. The visibility is only set when it actually
        // changes.
        if (isLoadData) {
            if (binding.nullData.visibility != View.VISIBLE) {
                binding.nullData.visibility = View.VISIBLE
            }

            // The picture and text are chosen by the network state at the moment of the call. With
            // a connection the view shows the no-data image and text; without one it shows the
            // network-error pair.
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                binding.nullData.findViewById<ImageView>(R.id.null_data_image)
                    .setImageResource(R.mipmap.ic_null_data)
                binding.nullData.findViewById<TextView>(R.id.tv_null_data).text =
                    binding.nullData.context.getText(R.string.null_data_txt)
            } else {
                binding.nullData.findViewById<TextView>(R.id.tv_null_data).text =
                    binding.nullData.context.getText(R.string.null_data_network)
                binding.nullData.findViewById<ImageView>(R.id.null_data_image)
                    .setImageResource(R.mipmap.icon_error_network)
            }

        } else {
            if (binding.nullData.visibility != View.GONE) {
                binding.nullData.visibility = View.GONE
            }
        }
    }

    /**
     * requestPageNo is the page to fetch. isLoadMore tells the result handlers whether to advance
     * pageNo and whether to leave the empty-state view alone.
     */
    private fun postData(requestPageNo: Int, isLoadMore: Boolean) {
        // Shows a toast and sends no request when classId was never set from arguments.
        if (classId == -1) {
            ToastUtils.showShort("classId 传递失败！")
            return
        }

        if (isAvatarTab) {
            //头像&群组列表
            launch(Dispatchers.IO) {
                // runCatching wraps only the network call. onFailure then covers thrown errors
                // such as a lost connection. A reply that arrives but carries a code other than
                // "200" goes through onSuccess instead.
                runCatching {
                    val param: MutableMap<String, String> = HashMap()
                    param["classId"] = classId.toString()
                    param["pageNo"] = requestPageNo.toString()
                    param["pageSize"] = pageSize.toString()

                    // Group mode calls getGroupList and avatar mode calls getAvatarList, both with
                    // the same three parameters. The reply's data is cast below to the model that
                    // matches the mode.
                    if (wallpaperType == 3) {
                        //群组列表
                        RetrofitClient.api.getGroupList(param)
                    } else {
                        RetrofitClient.api.getAvatarList(param)
                    }
                }.onSuccess {
                    withContext(Dispatchers.Main) {
                        // Only code "200" counts as success. pageNo advances here, before the
                        // records are read, and only for load-more requests.
                        if (it.code == "200") {
                            //请求成功
                            if (isLoadMore) {
                                //上拉加载更多
                                pageNo += 1
                            }

                            if (wallpaperType == 3) {
                                //群组列表
                                val mData = it.data as GroupListForWallpaperModel
                                // Page 1 replaces the list: the list is cleared first, so an empty
                                // first page leaves it empty and shows the empty-state view. Later
                                // pages are only appended and never change the empty-state view.
                                if (requestPageNo == 1) {

                                    //刷新
                                    groupList.clear()
                                    if (mData.records.isNotEmpty()) {

                                        // Each group record's id fills both recordsId and classId.
                                        mData.records.forEach { recordsBean ->
                                            groupList.add(
                                                BaseWallpaperGroupModel(
                                                    recordsBean.picList,
                                                    recordsBean.picNum.toString(),
                                                    recordsBean.name,
                                                    recordsId = recordsBean.id.toString(),
                                                    classId = recordsBean.id.toString()
                                                )
                                            )
                                        }

                                        //设置数据
                                        showNullData(false)
                                    } else {
                                        //无数据
                                        showNullData(true)
                                    }
                                } else {
                                    //加载更多
                                    mData.records.forEach { recordsBean ->
                                        groupList.add(
                                            BaseWallpaperGroupModel(
                                                recordsBean.picList,
                                                recordsBean.picNum.toString(),
                                                recordsBean.name,
                                                recordsId = recordsBean.id.toString(),
                                                classId = recordsBean.id.toString()
                                            )
                                        )
                                    }
                                }

                                // Always runs after the list changes, whether the page replaced it
                                // or was appended to it.
                                groupAdapter?.notifyDataSetChanged()
                            } else {
                                //头像数据
                                val mData = it.data as AvartsModel

                                // This follows the same replace-or-append rule as the group list,
                                // but builds BaseWallpaperModel items from each record's id and
                                // url.
                                if (requestPageNo == 1) {
                                    //刷新数据
                                    wallpaperList.clear()
                                    if (mData.records.isNotEmpty()) {

                                        mData.records.forEach { recordsBean ->
                                            wallpaperList.add(
                                                BaseWallpaperModel(
                                                    recordsId = recordsBean.id.toString(),
                                                    imageUrl = recordsBean.url
                                                )
                                            )
                                        }

                                        //非空数据
                                        showNullData(false)
                                    } else {
                                        //显示暂无数据
                                        showNullData(true)
                                    }
                                } else {
                                    //加载更多
                                    mData.records.forEach { recordsBean ->
                                        wallpaperList.add(
                                            BaseWallpaperModel(
                                                recordsId = recordsBean.id.toString(),
                                                imageUrl = recordsBean.url
                                            )
                                        )
                                    }
                                }

                                wallpaperAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            //请求失败
                            if (!TextUtils.isEmpty(it.msg)) {
                                // Shows the server's message when there is one. Otherwise it shows
                                // a fixed text followed by the returned code.
                                ToastUtils.showShort(it.msg)
                            } else {
                                ToastUtils.showShort("请求服务失败！" + it.code)
                            }

                        }
                    }
                }.onFailure {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort("网络请求失败！")
                    }
                }
            }
        } else {
            // Off the avatar tab, type 2 loads wallpapers and every other type loads videos. Both
            // send the same three parameters.
            if (wallpaperType == 2) {
                //壁纸列表
                launch(Dispatchers.IO) {
                    runCatching {
                        val param: MutableMap<String, String> = HashMap()
                        param["classId"] = classId.toString()
                        param["pageNo"] = requestPageNo.toString()
                        param["pageSize"] = pageSize.toString()

                        RetrofitClient.api.getWallpaperList(param)
                    }.onSuccess {
                        withContext(Dispatchers.Main) {
                            if (it.code == "200") {
                                //请求成功
                                if (isLoadMore) {
                                    //上拉加载更多
                                    pageNo += 1
                                }

                                val mData = it.data as WallpaperListModel

                                // Load-more leaves the empty-state view as it is. A first page
                                // shows the view exactly when it has no records.
                                if (isLoadMore) {
                                    //加载更多,不改变显示的状态
                                } else {
                                    //非空数据
                                    showNullData(mData.records.isEmpty())
                                }


                                // Each wallpaper record becomes a VideoItemBean so the shared
                                // VideoAdAdapter can show it. The fields are wallpaperClassId as a
                                // string, the id and the url, and the other three fields are empty
                                // strings.
                                val mDataList: MutableList<VideoItemBean> = mutableListOf()
                                mData.records.forEach { recordsBean ->
                                    mDataList.add(
                                        VideoItemBean(
                                            recordsBean.wallpaperClassId.toString(),
                                            recordsBean.id,
                                            "",
                                            recordsBean.url,
                                            "",
                                            ""
                                        )
                                    )
                                }

                                // Passes the mapped page together with isLoadMore, so the adapter
                                // gets both the records and the kind of request.
                                videoAdapter?.addData(mDataList, isLoadMore)
                            } else {
                                //请求失败
                                if (!TextUtils.isEmpty(it.msg)) {
                                    ToastUtils.showShort(it.msg)
                                } else {
                                    ToastUtils.showShort("请求服务失败！" + it.code)
                                }

                            }
                        }
                    }.onFailure {
                        withContext(Dispatchers.Main) {
                            ToastUtils.showShort("网络请求失败！")
                        }
                    }
                }
            } else {
                //视频列表
                launch(Dispatchers.IO) {
                    runCatching {
                        val param: MutableMap<String, String> = HashMap()
                        param["classId"] = classId.toString()
                        param["pageNo"] = requestPageNo.toString()
                        param["pageSize"] = pageSize.toString()

                        RetrofitClient.api.getVideoList(param)
                    }.onSuccess {
                        // This branch starts a separate coroutine on Main instead of using
                        // withContext. The IO coroutine therefore finishes without waiting for the
                        // list update.
                        launch(Dispatchers.Main) {
                            if (it.code == "200") {
                                //请求成功
                                if (isLoadMore) {
                                    //上拉加载更多
                                    pageNo += 1
                                }

                                // Video records go to the adapter as they are, with no mapping
                                // step.
                                val mData = it.data

                                if (isLoadMore) {
                                    //加载更多,不改变显示的状态
                                } else {
                                    //非空数据
                                    showNullData(mData.records.isEmpty())
                                }

                                videoAdapter?.addData(mData.records, isLoadMore)
                            } else {
                                //请求失败
                                if (!TextUtils.isEmpty(it.msg)) {
                                    ToastUtils.showShort(it.msg)
                                } else {
                                    ToastUtils.showShort("请求服务失败！" + it.code)
                                }

                            }
                        }
                    }.onFailure {
                        launch(Dispatchers.Main) {
                            ToastUtils.showShort("网络请求失败！")
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets pageNo before the request, so page 1 is fetched even if an earlier load-more had
     * advanced it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1

        postData(pageNo, false)

        // The refresh header closes after a fixed 2000 ms delay, whatever happens to the request.
        // The same applies to finishLoadMore below.
        refreshLayout.finishRefresh(2000)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageNo itself is left unchanged here. It advances in postData only when the response
        // succeeds.
        postData(pageNo + 1, true)
        refreshLayout.finishLoadMore(2000)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallpaper_group
    }

    /**
     * Triggers the refresh layout's refresh, which calls onRefresh and so loads page 1. This is
     * one of the two ways a first load starts.
     */
    override fun autoRefresh() {
        binding.refreshLayout.autoRefresh()
    }
}
