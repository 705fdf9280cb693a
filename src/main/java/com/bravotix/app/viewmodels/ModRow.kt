/*
 * Pairs one modifier of an order item with its option id.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.OrderModifierItem

class ModRow(
    val optionId: String,
    val mod: OrderModifierItem,
)
