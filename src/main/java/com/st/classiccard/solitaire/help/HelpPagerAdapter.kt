/*
 * Pager adapter that inflates one ItemView per Source entry, in enum order. It adds each view to
 * the container and removes it again when the pager destroys that page.
 */
package com.st.classiccard.solitaire.help

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.funcard.klondike.solitaire.R

internal class HelpPagerAdapter(private val context: Context) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun isViewFromObject(view: View?, o: Any?): Boolean {
        // instantiateItem returns the view itself as the page key, so a page matches its object
        // only by this equality.
        return view == o
    }

    override fun getCount(): Int {
        return Source.values().size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without a parent so that it can be added below with explicit
        // WRAP_CONTENT params.
        val view = inflater.inflate(R.layout.layout_dialog_help_item, null) as ItemView
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(view, params)
        view.bind(Source.values()[position])
        return view
    }

    override fun destroyItem(group: ViewGroup?, position: Int, o: Any?) {
        if (o is View && group != null) {
            group.removeView(o)
        }
    }

}
