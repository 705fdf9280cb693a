/*
 * Styles for the item, modifier, memo, discount and order-memo receipt sections.
 */
package com.bravotix.app.viewmodels

data class ReceiptItemsSettings(
    val item: SectionStyle,
    val modifierItem: SectionStyle,
    val memo: SectionStyle,
    val discount: SectionStyle,
    val orderMemo: SectionStyle,
)
