package unnamed

import android.app.Application
import com.csxm.muchwallpaper.R

/** Points the network module at the wallpaper API named by the "api_base_url" setting. */
object ModuleInitializer {
    fun init(application: Application) {
        RetrofitClient.baseUrl = application.getString(R.string.api_base_url)
    }
}
