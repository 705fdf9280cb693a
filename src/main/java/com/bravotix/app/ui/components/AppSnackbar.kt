package com.bravotix.app.ui.components

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.channels.Channel

/** Short messages from anywhere in the app; [Host], at the app's root, shows them one after another. */
object AppSnackbar {
    /**
     * The channel is unlimited, so trySend never fails for lack of room, and messages wait until a
     * Host collects them.
     */
    private val messages = Channel<String>(Channel.UNLIMITED)

    /** Queues [message]; callable from any thread. */
    fun show(message: String) {
        messages.trySend(message)
    }

    @Composable
    fun Host(modifier: Modifier = Modifier) {
        val state = remember { SnackbarHostState() }
        LaunchedEffect(state) {
            // showSnackbar suspends until the current message goes. Each message reaches only one
            // collecting Host.
            for (message in messages) state.showSnackbar(message)
        }
        SnackbarHost(state, modifier)
    }
}
