/*
 * Full-screen upgrade prompt that sends the user to the store. The caller must construct it, call
 * bindBean, then show, because show and onClick read the lateinit bean and would throw if it were
 * unset. A forced bean hides both the close button and the don't-ask-again row, and the yes button
 * then leaves the dialog open. The show, the yes click and a dismissal with the box ticked are
 * each recorded in DataManager's upHintData.
 */
package com.st.classiccard.solitaire.upgrade

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.funcard.klondike.solitaire.R
import com.snail.utilsdk.MarketUtils
import com.st.classiccard.solitaire.FontUtils
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics
import com.st.classiccard.solitaire.data.DataManager
import com.st.classiccard.solitaire.dialog.BaseDialog

class UpgradeDialog(context: Context) : BaseDialog(context, R.style.TransparentDialog), View.OnClickListener {
    private lateinit var yesButton: Button
    private lateinit var closeButton: ImageView
    private lateinit var dialogDesc: TextView
    private lateinit var bean: UpgradeBean
    private lateinit var tipsLayout: View
    private lateinit var tipsCheckBox: CheckBox
    init {
        setContentView(R.layout.layout_dialog_up_start)
        // window!! relies on the dialog having a window right after setContentView; MATCH_PARENT
        // on both axes makes it cover the screen.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val view = decorView()
        FontUtils.applyFontToTree(view as ViewGroup)

        dialogDesc = findViewById(R.id.dialog_desc)
        yesButton = findViewById(R.id.btn_yes)
        closeButton = findViewById(R.id.img_close)
        tipsLayout = findViewById(R.id.linerar_tips)
        yesButton.setOnClickListener(this)
        tipsCheckBox = findViewById<CheckBox>(R.id.cb_tips)
        closeButton.setOnClickListener(this)
        // The back key cannot close it, so the close button and, when not forced, the yes button
        // are the only ways out.
        setCancelable(false)
    }
    private fun decorView(): View{
        val decorView = window!!.decorView
        return decorView
    }
    fun bindBean(bean: UpgradeBean) {
        this.bean = bean
        // INVISIBLE keeps the close button's space in the layout, while GONE removes the tips row
        // entirely.
        if (bean.startForced) {
            closeButton.visibility = View.INVISIBLE
            tipsLayout.visibility = View.GONE
        } else {
            closeButton.visibility = View.VISIBLE
            tipsLayout.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v) {
            yesButton -> {
                MarketUtils.openMarket(context, bean.downloadUrl, true)
                DataManager.getInstance().upHintData.recordGpRate(bean.funVersion)
                DataManager.getInstance().upHintData.recordStarClick()
                SolitaireAnalytics.logCheckC(bean.configureId, "start")
                // A forced prompt stays up after the store opens, so the user sees it again on
                // returning to the app.
                if (!bean.startForced)
                    dismiss()
            }
            closeButton -> dismiss()
        }
    }

    override fun show() {
        super.show()
        DataManager.getInstance().upHintData.recordStartShow()
        SolitaireAnalytics.logCheck(bean.configureId, "start")
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on every dismissal, including the close button, so a ticked box records the opt-out
        // however the dialog closes.
        if (tipsCheckBox.isChecked)
            DataManager.getInstance().upHintData.dismissCloseHint()
    }

}
