/*
 * Wraps an ImageVector as a composable lambda. Depending on which constructor built it, it either
 * draws the vector with an Icon or runs SegIcon again for it.
 */
package com.bravotix.app.ui

import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

class MenuDesignerScreenLambda271 private constructor(
    val classId: Byte,
    val vector: ImageVector,
) : Function2<Composer, Int, Unit> {
  /**
   * The single-argument form selects id 1, the plain icon drawing.
   */
  constructor(vector: ImageVector) : this(1, vector)

  override fun invoke(composer: Composer, int: Int) {
    // classId 0 restarts SegIcon; any other id draws the icon content.
    when (classId.toInt()) {
      0 -> AppIcons.SegIcon(vector, composer, updateChangedFlags(1))
      else -> if (composer.shouldExecute((int and 3) != 2, int and 1)) {
        IconKt.Icon_ww6aTOc_2(48, 12, 0L, composer, null, vector, null)
      } else {
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Only this signature selects id 0; the marker value itself is never stored or read.
   */
  constructor(vector: ImageVector, marker: Int) : this(0, vector)
}
