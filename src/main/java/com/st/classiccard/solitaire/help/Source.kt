/*
 * Lists the help pages in display order, each with its banner image, title and body text
 * resources. Ordinals serve as pager positions and indicator keys in HelpDialog, so reordering
 * entries reorders the pages, and adding or removing an entry changes the page count and the
 * last-page index.
 */
package com.st.classiccard.solitaire.help

import com.funcard.klondike.solitaire.R

enum class Source(val bannerId: Int, val titleId: Int, val textId: Int) {
    One(R.drawable.img_new_help_1, R.string.help_title_1, R.string.help_text_1),
    Two(R.drawable.img_new_help_2, R.string.help_title_2, R.string.help_text_2),
    Three(R.drawable.img_new_help_3, R.string.help_title_3, R.string.help_text_3),
    Four(R.drawable.img_new_help_4, R.string.help_title_4, R.string.help_text_4),
    Five(R.drawable.img_new_help_5, R.string.help_title_5, R.string.help_text_5),
    Six(R.drawable.img_new_help_6, R.string.help_title_6, R.string.help_text_6),
    Seven(R.drawable.img_new_help_7, R.string.help_title_7, R.string.help_text_7)
}
