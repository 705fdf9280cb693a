/*
 * Adapts a two-int callback to `$onAdd` by prefixing an AddKind chosen by id: 0 ModifierGroup, 1
 * ModifierItem, 2 Item, 3 Category, anything else Menu. Both ints are forwarded unchanged and in
 * order.
 */
package com.bravotix.app.ui

internal class ReorderForKind(private val
    `$onAdd`: (AddKind, Int, Int) -> Unit, private val `$classId`: Byte) : Function2<Int, Int, Unit> {
  override operator fun invoke(x: Int, y: Int) {
    when (`$classId`.toInt()) {
      0 ->  {
        `$onAdd`(AddKind.ModifierGroup,
            x, y)
      }
      1 ->  {
        `$onAdd`(AddKind.ModifierItem,
            x, y)
      }
      2 ->  {
        `$onAdd`(AddKind.Item, x, y)
      }
      3 ->  {
        `$onAdd`(AddKind.Category,
            x, y)
      }
      else -> {
        `$onAdd`(AddKind.Menu, x, y)
      }
    }
  }
}
