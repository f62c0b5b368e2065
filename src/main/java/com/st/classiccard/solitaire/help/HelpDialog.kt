/*
 * Shows a seven-page swipeable help guide in a dialog, with one indicator image per page and only
 * the current page's indicator enabled. HelpPagerAdapter supplies the pages, and the dialog itself
 * listens to page changes to update the indicators and to close after the user keeps dragging at
 * the last page. The fromSettings flag picks which close button appears, labels analytics as
 * "setting" or "new", and decides whether dismissing goes on to show the WelcomeDialog.
 */
package com.st.classiccard.solitaire.help

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.funcard.klondike.solitaire.R
import com.st.classiccard.solitaire.FontUtils
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics
import com.st.classiccard.solitaire.data.DataManager
import com.st.classiccard.solitaire.util.WindowUtils

class HelpDialog(context: Context, private val fromSettings: Boolean) : Dialog(context, R.style.TransparentDialog), ViewPager.OnPageChangeListener, View.OnClickListener {

    companion object {
        @JvmStatic
        fun showHelp(context: Context) {
            showDialog(context)
        }

        @JvmStatic
        fun showDialog(context: Context, fromSettings: Boolean = true) {
            val dialog = HelpDialog(context, fromSettings)
            if (context is Activity) {
                if (!context.isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
        }
    }

    private val viewPager: ViewPager
    private val indicator1: ImageView
    private val indicator2: ImageView
    private val indicator3: ImageView
    private val indicator4: ImageView
    private val indicator5: ImageView
    private val indicator6: ImageView
    private val indicator7: ImageView
    /**
     * Counts consecutive scroll callbacks at rest on the last page; any other callback resets it
     * to 0.
     */
    private var swipeCount: Int = 0

    init {
        setContentView(R.layout.layout_dialog_help)
        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val close1 = findViewById<View>(R.id.close_1).apply { setOnClickListener(this@HelpDialog) }
        val close2 = (findViewById<View>(R.id.close_2) as TextView).apply { setOnClickListener(this@HelpDialog) }
        // Exactly one close button is visible: close_1 when opened from settings, close_2
        // otherwise.
        close1.visibility = if (fromSettings) View.VISIBLE else View.GONE
        close2.visibility = if (fromSettings) View.GONE else View.VISIBLE

        viewPager = findViewById<View>(R.id.vp) as ViewPager
        indicator1 = findViewById<View>(R.id.indicator1) as ImageView
        indicator2 = findViewById<View>(R.id.indicator2) as ImageView
        indicator3 = findViewById<View>(R.id.indicator3) as ImageView
        indicator4 = findViewById<View>(R.id.indicator4) as ImageView
        indicator5 = findViewById<View>(R.id.indicator5) as ImageView
        indicator6 = findViewById<View>(R.id.indicator6) as ImageView
        indicator7 = findViewById<View>(R.id.indicator7) as ImageView

        viewPager.adapter = HelpPagerAdapter(context)
        viewPager.addOnPageChangeListener(this)

        context.assets.let {
            FontUtils.applyFont(it, close2)
        }

        setCanceledOnTouchOutside(false)

        // Sets the indicators for page 0 here, so indicator1 alone is enabled before any swipe
        // happens.
        onPageSelected(0)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.close_1 || v.id == R.id.close_2) {
            if (isShowing) {
                dismiss()
            }
            // Logs a 1-based page number: closing on the third page (index 2) logs 3.
            SolitaireAnalytics.logHelpClose(if (fromSettings) "setting" else "new", viewPager.currentItem + 1)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // Repeated scroll callbacks at rest on the last page close the dialog
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Source has seven entries, so the last index is 6. Because the check below is == 5 and
        // not >= 5, dismiss runs only on the fifth at-rest callback and not on later ones.
        if (position == Source.values().size - 1 && positionOffset == 0f) {
            swipeCount++
            if (swipeCount == 5) {
                dismiss()
            }
        } else {
            swipeCount = 0
        }
    }

    override fun onPageSelected(position: Int) {
        // Only the indicator whose ordinal matches the position is enabled; for example, position
        // 3 enables indicator4 alone.
        indicator1.isEnabled = position == Source.One.ordinal
        indicator2.isEnabled = position == Source.Two.ordinal
        indicator3.isEnabled = position == Source.Three.ordinal
        indicator4.isEnabled = position == Source.Four.ordinal
        indicator5.isEnabled = position == Source.Five.ordinal
        indicator6.isEnabled = position == Source.Six.ordinal
        indicator7.isEnabled = position == Source.Seven.ordinal
    }

    override fun show() {
        super.show()
        // Each show records that help has been seen.
        DataManager.getInstance().wandManager.setHadHelp(true)

        SolitaireAnalytics.logHelpShow(if (fromSettings) "setting" else "new", viewPager.currentItem + 1)
    }

    override fun dismiss() {
        super.dismiss()
        // When not opened from settings, dismissing restores immersive mode and follows with the
        // welcome message.
        if (!fromSettings) {
            WindowUtils.setImmersive(window)
            WelcomeDialog(context).show()
        }
    }
}
