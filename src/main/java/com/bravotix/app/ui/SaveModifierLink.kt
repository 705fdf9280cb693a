/*
 * Saves a modifier category link change off the main thread. If the edited item is still the
 * current one, it then moves the designer selection to the next item or clears it. It always
 * finishes by reloading the designer.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveModifierLink(
    isCurrent: Boolean, next: UsedByItem?, catId: String,
    itemModCatM: MenuItemModifierCategoryModel, iid: String, alsoDelete: Boolean,
    modCategoryM: ModifierCategoryModel, mc: ModifierCategory, modItemId: MutableState<String>, wantModCategoryId: MutableState<String>, sel: MutableState<DesignerSel>, reloadKey: MutableIntState
) {
    // navHostBlock runs on the IO dispatcher, and the selection updates below wait for it to
    // finish.
    withContext(Dispatchers.IO) {
        navHostBlock(itemModCatM, iid, alsoDelete, modCategoryM, mc, catId)
    }
    // Move the selection on only while this is still the current item.
    if (isCurrent) {
        if (next != null) {
            modItemId.value = next.id
            wantModCategoryId.value = catId
        } else {
            // No next item: clear the selection.
            sel.value = DesignerSel.None
            wantModCategoryId.value = ""
        }
    }
    // The reload runs whether or not the selection moved.
    reloadMenuDesignerScreen(reloadKey)
}
