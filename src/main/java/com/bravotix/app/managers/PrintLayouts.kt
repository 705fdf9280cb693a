package com.bravotix.app.managers

import com.bravotix.app.viewmodels.KitchenSettings
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.ReceiptSettings

/** PrefsManager key of a print layout ("print_layout.receipt", ...; the label's is KEY_LABEL_SETTINGS). */
private fun layoutKey(type: PrintLayoutType) = "print_layout.${type.name}"

/** The saved layout of [type], null when none; with [defaults], the layout with every setting at its default. */
fun printLayoutJson(type: PrintLayoutType, defaults: Boolean): String? = when {
    // The saved layout, which may be null.
    !defaults -> PrefsManager.getSetting(layoutKey(type))
    // receiptText defaults to the receipt defaults, and every other type except label to the
    // kitchen defaults.
    type == PrintLayoutType.receipt || type == PrintLayoutType.receiptText -> ReceiptSettings.from(null).toJson()
    // A label has no default settings, only an empty object.
    type == PrintLayoutType.label -> "{}"
    else -> KitchenSettings.from(null).toJson()
}

/** A text layout (receiptText, kitchenText): the one saved for it, else the graphic layout it is based on. */
fun textLayoutJson(type: PrintLayoutType, defaults: Boolean): String? =
    (if (defaults) null else printLayoutJson(type, false))
        ?: OrderModel.settingsJson(if (type == PrintLayoutType.kitchenText) PrintLayoutType.kitchen else PrintLayoutType.receipt, defaults)

/** Keeps [json] as the layout of [type]. */
fun savePrintLayoutJson(type: PrintLayoutType, json: String) = PrefsManager.setSetting(layoutKey(type), json)
