package unnamed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** State that the pages of one activity share. */
class SharedViewModel : ViewModel() {
    val message = MutableLiveData<String>()

    /** Shows [message] in [view] now and whenever it changes, until the activity is gone. */
    fun bind(view: TextView) {
        val observer = Observer<String> { view.text = it }
        message.observeForever(observer)
        addCloseable { message.removeObserver(observer) }
    }

    object Provider {
        fun get(activity: FragmentActivity): SharedViewModel = ViewModelProvider(activity)[SharedViewModel::class.java]
    }

    companion object {
        fun getProvider() = Provider
    }
}
