/*
 * Composable lambda that draws AppIcons.GroupLabel for id 0 and AppIcons.InspectorHeader for any
 * other id, both with the stored title and text. It sets bit 0 of the saved change flags, which
 * forces the callee to run, and passes them through updateChangedFlags.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

internal class MenuDesignerScreenLambda235(
    private val `$title`: String,
    private val `$t`: String,
    changed: Int,
    private val `$classId`: Byte,
) : Function2<Any?, Any?, Unit> {
  private val `$changed`: Byte = changed.toByte()

  override operator fun invoke(composer: Any?, index: Any?): Unit = when (`$classId`.toInt()) {
      0 ->  {
        AppIcons.GroupLabel(`$title`, `$t`, (composer as GapComposer), updateChangedFlags(`$changed`.toInt() or 1))
      }
      else -> {
        AppIcons.InspectorHeader(`$title`, `$t`, (composer as GapComposer), updateChangedFlags(`$changed`.toInt() or 1))
      }
    }
}
