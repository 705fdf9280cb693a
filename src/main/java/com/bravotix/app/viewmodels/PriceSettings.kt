package com.bravotix.app.viewmodels

/** 가격 영역(Subtotal/Discount/Tax/Total) 구역별 스타일. */
data class PriceSettings(
    val subtotal: SectionStyle,
    val discount: SectionStyle,
    val tax: SectionStyle,
    val total: SectionStyle
)
