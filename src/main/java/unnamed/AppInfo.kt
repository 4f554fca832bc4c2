package unnamed

import android.app.Application
import android.content.pm.PackageManager

/** Channel (manifest meta-data "CHANNEL") and version name of the installed package. */
object AppInfo {
    private var channel = ""
    private var versionName = ""

    fun init(application: Application) {
        channel = metaData(application.packageName, "CHANNEL")
        versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
    }

    fun getChannel(): String = channel

    fun getVersionName(): String = versionName
}

/** A setting from the manifest's meta-data of [pkg]; "" when it is not there. */
internal fun metaData(pkg: String, name: String): String =
    AppContext.getContext().packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
        .metaData?.getString(name) ?: ""

fun getAppClient(pkg: String): String = metaData(pkg, "APP_CLIENT")

fun getUmengAppKey(pkg: String): String = metaData(pkg, "UMENG_APPKEY")
