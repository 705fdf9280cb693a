/*
 * Fills the table-setup screen state. The store list is always refreshed; unless isTemp is set, it
 * also sets the selected store, the tables parsed from the layout's JSON content and a grid large
 * enough to hold them.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.StoreTableLayout
import com.bravotix.app.viewmodels.StoreModel
import org.json.JSONArray

fun loadTableSetup(storeM: StoreModel, isTemp: Boolean, tablesS: MutableState<List<DiningTable>>, stores: MutableState<List<Map<String, Any?>>>, selectedStoreId: MutableState<String?>, layout: State<StoreTableLayout>, colsS: MutableState<Int>, rowsS: MutableState<Int>
) {
    stores.value = StoreModel.getDictArrayAll()
    val allStores = stores.value

    // isTemp の場合はレイアウトを読み込まない
    if (isTemp) {
        // 最初の店舗を選択した状態にしておく
        selectedStoreId.value = allStores.firstOrNull()?.get("key") as String?
        return
    }

    val lay = layout.value
    selectedStoreId.value = lay.store_id.toString()

    val content = lay.store_table_layout_content
    // Blank content becomes an empty array. Any parse or conversion error leaves no tables instead
    // of throwing, and cols and rows then stay as they were.
    val raw = if (content.isBlank()) "[]" else content
    tablesS.value = try {
        val arr = JSONArray(raw)
        (0 until arr.length()).map { DiningTable.fromJson(arr.getJSONObject(it)) }
    } catch (_: Exception) {
        emptyList()
    }

    // 最大から列/行を算出
    var maxCol = colsS.value
    var maxRow = rowsS.value
    for (t in tablesS.value) {
        // The grid only grows. A table at col 2 with width 2.5 ends at 4.5, which truncates to 4,
        // plus 1 gives 5; that replaces colsS only if colsS was smaller.
        maxCol = maxOf(maxCol, (t.col + t.width).toInt() + 1)
        maxRow = maxOf(maxRow, (t.row + t.height).toInt() + 1)
    }
    colsS.value = maxCol
    rowsS.value = maxRow
}
