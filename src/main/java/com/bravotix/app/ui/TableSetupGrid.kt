/*
 * Draws vertical then horizontal lines, one per cell from the top-left corner, with every fifth
 * line darker and thicker.
 */
package com.bravotix.app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Faint grid: a minor line on every cell and a stronger line on every fifth cell.
 */
internal fun DrawScope.drawGrid(cellPx: Float) {
  val minor = Color.Gray.copy(alpha = 0.22f)
  val major = Color.Gray.copy(alpha = 0.50f)
  var index = 0
  var x = 0f
  // cellPx must be positive, or x never grows; the 0.5 px slack keeps the edge line, so cellPx 10
  // on width 100 draws 11 lines, darker at 0, 50 and 100.
  while (x <= size.width + 0.5f) {
    val isMajor = index % 5 == 0
    drawLine(
        color = if (isMajor) major else minor,
        start = Offset(x, 0f),
        end = Offset(x, size.height),
        strokeWidth = if (isMajor) 1.2f else 1f,
    )
    index++
    x = index * cellPx
  }
  index = 0
  var y = 0f
  while (y <= size.height + 0.5f) {
    val isMajor = index % 5 == 0
    drawLine(
        color = if (isMajor) major else minor,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = if (isMajor) 1.2f else 1f,
    )
    index++
    y = index * cellPx
  }
}
