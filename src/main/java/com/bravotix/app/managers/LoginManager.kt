package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.bravotix.app.data.models.Employee
import com.bravotix.app.getUseLoginScreen
import com.bravotix.app.viewmodels.ActivityAction
import java.security.MessageDigest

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

    var isLocked by mutableStateOf(false)
    var currentEmployeeName by mutableStateOf(""); private set
    var currentEmployeeId by mutableStateOf(""); private set
    var currentEmployeeTitle by mutableStateOf(""); private set
    var adminSessionActive by mutableStateOf(false)
    /** Per-session Support-sidebar unlock — never persisted; cleared on logout. */
    var supportSessionActive by mutableStateOf(false)
    /** Whether the home screen is unlocked for the current session; cleared on logout. */
    var homeUnlocked by mutableStateOf(false)
        private set

    @Volatile var lastInteractionAt = System.currentTimeMillis()

    /** Admin mode, entered with the admin PIN, shows every permitted home tile. */
    val isAdminUnlocked: Boolean get() = adminSessionActive

    /** Enters admin mode when the PIN matches the admin PIN hash of the permission bundle. */
    fun unlockAdmin(pin: String): Boolean {
        val hash = PermissionManager.adminPinHash ?: return false
        if (!sha256(pin).equals(hash, ignoreCase = true)) return false
        adminSessionActive = true
        return true
    }

    /** Opens the Support sidebar for this session once the shown support code is confirmed. */
    fun grantSupportAccess(code: String) {
        if (code.isNotBlank()) supportSessionActive = true
    }

    /** Signs in the employee whose PIN was entered on the lock screen and lifts the lock. */
    fun login(employee: Employee) {
        currentEmployeeId = employee.employee_id
        currentEmployeeName = employee.fullName
        AppSession.userId = employee.employee_id
        lastInteractionAt = System.currentTimeMillis()
        isLocked = false
    }

    /** Restores the screen lock from the cached settings: the login screen setting locks on launch. */
    fun restoreLoadFromCacheState(context: Context) {
        if (getUseLoginScreen(context)) isLocked = true
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun logout() {
        // Logged before the fields are cleared so the entry is still written while the outgoing
        // employee's session is current.
        ActivityLogger.log(action = ActivityAction.logout, entityName = "Logged out", screen = "Login")
        currentEmployeeId = ""
        currentEmployeeName = ""
        currentEmployeeTitle = ""
        adminSessionActive = false
        supportSessionActive = false
        homeUnlocked = false
        AppSession.userId = "system"
        // Set last so the lock overlay appears only after every session flag and identity field
        // has been reset.
        isLocked = true
    }
}
