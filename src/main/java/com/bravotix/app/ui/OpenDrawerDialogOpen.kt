/*
 * Runs the drawer request for the dialog in a coroutine and reports the outcome back only through
 * the shared states.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Confirm action of the open-drawer dialog: marks the dialog busy and opens the drawer in the background.
class OpenDrawerDialogOpen(
    @JvmField val busy: MutableState<Boolean>,
    @JvmField val error: MutableState<String?>,
    @JvmField val reason: MutableState<String>,
    @JvmField val noPrinter: MutableState<Boolean>,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        // Busy is set and any old error cleared before the launch, so the buttons disable at once.
        busy.value = true
        error.value = null
        scope.launch {
            val result = runCatching { CashDrawerApi.openNoSale(reason.value) }
            busy.value = false
            if (result.isSuccess) {
                // Dismisses only on a true result. Any other successful value marks noPrinter.
                if (result.getOrNull() == true) onDismiss() else noPrinter.value = true
            } else {
                // Falls back to a fixed message when the exception has none.
                error.value = result.exceptionOrNull()?.message ?: "No-Sale failed"
            }
        }
    }
}
