/*
 * Pairs an order item and its id with the modifier rows under it.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.OrderItem

class ItemRow(
    val itemId: String,
    val item: OrderItem,
    val mods: ArrayList<ModRow>,
)
