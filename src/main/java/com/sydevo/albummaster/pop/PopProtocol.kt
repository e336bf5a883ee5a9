/*
 * Shows a full-screen popup with protocol text, two tappable titles, and agree and refuse buttons.
 * Construction inflates the layout and wires both buttons to this object's onClick. show()
 * rebuilds the styled text each time and then places the popup at the parent window's origin.
 * Button taps reach the Context that built the popup only when it implements ProtocolListener.
 * Tapping either title opens a bundled asset page in WebActivity.
 */
package com.sydevo.albummaster.pop

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.game.neonit.R
import com.sydevo.albummaster.activity.WebActivity

class PopProtocol(private val context: Context) : PopupWindow(context),
    View.OnClickListener {

    private val protocolText: TextView

    private val agreeButton: View
    private val refuseButton: View

    /**
     * Implemented by the Context passed to the constructor, because no separate listener is ever
     * registered.
     */
    interface ProtocolListener {
        fun onAgreeClickListener()
        fun onRefuseClickListener()
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_protocol, null)
        protocolText = contentView.findViewById(R.id.tv_protocol_content)
        agreeButton = contentView.findViewById(R.id.tv_agree)
        refuseButton = contentView.findViewById(R.id.tv_refuse)
        agreeButton.setOnClickListener(this)
        refuseButton.setOnClickListener(this)
        setContentView(contentView)
        // Both sizes set to MATCH_PARENT, together with clipping turned off, let the popup cover
        // the whole screen and reach past its edges.
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        animationStyle = R.style.anim_popupWindow
        isClippingEnabled = false
        setBackgroundDrawable(null)
    }

    /**
     * bindContent runs on every show, so the text and spans are built fresh each time the popup
     * appears.
     */
    fun show(parent: View) {
        bindContent()
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    private fun bindContent() {
        val content = SpannableStringBuilder()
        val protocol = context.getString(R.string.protocol_content)
        // The protocol_content string must contain both bracketed titles. Each index is the start
        // of the first match.
        val privacyIndex = protocol.indexOf("《隐私政策》", 0)
        val protocolIndex = protocol.indexOf("《用户协议》", 0)
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    context,
                    "file:///android_asset/翻转霓虹隐私条款-新.html",
                    "隐私条款"
                )
            }
        }
        val protocolSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    context,
                    "file:///android_asset/翻转霓虹用户协议-新.html",
                    "用户协议"
                )
            }
        }
        // Two separate color spans are needed because a span object can sit at only one range, and
        // setting it again moves it.
        val privacyForeTextSpan = ForegroundColorSpan(Color.parseColor("#3762FF"))
        val protocolForeTextSpan = ForegroundColorSpan(Color.parseColor("#3762FF"))
        content.append(protocol)
        // Each marked title is six characters long, brackets included.
        content.setSpan(privacySpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        content.setSpan(protocolSpan, protocolIndex, protocolIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The end index is exclusive, so with privacyIndex 10 the link and the color cover
        // positions 10 through 15.
        content.setSpan(
            privacyForeTextSpan,
            privacyIndex,
            privacyIndex + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        content.setSpan(
            protocolForeTextSpan,
            protocolIndex,
            protocolIndex + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // A transparent highlight hides the background flash that appears when a link is pressed.
        protocolText.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod sends taps to ClickableSpan.onClick, and without it the titles would
        // not react.
        protocolText.movementMethod = LinkMovementMethod.getInstance()
        protocolText.text = content
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The is-check smart-casts context. If the Context does not implement
            // ProtocolListener, the tap does nothing and the popup stays open.
            R.id.tv_agree -> if (context is ProtocolListener) {
                context.onAgreeClickListener()
            }

            R.id.tv_refuse -> if (context is ProtocolListener) {
                context.onRefuseClickListener()
            }
        }
    }
}
