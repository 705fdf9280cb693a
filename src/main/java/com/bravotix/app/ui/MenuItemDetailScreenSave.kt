/*
 * Runs the detail screen's save as one suspend sequence: pricing first, then the full item push,
 * then navigation back. Pricing is saved only when pricingDirty is set. toSave is a shared mutable
 * reference, so the base price written into it is what pushAll receives.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.viewmodels.SavedPricing
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves pricing if it changed, then persists the item off the main thread and navigates back. */
internal suspend fun saveMenuItem(
    pricingDirty: Boolean,
    toSave: Ref.ObjectRef<MenuItem>,
    onBack: () -> Unit,
    priceRows: SnapshotStateList<PriceRowDraft>,
    isMultiPrice: MutableState<Boolean>,
    pricingError: MutableState<String?>,
    savingPricing: MutableState<Boolean>,
    item: MutableState<MenuItem>,
    priceLabel: MutableState<String?>,
    channelDraft: SnapshotStateMap<String, String>,
    savedPricing: MutableState<SavedPricing?>,
    `itemM`: ItemModel,
    `itemModCatM`: MenuItemModifierCategoryModel,
    selectedModCatIds: SnapshotStateList<String>,
    changedModifierItems: SnapshotStateList<ModifierItem>,
    `initial`: MenuItem,
    deliveryVisibleDraft: MutableState<Boolean?>,
) {
    if (pricingDirty) {
        val ok = savePricing(
            priceRows,
            isMultiPrice,
            pricingError,
            savingPricing,
            item,
            priceLabel,
            channelDraft,
            savedPricing,
        )
        // A false result from savePricing returns before anything is pushed and before onBack, so
        // the screen stays open.
        if (!ok) return
    }
    // Reads base_price from item after the pricing step, and copy keeps every other field of
    // toSave unchanged.
    toSave.element = toSave.element.copy(base_price = item.value.base_price)
    // pushAll runs on the IO dispatcher, and withContext resumes only after it finishes, so onBack
    // always follows a completed push.
    withContext(Dispatchers.IO) {
        ItemInspectorCoroutines.pushAll(
            channelDraft,
            itemModCatM,
            itemM,
            toSave,
            selectedModCatIds,
            changedModifierItems,
            deliveryVisibleDraft,
            initial,
        )
    }
    onBack()
}
