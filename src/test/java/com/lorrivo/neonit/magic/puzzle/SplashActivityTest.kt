/*
 * Drives SplashActivity under Robolectric through its consent flow: a first launch shows a popup
 * with two linked titles, agreeing saves the answer and opens UnityPlayerActivity, refusing only
 * finishes, and a later launch opens the game after 3000 ms. Saved preferences carry over between
 * launches within one test.
 */
package com.lorrivo.neonit.magic.puzzle

import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.game.neonit.R
import com.sydevo.albummaster.AlbumApp
import com.sydevo.albummaster.activity.WebActivity
import com.sydevo.albummaster.config.CreationPhotoUserProperty
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the lifecycle up to resume, then drains main-looper tasks that are already due, so work
     * the splash posts without delay has run before any assertion.
     */
    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return splash
    }

    private fun popup() = shadowOf(application).latestPopupWindow

    private fun popupView(id: Int) = popup().contentView.findViewById<TextView>(id)

    /**
     * Pops the next started activity's class name, or null when none was started; each call
     * consumes one intent.
     */
    private fun started(splash: SplashActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    /**
     * Maps each clickable span's covered text to the span, e.g. 《用户协议》 to its span; spans covering
     * the same text collapse to the last one.
     */
    private fun links(text: Spanned) = text.getSpans(0, text.length, ClickableSpan::class.java)
        .associateBy { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }

    @Test
    fun appStartsAtSplashUnderAlbumApp() {
        // AlbumApp must be the manifest's application class, so that its onCreate has stored this
        // same context.
        assertSame(application, AlbumApp.getAppContext())
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)
        assertEquals(SplashActivity::class.java.name, launch!!.component!!.className)
    }

    @Test
    fun firstLaunchShowsConsentAndAgreeOpensTheGame() {
        val splash = launch()
        val text = popupView(R.id.tv_protocol_content).text as Spanned
        assertEquals(splash.getString(R.string.protocol_content), text.toString())
        assertEquals(setOf("《隐私政策》", "《用户协议》"), links(text).keys)

        popupView(R.id.tv_agree).performClick()
        assertTrue(CreationPhotoUserProperty.instance.agreeProtocol)
        assertEquals(UnityPlayerActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)
        assertFalse(popup().isShowing)
    }

    @Test
    fun refuseClosesWithoutOpeningTheGame() {
        val splash = launch()
        popupView(R.id.tv_refuse).performClick()
        assertFalse(CreationPhotoUserProperty.instance.agreeProtocol)
        assertNull(started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun launchAfterAgreeingOpensTheGameAfter3000Ms() {
        launch()
        val agreed = popup()
        popupView(R.id.tv_agree).performClick()
        // Clears the game intent from the first run, so the later checks see only what the second
        // launch starts.
        shadowOf(application).clearNextStartedActivities()

        // Taking the time before launch() makes the first idle stop at launchedAt + 2999, one
        // millisecond short of the 3000 ms delay; the extra 1 ms must then start the game.
        val launchedAt = SystemClock.uptimeMillis()
        val splash = launch()
        // The same popup object, not showing, means the second launch opened no new consent popup.
        assertTrue(popup() === agreed && !agreed.isShowing)
        ShadowLooper.idleMainLooper(launchedAt + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        assertNull(started(splash))
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(UnityPlayerActivity::class.java.name, started(splash))
    }

    @Test
    fun linkedTitlesOpenTheirPagesFromTheAssets() {
        val splash = launch()
        val view = popupView(R.id.tv_protocol_content)
        val links = links(view.text as Spanned)
        for ((link, title) in mapOf("《隐私政策》" to "隐私条款", "《用户协议》" to "用户协议")) {
            links.getValue(link).onClick(view)
            val intent = shadowOf(splash).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)

            val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            assertEquals(title, page.supportActionBar!!.title)
            val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            val url = shadowOf(webView).lastLoadedUrl
            assertEquals("file:///android_asset/翻转霓虹$title-新.html", url)
            // Strips the asset URL prefix to open the same file through AssetManager and check
            // that its heading matches the title.
            val html = page.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
            assertTrue(html.contains("<h1>$title</h1>"))
        }
    }
}
