package com.sydevo.albummaster.config

import android.content.Context
import android.content.SharedPreferences
import com.sydevo.albummaster.AlbumApp

/** The user's answers, kept in the app's SharedPreferences so that they outlive the process. */
class CreationPhotoUserProperty private constructor() {

    // Looked up on each use, so it always belongs to the running application.
    private val sharedPreferences: SharedPreferences
        get() = AlbumApp.getAppContext().getSharedPreferences("user_property", Context.MODE_PRIVATE)

    /**
     * False until first set; apply() updates memory at once and writes to disk in the background.
     */
    var agreeProtocol: Boolean
        get() = sharedPreferences.getBoolean("agree_protocol", false)
        set(value) = sharedPreferences.edit().putBoolean("agree_protocol", value).apply()

    companion object {
        // Created once, on first use.
        val instance by lazy { CreationPhotoUserProperty() }
    }
}
