/*
 * Page view for the help guide. After inflation it looks up its banner, title and body views and
 * applies the app font to the two texts. bind then fills these views from a Source entry, so bind
 * must only be called on an inflated view.
 */
package com.st.classiccard.solitaire.help

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.funcard.klondike.solitaire.R
import com.st.classiccard.solitaire.FontUtils

class ItemView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0)

    private lateinit var bannerView: ImageView
    private lateinit var titleView: TextView
    private lateinit var textView: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These lateinit fields are set only here, so calling bind on an ItemView built directly
        // with a constructor, without inflation, throws on first access.
        bannerView = findViewById<View>(R.id.banner) as ImageView
        titleView = findViewById<View>(R.id.text1) as TextView
        textView = findViewById<View>(R.id.text2) as TextView

        context.assets.let {
            FontUtils.applyFont(it, titleView, textView)
        }
    }

    fun bind(data: Source) {
        bannerView.setImageResource(data.bannerId)
        titleView.setText(data.titleId)
        textView.setText(data.textId)

        // Only the first page centres its body text. Every page is a fresh inflation, so other
        // pages never inherit this gravity.
        if (data == Source.One) {
            textView.gravity = Gravity.CENTER_HORIZONTAL
        }
    }

}
