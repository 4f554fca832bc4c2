/*
 * Lets the user pick a document tree starting at a given URI, then keeps the granted read and
 * write access across restarts by persisting it through the activity's ContentResolver. The result
 * is true only when a tree URI came back and its permission was taken.
 */
package com.jallenia.wallpaper.cache.permit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract

/**
 *@description : 申请OpenDocumentTree
 */
class OpenDocTreePermitContract : ActivityResultContract<Uri, Boolean>() {
    /**
     * Must be assigned before a result is parsed, because parseResult reads its contentResolver
     * and would throw if it is unset.
     */
    lateinit var activity: ComponentActivity
    override fun createIntent(context: Context, input: Uri): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION

            putExtra(DocumentsContract.EXTRA_INITIAL_URI, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        intent?.data?.let { treeUri ->
            activity.contentResolver.takePersistableUriPermission(
                treeUri,
                intent.flags and
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            )
            return true
        }
        return false
    }
}
