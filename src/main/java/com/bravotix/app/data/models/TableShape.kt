package com.bravotix.app.data.models

/** Shape of a dining table on the floor plan; stored by raw in the table layout JSON. */
enum class TableShape(val raw: String) {
    /**
     * The layout JSON holds the lowercase raw strings, not the constant names.
     */
    Rectangle("rectangle"),
    Circle("circle")
}
