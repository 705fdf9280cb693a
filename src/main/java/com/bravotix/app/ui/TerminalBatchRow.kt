/*
 * Holds per-terminal state for a batch-close list as Compose snapshot state, so any write
 * recomposes whatever reads it. A new row starts loading, with no totals, error or status, and is
 * neither selected, closing nor failed.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.managers.BatchCloseRunner
import com.bravotix.app.managers.payment.TerminalBatchTotals

class TerminalBatchRow(val terminal: Terminal, val reach: BatchCloseRunner.Reach, val isMine: Boolean) {
    var loading by mutableStateOf(true)
    var totals by mutableStateOf<TerminalBatchTotals?>(null)
    var error by mutableStateOf<String?>(null)
    var selected by mutableStateOf(false)
    var status by mutableStateOf<String?>(null)
    var closing by mutableStateOf(false)
    var failed by mutableStateOf(false)
    /**
     * Only an OK reach is selectable; reach is immutable, so this never changes.
     */
    val selectable: Boolean get() = reach == BatchCloseRunner.Reach.OK
}
