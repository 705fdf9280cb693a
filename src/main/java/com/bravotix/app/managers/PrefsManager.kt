package com.bravotix.app.managers

import com.bravotix.app.db.DBManager

/** This device's own settings, kept in oc_setting by key (store_id NULL); the print layouts among them. */
object PrefsManager {
    const val KEY_LABEL_SETTINGS = "print_layout.label"

    /** The setting's value, null when none is kept. */
    fun getSetting(key: String): String? = DBManager.shared.database().rawQuery(
        "SELECT setting_value FROM oc_setting WHERE setting_key = ? AND store_id IS NULL LIMIT 1", arrayOf(key)
    ).use { c -> if (c.moveToFirst()) c.getString(0) else null }

    /** Keeps [value] for [key], in place of the value kept before. */
    fun setSetting(key: String, value: String) {
        val db = DBManager.shared.database()
        // Delete and insert are one transaction, so the key is never left without its value and a
        // failed insert keeps the old one.
        db.beginTransaction()
        try {
            // IS NULL is needed because store_id = NULL never matches. Deleting first also removes
            // any duplicate rows for the key.
            db.execSQL("DELETE FROM oc_setting WHERE setting_key = ? AND store_id IS NULL", arrayOf(key))
            db.execSQL(
                "INSERT INTO oc_setting (setting_key, store_id, setting_value, updated_at, pending) VALUES (?, NULL, ?, datetime('now'), 0)",
                arrayOf(key, value)
            )
            // Without this mark, endTransaction rolls both statements back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
