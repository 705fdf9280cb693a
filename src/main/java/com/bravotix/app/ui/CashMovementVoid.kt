/*
 * Voids a cash movement through the API. On success it clears the selection and calls reload to
 * refetch the day's rows; on any thrown failure it shows the exception message, or a fallback
 * text, in error.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.PaymentDayRepository.CashMovement
import org.json.JSONObject

suspend fun voidCashMovement(
    m: CashMovement,
    selected: MutableState<CashMovement?>,
    rows: MutableState<List<CashMovement>>,
    day: String?,
    loading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    error: MutableState<String?>,
) {
    runCatching {
        // The trailing true is passed to post unchanged.
        AwsApiClient.post("/cash-movements", JSONObject().put("action", "void").put("cash_movement_id", m.cashMovementId), true)
    }.onSuccess {
        selected.value = null
        reload(rows, loading, loadError, day)
    }.onFailure { e ->
        error.value = e.message ?: "Can't void the record."
    }
}
