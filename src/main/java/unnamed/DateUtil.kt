package unnamed

import java.util.concurrent.TimeUnit

object DateUtil {
    /** Whole days from [from] to [to], both in milliseconds, whichever comes first. */
    fun daysBetween(from: Long, to: Long): Int = TimeUnit.MILLISECONDS.toDays(Math.abs(to - from)).toInt()
}
