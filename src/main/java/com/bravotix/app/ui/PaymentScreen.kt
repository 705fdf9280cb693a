/*
 * Builds the payment panel for an order held in OrderListModel: a keypad amount, tender buttons
 * and the dialogs around them. Every tender goes through pay(). pay() sets a busy label, which
 * draws a blocking overlay and locks the tender buttons. It then runs the payment in a coroutine
 * and turns any exception into an error dialog. Tenders that can complete the order then call
 * settle(), which either shows the change first or finishes the order. The card tender goes
 * through payCardAndFinish and may leave a partial-approval notice. The amount being typed lives
 * in the model's payAmountInput, which the panel and its keypad read and write.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.bravotix.app.data.models.OrderTaxExempt
import com.bravotix.app.data.models.PayType
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.SelfDeviceIdentity
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.localFmt
import com.bravotix.app.viewmodels.printPendingReceipt
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The payment panel of the order screen: the amount to take, then cash (with the tendered amount),
 * the card terminal, the store's other tender, a purchase order or a tax exemption. A settled order
 * is finished, its checkout printed, and [onSessionComplete] runs unless it is a quick order.
 */
@Composable
fun PaymentScreen(model: OrderListModel, onSessionComplete: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Kept as a MutableState object rather than a delegated var, so the whole state can be passed
    // to confirmAndPay.
    val cashMode = remember { mutableStateOf(false) }
    // Non-null while a payment runs. Its text labels the overlay, and it locks the tender buttons.
    var processing by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Holds the approved amount when the terminal approves only part of a card payment, and opens
    // a notice while set.
    var partial by remember { mutableStateOf<BigDecimal?>(null) }
    // Set when a fully paid order owes change. The order is finished only after this dialog's OK.
    var changeDue by remember { mutableStateOf<BigDecimal?>(null) }
    var showExempt by remember { mutableStateOf(false) }
    var showPurchaseOrder by remember { mutableStateOf(false) }
    // remember has no keys, so the preferences are read once. Later changes show only when the
    // screen is composed anew.
    val prefs = remember { SettingsStore.paymentPrefs() }

    // Runs once when the panel enters composition. The refresh, the tax load and the order load
    // run one after another, in that order.
    LaunchedEffect(Unit) {
        // A payment that starts on an unpaid order carries nothing over from the last order's card or PO.
        if (model.order.payAmounts.isEmpty()) {
            model.lastCardResult = null
            model.lastPurchaseOrder = null
        }
        refreshBeforePayment(model)
        loadActiveTaxes(model)
        BRAVOTIXScreenOrderLoad(model, 7)()
    }

    // The tender buttons lock while processing is set. It is cleared in finally whether block
    // succeeds or throws. An exception with no message shows the fixed failure text.
    fun pay(label: String, block: suspend () -> Unit) {
        processing = label
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                error = e.message ?: "The payment failed."
            } finally {
                processing = null
            }
        }
    }
    // A settled order is finished; the change is shown first when there is some.
    suspend fun settle() {
        // Change comes only from the last recorded payment, and counts as zero when there are no
        // payments. If the order is fully paid and the last changeTotal is 2.50, changeDue becomes
        // 2.50 and finishing waits for OK. With zero change it finishes at once. If the order is
        // not fully paid, nothing happens and the balance stays to pay.
        val change = model.order.payAmounts.lastOrNull()?.changeTotal ?: BigDecimal.ZERO
        if (model.isFullyPaid && change.signum() > 0) changeDue = change
        else if (model.isFullyPaid) finishOrder(model, onSessionComplete)
    }
    // Tenders lock when the order is paid-locked or a payment is running.
    val locked = model.order.paidLocked || processing != null

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The cash Pay button sits inside the panel and shows only in cash mode. It calls
            // confirmAndPay with PayType.cash and then settles.
            AmountToPayPanel(model, cashMode.value, onPay = {
                pay("Processing…") {
                    confirmAndPay(model, cashMode, PayType.cash)
                    settle()
                }
            }, Modifier.fillMaxWidth())
            Text("Choose Payment", fontSize = 17.sp, fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Cash takes no payment yet. It only switches the panel to enter the tendered
                // amount.
                TenderButton("Cash", !locked) { cashMode.value = true }
                // Card leaves cash mode and, unlike the other tenders, does not call settle().
                // Finishing is left to payCardAndFinish.
                TenderButton("Card", !locked) {
                    cashMode.value = false
                    pay("Processing on terminal…") {
                        payCardAndFinish(model, onSessionComplete)
                        // Approved for less than asked: the rest stays to pay.
                        val result = model.lastCardResult
                        if (!model.isFullyPaid && result != null && result.isPartiallyApproved()) partial = result.getApprovedAmount()
                    }
                }
                // Takes the same confirm-then-settle path as cash, but with PayType.other and with
                // cash mode turned off first.
                TenderButton(prefs.customTenderName.trim().ifBlank { "Other" }, !locked) {
                    cashMode.value = false
                    pay("Processing…") {
                        confirmAndPay(model, cashMode, PayType.other)
                        settle()
                    }
                }
                // Shown only when the store enables purchase orders. The tap only opens
                // PurchaseOrderDialog, which starts the charge.
                if (prefs.purchaseOrderEnabled) TenderButton("Charge to PO", !locked) { showPurchaseOrder = true }
                if (prefs.taxExemptEnabled) {
                    // The exemption can be toggled only before any payment is recorded. Removing
                    // it passes null with an empty JSON object; adding it opens
                    // TaxExemptionDialog.
                    TenderButton(if (model.order.taxExempt != null) "Remove Exemption" else "Tax Exempt", !locked && model.order.payAmounts.isEmpty()) {
                        if (model.order.taxExempt != null) pay("Processing…") { model.applyTaxExempt(null, JSONObject()) } else showExempt = true
                    }
                }
            }
        }

        // The translucent overlay takes taps with an empty clickable, so nothing beneath it can be
        // pressed while a payment runs.
        processing?.let { label ->
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = .35f)).clickable(onClick = {}), contentAlignment = Alignment.Center) {
                Column(
                    Modifier.clip(RoundedCornerShape(16.dp)).background(MaterialTheme.colorScheme.surface).padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    CircularProgressIndicator(color = IOSColors.Blue)
                    Text(label, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f), fontSize = 17.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    // onDismissRequest does nothing, so the change stays on screen until OK. OK clears it and
    // finishes the order under the busy overlay.
    changeDue?.let { change ->
        OcAlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    changeDue = null
                    pay("Processing…") { finishOrder(model, onSessionComplete) }
                }) { Text("OK") }
            },
            title = { Text("Change") },
            text = { Text(money(change), fontSize = 34.sp, fontWeight = FontWeight.Bold) },
        )
    }
    // The balance due is read each time the notice draws, after the partial card payment has been
    // recorded.
    partial?.let { approved ->
        OcAlertDialog(
            onDismissRequest = { partial = null },
            confirmButton = { TextButton(onClick = { partial = null }) { Text("OK") } },
            title = { Text("Partially Approved") },
            text = { Text("The terminal approved ${money(approved)}. ${money(model.balanceDue())} is still due.") },
        )
    }
    error?.let { message ->
        OcAlertDialog(
            onDismissRequest = { error = null },
            confirmButton = { TextButton(onClick = { error = null }) { Text("OK") } },
            title = { Text("Error") },
            text = { Text(message) },
        )
    }
    // OK closes the dialog first, then applies the exemption and its JSON fields through pay(), so
    // a failure lands in the error dialog.
    if (showExempt) {
        TaxExemptionDialog(onDismiss = { showExempt = false }) { exempt, fields ->
            showExempt = false
            pay("Processing…") { model.applyTaxExempt(exempt, fields) }
        }
    }
    // Leaves cash mode, charges the order to the purchase order, then settles like the other
    // tenders.
    if (showPurchaseOrder) {
        PurchaseOrderDialog(onDismiss = { showPurchaseOrder = false }) { fields ->
            showPurchaseOrder = false
            cashMode.value = false
            pay("Processing…") {
                model.chargeToPurchaseOrder(fields)
                settle()
            }
        }
    }
}

