/*
 * Shows a splash screen that either opens UnityPlayerActivity or first asks the user to agree to a
 * protocol popup. When the stored agreeProtocol flag is already true, a delayed task opens the
 * next screen after three seconds and then closes the splash. Otherwise the popup is shown, and
 * this activity's agree and refuse callbacks decide the outcome. Agreeing stores true and opens
 * the next screen, while refusing stores false and closes the splash.
 */
package com.lorrivo.neonit.magic.puzzle

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.game.neonit.R
import com.sydevo.albummaster.AlbumApp
import com.sydevo.albummaster.config.CreationPhotoUserProperty
import com.sydevo.albummaster.pop.PopProtocol

class SplashActivity : AppCompatActivity(R.layout.activity_splash), PopProtocol.ProtocolListener {

    private val popProtocol by lazy {
        PopProtocol(this)
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * activity.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CreationPhotoUserProperty.instance.agreeProtocol) {
            handler.postDelayed({
                try {
                    val intent = Intent(AlbumApp.getAppContext(), UnityPlayerActivity::class.java)
                    startActivity(intent)
                } catch (e: Exception) {
                }
                finish()
            }, 3000)
        } else {
            // Posting waits until the view is attached, because showAtLocation needs a parent that
            // already has a window token.
            findViewById<FrameLayout>(R.id.fl_splash_bottom).post {
                popProtocol.show(findViewById<FrameLayout>(R.id.fl_splash_bottom))
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Drops the pending three-second task, so it cannot open the next screen or finish after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onAgreeClickListener() {
        CreationPhotoUserProperty.instance.agreeProtocol = true
        popProtocol.dismiss()
        try {
            val intent = Intent(AlbumApp.getAppContext(), UnityPlayerActivity::class.java)
            startActivity(intent)
        } catch (e: Exception) {
        }
        finish()
    }

    override fun onRefuseClickListener() {
        finish()
        CreationPhotoUserProperty.instance.agreeProtocol = false
        popProtocol.dismiss()
    }
}
