/*
 * Supplies the smaller order-payment widgets: a cents keypad dialog for a price, a row of kitchen
 * status buttons, and the dialogs that change an order's documents. The keypad dialog and the
 * status row keep their own remembered Compose state. The document dialogs open from an
 * OrderDocsEditState that the caller keeps, and they clear its fields when they are closed or
 * confirmed. Each save runs in a coroutine from the composition's scope. Success calls onChanged,
 * and any exception is shown in an error dialog instead.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.managers.OrderDocs
import com.bravotix.app.managers.OrderDocsData
import com.bravotix.app.managers.PurchaseOrderDoc
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.viewmodels.OrderModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/** True where cards stretch to the height of their row (a report's card grid). */
val LocalCardFillHeight = compositionLocalOf { false }

/** One payment of an order that a refund can go back to. */
data class RefundChoice(val paymentId: String, val label: String, val amount: BigDecimal)

/** An amount entered on the keypad in cents, starting from [initial] ("$2.00"); OK hands it back as money text. */
@Composable
fun PriceNumberPadDialog(title: String, initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    /**
     * remember has no keys, so the initial text is parsed once. A different initial passed in
     * while the dialog stays open is ignored.
     */
    var amount by remember { mutableStateOf(parseMoney(initial)) }
    /**
     * While fresh is true, the first key builds on zero rather than on the initial amount, so
     * typing replaces it.
     */
    var fresh by remember { mutableStateOf(true) }
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(money(amount)) }) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(money(amount), fontSize = 28.sp, fontWeight = FontWeight.Bold)
                // Each key shifts the amount left in cents. With $2.50 (250 cents) and not fresh,
                // key "7" gives 2507 cents, which is $25.07. Key "00" gives 250 × 100 = 25000
                // cents, which is $250.00. C resets the amount to zero.
                Keypad(true, { key ->
                    val cents = if (fresh) BigDecimal.ZERO else amount.movePointRight(2)
                    amount = if (key == "C") BigDecimal.ZERO
                    else cents.multiply(BigDecimal.TEN.pow(key.length)).add(BigDecimal(key)).movePointLeft(2)
                    // After any key, C included, later keys append to the current amount.
                    fresh = false
                }, Modifier.fillMaxWidth())
            }
        },
    )
}

/** The kitchen steps of an order; a tap moves the order to that step in the cloud. */
@Composable
fun OrderStatusControl(orderId: String, orderStatus: String, isDelivery: Boolean, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    // Keyed on orderId and orderStatus, so a new order or a new status from the caller resets the
    // highlighted step. A tap moves the highlight at once, before the server call runs.
    var current by remember(orderId, orderStatus) { mutableStateOf(orderStatus) }
    val steps = listOf(BRAVOTIXOrderStatus.received to "Received", BRAVOTIXOrderStatus.preparing to "Preparing",
        BRAVOTIXOrderStatus.completed to "Completed", BRAVOTIXOrderStatus.pickedup to "Picked Up")
    Row(modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Steps are matched by enum name. An orderStatus string that matches no step leaves every
        // button outlined.
        steps.forEach { (status, label) ->
            val onClick = {
                current = status.name
                scope.launch { OrderModel.pushStatusToServer(orderId, status) }
                Unit
            }
            if (current == status.name) Button(onClick = onClick) { Text(label) } else OutlinedButton(onClick = onClick) { Text(label) }
        }
    }
}

/** Which order-document dialog is open: the exemption being edited, or the purchase order a collection is recorded against. */
class OrderDocsEditState {
    /**
     * True while the tax exemption dialog shows. The caller sets it, and the dialog clears it on
     * dismiss or OK.
     */
    var editExemption by mutableStateOf(false)
    /**
     * A non-null value opens the record-payment dialog for that purchase order. Confirm, cancel
     * and dismiss all set it back to null.
     */
    var recordPaymentFor by mutableStateOf<PurchaseOrderDoc?>(null)
}

/** The dialogs that change an order's documents in the cloud; [onChanged] runs after a change is saved. */
@Composable
fun OrderDocsEditDialogs(orderId: String, state: OrderDocsEditState, docs: OrderDocsData?, onChanged: () -> Unit) {
    val scope = rememberCoroutineScope()
    var error by remember { mutableStateOf<String?>(null) }
    // Runs a save off the composition. onChanged runs only if block returns normally. An exception
    // becomes the error dialog's message and does not reach the caller.
    fun save(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
                onChanged()
            } catch (e: Exception) {
                error = OrderDocs.errorMessage(e)
            }
        }
    }
    if (state.editExemption) {
        TaxExemptionDialog(onDismiss = { state.editExemption = false }) { _, fields ->
            state.editExemption = false
            save { OrderDocs.saveExemption(orderId, fields) }
        }
    }
    state.recordPaymentFor?.let { po ->
        var amount by remember(po.poId) { mutableStateOf(po.balance.toPlainString()) }
        var method by remember(po.poId) { mutableStateOf(OrderDocs.COLLECTION_METHODS.first()) }
        var reference by remember(po.poId) { mutableStateOf("") }
        // Record Payment stays disabled until the amount parses above zero. It records the
        // collection with today's date as yyyy-MM-dd in the US locale and with the trimmed
        // reference.
        OcAlertDialog(
            onDismissRequest = { state.recordPaymentFor = null },
            confirmButton = {
                TextButton(onClick = {
                    state.recordPaymentFor = null
                    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                    save { OrderDocs.addCollection(po.poId, parseMoney(amount), method, reference.trim(), today, "") }
                }, enabled = parseMoney(amount).signum() > 0) { Text("Record Payment") }
            },
            dismissButton = { TextButton(onClick = { state.recordPaymentFor = null }) { Text("Cancel") } },
            title = { Text("Purchase Order ${po.poNumber}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Balance ${money(po.balance)}")
                    OutlinedTextField(amount, { amount = it }, Modifier.fillMaxWidth(), label = { Text("Amount") }, singleLine = true)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        OrderDocs.COLLECTION_METHODS.forEach { m ->
                            val label = OrderDocs.collectionMethodLabel(m)
                            // The chosen method shows as a filled button with no action. Tapping
                            // an outlined one selects it.
                            if (m == method) Button(onClick = {}) { Text(label) } else OutlinedButton(onClick = { method = m }) { Text(label) }
                        }
                    }
                    OutlinedTextField(reference, { reference = it }, Modifier.fillMaxWidth(), label = { Text("Reference") }, singleLine = true)
                }
            },
        )
    }
    // A failed save from either dialog shows here until OK or dismiss clears it.
    error?.let { message ->
        OcAlertDialog(
            onDismissRequest = { error = null },
            confirmButton = { TextButton(onClick = { error = null }) { Text("OK") } },
            title = { Text("Couldn't Save") },
            text = { Text(message, color = MaterialTheme.colorScheme.error) },
        )
    }
}
