/*
 * Callback that blanks one location's map entry to an empty string; the key stays present.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class ClearMapEntryAction(
    private val map: SnapshotStateMap<String, String>,
    private val locationId: String,
) : () -> Unit {
    override fun invoke() {
        map[locationId] = ""
    }
}