/**
 * The balance and the amount to take, entered on the keypad in cents. In [cashMode] the amount is
 * what the customer tendered, and [onPay] takes it.
 */
@Composable
fun AmountToPayPanel(model: OrderListModel, cashMode: Boolean, onPay: () -> Unit, modifier: Modifier) {
    // The first key after opening (or switching to cash) starts a new amount.
    var fresh by remember(cashMode) { mutableStateOf(true) }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Balance", Modifier.weight(1f), fontSize = 15.sp)
            Text(money(model.balanceDue()), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(if (cashMode) "Tendered" else "Amount to Pay", Modifier.weight(1f), fontSize = 15.sp)
            Text(money(model.payAmountInput), fontSize = 34.sp, fontWeight = FontWeight.Bold)
        }
        // The keypad itself checks only paidLocked. During a payment, the busy overlay covers it
        // instead.
        Keypad(!model.order.paidLocked, { key ->
            val cents = if (fresh) BigDecimal.ZERO else model.payAmountInput.movePointRight(2)
            model.payAmountInput = if (key == "C") BigDecimal.ZERO.setScale(2)
            else cents.multiply(BigDecimal.TEN.pow(key.length)).add(BigDecimal(key)).movePointLeft(2).setScale(2)
            fresh = false
        }, Modifier.fillMaxWidth())
        if (cashMode) {
            // Disabled while the typed amount is zero or below, so no cash payment starts for
            // 0.00.
            Button(onClick = onPay, enabled = model.payAmountInput.signum() > 0, modifier = Modifier.fillMaxWidth().height(52.dp)) {
                Text("Pay ${money(model.payAmountInput)}")
            }
        }
    }
}

