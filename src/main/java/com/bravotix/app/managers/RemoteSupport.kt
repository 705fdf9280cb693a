package com.bravotix.app.managers

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.channels.Channel
import java.lang.ref.WeakReference

/**
 * A remote support session on this screen: its state, who is viewing, and whether the app is in
 * the foreground. [kick] wakes the session loop.
 */
object RemoteSupport {
    sealed class State {
        object Idle : State()
        object Connecting : State()
        object ViewerAway : State()
        data class Connected(val viewer: String) : State()
    }

    data class Pointer(val x: Float, val y: Float)

    var activity: WeakReference<Activity>? = null
    var state by mutableStateOf<State>(State.Idle)
    var viewerLabel by mutableStateOf("Support")
    var inForeground = false
        private set
    val kick = Channel<Unit>(Channel.CONFLATED)

    val isRunning: Boolean get() = state != State.Idle

    fun onForeground(foreground: Boolean) {
        inForeground = foreground
        kick.trySend(Unit)
    }

    /** Ends the session from this device; [by] names who ended it. */
    fun endSession(by: String) = end("ended by $by")

    fun end(reason: String) {
        if (state == State.Idle) return
        AppLogger.log("RemoteSupport: session ended ($reason)")
        state = State.Idle
        kick.trySend(Unit)
    }
}
