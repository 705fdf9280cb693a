/*
 * Pairs each label item line with a show flag and its style, as LabelSettings reads them.
 */
package com.bravotix.app.viewmodels

data class LabelItemsSettings(
    val showItem: Boolean,
    val item: SectionStyle,
    val showModifierItem: Boolean,
    val modifierItem: SectionStyle,
    val showMemo: Boolean,
    val memo: SectionStyle,
    val showItemIndex: Boolean,
    val itemIndex: SectionStyle
)
