/*
 * Callbacks that edit a shared list of price row drafts and adjust which row is marked default.
 */
package com.bravotix.app.ui

internal class PriceRowDefaultUpdate(
    private val rows: MutableList<PriceRowDraft>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        for (i in rows.indices) {
            // Replaces every row with a copy so only the row at index is default; an index outside
            // the list leaves no row default.
            rows[i] = rows[i].copy(isDefault = i == index)
        }
    }
}

internal class RemovePriceRowAction(
    private val rows: MutableList<PriceRowDraft>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        rows.removeAt(index)
        // 既定の行が無くなった場合は先頭行を既定にする
        if (rows.isNotEmpty() && rows.none { it.isDefault }) {
            rows[0] = rows[0].copy(isDefault = true)
        }
    }
}
