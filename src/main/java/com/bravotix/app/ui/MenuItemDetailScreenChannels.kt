/*
 * Gates the channel load on the menu item detail screen: when channels are shown and the item has
 * a non-blank menu_item_id, it passes the screen's state holders to loadChannels and suspends
 * until that call returns; otherwise it returns at once.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.viewmodels.ResolvedItem
import com.bravotix.app.viewmodels.SavedPricing

/**
 * Loads the item's channel data when channels are shown and the item has an id.
 */
internal suspend fun loadChannelsIfNeeded(
    showChannels: Boolean,
    item: MutableState<MenuItem>,
    resolved: MutableState<ResolvedItem?>,
    channelLoadFailed: MutableState<Boolean>,
    priceRows: SnapshotStateList<PriceRowDraft>,
    isMultiPrice: MutableState<Boolean>,
    priceLabel: MutableState<String?>,
    savedPricing: MutableState<SavedPricing?>,
    deliveryVisibleDraft: MutableState<Boolean?>,
) {
    // A blank or whitespace-only id skips the load, so every holder keeps its current value.
    if (showChannels && item.value.menu_item_id.isNotBlank()) {
        loadChannels(
            item,
            resolved,
            channelLoadFailed,
            priceRows,
            isMultiPrice,
            priceLabel,
            savedPricing,
            deliveryVisibleDraft,
        )
    }
}
