package unnamed

import android.app.Application
import com.jallenia.wallpaper.util.CommonUtil

/** Third-party SDKs wait for the privacy agreement: until it is stored, their start is delayed. */
object SdkInitializer {
    fun init(application: Application) {
        CommonUtil.isDelayInitSDK = !(StorageUtil.get("is_accept_agreement", false) as Boolean)
    }
}
