package com.bravotix.app.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/** Offset that centers a square handle of [size] on the point ([x], [y]). */
internal class CenteredHandleOffset(
    private val `x`: Float,
    private val `size`: Float,
    private val `y`: Float,
) : (Density) -> IntOffset {
  /**
   * Density is not used; the position is already in pixels. With x = 100, y = 40 and size 24, the
   * result is (88, 28).
   */
  override fun invoke(it: Density): IntOffset =
      IntOffset((x - size / 2f).roundToInt(), (y - size / 2f).roundToInt())
}
