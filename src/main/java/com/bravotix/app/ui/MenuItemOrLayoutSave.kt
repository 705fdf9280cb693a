/*
 * Runs the save step for two editors behind one zero-argument action, with the branch chosen by
 * the kind that each constructor sets. The menu-item path compares the draft, the edited names and
 * the typed price against the last saved item, then validates them and calls onSave with the new
 * item and the old one. It then makes the saved and draft states equal to the result and returns
 * the error message or null. The layout path checks the store and the trimmed name, then
 * serializes the tables to JSON into the layout state. It writes the row with INSERT or UPDATE
 * depending on isNew, logs the activity, starts a table-layout push and calls onDone. The nine
 * fields mean different things for each constructor, so each branch must read them through the
 * mapping that its constructor sets.
 */
package com.bravotix.app.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.StoreTableLayout
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.TableOrderApi
import com.bravotix.app.ui.components.FieldValidation
import com.bravotix.app.viewmodels.ActivityAction
import com.bravotix.app.viewmodels.StoreTableLayoutModel
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Save action shared by two editors: kind 0 validates and saves an edited menu item,
 * kind 1 validates and stores a table layout.
 */
class MenuItemOrLayoutSave : () -> Any? {
    /**
     * Set to 1 by the layout constructor and 0 by the menu-item one; invoke treats any value other
     * than 0 as the layout case.
     */
    val kind: Byte
    /**
     * Holds the table list for layouts and the price text for menu items.
     */
    val inputState: MutableState<Any?>
    /**
     * Means isNew for layouts, where it chooses INSERT over UPDATE, and priceHidden for menu
     * items, where it skips the price comparison and check.
     */
    val flag: Boolean
    /**
     * Holds the StoreTableLayoutModel for layouts and the language list for menu items.
     */
    val target: Any?
    val callback: Function<*>
    /**
     * Holds the layout being edited, or the last saved MenuItem that serves as the baseline for
     * comparison.
     */
    val currentState: MutableState<Any?>
    /**
     * Holds the selected store id, or the draft MenuItem.
     */
    val pendingState: MutableState<Any?>
    /**
     * Holds the layout error text, or the edited name list.
     */
    val detailState: MutableState<Any?>
    /**
     * Holds the layout show-error flag, set to true with each error, or the menu-item error
     * message.
     */
    val feedbackState: MutableState<Any?>

    constructor(
        tablesState: MutableState<Any?>,
        isNew: Boolean,
        model: StoreTableLayoutModel,
        onDone: Function0<*>,
        layoutState: MutableState<Any?>,
        storeIdState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        showErrorState: MutableState<Any?>
    ) {
        kind = 1
        inputState = tablesState
        flag = isNew
        target = model
        callback = onDone
        currentState = layoutState
        pendingState = storeIdState
        detailState = errorState
        feedbackState = showErrorState
    }

