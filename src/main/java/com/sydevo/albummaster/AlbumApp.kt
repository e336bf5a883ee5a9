/*
 * Stores the application context once onCreate runs, so later code can fetch it statically;
 * reading it earlier throws.
 */
package com.sydevo.albummaster

import android.app.Application
import android.content.Context

class AlbumApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        private lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}
