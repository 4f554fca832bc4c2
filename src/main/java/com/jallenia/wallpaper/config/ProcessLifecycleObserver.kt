/*
 * Relays the process lifecycle to a single optional listener: ON_START becomes onForeground and
 * ON_STOP becomes onBackground, while ON_RESUME and ON_PAUSE are only logged. The owner registers
 * it with ProcessLifecycleOwner and then sets the listener.
 */
package com.jallenia.wallpaper.config

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import unnamed.LogUtil

class ProcessLifecycleObserver : LifecycleObserver {
    private var listener: Listener? = null

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
     * after the last one stops, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner){
        LogUtil.logWithTag("ProcessLifecycleObserver", "onStart")
        listener?.onForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner){
        LogUtil.logWithTag("ProcessLifecycleObserver", "onStop")
        listener?.onBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner){
        LogUtil.logWithTag("ProcessLifecycleObserver", "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner){
        LogUtil.logWithTag("ProcessLifecycleObserver", "onPause")
    }

    fun setListener(listener: Listener?){
        this.listener = listener
    }

    interface Listener{
        fun onForeground()
        fun onBackground()
    }
}
