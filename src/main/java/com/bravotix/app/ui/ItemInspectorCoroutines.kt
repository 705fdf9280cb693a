/*
 * Copies freshly loaded menu items, modifier categories and modifier items into the inspector's
 * Compose state holders, and saves or duplicates items and queues their per-channel prices for
 * push. Each sync function returns early while the AutoSaver reports pending, so text still being
 * edited is not overwritten. Otherwise it sets base and draft to the incoming value, rewrites
 * names and price text only when they differ, and clears the error. saveItem stores a copy under a
 * blank id and slots it after its source. pushAll saves or updates the item, then its modifier
 * links, then queues menu_channel rows and any sold-out change.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.managers.AvailabilitySyncManager
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel

import org.json.JSONArray
import org.json.JSONObject

import kotlin.jvm.internal.Ref

/**
 * Coroutine bodies for the item inspector.
 */
object ItemInspectorCoroutines {

    // ── Base & Price Sync ──

    fun baseAndPriceSync(
        saver: AutoSaver,
        item: MenuItem,
        activeLanguages: List<Language>,
        base: androidx.compose.runtime.MutableState<MenuItem?>,
        draft: androidx.compose.runtime.MutableState<MenuItem?>,
        names: androidx.compose.runtime.MutableState<List<String>>,
        price: androidx.compose.runtime.MutableState<String>,
        error: androidx.compose.runtime.MutableState<String?>,
    ) {
        if (saver.pending) return
        base.value = item
        draft.value = item
        val newNames = item.nameArray(activeLanguages)
        if (newNames != names.value) names.value = newNames
        // The price is compared as a number, so "12.50" in the field against a value of 12.5 keeps
        // the user's text; text that does not parse gives null, which never matches, so the field
        // is reset.
        val priceD = price.value.toDoubleOrNull()
        val itemPriceD = item.basePricePos.toDouble()
        // The price text comes from base_price_dollar with one leading "$" removed when present,
        // so "$12.50" becomes "12.50".
        if (priceD != itemPriceD) price.value = item.base_price_dollar.removePrefix("$")
        error.value = null
    }

    // ── Save Item ──

    fun saveItem(
        activeLanguages: List<Language>,
        item: MenuItem,
        editingName: String,
        priceText: String,
        itemVmThen: ItemModel,
        selectedModifierCategories: List<String>,
        mcVm: MenuItemModifierCategoryModel,
        siblingItems: List<MenuItem>,
    ): String {
        // With no active languages the name array is built against defaultLanguages() instead.
        val langs = activeLanguages.ifEmpty { defaultLanguages() }
        val selectedIds = item.nameArray(langs).toMutableList()
        // The English slot takes the edited name, or slot 0 when no language is English; for langs
        // [fr, en], primaryIdx is 1.
        val primaryIdx = langs.indexOfFirst { LanguageManager.shared.isEnglish(it) }.takeIf { it >= 0 } ?: 0
        // This guards against a name array shorter than the language list, in which case the
        // edited name is dropped.
        if (primaryIdx < selectedIds.size) selectedIds[primaryIdx] = editingName
        // The soldOut key is removed from the copied meta JSON; a null meta stays null, and meta
        // that fails to parse is kept unchanged by getOrDefault.
        val cleanedMeta = item.menu_item_meta?.let { raw ->
            runCatching { JSONObject(raw).apply { remove("soldOut") }.toString() }.getOrDefault(raw)
        }
        // The copy goes to save with a blank id, and the returned string is then used as the new
        // item's id.
        val withEN = item.copy(menu_item_id = "", menu_item_meta = cleanedMeta)
            .withNameArray(langs, selectedIds)
            .withPriceDollar(priceText)
        val newId = itemVmThen.save(withEN)
        // An empty returned id skips modifier links and reordering, and the empty string is
        // returned to the caller.
        if (newId.isNotEmpty()) {
            if (selectedModifierCategories.isNotEmpty()) {
                mcVm.save(newId, selectedModifierCategories)
            }
            // Place the new item BELOW its source in displayed order and persist.
            val ordered = siblingItems.map { it.menu_item_id }.toMutableList()
            val idx = ordered.indexOf(item.menu_item_id)
            // If the source is not among siblings, idx is -1 and the copy goes first; for [a, b,
            // c] with source b, the order becomes [a, b, new, c].
            val insertAt = (idx + 1).coerceIn(0, ordered.size)
            ordered.add(insertAt, newId)
            itemVmThen.updateSortOrder(ordered)
        }
        return newId
    }

