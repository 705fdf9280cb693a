package com.bravotix.app.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.bravotix.app.viewmodels.ActivityAction

/**
 * Employee login / lock / logout state.
 *
 * The lock screen overlays the entire app when `isLocked == true`.
 */
class LoginManager {
    companion object {
        /**
         * Single app-wide instance, created on first access; the lock overlay and session flags
         * must be read from this one object so every screen sees the same state.
         */
        val shared: LoginManager by lazy { LoginManager() }
    }

    var isLocked by mutableStateOf(false); private set
    var currentEmployeeName by mutableStateOf(""); private set
    var currentEmployeeId by mutableStateOf(""); private set
    var currentEmployeeTitle by mutableStateOf(""); private set
    var adminSessionActive by mutableStateOf(false)
    /** Per-session Support-sidebar unlock — never persisted; cleared on logout. */
    var supportSessionActive by mutableStateOf(false)
    /** Whether the home screen is unlocked for the current session; cleared on logout. */
    var homeUnlocked by mutableStateOf(false)
        private set

    @Volatile private var lastInteractionAt = System.currentTimeMillis()

    fun logout() {
        // Logged before the fields are cleared so the entry is still written while the outgoing
        // employee's session is current.
        ActivityLogger.log(action = ActivityAction.logout, detail = "Logged out", resource = "Login")
        currentEmployeeId = ""
        currentEmployeeName = ""
        currentEmployeeTitle = ""
        adminSessionActive = false
        supportSessionActive = false
        homeUnlocked = false
        userId = "system"
        // Set last so the lock overlay appears only after every session flag and identity field
        // has been reset.
        isLocked = true
    }
}
