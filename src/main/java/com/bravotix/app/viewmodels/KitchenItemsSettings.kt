/*
 * Groups a menu-category visibility flag with a SectionStyle for each of five item sections.
 */
package com.bravotix.app.viewmodels

data class KitchenItemsSettings(
    val showMenuCategory: Boolean,
    val menuCategory: SectionStyle,
    val item: SectionStyle,
    val modifierItem: SectionStyle,
    val memo: SectionStyle,
    val orderMemo: SectionStyle
)