    constructor(
        priceHidden: Boolean,
        languages: List<*>,
        onSave: Function2<*, *, *>,
        priceTextState: MutableState<Any?>,
        savedItemState: MutableState<Any?>,
        draftItemState: MutableState<Any?>,
        namesState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) {
        kind = 0
        flag = priceHidden
        target = languages
        callback = onSave
        inputState = priceTextState
        currentState = savedItemState
        pendingState = draftItemState
        detailState = namesState
        feedbackState = errorState
    }

    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val languages = target as List<Language>
                @Suppress("UNCHECKED_CAST")
                val onSave = callback as (MenuItem, MenuItem) -> Any?
                var message: String? = null
                // Unparseable text gives null, and priceChanged then compares -1.0. So "abc"
                // against a saved price of 4.5 counts as a change and later fails the price check,
                // while "4.50" against 4.5 is no change.
                val price = (inputState.value as String).toDoubleOrNull()
                val priceChanged = !flag &&
                    (price ?: -1.0) != (currentState.value as MenuItem).basePricePos.toDouble()
                // Nothing is saved when the draft, the names and the price all match the saved
                // item. In that case message stays null, the error is cleared and null is
                // returned.
                if ((pendingState.value as MenuItem) != (currentState.value as MenuItem) ||
                    (detailState.value as List<*>) != (currentState.value as MenuItem).nameArray(languages) ||
                    priceChanged
                ) {
                    // Names are validated before the price, so a missing English name is reported
                    // instead of a bad price.
                    if (englishMissing(languages, detailState.value as List<*>)) {
                        message = "Enter the English name"
                    } else if (!flag && (price == null || price < 0.0)) {
                        message = "Enter a valid price"
                    } else {
                        var item = (pendingState.value as MenuItem)
                            .withNameArray(languages, detailState.value as List<String>)
                        if (priceChanged) {
                            // The price is formatted with a dollar sign and two decimals, so 4.5
                            // becomes "$4.50".
                            item = item.withPriceDollar(String.format("\$%.2f", price))
                        }
                        // onSave receives the new item first and the previous saved item second,
                        // before either state is replaced.
                        onSave(item, currentState.value as MenuItem)
                        // Setting saved and draft to the same item makes the next invoke do
                        // nothing until something is edited again.
                        currentState.value = item
                        pendingState.value = item
                    }
                }
                // This is written on every path, so a successful save or a no-op also clears an
                // earlier error.
                feedbackState.value = message
                return message
            }
            else -> {
                target as StoreTableLayoutModel
                val onDone = callback as Function0<*>
                // This is called before any check, on every attempt to save a layout.
                FieldValidation.trigger()
                val layoutName = (currentState.value as StoreTableLayout).store_table_layout_name.trim()
                val storeId = pendingState.value as String?
                if (!storeId.isNullOrBlank()) {
                    // The name was trimmed above, so a name of only spaces fails here.
                    if (layoutName.length == 0) {
                        detailState.value = "Enter Layout Name"
                        feedbackState.value = true
                    } else {
                        val layout = currentState.value as StoreTableLayout
                        val selectedStoreId = (pendingState.value as String?) ?: ""
                        val tables = inputState.value as List<*>
                        // Serialize the tables into the layout's JSON content
                        val array = JSONArray()
                        for (entry in tables) {
                            val table = entry as DiningTable
                            val json = JSONObject()
                            json.put("id", table.id)
                            json.put("shape", table.shape.raw)
                            // Position and size are two-element arrays, column then row and width
                            // then height. A table at column 2, row 3 with size 1 by 2 gives [2,3]
                            // and [1,2].
                            json.put("gridPosition", JSONArray().put(table.col).put(table.row))
                            json.put("size", JSONArray().put(table.width).put(table.height))
                            json.put("name", table.name)
                            json.put("capacity", table.capacity)
                            json.put("rotation", table.rotation)
                            json.put("tags", JSONArray(table.tags))
                            array.put(json)
                        }
                        val content = array.toString()
                        // The layout state receives the store, the trimmed name and the JSON
                        // content before the write, so it keeps them even if the write below
                        // fails.
                        currentState.value = layout.copy(
                            store_id = selectedStoreId,
                            store_table_layout_name = layoutName,
                            store_table_layout_content = content
                        )
                        if (flag) {
                            val saved = currentState.value as StoreTableLayout
                            try {
                                val database = DBManager.shared.database()
                                var layoutId = saved.store_table_layout_id
                                // An empty id is replaced by a fresh lower-case UUID, which is
                                // used for the inserted row and the log entry.
                                if (layoutId.length == 0) {
                                    layoutId = UUID.randomUUID().toString().lowercase(Locale.ROOT)
                                }
                                // New rows are written with is_void fixed at 0, is_active stored
                                // as 1 or 0, and updated_at set to the current time formatted by
                                // StoreTableLayoutModel.iso.
                                database.execSQL(
                                    "INSERT INTO oc_store_table_layout (store_table_layout_id, store_id, store_table_layout_name, store_table_layout_content, is_active, is_void, updated_at) VALUES (?, ?, ?, ?, ?, 0, ?)",
                                    arrayOf<Any?>(
                                        layoutId, saved.store_id,
                                        saved.store_table_layout_name, saved.store_table_layout_content,
                                        if (saved.is_active) 1 else 0,
                                        StoreTableLayoutModel.iso.format(Date())
                                    )
                                )
                                ActivityLogger.log(
                                    ActivityAction.create, "StoreTableLayout",
                                    layoutId, saved.store_table_layout_name
                                )
                            } catch (e: Throwable) {
                                // A failed write is logged and shown. The background job is not
                                // started and onDone is not called, so the editor stays open.
                                Log.w("StoreTableLayoutModel", "write failed", e)
                                detailState.value = "Could not save layout"
                                feedbackState.value = true
                                return Unit
                            }
                        } else {
                            val saved = currentState.value as StoreTableLayout
                            try {
                                // The row is matched by store_table_layout_id, and this update
                                // leaves is_void unchanged.
                                DBManager.shared.database().execSQL(
                                    "UPDATE oc_store_table_layout SET store_id = ?, store_table_layout_name = ?, store_table_layout_content = ?, is_active = ?, updated_at = ? WHERE store_table_layout_id = ?",
                                    arrayOf<Any?>(
                                        saved.store_id, saved.store_table_layout_name,
                                        saved.store_table_layout_content,
                                        if (saved.is_active) 1 else 0,
                                        StoreTableLayoutModel.iso.format(Date()),
                                        saved.store_table_layout_id
                                    )
                                )
                                ActivityLogger.log(
                                    ActivityAction.update, "StoreTableLayout",
                                    saved.store_table_layout_id.toString(),
                                    saved.store_table_layout_name
                                )
                            } catch (e: Throwable) {
                                Log.w("StoreTableLayoutModel", "write failed", e)
                                detailState.value = "Could not save layout"
                                feedbackState.value = true
                                return Unit
                            }
                        }
                        // This background job starts only after a successful write, and it does
                        // not wait for the write to finish.
                        TableOrderApi.scope.launch { TableOrderApi.pushTableLayouts() }
                        // This is reached only when the store check, the name check and the
                        // database write have all succeeded.
                        onDone.invoke()
                    }
                } else {
                    detailState.value = "Select a Store"
                    feedbackState.value = true
                }
                return Unit
            }
        }
    }
}
