/*
 * Click handler that forwards its captured selection state, coroutine scope, view models and
 * focused-column state to placeMultiSort. It also passes a DesignerSort edge function, so the same
 * captured state can move the selection to either end.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.ModifierItemModel

import kotlinx.coroutines.CoroutineScope

internal class MultiSortEdgePlacer(
    private val `$selGroupId`: MutableState<String?>,
    private val `$selectedTarget`: MutableState<Any?>,
    private val `$scope`: CoroutineScope,
    private val `$itemsOrdered`: ItemModel,
    private val `$modItemCats`: ModifierItemModel,
    private val `$focusedCol`: MutableIntState,
    private val `$classId`: Byte,
) : Function0<Unit> {
  /**
   * Ids 0 and any value other than 1 both pass DesignerSort::toBottom, so only id 1 places the
   * selection at the top.
   */
  override operator fun invoke(): Unit = when (`$classId`.toInt()) {
      0 ->  {
        placeMultiSort(`$selGroupId`, `$selectedTarget`,
            `$scope`, `$itemsOrdered`, `$modItemCats`, `$focusedCol`, DesignerSort::toBottom)
      }
      1 ->  {
        placeMultiSort(`$selGroupId`, `$selectedTarget`,
            `$scope`, `$itemsOrdered`, `$modItemCats`, `$focusedCol`, DesignerSort::toTop)
      }
      else -> {
        placeMultiSort(`$selGroupId`, `$selectedTarget`,
            `$scope`, `$itemsOrdered`, `$modItemCats`, `$focusedCol`, DesignerSort::toBottom)
      }
    }
}
