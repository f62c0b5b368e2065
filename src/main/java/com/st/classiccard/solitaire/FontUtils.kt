/*
 * Applies one typeface, loaded from the asset fonts/font_complete.ttf, to text views passed
 * directly, found by id, or found by walking a view tree. The typeface is cached in a field that
 * every entry point shares. If loading fails, the field stays null and the views keep their
 * current font. The next call of any entry point then tries to load it again.
 */
package com.st.classiccard.solitaire

import android.content.res.AssetManager
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object FontUtils {

    // Loaded from assets on first use; loading is retried while it stays null
    private var cachedTypeface: Typeface? = null

    @JvmStatic
    fun applyFont(mgr: AssetManager, vararg views: TextView) {
        if (cachedTypeface == null) {
            cachedTypeface = tryLoadFont(mgr)
        }
        val tp = cachedTypeface
        if (tp != null) {
            for (view in views) {
                applyFont(tp, view)
            }
        }
    }

    @JvmStatic
    fun applyFont(mgr: AssetManager, findView: (id: Int) -> TextView, vararg ids: Int) {
        // Every id is resolved to a view before any font work starts, and then the vararg overload
        // does the loading and applying.
        val views = ArrayList<TextView>(ids.size)
        for (id in ids) {
            views.add(findView(id))
        }
        applyFont(mgr, *views.toTypedArray())
    }

    @JvmStatic
    fun applyFont(typeface: Typeface, view: TextView) {
        view.setTypeface(typeface)
    }

    private fun tryLoadFont(mgr: AssetManager): Typeface? {
        val tp: Typeface?
        try {
            tp = Typeface.createFromAsset(mgr, "fonts/font_complete.ttf")
        } catch (e: Exception) {
            return null
        }
        return tp
    }

    @JvmStatic
    fun applyFontToTree(viewGroup: ViewGroup) {
        if (cachedTypeface == null) {
            cachedTypeface = tryLoadFont(viewGroup.context.assets)
        }
        val tp = cachedTypeface ?: return
        // TextView is tested before ViewGroup, so a view that is both gets the typeface and its
        // children are not visited.
        val children = ArrayList<View>()
        for (i in 0 until viewGroup.childCount) {
            children.add(viewGroup.getChildAt(i))
        }
        for (view in children) {
            if (view is TextView) {
                applyFont(tp, view)
            } else if (view is ViewGroup) {
                applyFontToTree(view)
            }
        }
    }

}
