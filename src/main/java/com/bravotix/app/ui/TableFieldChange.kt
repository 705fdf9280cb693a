/*
 * Turns an edited value into a table update: invoke casts the value to the type its kind expects
 * and passes onChange the table's id with a copy function that replaces one field.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.DiningTable

/**
 * Applies one edited field value to [table] through [onChange].
 * kind 0: rotation, 1: width, 2: name, 3: capacity, any other kind: tags.
 */
internal class TableFieldChange(
    private val kind: Int,
    private val `table`: DiningTable,
    private val `onChange`: (String, (DiningTable) -> DiningTable) -> Unit,
) : (Any) -> Unit {
  /**
   * The value must match the kind's type (Float, Int or String), otherwise the cast throws.
   */
  override fun invoke(value: Any) {
    when (kind) {
      0 -> {
        val rotation = value as Float
        onChange(table.id) { it.copy(rotation = rotation.toDouble()) }
      }
      1 -> {
        val cells = value as Int
        onChange(table.id) { it.copy(width = cells.toFloat()) }
      }
      2 -> {
        val name = value as String
        onChange(table.id) { it.copy(name = name) }
      }
      3 -> {
        val capacity = value as Int
        onChange(table.id) { it.copy(capacity = capacity) }
      }
      else -> {
        val text = value as String
        onChange(table.id) {
          // For " a, ,b " the tags become [a, b], and empty text gives no tags.
          it.copy(tags = text.split(",").map { tag -> tag.trim() }.filter { tag -> tag.isNotEmpty() })
        }
      }
    }
  }
}
