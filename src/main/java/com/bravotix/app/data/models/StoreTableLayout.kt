package com.bravotix.app.data.models

import java.util.Date

/** A floor plan of the store (oc_store_table_layout); its content is the JSON array of its DiningTables. */
data class StoreTableLayout(
    val store_table_layout_id: String,
    val store_id: String,
    val store_table_layout_name: String,
    val store_table_layout_content: String,
    val is_active: Boolean,
    val is_void: Boolean,
    val updated_at: Date,
)
