/*
 * Private suspend helpers that link coroutine work to Compose UI state: one runs a task after a
 * job finishes, one wraps a text context menu toolbar in show and hide callbacks, one shows a
 * tooltip and ties its visibility to a boolean flow, and one copies a flow's values into a
 * produceState scope. They share no state, and each can be called on its own.
 */
package com.bravotix.app.ui

import android.content.Context

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope

import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.MasterDataSync
import com.bravotix.app.managers.PAXNetworkScanner
import com.bravotix.app.managers.PrintableOrder
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.ui.components.AppSnackbar
import com.bravotix.app.viewmodels.OrderListModel

import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * The task starts only once the job has completed, whether normally or by cancellation. If the
 * caller is cancelled while waiting, join throws and the task never runs.
 */
private suspend fun CoroutineScope.joinThenRun(job: Job, task: suspend CoroutineScope.() -> Unit) {
    job.join()
    task()
}

private suspend fun toolbarMenu(
    node: TextContextMenuToolbarHandlerNode,
    provider: TextContextMenuProvider
) {
    try {
        node.onShow?.invoke()

        provider.showTextContextMenu(node)
    } finally {
        node.onHide?.invoke()
    }
}

private suspend fun tooltipVisibility(impl: MutableStateFlow<Boolean>, impl1: TooltipStateImpl) {
    try {
        // The flag is set before show suspends, so anything watching the flow sees true while the
        // tooltip is up.
        impl.value = true

        impl1.show(MutatePriority.PreventUserInput)
    } finally {
        // Keep following the flow while the tooltip is still shown
        if (impl1.isVisible) {
            // A StateFlow never completes, so this collect suspends until the coroutine is
            // cancelled.
            impl.collectLatest { visible -> if (!visible) impl1.dismiss() }
        }
    }
}

private suspend fun produceFlow(flow: Flow<Any?>, context: CoroutineContext, impl: ProduceStateScope<Any?>) {
    // With an empty context the flow is collected in the caller's context, with no withContext
    // switch. Each emitted value overwrites the state, so only the latest one is kept.
    if (context == EmptyCoroutineContext) {
        flow.collect { value ->
            impl.value = value
        }
    } else withContext(context) {
        flow.collect { value ->
            impl.value = value
        }
    }
}

// printReceipt: moved to BRAVOTIXScreenPrintReceipt.kt; scanPaxNetwork: moved to managers/PAXNetworkScanner.kt.
