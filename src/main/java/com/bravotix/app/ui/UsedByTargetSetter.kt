/*
 * Click handler that stores `$item` into `$usedByTarget`. Both branches do the same assignment, so
 * `$classId` does not change the result.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

internal class UsedByTargetSetter(
    private val `$item`: UsedByItem,
    private val `$usedByTarget`: MutableState<UsedByItem?>,
    private val `$classId`: Byte,
) : Function0<Unit> {
  override operator fun invoke() {
    when (`$classId`.toInt()) {
      0 ->  {
        `$usedByTarget`.value = `$item`
      }
      else -> {
        `$usedByTarget`.value = `$item`
      }
    }
  }
}
