/*
 * Asks the system settings screen to grant all-files access to the app whose package name is
 * passed in, then reports whether that access is now held.
 */
package com.jallenia.wallpaper.cache.permit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 *@description : 申请Manager_All_Files_Access
 */
class ManageAllFilesPermitContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
            data = Uri.parse("package:$input")
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Ignores resultCode and intent; the answer comes from querying the current
        // storage-manager state.
        return Environment.isExternalStorageManager()
    }
}