    // ── Category Sync ──

    fun categorySync(
        saver: AutoSaver,
        category: ModifierCategory,
        activeLanguages: List<Language>,
        base: androidx.compose.runtime.MutableState<ModifierCategory?>,
        draft: androidx.compose.runtime.MutableState<ModifierCategory>,
        committed: androidx.compose.runtime.MutableState<ModifierCategory>,
        names: androidx.compose.runtime.MutableState<List<String>>,
        error: androidx.compose.runtime.MutableState<String?>,
    ) {
        if (saver.pending) return
        base.value = category
        // Keep the untrimmed display name being typed when it only differs by whitespace.
        draft.value = category.let { cat ->
            if (draft.value.pos_display_name.trim() == cat.pos_display_name)
                cat.copy(pos_display_name = draft.value.pos_display_name)
            else cat
        }
        // committed receives the draft after the whitespace adjustment above, so both hold the
        // same value.
        committed.value = draft.value
        // The current list is kept when the new one is equal, so names is only replaced with a
        // different list.
        names.value = category.nameArray(activeLanguages).takeIf { it != names.value } ?: names.value
        error.value = null
    }

    // ── Modifier Item Sync ──

    fun modifierItemSync(
        saver: AutoSaver,
        item: ModifierItem,
        activeLanguages: List<Language>,
        base: androidx.compose.runtime.MutableState<ModifierItem?>,
        draft: androidx.compose.runtime.MutableState<ModifierItem?>,
        names: androidx.compose.runtime.MutableState<List<String>>,
        priceText: androidx.compose.runtime.MutableState<String>,
        error: androidx.compose.runtime.MutableState<String?>,
    ) {
        val deps = item.price_adjustment
        if (saver.pending) return
        base.value = item
        draft.value = item
        names.value = item.nameArray(activeLanguages).takeIf { it != names.value } ?: names.value
        // Both sides go through plainPrice, so only a difference after that normalization replaces
        // the typed price text.
        if (plainPrice(priceText.value) != plainPrice(deps))
            priceText.value = plainPrice(deps)
        error.value = null
    }

    // ── Save & Push ──

