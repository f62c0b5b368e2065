/*
 * Shows a five-star rating prompt whose submit button changes role with the first star tapped.
 * While no star is chosen, an animated hand bobs over the stars; the first star tap stops it and
 * locks the rating. Stars one to four turn submit into a feedback button and close the dialog
 * after one second. Star five turns submit into a store-review button. Every exit goes through
 * `dismiss`, which records the show with the reviews manager, and `setBean` must run before `show`
 * so analytics get the configure id.
 */
package com.st.classiccard.solitaire.gpreviews

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.funcard.klondike.solitaire.R
import com.snail.utilsdk.AppUtils
import com.st.classiccard.solitaire.FontUtils
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics
import com.st.classiccard.solitaire.data.DataManager
import com.st.classiccard.solitaire.data.GpReviewsDataManager
import com.st.classiccard.solitaire.util.WindowUtils

class GpReviewDialog(private val activity: Activity) : Dialog(activity, R.style.TransparentDialog), View.OnClickListener {

    private var submitButton: Button
    private var star1: View
    private var star2: View
    private var star3: View
    private var star4: View
    private var star5: View
    private var shine: View
    private var hand: View
    private var closeButton: View
    private var descText: TextView
    /**
     * Set by the first star tap; later star taps are ignored, so the rating cannot be changed.
     */
    private var rated: Boolean = false

    private var reviewDataManager: GpReviewsDataManager
    private var bean: GpReviewsBean? = null

    private var handAnimator: ObjectAnimator

    init {
        setContentView(R.layout.layout_dialog_google_reviews)

        // The layout takes the full screen width (-1, MATCH_PARENT) and wraps its content height
        // (-2, WRAP_CONTENT).
        window!!.setLayout(-1, -2)
        submitButton = findViewById(R.id.btn) as Button
        star1 = findViewById(R.id.star1)
        star2 = findViewById(R.id.star2)
        star3 = findViewById(R.id.star3)
        star4 = findViewById(R.id.star4)
        star5 = findViewById(R.id.star5)
        submitButton.setOnClickListener(this)
        star1.setOnClickListener(this)
        star2.setOnClickListener(this)
        star3.setOnClickListener(this)
        star4.setOnClickListener(this)
        star5.setOnClickListener(this)
        shine = findViewById(R.id.shine)
        hand = findViewById(R.id.hand)
        closeButton = findViewById(R.id.img_close)
        closeButton.setOnClickListener(this)

        descText = findViewById(R.id.dialog_desc) as TextView
        FontUtils.applyFontToTree(decorView as ViewGroup)
        reviewDataManager = DataManager.getInstance().gpReviewsManager
        shine.visibility = View.INVISIBLE
        // Moves the hand from -100 to -70 and back to -100 pixels on the Y axis, once every 800
        // ms, until it is cancelled.
        handAnimator = ObjectAnimator.ofFloat(hand, "translationY", -100f, -70f, -100f)
        handAnimator.duration = 800
        handAnimator.repeatCount = ObjectAnimator.INFINITE
        // The back key and outside touches cannot close it, so every exit goes through the close
        // button, submit or the timed dismiss.
        setCancelable(false)
    }

    private val decorView: View
        get() = window!!.decorView


    override fun onClick(v: View) {
        if (v === submitButton) {
            // Submit with no star chosen also falls to the feedback branch, because `rated` is
            // still false.
            if (rated && star5.isSelected) {

                // Only a five-star rating reaches the store page, and only this path calls
                // `markReviewed`.
                AppUtils.openUrl(context, "market://details?id=" + context.packageName, true)
                reviewDataManager.markReviewed()
                // With no bean set, a configure id of 0 is logged.
                SolitaireAnalytics.logGpGp(if (bean != null) bean!!.configureId else 0)
                dismiss()
            } else {
                WindowUtils.openFeedback(activity)
                SolitaireAnalytics.logGpQuit(if (bean != null) bean!!.configureId else 0, "feed")
                dismiss()
            }
        } else if (!rated && (v === star1 || v === star2 || v === star3 || v === star4)) {
            rated = true
            updateStars(v)
            submitButton.setBackgroundResource(R.drawable.button_score_green_selector)
            submitButton.setText(R.string.setting_feedback)
            // When the user presses submit within the second, the dialog is already gone and
            // `DismissTask` skips its dismiss.
            decorView.postDelayed(DismissTask(this), 1000)
            var action = ""
            if (v === star1) {
                action = "1s"
            } else if (v === star2) {
                action = "2s"
            } else if (v === star3) {
                action = "3s"
            } else if (v === star4) {
                action = "4s"
            }
            SolitaireAnalytics.logGpQuit(if (bean != null) bean!!.configureId else 0, action)
        } else if (!rated && v === star5) {
            rated = true
            updateStars(v)
            handAnimator.cancel()
            submitButton.setBackgroundResource(R.drawable.button_yellow_selector)
            submitButton.setText(R.string.google_reviews_dialog_b1)
            descText.setText(R.string.google_reviews_dialog_rate_text)
        } else if (v === closeButton) {
            SolitaireAnalytics.logGpQuit(if (bean != null) bean!!.configureId else 0, "close")
            dismiss()
        }

    }

    /**
     * Marks the tapped star and every star before it as selected, hides the hand, stops its
     * animation and shows the shine.
     */
    private fun updateStars(v: View) {
        shine.visibility = View.VISIBLE
        hand.visibility = View.INVISIBLE
        handAnimator.cancel()
        if (v === star1) {
            star1.isSelected = true
        } else if (v === star2) {
            star1.isSelected = true
            star2.isSelected = true
            star3.isSelected = false
            star4.isSelected = false
            star5.isSelected = false
        } else if (v === star3) {
            star1.isSelected = true
            star2.isSelected = true
            star3.isSelected = true
            star4.isSelected = false
            star5.isSelected = false
        } else if (v === star4) {
            star1.isSelected = true
            star2.isSelected = true
            star3.isSelected = true
            star4.isSelected = true
            star5.isSelected = false
        } else if (v === star5) {
            star1.isSelected = true
            star2.isSelected = true
            star3.isSelected = true
            star4.isSelected = true
            star5.isSelected = true
        }

    }

    /**
     * Must be called before `show` so that the show event logs the real configure id and not 0.
     */
    fun setBean(bean: GpReviewsBean) {
        this.bean = bean
    }

    override fun show() {
        super.show()
        handAnimator.start()
        SolitaireAnalytics.logGp(if (bean != null) bean!!.configureId else 0)
    }

    /**
     * The animator is cancelled only when running. `recordShow` is skipped once the manager
     * reports reviewed, and on the five-star path `markReviewed` runs just before this.
     */
    override fun dismiss() {
        super.dismiss()
        if (handAnimator.isRunning()) {
            handAnimator.cancel()
        }
        if (!reviewDataManager.hasReviewed()) {
            reviewDataManager.recordShow()
        }
    }
}
