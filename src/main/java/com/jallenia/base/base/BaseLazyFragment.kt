/*
 * Base page for data-bound fragments. It inflates getLayoutId into binding, then runs initView and
 * initDataObserver each time a view is created. It calls loadUserData and autoRefresh on the first
 * resume after each new view. Coroutines started from the page run on the main thread under job,
 * which onDestroyView cancels.
 */
package com.jallenia.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

/**
 * A page that binds [getLayoutId] into [binding] and loads its data on its first resume, so pages
 * that are not shown yet load nothing.
 */
abstract class BaseLazyFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : Fragment(), CoroutineScope {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: DB

    private var job = Job()
    private var isLoaded = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initDataObserver()

    open fun loadUserData() {}

    open fun autoRefresh() {}

    /** True registers the page on EventBus while its view lives. */
    open fun regEvent(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cancel() in onDestroyView leaves the job cancelled, and a cancelled job starts no
        // coroutines, so a recreated view gets a fresh one.
        if (job.isCancelled) job = Job()
        // Cleared per view, so a recreated view loads again on its next resume.
        isLoaded = false
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initDataObserver()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            loadUserData()
            autoRefresh()
        }
    }

    override fun onDestroyView() {
        if (regEvent()) EventBus.getDefault().unregister(this)
        cancel()
        super.onDestroyView()
    }
}