    fun pushAll(
        editingChannelAmounts: SnapshotStateMap<String, String>,
        mcVm: MenuItemModifierCategoryModel,
        itemVmThen: ItemModel,
        editItem: Ref.ObjectRef<MenuItem>,
        selectedModifierCategories: SnapshotStateList<String>,
        selectedEffectiveCategories: SnapshotStateList<ModifierItem>,
        deliveryBaseVisible: MutableState<Boolean?>,
        itemBaseline: MenuItem,
    ) {
                    // An empty id marks an unsaved item. It is saved first and the returned id is
                    // written back into the ref, so the later steps and the caller see that id.
                    val hasExisting = editItem.element.menu_item_id.isNotEmpty()
                    val msIds = if (!hasExisting) {
                        val raw = itemVmThen.save(editItem.element)
                        editItem.element = editItem.element.copy(menu_item_id = raw)
                        raw
                    } else {
                        itemVmThen.updateAll(editItem.element)
                        editItem.element.menu_item_id
                    }
                    // Modifier links are saved twice through two overloads, once with the category
                    // id list and once with the item and its effective modifier items.
                    mcVm.save(msIds, selectedModifierCategories.toList())
                    mcVm.save(editItem.element, selectedEffectiveCategories.toList())
                    // Split the amount map three ways: pickup ("pickup:chan"), regular, and sized keys ("chan|size").
                    val pickupAmt = editingChannelAmounts.filterKeys { it.startsWith("pickup:") }
                        .mapKeys { it.key.removePrefix("pickup:") }
                    val delivAmt = editingChannelAmounts.filterKeys { !it.startsWith("pickup:") }
                    val sizedAmt = delivAmt.filterKeys { it.contains("|") }
                    val plainAmt = delivAmt.filterKeys { !it.contains("|") }
                    // Sized keys are grouped by channel; "web|m1" to "4.00" and "web|m2" to "5.00"
                    // give web to {m1: 4.00, m2: 5.00}.
                    val sizesByChannel: Map<String, Map<String, String>> = sizedAmt.entries
                        .groupBy({ it.key.substringBefore("|") }, { it.key.substringAfter("|") to it.value }).mapValues { it.value.toMap() }

                    val pushItemId = editItem.element.menu_item_id
                    val pickupAmtSnap = pickupAmt
                    val plainAmtSnap = plainAmt
                    val sizesByChannelSnap = sizesByChannel
                    val deliveryBaseVisibleSnap = deliveryBaseVisible.value
                    // Set union, so a channel found in several maps still yields a single row
                    // carrying all of its fields.
                    val allKeysSnap = plainAmtSnap.keys + sizesByChannelSnap.keys + pickupAmtSnap.keys
                    // Without an id no channel rows are queued at all, including the visibility
                    // row.
                    if (pushItemId.isNotBlank()) {
                        // Persist the delivery-tab Visible toggle as menu_channel
                        // delivery_base.is_visible.
                        deliveryBaseVisibleSnap?.let { v ->
                            MenuPushManager.enqueue(JSONObject().apply {
                                put("entity", "menu_channel")
                                put("row", JSONObject().apply {
                                    put("menu_item_id", pushItemId)
                                    put("channel_code", "delivery_base")
                                    put("is_visible", v)
                                })
                            })
                        }
                        allKeysSnap.forEach { key ->
                            val obj = JSONObject().apply {
                                put("menu_item_id", pushItemId)
                                put("channel_code", key)
                            }
                            // "$4.50" becomes 4.5, while blank or unparseable text sends JSON
                            // null; a channel missing from this map gets no amount field.
                            plainAmtSnap[key]?.let { t ->
                                val v = t.trim().removePrefix("$"); obj.put("amount", if (v.isBlank()) JSONObject.NULL else (v.toDoubleOrNull() ?: JSONObject.NULL))
                            }
                            pickupAmtSnap[key]?.let { t ->
                                val v = t.trim().removePrefix("$"); obj.put("pickup_amount", if (v.isBlank()) JSONObject.NULL else (v.toDoubleOrNull() ?: JSONObject.NULL))
                            }
                            // An empty per-size map adds no "sizes" field.
                            sizesByChannelSnap[key]?.takeIf { it.isNotEmpty() }?.let { perSize ->
                                val arr = JSONArray()
                                perSize.forEach { (mi, t) ->
                                    val v = t.trim().removePrefix("$")
                                    arr.put(JSONObject().apply { put("menu_item_modifier_id", mi); put("amount", if (v.isBlank()) JSONObject.NULL else (v.toDoubleOrNull() ?: JSONObject.NULL)) })
                                }
                                obj.put("sizes", arr)
                            }
                            // One menu_channel row is queued per channel key, after the optional
                            // visibility row.
                            MenuPushManager.enqueue(JSONObject().apply { put("entity", "menu_channel"); put("row", obj) })
                        }
                    }

                    // Record the sold-out state when it changed from the baseline.
                    if (editItem.element.menu_item_id.isNotEmpty() && editItem.element.soldOutJson != itemBaseline.soldOutJson) {
                        AvailabilitySyncManager.record(
                            menuItemID = editItem.element.menu_item_id,
                            isAvailable = editItem.element.is_available,
                            soldOut = editItem.element.soldOutJson,
                        )
                    }
    }

}
