/*
 * Shows a short welcome message that fades in over 500 ms, stays for 3000 ms, fades out over 500
 * ms and then dismisses itself, about four seconds in all. FadeInEndListener, FadeOutTask and
 * DismissListener chain these steps, and the fade-in is started from init. The back key is
 * ignored.
 */
package com.st.classiccard.solitaire.help

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.TextView
import com.funcard.klondike.solitaire.R
import com.st.classiccard.solitaire.FontUtils
import com.st.classiccard.solitaire.util.WindowUtils

class WelcomeDialog(context: Context) : Dialog(context, R.style.WelcomeDialog) {

    init {
        val params = WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT)
        params.type = WindowManager.LayoutParams.TYPE_TOAST
        // Not focusable and not touch-modal, so input outside the message goes to the windows
        // behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        window.attributes = params

        setContentView(R.layout.layout_dialog_welcome)

        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val textView = findViewById<View>(R.id.text) as TextView
        context.assets.let {
            FontUtils.applyFont(it, textView)
        }

        val messageLayout = findViewById<View>(R.id.msg_ly)
        setCanceledOnTouchOutside(false)

        val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 500L
        }
        val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 500L
        }
        fadeInAnimation.setAnimationListener(FadeInEndListener(textView, messageLayout, fadeOutAnimation))
        // The fade-out's end closes this dialog, which completes the chain started by the fade-in.
        fadeOutAnimation.setAnimationListener(DismissListener(this))

        messageLayout.startAnimation(fadeInAnimation)
        WindowUtils.setImmersive(window)
    }

    /**
     * Back does nothing, so only the end of the fade-out closes the dialog.
     */
    override fun onBackPressed() {
    }
}