/** Digits, "00" and C (clear). */
@Composable
fun Keypad(enabled: Boolean, onKey: (String) -> Unit, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Four rows of three keys. "00" reaches onKey as a two-character key, which the callers
        // use to shift by two digits.
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("C", "0", "00")).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                row.forEach { key ->
                    OutlinedButton(onClick = { onKey(key) }, enabled = enabled, modifier = Modifier.weight(1f).height(48.dp)) {
                        Text(key, fontSize = 18.sp)
                    }
                }
            }
        }
    }
}

@Composable
private fun TenderButton(label: String, enabled: Boolean, onClick: () -> Unit) {
    // Every tender button gets the same fixed size, so the FlowRow wraps them into even rows.
    FilledTonalButton(onClick = onClick, enabled = enabled, modifier = Modifier.width(150.dp).height(56.dp)) {
        Text(label, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Who applies something on this device: the signed-in employee, else the device's name. */
private fun appliedBy(): String = LoginManager.shared.currentEmployeeName.ifBlank { SelfDeviceIdentity.deviceName }

/** The exemption's kind, organization and certificate; OK exempts the order. */
@Composable
fun TaxExemptionDialog(onDismiss: () -> Unit, onSave: (OrderTaxExempt, JSONObject) -> Unit) {
    // The exemption type starts at the first of OrderTaxExempt.TYPES. The text fields start empty
    // each time the dialog enters composition.
    var type by remember { mutableStateOf(OrderTaxExempt.TYPES.first()) }
    var organization by remember { mutableStateOf("") }
    var certificate by remember { mutableStateOf("") }
    // OK sends the same input in two forms. One is an OrderTaxExempt with who applied it and the
    // local time. The other is a JSON object with the trimmed organization and certificate. OK has
    // no enabled check, so blank fields pass as empty strings.
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onSave(
                    OrderTaxExempt(type, appliedBy(), localFmt.format(Date()), organization.trim(), certificate.trim()),
                    JSONObject().put("exemption_type", type).put("organization_name", organization.trim()).put("certificate_number", certificate.trim()),
                )
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { FixedDialogText(26)() },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The selected type shows as a filled button with no action. Tapping another
                    // type selects it.
                    OrderTaxExempt.TYPES.forEach { t ->
                        if (t == type) Button(onClick = {}) { Text(t) } else OutlinedButton(onClick = { type = t }) { Text(t) }
                    }
                }
                OutlinedTextField(organization, { organization = it }, Modifier.fillMaxWidth(), label = { Text("Organization") }, singleLine = true)
                OutlinedTextField(certificate, { certificate = it }, Modifier.fillMaxWidth(), label = { Text("Certificate Number") }, singleLine = true)
            }
        },
    )
}

/** The purchase order the balance is charged to; "Charge to PO" opens it in the cloud. */
@Composable
fun PurchaseOrderDialog(onDismiss: () -> Unit, onCharge: (JSONObject) -> Unit) {
    var number by remember { mutableStateOf("") }
    var organization by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf("") }
    var due by remember { mutableStateOf("") }
    // Charge to PO stays disabled while the PO number is blank. The other fields may be empty, and
    // the due date is passed on as typed, without checking its format.
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onCharge(JSONObject().put("po_number", number.trim()).put("organization_name", organization.trim())
                    .put("contact_name", contact.trim()).put("due_date", due.trim()))
            }, enabled = number.isNotBlank()) { Text("Charge to PO") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { FixedDialogText(25)() },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(number, { number = it }, Modifier.fillMaxWidth(), label = { Text("PO Number") }, singleLine = true)
                OutlinedTextField(organization, { organization = it }, Modifier.fillMaxWidth(), label = { Text("Organization") }, singleLine = true)
                OutlinedTextField(contact, { contact = it }, Modifier.fillMaxWidth(), label = { Text("Contact Name") }, singleLine = true)
                OutlinedTextField(due, { due = it }, Modifier.fillMaxWidth(), label = { Text("Due Date (YYYY-MM-DD)") }, singleLine = true)
            }
        },
    )
}

/** "Print Receipt?" for the receipt a payment left waiting (receipt print mode "ask"): Print prints it, No drops it. */
@Composable
fun PrintReceiptPrompt(model: OrderListModel) {
    // Shows nothing while no receipt is waiting. Every button and any dismissal clear
    // pendingReceipt, which closes the prompt.
    val receipt = model.pendingReceipt ?: return
    // Print clears the receipt and then prints it in the model's scope, so printing carries on
    // after this dialog leaves composition.
    OcAlertDialog(
        onDismissRequest = { model.pendingReceipt = null },
        confirmButton = {
            TextButton(onClick = {
                model.pendingReceipt = null
                model.viewModelScope.launch { printPendingReceipt(receipt) }
            }, content = printLabel)
        },
        dismissButton = { TextButton(onClick = { model.pendingReceipt = null }, content = noLabel) },
        title = { FixedDialogText(13)() },
        text = { FixedDialogText(14)() },
    )
}
