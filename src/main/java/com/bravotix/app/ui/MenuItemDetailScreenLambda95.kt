/*
 * Wraps one of two text composables as a Function2 of composer and flags, picked by a stored byte
 * variant.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import com.bravotix.app.ui.components.CountBadge
import kotlin.jvm.functions.Function2

/** Composable lambda rendering [CellCaption] (variant 0) or [CountBadge] (any other variant). */
internal class MenuItemDetailScreenLambda95(private val text: String, private val changed: Int, private val variant: Byte) : Function2<GapComposer, Int, Unit> {
  override fun invoke(p1: GapComposer, p2: Int) {
    when (variant) {
      // changed or 1 sets the low bit before Updater.updateChangedFlags adjusts the flags; variant
      // 0 renders CellCaption and any other byte renders CountBadge.
      0.toByte() -> CellCaption(text, p1, Updater.updateChangedFlags(changed or 1))
      else -> CountBadge(text, p1, Updater.updateChangedFlags(changed or 1))
    }
  }
}
