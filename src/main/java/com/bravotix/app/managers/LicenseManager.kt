package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * This device's licence: the one saved after activation (prefs "bravotix.license"), its state,
 * and the calls to the licence server (prefs "bravotix.license", key "serverURL"). Orders and every
 * cloud call need an activated licence. When the server can't be reached, a licence verified
 * within [GRACE_DAYS] days keeps working in a grace period.
 */
class LicenseManager {
    companion object {
        val shared: LicenseManager by lazy { LicenseManager() }

        const val GRACE_DAYS = 7
        private const val PREFS = "bravotix.license"
    }

    var appContext: Context? = null

    /**
     * Held in Compose state, so screens reading state recompose when it changes.
     */
    private var currentState by mutableStateOf<LicenseState>(LicenseState.NotActivated)
    val state: LicenseState get() = currentState

    fun setState(state: LicenseState) {
        currentState = state
    }

    /**
     * Parsed again on every read. Unreadable JSON reads as no licence.
     */
    val savedLicense: LicenseInfo?
        get() {
            val raw = prefs()?.getString("saved", null) ?: return null
            return try {
                LicenseInfo.fromJson(JSONObject(raw), Date())
            } catch (_: Exception) {
                null
            }
        }

    /**
     * Checking, Locked and NotActivated all count as not activated.
     */
    val isActivated: Boolean
        get() = state is LicenseState.Valid || state is LicenseState.GracePeriod

    val storeId: String get() = savedLicense?.storeId ?: ""
    val storeName: String? get() = savedLicense?.storeName

    /** Why a new order can't start now, or null when it can. */
    val orderBlockedReason: String?
        get() = when (val s = state) {
            is LicenseState.Locked -> s.reason
            is LicenseState.Checking -> "License expired"
            else -> savedLicense?.expiresAt?.takeIf { it.before(Date()) }?.let { "License expired" }
        }

    /**
     * Matched by enum name, e.g. TABLE_ORDER needs "TABLE_ORDER" in the saved services.
     */
    fun isServiceEnabled(service: LicenseService): Boolean =
        isActivated && savedLicense?.services?.contains(service.name) == true

    /** Re-reads the saved licence: an expiry that has passed moves the state to Checking. */
    suspend fun refresh() {
        // Does nothing without a saved licence, without an expiry, before the expiry, or when not
        // activated.
        val saved = savedLicense
        if (saved != null && saved.expiresAt?.before(Date()) == true && isActivated) {
            setState(LicenseState.Checking)
            validateForDevice()
        }
    }

    suspend fun checkLicense() = validateForDevice()

    /** Asks the licence server to confirm the saved licence for this device. */
    suspend fun validateForDevice() {
        // With no saved licence the state becomes NotActivated and no request is made.
        val saved = savedLicense ?: return setState(LicenseState.NotActivated)
        try {
            val info = call("/license/validate", JSONObject().put("keyCode", saved.keyCode))
            // The server's answer replaces the saved licence; its verifiedAt is now unless the
            // answer carries one.
            save(info)
        } catch (e: LicenseRefused) {
            setState(LicenseState.Locked(e.message ?: "License refused"))
        } catch (e: IOException) {
            // Offline: a licence confirmed within the grace period keeps working.
            val days = TimeUnit.MILLISECONDS.toDays(Date().time - saved.verifiedAt.time).toInt()
            // toDays truncates. Verified 3 days ago gives GracePeriod with 4 days left; 6 days 23
            // hours still counts as 6. From 7 days on the licence is Locked. Errors other than
            // refusals and IOException reach the caller.
            if (days < GRACE_DAYS) setState(LicenseState.GracePeriod(saved, GRACE_DAYS - days))
            else setState(LicenseState.Locked("License could not be verified"))
        }
    }

    /** Activates this device with a licence key. */
    suspend fun activate(keyCode: String) {
        try {
            // The key is trimmed before sending. Network errors are not caught here and reach the
            // caller.
            save(call("/license/activate", JSONObject().put("keyCode", keyCode.trim())))
        } catch (e: LicenseRefused) {
            setState(LicenseState.Locked(e.message ?: "License refused"))
        }
    }

    /** Releases this device's activation on the server, then forgets the saved licence. */
    suspend fun releaseOnServer(): Boolean {
        // released is false with no saved licence or on any failure; the local licence is
        // forgotten either way.
        val saved = savedLicense
        val released = saved != null && try {
            call("/license/release", JSONObject().put("keyCode", saved.keyCode))
            true
        } catch (_: Exception) {
            false
        }
        deactivateLocally()
        return released
    }

    /** Forgets the saved licence on this device: it needs activation again. */
    fun deactivateLocally() {
        // commit writes synchronously, so the removal is on disk before the state changes.
        prefs()?.edit()?.remove("saved")?.commit()
        setState(LicenseState.NotActivated)
    }

    suspend fun pushDeviceName() {
        // Without a saved licence nothing is sent; failures are only logged.
        val saved = savedLicense ?: return
        try {
            call("/license/device-name", JSONObject().put("keyCode", saved.keyCode)
                .put("deviceName", SelfDeviceIdentity.deviceName))
        } catch (e: Exception) {
            AppLogger.error("LicenseManager", "pushDeviceName failed", e)
        }
    }

    private fun save(info: LicenseInfo) {
        // apply writes in the background, while the state becomes Valid at once.
        prefs()?.edit()?.putString("saved", info.toJson().toString())?.apply()
        setState(LicenseState.Valid(info))
    }

    private fun prefs() = appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private class LicenseRefused(message: String) : Exception(message)

    /** POSTs to the licence server; a 2xx answer is the licence, anything else a refusal. */
    private suspend fun call(path: String, body: JSONObject): LicenseInfo = withContext(Dispatchers.IO) {
        // A missing context surfaces as IOException, which validateForDevice treats as offline,
        // possibly granting the grace period.
        val context = appContext ?: throw IOException("no context")
        // A missing or blank serverURL uses the default. Trailing slashes are trimmed so the path
        // doesn't get a double slash.
        val base = prefs()?.getString("serverURL", null)?.takeIf { it.isNotBlank() }
            ?: "https://license.bravotix.example"
        val connection = URL(base.trimEnd('/') + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("X-Device-Id", DeviceIdentity.id(context))
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val status = connection.responseCode
            // On error, errorStream may be null; the body is then read as empty.
            val text = (if (status in 200..299) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() } ?: ""
            if (status !in 200..299) {
                // The error body's "message" is used when present, else e.g. "License refused
                // (HTTP 503)". Every non-2xx status, 5xx included, is a refusal rather than
                // offline.
                val message = runCatching { JSONObject(text).optString("message") }.getOrNull()
                throw LicenseRefused(message?.takeIf { it.isNotBlank() } ?: "License refused (HTTP $status)")
            }
            // A 2xx body without keyCode, or that isn't JSON, throws JSONException, which is not
            // an IOException.
            LicenseInfo.fromJson(JSONObject(text), Date())
        } finally {
            // The connection is disconnected on success and on every failure.
            connection.disconnect()
        }
    }
}
