package com.sydevo.albummaster.util

object Logger {
    // Logging is disabled; calls have no output.
    @JvmStatic
    inline fun log(tag: String = "ALBUM==", msg: Any) {
    }
}
