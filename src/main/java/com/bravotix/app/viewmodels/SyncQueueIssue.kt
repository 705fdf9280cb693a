/*
 * Reports a sync queue entry's entity type, retry count and optional last error.
 */
package com.bravotix.app.viewmodels

data class SyncQueueIssue(
    val entityType: String,
    val retryCount: Int,
    val lastError: String?
)
