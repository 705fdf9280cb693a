/*
 * Holds one activity-log record; its action stays a string and is resolved to an ActivityAction
 * when read.
 */
package com.bravotix.app.viewmodels

data class ActivityLog(
    val id: String,
    val userId: String,
    val action: String,          // Store as String, convert to enum via actionEnum
    val entityType: String,
    val entityId: String,
    val entityName: String,
    val changesMeta: String,
    val createdAt: String
) {
    /**
     * Matches enum names case-sensitively, and any unknown action reads as view.
     */
    val actionEnum: ActivityAction
        get() = ActivityAction.entries.find { it.name == action } ?: ActivityAction.view
}
