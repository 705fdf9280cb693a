package com.bravotix.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Article
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import com.bravotix.app.viewmodels.CustomerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The icons the screens share. */
object AppIcons {
    /**
     * These are getters that read the Material icon on each access, so AppIcons stores no icon of
     * its own.
     */
    val Article: ImageVector get() = Icons.AutoMirrored.Rounded.Article
    val Lock: ImageVector get() = Icons.Rounded.Lock
    val LockOpen: ImageVector get() = Icons.Rounded.LockOpen
    val Verified: ImageVector get() = Icons.Rounded.Verified

    /**
     * Groups the customer list's loading under AppIcons; it holds no state, and everything it
     * changes is passed in.
     */
    object CustomerListScreen {
        /**
         * Loads the first page of customers from the cloud: the total into [total], the rows into
         * [rows] and their names into [names], then bumps [listRev]; a failure leaves its message in
         * [lastError] and the list as it was.
         */
        fun reload(total: MutableState<Any?>, rows: MutableState<Any?>, names: MutableState<MutableList<String>>,
                   lastError: MutableState<String?>, listRev: MutableIntState, model: CustomerModel, scope: CoroutineScope) {
            scope.launch {
                try {
                    // Loads only the first page: no search text, at most 50 rows from offset 0.
                    // The count is the full total, so it can be larger than the number of rows.
                    val (customers, count) = model.search(null, 50, 0)
                    total.value = count
                    rows.value = customers
                    names.value = customers.mapTo(ArrayList()) { it.fullName }
                    lastError.value = null
                    // Bumped last, after total, rows and names are all set, so anything keyed on
                    // listRev sees the new data. A failure never bumps it.
                    listRev.intValue++
                } catch (e: Exception) {
                    // Only the message changes here; total, rows, names and listRev keep their
                    // previous values.
                    lastError.value = e.message ?: "Couldn't load customers."
                }
            }
        }
    }
}
