/*
 * Describes a table on a floor-plan grid with position, size, seating, rotation and tags. It is
 * built either in code, through a constructor that assigns a fresh uppercase UUID, or from JSON by
 * fromJson, which fills each missing field with a default rather than failing.
 */
package com.bravotix.app.data.models

import org.json.JSONObject
import java.util.Locale
import java.util.UUID

/**
 * A dining table placed on a grid.
 */
data class DiningTable(
    val id: String,
    val shape: TableShape,
    /** Grid position. */
    val col: Float,
    val row: Float,
    val width: Float,
    val height: Float,
    val name: String,
    /** Seat count. */
    val capacity: Int,
    /** Rotation angle. */
    val rotation: Double = 0.0,
    /** Tag labels. */
    val tags: List<String> = emptyList()
) {
    /**
     * Each call creates a new id, so two tables made from the same values are not equal; rotation
     * starts at 0.0 and tags empty.
     */
    constructor(
        shape: TableShape,
        col: Float,
        row: Float,
        width: Float,
        height: Float,
        name: String,
        capacity: Int
    ) : this(
        id = UUID.randomUUID().toString().uppercase(),
        shape = shape,
        col = col,
        row = row,
        width = width,
        height = height,
        name = name,
        capacity = capacity
    )

    companion object {
        fun fromJson(json: JSONObject): DiningTable {
            val gridPosition = json.optJSONArray("gridPosition")
            val size = json.optJSONArray("size")
            val tagsArray = json.optJSONArray("tags")
            val tags = buildList {
                if (tagsArray != null) {
                    for (i in 0 until tagsArray.length()) {
                        add(tagsArray.optString(i))
                    }
                }
            }
            // A missing or blank id is replaced by a random one, so every parsed table has a
            // non-blank id.
            var id = json.optString("id")
            if (id.isBlank()) {
                id = UUID.randomUUID().toString().uppercase(Locale.ROOT)
            }
            val shapeRaw = json.optString("shape")
            // Matches the raw string exactly; an absent or unknown shape becomes Rectangle.
            val shape = TableShape.entries.firstOrNull { it.raw == shapeRaw } ?: TableShape.Rectangle
            // gridPosition is [col, row] and size is [width, height]; e.g. {"gridPosition":[3,2]}
            // with no size gives col 3, row 2, width 1, height 1.
            val x = (gridPosition?.optDouble(0, 0.0) ?: 0.0).toFloat()
            val y = (gridPosition?.optDouble(1, 0.0) ?: 0.0).toFloat()
            val width = (size?.optDouble(0, 1.0) ?: 1.0).toFloat()
            val height = (size?.optDouble(1, 1.0) ?: 1.0).toFloat()
            val name = json.optString("name", "TN")
            val capacity = json.optInt("capacity", 4)
            val rotation = json.optDouble("rotation", 0.0)
            return DiningTable(id, shape, x, y, width, height, name, capacity, rotation, tags)
        }
    }
}
