/*
 * Suspend coroutine bodies bound to Compose modifier nodes, each taking a CoroutineScope receiver
 * that it does not use. One refreshes a magnifier's content after draw signals, one picks a
 * pull-to-refresh animation from the refreshing flag, and one runs a pointer input node's event
 * handler.
 */
package com.bravotix.app.managers

import androidx.compose.foundation.MagnifierNode
import androidx.compose.material3.pulltorefresh.PullToRefreshModifierNode
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import com.bravotix.app.ui.components.AppSnackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// SyncEngineEnsureRealtimeLambda: moved to SyncEngine.kt.

/**
 * Waits for draw signals and refreshes the magnifier content after the next frame.
 */
internal class MagnifierUpdateLambda(private val node: MagnifierNode) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This first receive waits for an initial draw signal before the loop begins.
        node.drawSignalChannel?.receive()
        while (true) {
            if (node.magnifier != null) {
                // Waiting one frame lets the content update follow that frame. The loop ends only
                // when the coroutine is cancelled.
                withFrameMillis { }
                node.magnifier?.updateContent()
            }
            node.drawSignalChannel?.receive()
        }
    }
}

internal class PullToRefreshAnimateLambda(private val node: PullToRefreshModifierNode) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // While refreshing, the indicator moves to its threshold position; otherwise it is
        // animated out of view.
        if (node.isRefreshing) node.animateToThreshold() else node.animateToHidden()
    }
}

internal class PointerInputHandlerLambda(private val node: SuspendingPointerInputModifierNodeImpl) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(node._pointerInputEventHandler) { node.invoke() }
    }
}

// KitchenTicketPrintLambda: moved to KitchenPrinting.kt.
