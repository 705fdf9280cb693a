package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

import com.bravotix.app.managers.DeliveryAlertManager

internal fun <T> clearMultiSort(multiSort: MutableState<T?>) { multiSort.value = null }

/** Switches to the delivery tab when a delivery alert asked for it. */
internal fun syncDeliveryAlertTab(multiSort: MutableState<HistoryTab?>) {
    // Either a pending order id or a list request moves to the delivery tab.
    if (DeliveryAlertManager.requestedOrderId != null || DeliveryAlertManager.requestedList) {
        multiSort.value = HistoryTab.Delivery
        // Only the list flag is reset here; the requested order id stays set.
        DeliveryAlertManager.requestedList = false
    }
}
