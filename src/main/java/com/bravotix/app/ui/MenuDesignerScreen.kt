/*
 * Helpers for the menu designer. Two overloads refresh the designer's state holders from a freshly
 * loaded book or category, but only while the autosaver has nothing pending. A handshake function
 * runs a newline-delimited JSON challenge-response with a LAN display over a socket that is
 * already open. The last two helpers forward a customer-list reload and copy a modifier category
 * onto a menu item. All state lives in the MutableState holders the caller passes in.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.LanHandshake
import com.bravotix.app.viewmodels.CustomerModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel
import kotlinx.coroutines.launch

/**
 * While saver.pending is true, the whole refresh is skipped, so unsaved edits are not replaced by
 * the reloaded record. Otherwise baseline and designerState are both set to the same rec, and
 * names is written only when the computed list differs from the current one.
 */
internal fun syncBookNames(
    saver: AutoSaver,
    rec: MenuBook,
    languages: List<Language>,
    baseline: MutableState<Any?>,
    designerState: MutableState<Any?>,
    names: MutableState<List<String>>,
    error: MutableState<String?>
) {
    if (!saver.pending) {
        baseline.value = rec
        designerState.value = rec
        val synced = rec.nameArray(languages)
        if (synced != names.value) names.value = synced
        error.value = null
    }
}

/**
 * This is the MenuCategory overload. It follows the same rule: nothing changes while saver.pending
 * is true.
 */
internal fun syncBookNames(
    saver: AutoSaver,
    rec: MenuCategory,
    languages: List<Language>,
    baseline: MutableState<Any?>,
    designerState: MutableState<Any?>,
    names: MutableState<List<String>>,
    error: MutableState<String?>
) {
    if (!saver.pending) {
        baseline.value = rec
        designerState.value = rec
        val synced = rec.nameArray(languages)
        if (synced != names.value) names.value = synced
        error.value = null
    }
}

