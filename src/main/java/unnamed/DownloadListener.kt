/*
 * Receives a download's rising percent and then its success or failure.
 */
package unnamed

interface DownloadListener {
    fun onProgress(progress: Int)

    fun onDownloadComplete(isSuccess: Boolean)
}
