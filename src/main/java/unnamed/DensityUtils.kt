/*
 * Converts dp to whole pixels using the app context's screen density.
 */
package unnamed

object DensityUtils {
    /**
     * Adding 0.5 before truncation rounds: 10 dp at density 2.75 is 27.5, which gives 28.
     */
    fun dp2px(dp: Float): Int = (dp * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
}
