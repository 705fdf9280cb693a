package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Role-based permissions from the permission bundle (kept in prefs "bravotix.permissions", key
 * "bundle"): roles and their permissions, which roles each employee is a member of, per-employee
 * overrides, the login gate, the idle lock and the admin PIN hash.
 */
object PermissionManager {
    data class Role(val id: String, val name: String, val permissions: Set<String>)

    var appContext: Context? = null
    var roles: List<Role> by mutableStateOf(emptyList())
    /** employee id -> permission -> granted */
    var overrides: Map<String, Map<String, Boolean>> by mutableStateOf(emptyMap())
    /** employee id -> role ids */
    var memberOf: Map<String, List<String>> by mutableStateOf(emptyMap())
    var requireLogin by mutableStateOf(false)
    var idleLockMinutes by mutableStateOf(0)
    var adminPinHash: String? = null
    var loaded = false

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Without the login gate, or with admin unlocked, everything is allowed. Otherwise the signed-in
     * employee's override decides, then any of their roles.
     */
    fun can(permission: String): Boolean {
        // Admin unlock is checked before any employee rule, so it grants every permission even
        // while the login gate is on.
        if (!requireLogin || LoginManager.shared.isAdminUnlocked) return true
        // With the gate on and no employee signed in, every permission is denied.
        val employeeId = LoginManager.shared.currentEmployeeId.takeIf { it.isNotEmpty() } ?: return false
        // An override decides on its own, either way: a false override denies even when one of the
        // employee's roles grants the permission.
        overrides[employeeId]?.get(permission)?.let { return it }
        val roleIds = memberOf[employeeId].orEmpty()
        return roles.any { it.id in roleIds && permission in it.permissions }
    }

    fun apply(bundle: JSONObject) {
        roles = bundle.optJSONArray("roles")?.let { a ->
            (0 until a.length()).map { i ->
                val r = a.getJSONObject(i)
                // A role with no permissions array gets an empty set.
                val perms = r.optJSONArray("permissions")
                Role(r.optString("role_id"), r.optString("name"),
                    (0 until (perms?.length() ?: 0)).map { perms!!.getString(it) }.toSet())
            }
        } ?: emptyList()
        overrides = bundle.optJSONObject("overrides")?.let { o ->
            o.keys().asSequence().associateWith { id ->
                val m = o.getJSONObject(id)
                m.keys().asSequence().associateWith { m.getBoolean(it) }
            }
        } ?: emptyMap()
        memberOf = bundle.optJSONObject("memberOf")?.let { o ->
            o.keys().asSequence().associateWith { id ->
                val a = o.getJSONArray(id)
                (0 until a.length()).map { a.getString(it) }
            }
        } ?: emptyMap()
        requireLogin = bundle.optBoolean("requireLogin", false)
        idleLockMinutes = bundle.optInt("idleLockMinutes", 0)
        // A blank hash is kept as null.
        adminPinHash = bundle.optString("adminPinHash").takeIf { it.isNotBlank() }
        // Set only after every field above has been assigned.
        loaded = true
    }

    /** Fetches a fresh bundle in the background, keeps it for the next launch and applies it. */
    fun refreshSoon() {
        scope.launch {
            try {
                val bundle = AwsApiClient.post("/permissions", JSONObject())
                // The bundle is saved before it is applied, so it is kept for the next launch even
                // if applying it throws.
                appContext?.getSharedPreferences("bravotix.permissions", Context.MODE_PRIVATE)
                    ?.edit()?.putString("bundle", bundle.toString())?.apply()
                apply(bundle)
                // The login gate locks the app while no employee is signed in, as at launch.
                if (requireLogin && LoginManager.shared.currentEmployeeId.isEmpty()) LoginManager.shared.isLocked = true
            } catch (e: Exception) {
                // On failure the permissions in memory stay as they were.
                AppLogger.log("PermissionManager: refresh failed: ${e.message}")
            }
        }
    }
}
