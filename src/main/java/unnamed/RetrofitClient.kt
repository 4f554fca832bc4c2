/*
 * Defines the wallpaper API's reply wrapper and its Retrofit calls. RetrofitClient builds the
 * service on first use of api from baseUrl, so baseUrl must be set before that access, and later
 * changes have no effect. The endpoint paths are relative and are joined to baseUrl. Retrofit
 * rejects a base URL that does not end with a slash.
 */
package unnamed

import com.jallenia.wallpaper.model.AvartsModel
import com.jallenia.wallpaper.model.GroupListForWallpaperModel
import com.jallenia.wallpaper.model.VideoListModel
import com.jallenia.wallpaper.model.WallpaperListModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** A reply of the wallpaper API: [code] "200" on success. */
data class ApiResponse<T>(val code: String, val msg: String?, val data: T)

data class CollectSize(val collectNum: Int)

/** The list calls take classId, pageNo and pageSize. */
interface WallpaperApi {
    @GET("api/group/list")
    suspend fun getGroupList(@QueryMap param: Map<String, String>): ApiResponse<GroupListForWallpaperModel>

    @GET("api/avatar/list")
    suspend fun getAvatarList(@QueryMap param: Map<String, String>): ApiResponse<AvartsModel>

    @GET("api/wallpaper/list")
    suspend fun getWallpaperList(@QueryMap param: Map<String, String>): ApiResponse<WallpaperListModel>

    @GET("api/video/list")
    suspend fun getVideoList(@QueryMap param: Map<String, String>): ApiResponse<VideoListModel>

    /**
     * data is nullable here, so a "200" reply without a count yields null for the caller.
     */
    @GET("api/collect/size")
    suspend fun getCollectSize(@Query("userId") userId: String): ApiResponse<CollectSize?>
}

object RetrofitClient {
    /** Set at start from the "api_base_url" setting. */
    var baseUrl = ""

    /**
     * This runs once, on first access, and captures whatever baseUrl holds at that moment.
     */
    val api: WallpaperApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WallpaperApi::class.java)
    }
}
