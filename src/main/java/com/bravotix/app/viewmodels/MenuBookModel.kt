/*
 * Keeps menu book rows in the oc_menu table of the database from DBManager and follows each write
 * with follow-up calls. save, update and delete first write the row, then log the action through
 * ActivityLogger, then queue the row through MenuPushManager. saveSortOrder writes only positions
 * and queues one sort message without logging. Reads go through readMany, which turns each cursor
 * row into a MenuBook with cursorToBook. toContentValues is the one column mapping used by both
 * insert and update.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.Cursor

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.util.parseNameJson

import java.util.Date
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

object MenuBookModel {

    /**
     * Voided rows stay in the table but never show up here; ties in sort_order are broken by
     * menu_name.
     */
    fun getListAll(): ArrayList<MenuBook> {
        return readMany("SELECT * FROM oc_menu WHERE is_void = 0 ORDER BY sort_order, menu_name", null)
    }

    fun save(book: MenuBook): String {
        val db = DBManager.shared.database()
        val now = Date()
        // Both stamps get the same instant, so a new row starts with created_at equal to
        // updated_at, and any dates the caller set are overwritten.
        book.created_at = now
        book.updated_at = now
        // A caller-supplied id is kept; only an empty id gets a new lowercase random UUID, which
        // is also written back into the passed book.
        if (book.menu_id.isEmpty()) book.menu_id = UUID.randomUUID().toString().lowercase()

        val values = toContentValues(book, includeId = true)
        // insertOrThrow raises on a rejected row, so the log entry and the push below only happen
        // after a successful insert.
        db.insertOrThrow("oc_menu", null, values)

        // Log with the first non-blank name from the name JSON
        ActivityLogger.log(
            ActivityAction.create, "MenuBook", book.menu_id,
            parseNameJson(book.menu_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu", "oc_menu", "menu_id", book.menu_id)

        return book.menu_id
    }

    fun update(book: MenuBook) {
        val db = DBManager.shared.database()
        book.updated_at = Date()

        // The returned row count is not checked, so the log and push still run when no row has
        // this menu_id; created_at from the book is written again, because the mapping always
        // includes it.
        db.update(
            "oc_menu",
            toContentValues(book, includeId = false),
            "menu_id = ?",
            arrayOf(book.menu_id)
        )
        ActivityLogger.log(
            ActivityAction.update, "MenuBook", book.menu_id,
            parseNameJson(book.menu_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu", "oc_menu", "menu_id", book.menu_id)
    }

    fun delete(book: MenuBook) {
        val db = DBManager.shared.database()
        // Soft delete: the row is marked void instead of removed
        val values = ContentValues().apply {
            put("is_void", 1)
            put("updated_at", isoFormatter.format(Date()))
        }
        // Only is_void and updated_at change; the passed book keeps its own is_void value.
        db.update("oc_menu", values, "menu_id = ?", arrayOf(book.menu_id))
        ActivityLogger.log(
            ActivityAction.delete, "MenuBook", book.menu_id,
            parseNameJson(book.menu_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu", "oc_menu", "menu_id", book.menu_id)
    }

    /** Stores 1-based positions in the given order and queues one sort push; an empty list changes nothing. */
    fun saveSortOrder(orderedIds: List<String>) {
        if (orderedIds.isEmpty()) return
        val db = DBManager.shared.database()
        val now = isoFormatter.format(Date())
        // All position writes commit together; if one throws, endTransaction without success rolls
        // them all back and the exception skips the push.
        db.beginTransaction()
        try {
            orderedIds.forEachIndexed { index, id ->
                val values = ContentValues().apply {
                    // Example: ids [b, a] give b position 1 and a position 2; an id listed twice
                    // keeps its last position, and an unknown id changes no row.
                    put("sort_order", index + 1)
                    put("updated_at", now)
                }
                db.update("oc_menu", values, "menu_id = ?", arrayOf(id))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        MenuPushManager.enqueue(
            JSONObject()
                .put("action", "sort")
                .put("entity", "menu")
                .put("ids", JSONArray(orderedIds))
        )
    }

    /**
     * includeId is true only for insert, so an update never rewrites menu_id; booleans are stored
     * as 1 or 0 and dates go through isoFormatter.
     */
    fun toContentValues(book: MenuBook, includeId: Boolean): ContentValues {
        return ContentValues().apply {
            if (includeId) put("menu_id", book.menu_id)
            put("store_id", book.store_id)
            put("menu_name", book.menu_name)
            put("menu_desc", book.menu_desc)
            put("is_active", if (book.is_active) 1 else 0)
            put("is_void", if (book.is_void) 1 else 0)
            put("sort_order", book.sort_order)
            put("created_at", isoFormatter.format(book.created_at))
            put("updated_at", isoFormatter.format(book.updated_at))
            put("menu_meta", book.menu_meta)
            put("color", book.color)
        }
    }

    /**
     * use closes the cursor even when mapping throws; a query with no matches returns an empty
     * list.
     */
    fun readMany(sql: String, args: Array<String>?): ArrayList<MenuBook> {
        val db = DBManager.shared.database()
        val list = arrayListOf<MenuBook>()
        db.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursorToBook(cursor))
            }
        }
        return list
    }

    /**
     * A column that is NULL or missing from the SELECT becomes empty text or 0, so a query without
     * is_active yields an inactive book instead of an error.
     */
    fun cursorToBook(cursor: Cursor): MenuBook {
        return MenuBook(
            menu_id = cursor.readStringColumn("menu_id"),
            store_id = cursor.readStringColumn("store_id"),
            menu_name = cursor.readStringColumn("menu_name"),
            menu_desc = cursor.readStringColumn("menu_desc"),
            is_active = cursor.readIntColumn("is_active") == 1,
            is_void = cursor.readIntColumn("is_void") == 1,
            sort_order = cursor.readIntColumn("sort_order"),
            created_at = cursor.readStringColumn("created_at").parseIsoOrNow(),
            updated_at = cursor.readStringColumn("updated_at").parseIsoOrNow(),
            menu_meta = cursor.readStringColumn("menu_meta"),
            color = cursor.readStringColumn("color")
        )
    }

    /**
     * getColumnIndex gives -1 for a column not in the result, which is handled the same as NULL.
     */
    private fun Cursor.readStringColumn(name: String): String {
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) "" else getString(idx)
    }

    private fun Cursor.readIntColumn(name: String): Int {
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) 0 else getInt(idx)
    }
}
