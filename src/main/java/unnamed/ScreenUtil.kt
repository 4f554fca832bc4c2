/*
 * Gives the screen size in pixels from the app context's display metrics.
 */
package unnamed

object ScreenUtil {
    fun getScreenWidth(): Int = AppContext.getContext().resources.displayMetrics.widthPixels

    fun getScreenHeight(): Int = AppContext.getContext().resources.displayMetrics.heightPixels
}
