// Stand-in for a shortened event-bus handle: c() gives the default bus and l(event) posts on it;
// it hands on to the served org.greenrobot EventBus.
package unnamed

import org.greenrobot.eventbus.EventBus

class np private constructor(private val bus: EventBus) {
    fun l(event: Any) {
        bus.post(event)
    }

    companion object {
        fun c(): np = np(EventBus.getDefault())
    }
}
