/*
 * Reads and writes the oc_language table through the shared database: it lists languages, tracks
 * which one is current and syncs the table to a given list. The current language is the row with
 * is_current = 1. getCurrentLanguageCode reads that row and, when none qualifies, picks a fallback
 * and stores it through updateCurrentLanguageCode. replaceAll ends by making sure some row is
 * marked current.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.Language
import com.bravotix.app.db.DBManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object LanguageModel {

    /**
     * Rows come back by sort_order, then language_id. Column 1 is the code, 2 the name and 3 the
     * native name; a null code is read as en and null names as empty strings.
     */
    fun fetch(activeOnly: Boolean): ArrayList<Language> {
        val db = DBManager.shared.database()
        val where = if (activeOnly) "WHERE is_active = 1" else ""
        val out = ArrayList<Language>()
        db.rawQuery(
            """SELECT language_id, language_code, language_name, native_name, is_active
                 FROM oc_language $where
                ORDER BY sort_order ASC, language_id ASC""",
            null,
        ).use { c ->
            while (c.moveToNext()) {
                out.add(
                    Language(
                        id = c.getInt(0),
                        text = c.getString(2).orEmpty(),
                        nativeName = c.getString(3).orEmpty(),
                        code = c.getString(1) ?: "en",
                        isActive = c.getInt(4) != 0,
                    ),
                )
            }
        }
        return out
    }

    /**
     * Only a row that is both current and active counts. Otherwise the first active language, or
     * failing that the first of any, is marked current and returned; with an empty table, en is
     * returned and nothing is written.
     */
    fun getCurrentLanguageCode(): String {
        val db = DBManager.shared.database()
        db.rawQuery(
            "SELECT language_code FROM oc_language WHERE is_current = 1 AND is_active = 1 LIMIT 1",
            null,
        ).use { c ->
            if (c.moveToFirst()) {
                val code: String = c.getString(0)
                return code
            }
        }
        // No current language: promote the first active one (or any one) and remember it
        val first = (fetch(activeOnly = true).ifEmpty { fetch(activeOnly = false) }).firstOrNull()
        val firstCode = first?.code
        return if (firstCode != null) {
            updateCurrentLanguageCode(firstCode)
            firstCode
        } else {
            "en"
        }
    }

    /**
     * Clears the old flag before setting the new one, outside any transaction. A code that matches
     * no row leaves no language current until the next getCurrentLanguageCode call promotes one.
     */
    fun updateCurrentLanguageCode(code: String) {
        val db = DBManager.shared.database()
        val now = nowString()
        db.execSQL("UPDATE oc_language SET is_current = 0, updated_at = ? WHERE is_current = 1", arrayOf(now))
        db.execSQL(
            "UPDATE oc_language SET is_current = 1, updated_at = ? WHERE language_code = ?",
            arrayOf(now, code),
        )
    }

    fun replaceAll(languages: ArrayList<Language>) {
        // An empty list is ignored, which also keeps the NOT IN clause below from being built with
        // no placeholders.
        if (languages.isEmpty()) return
        val db = DBManager.shared.database()
        val now = nowString()
        db.beginTransaction()
        try {
            // One placeholder per code: for [en, fr] the clause is NOT IN (?,?), which drops every
            // other row.
            val codes = languages.map { it.code }
            db.execSQL(
                "DELETE FROM oc_language WHERE language_code NOT IN (" +
                    codes.joinToString(",") { "?" } + ")",
                codes.toTypedArray(),
            )
            for ((idx, lang) in languages.withIndex()) {
                val activeInt = if (lang.isActive) 1 else 0
                // Updating first lets an existing row keep its is_current flag, and the list index
                // becomes sort_order, which fetch sorts by. A duplicate code updates the same row
                // again, so the later entry's values and index win.
                val updated = db.compileStatement(
                    """UPDATE oc_language
                          SET language_id = ?, language_name = ?, native_name = ?,
                              is_active = ?, sort_order = ?, updated_at = ?
                        WHERE language_code = ?""",
                ).use { st ->
                    st.bindLong(1, lang.id.toLong())
                    st.bindString(2, lang.text)
                    st.bindString(3, lang.nativeName)
                    st.bindLong(4, if (lang.isActive) 1L else 0L)
                    st.bindLong(5, idx.toLong())
                    st.bindString(6, now)
                    st.bindString(7, lang.code)
                    st.executeUpdateDelete()
                }
                // Row did not exist yet
                if (updated == 0) {
                    db.execSQL(
                        """INSERT INTO oc_language
                               (language_id, language_code, language_name, native_name,
                                is_active, is_current, sort_order, updated_at)
                           VALUES (?, ?, ?, ?, ?, 0, ?, ?)""",
                        arrayOf<Any?>(
                            lang.id,
                            lang.code,
                            lang.text,
                            lang.nativeName,
                            activeInt,
                            idx,
                            now,
                        ),
                    )
                }
            }
            val hasCurrent = db.rawQuery("SELECT COUNT(*) FROM oc_language WHERE is_current = 1", null).use { c ->
                c.moveToFirst() && c.getInt(0) > 0
            }
            // Make sure one language stays current
            if (!hasCurrent) {
                // The first language in the list is chosen, even if it is inactive.
                db.execSQL(
                    "UPDATE oc_language SET is_current = 1 WHERE language_code = ?",
                    arrayOf(languages.first().code),
                )
            }
            // Without this mark, endTransaction rolls back, so an exception anywhere above leaves
            // the table unchanged.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Produces a UTC timestamp with milliseconds in the yyyy-MM-dd HH:mm:ss.SSS pattern; a new
     * SimpleDateFormat per call means no formatter instance is shared between threads.
     */
    fun nowString(): String {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        fmt.timeZone = TimeZone.getTimeZone("UTC")
        return fmt.format(Date())
    }

    val LEGACY_KEYS = listOf("local.currentLanguageCode", "local.enabledLanguageCodes", "cloud.languages")
}