// Mutual HMAC handshake with a display; true only when the display's proof checks out.
fun verifySecurePairing(
    scope: kotlinx.coroutines.CoroutineScope,
    socket: java.net.Socket,
    incoming: java.io.BufferedReader,
    browser: DeviceBrowser,
    entry: DeviceBrowser.DeviceEntry,
    pairingKey: String,
    storeId: String
): Boolean {
    return try {
        val out = socket.getOutputStream()
        // The 16 random bytes are Base64-encoded with NO_WRAP so the nonce adds no line break
        // inside the one-line JSON message.
        val nonce = LanHandshake.rng.let { r -> ByteArray(16).also { r.nextBytes(it) } }
            .let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }
        val hello = org.json.JSONObject().apply {
            put("type", "AUTH_HELLO")
            put("v", 1)
            put("deviceType", "POS")
            put("storeId", storeId)
            put("nonce", nonce)
        }
        out.write((hello.toString() + "\n").toByteArray()); out.flush()

        // Bounded wait for the challenge instead of blocking indefinitely on readLine.
        socket.soTimeout = 2000
        // A 2000 ms timeout turns into null, which is handled the same as a closed stream. The
        // finally block puts soTimeout back to 0 (no timeout), so later reads on this shared
        // socket are not cut short.
        val challengeLine = try { incoming.readLine() } catch (_: java.net.SocketTimeoutException) { null } finally { socket.soTimeout = 0 }
        if (challengeLine == null) {
            browser.appendLog("Secure pairing required — refused (no challenge): ${entry.deviceName}")
            return false
        }
        // A malformed line makes the JSONObject constructor throw. The outer catch then logs the
        // error and returns false.
        val challenge = org.json.JSONObject(challengeLine)
        if (challenge.optString("type") != "AUTH_CHALLENGE") {
            browser.appendLog("Secure pairing failed (no challenge): ${entry.deviceName}")
            return false
        }
        val serverNonce = challenge.optString("nonce")
        if (serverNonce.isEmpty()) {
            browser.appendLog("Secure pairing failed (empty nonce): ${entry.deviceName}")
            return false
        }

        // The proof is an HMAC keyed by pairingKey over "POS|clientNonce|serverNonce". Because
        // both nonces are included, a proof computed for one exchange does not match another
        // exchange that uses different nonces.
        val proof = android.util.Base64.encodeToString(
            LanHandshake.hmac(pairingKey, "POS|$nonce|" + serverNonce),
            android.util.Base64.NO_WRAP
        )
        val proofObj = org.json.JSONObject().apply { put("type", "AUTH_PROOF"); put("mac", proof) }
        out.write((proofObj.toString() + "\n").toByteArray()); out.flush()

        socket.soTimeout = 2000
        val resultLine = try { incoming.readLine() } catch (_: java.net.SocketTimeoutException) { null } finally { socket.soTimeout = 0 }
        if (resultLine == null) {
            browser.appendLog("Secure pairing failed (no reply): ${entry.deviceName}")
            return false
        }
        val result = org.json.JSONObject(resultLine)
        when (result.optString("type")) {
            "AUTH_OK" -> {
                // The expected display MAC uses the prefix "DISP" instead of "POS", so the value
                // this side sent does not match what it expects back.
                val expected = LanHandshake.hmac(pairingKey, "DISP|$nonce|" + serverNonce)
                val given = try { android.util.Base64.decode(result.optString("mac"), android.util.Base64.DEFAULT) } catch (_: Throwable) { null }
                // MessageDigest.isEqual compares the two byte arrays without stopping at the first
                // difference. A mac that fails to decode gives null, which counts as not verified.
                val verified = given != null && java.security.MessageDigest.isEqual(expected, given)
                if (verified) {
                    browser.appendLog("Secure pairing OK: ${entry.deviceName}")
                } else {
                    browser.appendLog("Secure pairing failed (bad display MAC): ${entry.deviceName}")
                }
                verified
            }
            "AUTH_FAIL" -> {
                browser.appendLog("Secure pairing rejected (${result.optString("reason")}): ${entry.deviceName}")
                false
            }
            else -> {
                browser.appendLog("Secure pairing failed (unexpected reply): ${entry.deviceName}")
                false
            }
        }
    } catch (_: Throwable) {
        browser.appendLog("Secure pairing error: ${entry.deviceName}")
        try { socket.soTimeout = 0 } catch (_: Throwable) { }
        false
    }
}

private fun reloadCustomerList(
    scope: kotlinx.coroutines.CoroutineScope,
    bravoTixDao: CustomerModel,
    pageBase: MutableState<Any?>,
    inMemState: MutableState<Any?>,
    names: MutableState<MutableList<String>>,
    listRev: MutableIntState,
    lastError: MutableState<String?>
) {
    AppIcons.CustomerListScreen.reload(pageBase, inMemState, names, lastError, listRev, bravoTixDao, scope)
}

private fun copyModifierCategoryToItem(
    bravoTixDao: ModifierCategoryModel,
    sourceMc: ModifierCategory,
    targetItem: MenuItem,
    draftId: String,
    bravoTixMicmLinkDao: MenuItemModifierCategoryModel,
    designerState: MutableState<Any?>,
    clickedMcId: String
): String {
    // The copy is inserted under the target item's id and draftId, and its new id is returned.
    val newMcId = ModifierCategoryModel.insertCopy(sourceMc, targetItem.menu_item_id, draftId, true)
    // The cast throws if designerState holds anything other than DesignerData.
    val d = designerState.value as DesignerData
    // Each entry equal to clickedMcId is replaced with newMcId, and the order of the rest is kept.
    // For example, links [a, b, c] with b clicked are saved as [a, new, c] for the target item.
    bravoTixMicmLinkDao.save(targetItem.menu_item_id, d.modLinks.map { if (it == clickedMcId) newMcId else it })
    return newMcId
}
