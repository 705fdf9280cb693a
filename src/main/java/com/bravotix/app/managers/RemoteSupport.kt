package com.bravotix.app.managers

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONObject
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
    /** Where the viewer last pointed, as fractions of the screen; the overlay marks it. */
    var pointer by mutableStateOf<Pointer?>(null)
    var inForeground = false
        private set
    /**
     * CONFLATED keeps at most one pending kick, so trySend never blocks or fails and a burst of
     * events wakes the loop once.
     */
    val kick = Channel<Unit>(Channel.CONFLATED)

    /**
     * Every state but Idle counts as running, ViewerAway included.
     */
    val isRunning: Boolean get() = state != State.Idle

    fun onForeground(foreground: Boolean) {
        inForeground = foreground
        kick.trySend(Unit)
    }

    /** A "remote_support" message of the realtime link: the session's phase, or where the viewer points. */
    fun handle(msg: JSONObject) {
        // "away" and "pointer" are ignored while idle, so a late message can't restart an ended
        // session. Unknown phases change nothing but still kick the loop.
        when (msg.optString("phase")) {
            "connecting" -> state = State.Connecting
            "connected" -> {
                // A blank viewer name falls back to "Support".
                viewerLabel = msg.optString("viewer").ifBlank { "Support" }
                state = State.Connected(viewerLabel)
            }
            "away" -> if (isRunning) state = State.ViewerAway
            "pointer" -> if (isRunning) pointer = Pointer(msg.optDouble("x").toFloat(), msg.optDouble("y").toFloat())
            "ended" -> end("ended by viewer")
        }
        kick.trySend(Unit)
    }

    /**
     * Ends the session from this device, and with it the support access of this session; [by] names
     * who ended it, and the cloud is told so the viewer is let go.
     */
    fun endSession(by: String) {
        // Support access is cleared before the running check, so it is revoked even when no
        // session is active.
        LoginManager.shared.supportSessionActive = false
        if (!isRunning) return
        end("ended by $by")
        // The session ends locally first. The cloud is told on a detached IO scope, and a failed
        // request is swallowed.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            runCatching { AwsApiClient.post("/support/remote/end", JSONObject().put("ended_by", by)) }
        }
    }

    fun end(reason: String) {
        // Ending is idempotent: once idle, a second end neither logs nor kicks.
        if (state == State.Idle) return
        AppLogger.log("RemoteSupport: session ended ($reason)")
        state = State.Idle
        pointer = null
        kick.trySend(Unit)
    }
}
