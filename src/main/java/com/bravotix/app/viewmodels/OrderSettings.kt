package com.bravotix.app.viewmodels

import org.json.JSONObject

/** 주문 번호/유형/날짜 섹션별 표시 여부와 스타일. */
data class OrderSettings(
    val showOrderNumber: Boolean = true,
    val orderNumber: SectionStyle = SectionStyle(false, fontSize = 42.0),
    val showOrderType: Boolean = true,
    val orderType: SectionStyle = SectionStyle(),
    val showDate: Boolean = true,
    val date: SectionStyle = SectionStyle(),
    /** orderType 별 inverted 오버라이드 */
    val orderTypeInverted: Map<String, Boolean> = emptyMap()
) {
    /** 해당 orderType 의 inverted 반영 스타일 */
    fun orderTypeStyleFor(type: String): SectionStyle =
        orderTypeInverted[type]?.let { orderType.copy(inverted = it) } ?: orderType

    /** The keys ReceiptSettings.from and KitchenSettings.from read under "order". */
    fun toJson(): JSONObject = JSONObject()
        .put("showOrderNumber", showOrderNumber).put("orderNumber", orderNumber.toJson())
        .put("showOrderType", showOrderType).put("orderType", orderType.toJson())
        .put("orderTypeInverted", JSONObject(orderTypeInverted))
        .put("showDate", showDate).put("date", date.toJson())
}

/** The per-order-type invert overrides; a missing object or a non-boolean value gives none. */
fun invertedMapFrom(json: JSONObject?): Map<String, Boolean> =
    json?.keys()?.asSequence()?.mapNotNull { k -> (json.opt(k) as? Boolean)?.let { k to it } }?.toMap() ?: emptyMap()
