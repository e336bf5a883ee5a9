/*
 * Reads the CHANNEL_NAME meta-data value from the application entry in the manifest. It returns an
 * empty string when the context is null, the meta-data or key is missing, the value is not a
 * string, or the lookup throws.
 */
package com.sydevo.albummaster.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object ChannelHelper {
    fun getChannelName(context: Context?): String {
        if (context == null) {
            return ""
        }
        var channelName = ""
        try {
            val packageManager: PackageManager? = context.applicationContext.packageManager
            if (packageManager != null) {
                // Without GET_META_DATA, applicationInfo.metaData would be null and the check
                // below would skip the read.
                val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                if (applicationInfo.metaData != null) {
                    channelName = applicationInfo.metaData.getString("CHANNEL_NAME") ?: channelName
                }
            }
        } catch (ignored: Exception) {
        }
        return channelName
    }
}
