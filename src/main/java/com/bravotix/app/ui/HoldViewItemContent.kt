/*
 * Returns a composable lambda that a lazy grid runs for each index. It reads the item at that
 * index from capturedValues and draws a card whose click handler is a remembered HoldViewAction.
 * For classId 0, now and viewingDelegate are the clock state and the viewed-row state. For any
 * other id, now is the selected language code and viewingDelegate is the selection callback.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.bravotix.app.data.models.Language
import com.bravotix.app.viewmodels.HeldOrderRow

/**
 * Grid cell content for the held-order and language grids; [classId] selects which
 * card is drawn for the item at the given index.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun HoldViewItemContent(
    capturedValues: List<*>,
    now: Any?,
    viewingDelegate: Any?,
    classId: Byte
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    when (classId.toInt()) {
        0 -> {
            val heldOrderRow = capturedValues[index] as HeldOrderRow
            // Reading the state's value here subscribes the cell to it, so every change to now
            // recomposes the card.
            val nowMillis = ((now as MutableState<*>).value as Number).toLong()
            val viewing = viewingDelegate as MutableState<*>
            // The handler is keyed on the row, so a new one is built only when the item at this
            // index changes.
            val onClick = remember(heldOrderRow) { HoldViewAction(heldOrderRow, viewing, 0) }
            HeldOrderCard(heldOrderRow, nowMillis, onClick as () -> Unit)
        }
        else -> {
            val onSelect = viewingDelegate as (Language) -> Unit
            val language = capturedValues[index] as Language
            val selected = language.code == now as String?
            val onClick = remember(onSelect, language) { HoldViewAction(onSelect, language, 7) }
            LanguageCard(language, selected, onClick as () -> Unit)
        }
    }
}
