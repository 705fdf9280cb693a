package com.bravotix.app.data.models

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
     * Layout-only constructor for new tables: it mints an uppercase random UUID id and uses the
     * defaults, rotation 0.0 and no tags. Use the primary constructor to keep an existing id.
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
}
