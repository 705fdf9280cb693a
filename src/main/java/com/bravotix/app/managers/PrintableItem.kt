package com.bravotix.app.managers

/**
 * One line of a printed order. [name] may be a JSON map of names by language code, as menu names
 * are stored; [price] is the formatted line total. A modifier is a PrintableItem of its item.
 */
data class PrintableItem(
    val name: String,
    val qty: Int,
    val price: String,
    val modifiers: List<PrintableItem> = emptyList(),
    val memo: String = "",
    /** Formatted item discount, "" when none. */
    val discount: String = "",
    /** Name of the item's menu category, "" when unknown. */
    val category: String = "",
)

/** One tax of the order: its name, its rate as stored ("8.25") and the formatted amount. */
data class PrintableTaxLine(val name: String, val rate: String, val amount: String)

/** The purchase order a receipt is charged to. */
data class PrintablePurchaseOrder(
    val poNumber: String,
    val organizationName: String,
    val contactName: String,
    val dueDate: String,
)
