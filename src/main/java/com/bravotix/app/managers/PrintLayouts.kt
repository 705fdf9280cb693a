package com.bravotix.app.managers

import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.KitchenSettings
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.ReceiptSettings

// Print layouts are kept in oc_setting, one row a layout type ("print_layout.receipt", ...), for
// the whole device (store_id NULL).

private fun layoutKey(type: PrintLayoutType) = "print_layout.${type.name}"

/** The saved layout of [type], null when none; with [defaults], the layout with every setting at its default. */
fun printLayoutJson(type: PrintLayoutType, defaults: Boolean): String? = when {
    !defaults -> DBManager.shared.database().rawQuery(
        "SELECT setting_value FROM oc_setting WHERE setting_key = ? AND store_id IS NULL LIMIT 1",
        arrayOf(layoutKey(type))
    ).use { c -> if (c.moveToFirst()) c.getString(0) else null }
    type == PrintLayoutType.receipt || type == PrintLayoutType.receiptText -> ReceiptSettings.from(null).toJson()
    type == PrintLayoutType.label -> "{}"
    else -> KitchenSettings.from(null).toJson()
}

/** A text layout (receiptText, kitchenText): the one saved for it, else the graphic layout it is based on. */
fun textLayoutJson(type: PrintLayoutType, defaults: Boolean): String? =
    (if (defaults) null else printLayoutJson(type, false))
        ?: OrderModel.settingsJson(if (type == PrintLayoutType.kitchenText) PrintLayoutType.kitchen else PrintLayoutType.receipt, defaults)

/** Keeps [json] as the layout of [type], in place of the one saved before. */
fun savePrintLayoutJson(type: PrintLayoutType, json: String) {
    val db = DBManager.shared.database()
    db.beginTransaction()
    try {
        db.execSQL("DELETE FROM oc_setting WHERE setting_key = ? AND store_id IS NULL", arrayOf(layoutKey(type)))
        db.execSQL(
            "INSERT INTO oc_setting (setting_key, store_id, setting_value, updated_at, pending) VALUES (?, NULL, ?, datetime('now'), 0)",
            arrayOf(layoutKey(type), json)
        )
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
