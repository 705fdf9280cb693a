/*
 * Shows one payment's detail and its void, refund and tip actions. A load effect refreshes the
 * payment from the cloud, reads it locally into tx, and shows it as cards split over two columns.
 * Each action either goes through act, or launches its own coroutine and passes the shared state
 * holders to a helper. Every path sets the processing flag, so a full-screen overlay blocks input
 * until it clears. A successful action bumps refreshKey, which reruns the load effect. Failures
 * are written to the error state, which shows the alert at the bottom of the screen.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.DeviceIdentity
import com.bravotix.app.managers.OrderDocs
import com.bravotix.app.managers.SelfDeviceIdentity
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.payment.CreditAdjustRequest
import com.bravotix.app.managers.payment.CreditVoidRequest
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.managers.payment.TransactionReference
import com.bravotix.app.ui.components.AppBackgroundTints
import com.bravotix.app.ui.components.ManagerApprovalDialog
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.SettingsScaffold
import com.bravotix.app.ui.components.formCardColor
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.CreditInfo
import com.bravotix.app.viewmodels.OrderDetailData
import com.bravotix.app.viewmodels.OrderPaymentLine
import com.bravotix.app.viewmodels.PaymentDetail
import com.bravotix.app.viewmodels.PaymentModel
import com.bravotix.app.viewmodels.RefundResult
import com.bravotix.app.viewmodels.refundAndNotify
import com.bravotix.app.viewmodels.refundCashPayment
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Membership here is plain string equality, so a type only matches when its case and spelling are
 * exactly the same.
 */
val OUTGOING_TX_TYPES = setOf("change", "refund")

@Composable
fun PaymentDetailScreen(paymentId: String, onBack: () -> Unit, onRefresh: () -> Unit) {
    // Keyed on paymentId, so moving to another payment resets the detail to null before the load
    // effect fills it again.
    var tx by remember(paymentId) { mutableStateOf<PaymentDetail?>(null) }
    val loading = remember(paymentId) { mutableStateOf(false) }
    // A counter whose only job is to restart effects: each increment reruns the payment load and
    // drops the cached order.
    val refreshKey = remember(paymentId) { mutableStateOf(0) }
    // Not keyed on paymentId, so it lasts across id changes. The MutableState itself goes to
    // executeCardRefund and refundCashPayment so they can end the overlay.
    val processing = remember { mutableStateOf(false) }
    // A delegate over processing, so writing pending or processing.value has the same effect on
    // the overlay.
    var pending by processing
    // Passed as a holder to the refund helpers. Any non-null message they or act store opens the
    // Failed dialog.
    val actionError = remember { mutableStateOf<String?>(null) }
    var errorText by actionError
    val scope = rememberCoroutineScope()

    // TX 로드
    LaunchedEffect(paymentId, refreshKey.value) {
        // The spinner depends on this flag only while tx is still null. A reload of a shown
        // payment keeps the old cards on screen.
        loading.value = true
        // The cloud's latest first, unless this device still has the payment to send.
        PaymentModel().refreshFromCloud(paymentId)
        // The local read runs on the IO dispatcher after the cloud refresh, so it sees whatever
        // that refresh stored. A payment that is not found leaves tx null.
        tx = withContext(Dispatchers.IO) { PaymentModel().getPaymentDetail(paymentId) }
        loading.value = false
    }
    // 해당 트랜잭션이 속한 주문의 변경이력 + 서류(편집/삭제) 상태
    var order by remember(paymentId) { mutableStateOf<OrderDetailData?>(null) }
    val hist = order?.changes ?: emptyList()
    // An edit/delete dialog state object, kept per payment and handed to OrderDocsEditDialogs
    // below.
    val dialogs = remember(paymentId) { OrderDocsEditState() }
    // Empty until the payment has loaded, then the payment's order id. A change here restarts the
    // effect below.
    val orderKey = tx?.orderId ?: ""
    // The cached order is dropped whenever the order id changes or a refresh is requested.
    LaunchedEffect(orderKey, refreshKey.value) {
        order = null
    }
    // If an order is present but the payment is missing, the refresh key is bumped once to load
    // the payment again. For example, with tx null and an order set, refreshKey goes from 0 to 1.
    LaunchedEffect(order, tx) {
        if (tx == null && order != null) refreshKey.value += 1
    }

    // Compared with device ids below to add the "(this device)" suffix.
    val ourId = DeviceIdentity.deviceId

    // The label is picked in order. A payment line on the order with a non-blank deviceId gives
    // its name, or "Unknown POS" when the name is blank, plus the suffix when the id is ours.
    // Otherwise a non-blank originDeviceId gives "Another POS", and the last fallback is this
    // device's own name. Example: deviceId "A", deviceName "Front", ourId "A" gives "Front (this
    // device)".
    val deviceLabel: String = run {
        val od = order
        val id = od?.payments?.firstOrNull { it.paymentId == paymentId }

        when {
            id != null && id.deviceId.isNotBlank() -> if (id.deviceName.isBlank()) {
                "Unknown POS" + (if (id.deviceId == ourId) " (this device)" else "")
            } else {
                id.deviceName + (if (id.deviceId == ourId) " (this device)" else "")
            }
            tx?.originDeviceId?.isNotBlank() == true -> "Another POS"
            else -> "${SelfDeviceIdentity.deviceName} (this device)"
        }
    }

    // Null when there is no order, when it is deleted, or when it has a delivery still awaiting a
    // decision. Only a non-null value shows the status control.
    val orderAccessible = order?.takeIf { !it.isDeleted && !(it.delivery != null && it.awaitingDecision) }

    // Each action shows the processing overlay, records what was done with the reason and the
    // approver from the dialog, hands the changed payment (and a cancelled order) to sync, then
    // bumps the refresh key so the effects above run again.
    fun act(action: suspend (PaymentDetail) -> RefundResult) {
        // With no payment loaded, nothing happens and the overlay is never shown.
        val t = tx ?: return
        // Set before launching so the overlay appears in the same frame as the tap.
        pending = true
        scope.launch {
            try {
                val sync = action(t)
                // A null payment JSON means there is nothing to send for the payment. The order is
                // only sent when the action returns order JSON.
                sync.paymentDtoJson?.let { SyncEngine.shared.notifyPaymentChanged(paymentId, t.orderId, it) }
                sync.orderDtoJson?.let { SyncEngine.shared.notifyOrderChanged(t.orderId, it) }
                // Reached only on success, so a failed action keeps showing the data from before
                // the attempt.
                refreshKey.value += 1
            } catch (e: Throwable) {
                // Throwable is caught, so terminal, record and sync failures all end up in the
                // dialog. A null message falls back to a fixed sentence.
                errorText = e.message ?: "The payment couldn't be changed."
            } finally {
                // In finally so the overlay is cleared on both success and failure.
                pending = false
            }
        }
    }
    // Both strings come from the manager approval dialog: the reason first, then the approver.
    val onVoidCard: (String, String) -> Unit = { reason, approvedBy ->
        act { t ->
            val terminal = PaymentTerminalManager.activeTerminal()
            // A receipt is printed only when the internal printer setting is on and the terminal
            // reports that it has a printer.
            val printReceipt = SettingsStore.paymentPrefs().useInternalPrinter && terminal.terminal_meta.hasPrinter
            // If credit is null or no reference resolves, the !! throws inside act and the user
            // sees the Failed dialog. A null terminal result is recorded as null meta.
            val result = PaymentTerminalManager.shared.resolveExecutor(terminal).creditVoid(CreditVoidRequest(cardReference(t.credit!!)!!, printReceipt))
            // The RefundResult from recordVoid is what act uses for syncing.
            withContext(Dispatchers.IO) { PaymentModel().recordVoid(paymentId, t.orderId, result?.toJson(), reason, approvedBy) }
        }
    }
    // "card" tips go through the terminal as an adjust of the sale; "cash" tips are only recorded.
    val onAdjustTip: (String, String) -> Unit = { type, value ->
        val tip = parseMoney(value)
        act { t ->
            val json = if (type == "card") {
                val terminal = PaymentTerminalManager.activeTerminal()
                // The adjust sends the original sale amount together with the new tip. The tip is
                // the parsed value, so "$1,234.50" is sent as 1234.50 and text that won't parse is
                // sent as zero.
                val result = PaymentTerminalManager.shared.resolveExecutor(terminal).creditAdjust(CreditAdjustRequest(cardReference(t.credit!!)!!, t.amount, tip))
                withContext(Dispatchers.IO) { PaymentModel().recordTipAdjust(paymentId, cardTip = tip, meta = result?.toJson()) }
            } else {
                withContext(Dispatchers.IO) { PaymentModel().recordTipAdjust(paymentId, cashTip = tip) }
            }
            // The JSON from recordTipAdjust becomes the first field of the RefundResult and the
            // second is null.
            RefundResult(json, null)
        }
    }
    // Does not use act. The helper receives the refresh key, error and processing holders
    // directly, and nothing runs unless both tx and credit are present.
    val onRefundCard: (String, String) -> Unit = { reason, approvedBy ->
        val t = tx
        val info = t?.credit
        if (t != null && info != null) {
            pending = true
            scope.launch {
                // The third amount is the payment minus the card's tax. For example, 10.80 with
                // taxAmount 0.80 gives 10.00.
                executeCardRefund(cardReference(info)!!, t.amount, t.amount.subtract(info.taxAmount), t, info, paymentId, t.orderId,
                    reason, approvedBy, refreshKey, actionError, processing)
            }
        }
    }
    // A payment another POS took is refunded in the cloud, which tells that POS; one of this
    // device's is refunded here and synced.
    val onRefundCash: (String, String) -> Unit = { reason, approvedBy ->
        val t = tx
        if (t != null) {
            pending = true
            scope.launch {
                // A non-blank originDeviceId selects the remote path.
                if (t.originDeviceId.isNotBlank()) {
                    // A payment line is rebuilt from the detail. The change total is parsed from
                    // its display text, so "$2.00" becomes 2.00, and the empty-string fields stay
                    // blank.
                    val line = OrderPaymentLine(t.method, t.amount, t.createdAt, parseMoney(t.changeTotal), "", t.originDeviceId, "", paymentId)
                    // Receives the processing holder, so ending the overlay is left to this
                    // helper.
                    refundCashPayment(line, reason, approvedBy, actionError, refreshKey, processing)
                } else {
                    refundAndNotify(paymentId, t.orderId, t.amount, reason, approvedBy, refreshKey)
                    // Cleared only after refundAndNotify returns, since this path does not pass
                    // the processing holder down.
                    pending = false
                }
            }
        }
    }
    // The purchase order the payment was charged to is voided with it.
    val onVoidPurchaseOrder: (String, String) -> Unit = { reason, approvedBy ->
        act { t ->
            val sync = withContext(Dispatchers.IO) { PaymentModel().recordVoid(paymentId, t.orderId, null, reason, approvedBy) }
            // Only the first purchase order linked to this payment is set to void. When none
            // matches, only the payment void is recorded.
            OrderDocs.load(t.orderId).purchaseOrders.firstOrNull { it.paymentId == paymentId }
                ?.let { OrderDocs.savePurchaseOrder(it.poId, JSONObject().put("status", "void")) }
            // The result of recordVoid is returned so act syncs the payment.
            sync
        }
    }

    // A Box so the status control and the processing overlay can sit on top of the scaffold.
    Box(Modifier.fillMaxSize()) {
        // The title stays empty until the payment has loaded.
        SettingsScaffold(
            onBack,
            onRefresh,
            tx?.let { "Order ${it.orderNumber}" } ?: "",
            20.dp,
            AppBackgroundTints.orderManagement,
            actions = { tx?.let { StatusBadge(it) } },
        ) {
            val t = tx
            if (t == null) {
                // When nothing has loaded and loading is false, the body stays empty.
                if (loading.value) CircularProgressIndicator(color = IOSColors.Blue)
            } else {
                HeroCard(t)
                val info = t.credit
                // The list order decides the columns. Indices 0, 2 and 4 (info, action card,
                // history) go left and indices 1 and 3 (breakdown, tips) go right.
                val cards = listOf<@Composable () -> Unit>(
                    { PaymentInfoCard(t, deviceLabel) },
                    { AmountBreakdownCard(t) },
                    {
                        when {
                            // A card action needs a reference that resolves. Credit info with an
                            // unknown brand falls through to the purchase-order check and then to
                            // the cash card.
                            info != null && cardReference(info) != null -> CardTransactionCard(t, info, onVoidCard, onRefundCard)
                            // Purchase orders are recognised by display name, ignoring case.
                            t.methodDisplayName.equals("Purchase Order", ignoreCase = true) -> PurchaseOrderPaymentCard(t, onVoidPurchaseOrder)
                            else -> CashCard(t, onRefundCash)
                        }
                    },
                    { TipAdjustmentCard(t, onAdjustTip) },
                    { TransactionHistoryCard(t) },
                )
                MasonryTwoColumn(cards)
            }
        }

        if (orderAccessible != null) {
            // Placed at the bottom over the content, with a flag for whether the order has a
            // delivery.
            OrderStatusControl(orderAccessible.orderId, orderAccessible.orderStatus, orderAccessible.delivery != null, Modifier.align(Alignment.BottomCenter))
        }

        // The empty click handler takes every tap, so nothing under the overlay can be used while
        // an action runs.
        if (pending) {
            // Dims the screen with 35% black behind a centred surface panel.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(.35f)).clickable(onClick = {}), contentAlignment = Alignment.Center) {
                Column(
                    Modifier.clip(RoundedCornerShape(16.dp)).background(MaterialTheme.colorScheme.surface).padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    CircularProgressIndicator(color = IOSColors.Blue)
                    Text("Processing…", fontSize = 16.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    // 공통 다이얼로그(서류 수정 / 서류 삭제)
    tx?.orderId?.takeIf { it.isNotEmpty() }?.let { ownerOrderId ->
        OrderDocsEditDialogs(ownerOrderId, dialogs, order?.docs) { order = null }
    }

    // Both dismissing and OK clear the message, which closes the dialog.
    errorText?.let { msg ->
        OcAlertDialog(
            onDismissRequest = { errorText = null },
            confirmButton = { TextButton({ errorText = null }) { Text("OK") } },
            title = { Text("Failed") },
            text = { Text(msg, color = IOSColors.Red) },
        )
    }
}

@Composable
fun HeroCard(d: PaymentDetail) {
    // The method name in upper case and the amount in large type, with the status badge on the
    // right.
    ReportCard {
        Row(verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(d.methodDisplayName.uppercase(), color = secondary(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text(money(d.amount), fontSize = 34.sp, fontWeight = FontWeight.Bold)
            }
            StatusBadge(d)
        }
    }
}

@Composable
fun PaymentInfoCard(d: PaymentDetail, deviceLabel: String) {
    // Four items, which MetaGrid lays out as two rows of two.
    ReportCard("Payment Info") {
        MetaGrid(
            listOf(
                "Order" to d.orderNumber,
                "Method" to d.methodDisplayName,
                "Device" to deviceLabel,
                "Order ID" to d.orderId,
            )
        )
    }
}

@Composable
fun AmountBreakdownCard(d: PaymentDetail) {
    // Both tip rows appear when either tip is above zero, even if the other tip is zero.
    val hasTips = d.cardTip.add(d.cashTip) > BigDecimal.ZERO
    // Recomputed only when the tax total or the tax lines change. The total is parsed from its
    // display text before being resolved into labelled lines.
    val taxLines = remember(d.taxTotal, d.taxLines) {
        resolveTaxLines(d.taxLines, parseMoney(d.taxTotal), ::money)
    }
    ReportCard("Amount Breakdown") {
        ReportRow("Amount", money(d.amount))
        taxLines.forEach { (label, value) -> ReportRow(label, value) }
        if (hasTips) {
            ReportRow("Card Tip", money(d.cardTip))
            ReportRow("Cash Tip", money(d.cashTip))
        }
        HorizontalDivider()
        // Total shows the preformatted amountTotal string as it is, without passing it through
        // money.
        ReportRow("Total", d.amountTotal, bold = true)
    }
}

@Composable
fun TransactionHistoryCard(d: PaymentDetail) {
    ReportCard("Transaction History") {
        ReportRow("Payment", money(d.amount))
        // Both rows can show at once, and both use the same total string.
        if (d.hasVoid) ReportRow("Voided", d.amountTotal)
        if (d.hasRefund) ReportRow("Refunded", d.amountTotal)
    }
}

@Composable
fun StatusBadge(d: PaymentDetail) {
    // Void is checked first, so a payment flagged both voided and refunded shows VOIDED.
    val (label, color) = when {
        d.hasVoid -> "VOIDED" to IOSColors.Orange
        d.hasRefund -> "REFUNDED" to IOSColors.Red
        else -> "Approved" to IOSColors.Green
    }
    Text(
        label,
        Modifier.clip(CircleShape).background(color.copy(alpha = .15f)).padding(horizontal = 12.dp, vertical = 5.dp),
        color = color,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun MasonryTwoColumn(cards: List<@Composable () -> Unit>) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // 카드를 번갈아 두 열에 배치
        val columnWidth = (maxWidth - 12.dp) / 2
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            listOf(0, 1).forEach { col ->
                Column(Modifier.width(columnWidth), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each column walks every card but calls only those whose index parity
                    // matches, so every card is drawn exactly once.
                    cards.forEachIndexed { i, card -> if (i % 2 == col) card() }
                }
            }
        }
    }
}

@Composable
fun MetaGrid(items: List<Pair<String, String>>) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are split into pairs. Four items give two rows, and five items give three rows
        // with a lone last item.
        items.chunked(2).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { (label, value) -> MetaItem(label, value, Modifier.weight(1f)) }
                // 홀수 개일 때 남은 칸을 비워 폭을 맞춤
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun MetaItem(label: String, value: String, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(label, color = secondary(), fontSize = 13.sp)
        Text(value, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
internal fun CardTransactionCard(d: PaymentDetail, info: CreditInfo, onVoid: (String, String) -> Unit, onRefund: (String, String) -> Unit) {
    ReportCard("Card Transaction") {
        // These flags sit inside the card content, so each dialog belongs to this card.
        var confirmVoid by remember { mutableStateOf(false) }
        var confirmRefund by remember { mutableStateOf(false) }
        ReportRow("Type", info.brand.uppercase())
        if (info.referenceNumber.isNotEmpty()) ReportRow("Reference", info.referenceNumber)
        // Both buttons are disabled once the payment is voided or refunded.
        val canAct = !d.hasVoid && !d.hasRefund
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            CardActionButton("Void", Icons.Default.Close, IOSColors.Orange, canAct, Modifier.weight(1f)) { confirmVoid = true }
            CardActionButton("Refund", Icons.Default.Refresh, IOSColors.Red, canAct, Modifier.weight(1f)) { confirmRefund = true }
        }
        if (confirmVoid) ManagerApprovalDialog(
            "Void Payment",
            "Void ${money(d.amount)} for this card payment?",
            "Void",
            onDismiss = { confirmVoid = false },
            onApproved = { first, second -> confirmVoid = false; onVoid(first, second) },
        )
        if (confirmRefund) ManagerApprovalDialog(
            "Refund Payment",
            "Refund ${money(d.amount)} for this card payment?",
            "Refund",
            onDismiss = { confirmRefund = false },
            onApproved = { first, second -> confirmRefund = false; onRefund(first, second) },
        )
    }
}

/** 카드 취소/환불 동작 버튼(레이블 + 아이콘 + 동작 색). 비활성이면 흐리게 표시하고 탭을 받지 않음. */
@Composable
fun CardActionButton(text: String, icon: ImageVector, color: Color, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val tint = if (enabled) color else color.copy(alpha = .4f)
    Row(
        modifier
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = if (enabled) .12f else .05f))
            .border(1.dp, color.copy(alpha = if (enabled) .3f else .12f), RoundedCornerShape(10.dp))
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = tint, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(text, color = tint, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun PaymentChoiceDialog(options: List<RefundChoice>, onSelect: (RefundChoice) -> Unit, onDismiss: () -> Unit) {
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss) { Text("Close") } },
        title = { Text("Choose Payment to Refund") },
        text = {
            Column {
                // Tapping a row only calls onSelect. Closing the dialog is left to the caller's
                // onDismiss.
                options.forEach { choice ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(choice) }.padding(horizontal = 8.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) { Text(choice.label, fontWeight = FontWeight.Medium); Text(money(choice.amount), color = secondary(), fontSize = 14.sp) }
                    }
                    HorizontalDivider()
                }
            }
        },
    )
}

/** 현금 결제 카드 — 환불은 매니저 승인 다이얼로그를 거침. */
@Composable
fun CashCard(d: PaymentDetail, onConfirm: (String, String) -> Unit) {
    // The confirm flag is held in local state, so only this card controls its dialog.
    val showConfirm = remember { mutableStateOf(false) }
    val cashName = d.methodDisplayName
    ReportCard(cashName) {
        ReportRow("Amount", money(d.amount))
        // Enabled only while the payment is neither voided nor refunded.
        CardActionButton("Refund", Icons.Default.Refresh, IOSColors.Red, !d.hasVoid && !d.hasRefund, Modifier.fillMaxWidth()) { showConfirm.value = true }
    }
    if (showConfirm.value) ManagerApprovalDialog(
        "Refund Payment",
        "Refund ${d.amountTotal} for this ${d.methodDisplayName.lowercase()} payment? This cannot be undone.",
        "Refund",
        onDismiss = { showConfirm.value = false },
        onApproved = { first, second -> showConfirm.value = false; onConfirm(first, second) },
    )
}

@Composable
fun PurchaseOrderPaymentCard(d: PaymentDetail, onVoid: (String, String) -> Unit) {
    var showConfirm by remember { mutableStateOf(false) }
    ReportCard("Purchase Order") {
        ReportRow("Amount", money(d.amount))
        // Only a void disables this button; the refund flag is not checked.
        CardActionButton("Void", Icons.Default.Close, IOSColors.Orange, !d.hasVoid, Modifier.fillMaxWidth()) { showConfirm = true }
    }
    if (showConfirm) ManagerApprovalDialog(
        "Void Purchase Order",
        "Void the purchase order of ${money(d.amount)}? The order becomes unpaid again.",
        "Void",
        onDismiss = { showConfirm = false },
        onApproved = { first, second -> showConfirm = false; onVoid(first, second) },
    )
}

@Composable
fun TipAdjustmentCard(d: PaymentDetail, onAdjustTip: (String, String) -> Unit) {
    var showCardTip by remember { mutableStateOf(false) }
    var showCashTip by remember { mutableStateOf(false) }
    val cardTipText = money(d.cardTip)
    val cashTipText = money(d.cashTip)
    // The setting is read on every composition. When tips are off the card is not drawn, and
    // neither are any open tip dialogs.
    if (!SettingsStore.paymentPrefs().tipEnabled) return
    ReportCard("Tip Adjustment") {
        // Both tip boxes follow the same rule as the card actions: no edits after a void or
        // refund.
        val canEdit = !d.hasVoid && !d.hasRefund
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            TipBox("Card Tip", Icons.Default.Edit, IOSColors.Blue, cardTipText, canEdit, Modifier.weight(1f)) { showCardTip = true }
            TipBox("Cash Tip", Icons.Default.Edit, IOSColors.Green, cashTipText, canEdit, Modifier.weight(1f)) { showCashTip = true }
        }
    }
    if (showCardTip) {
        // The pad starts from the formatted tip. The entered text goes on as a string with the
        // kind, and parseMoney turns it into an amount.
        PriceNumberPadDialog("Card Tip", cardTipText, { showCardTip = false }, { value -> showCardTip = false; onAdjustTip("card", value) })
    }
    if (showCashTip) {
        PriceNumberPadDialog("Cash Tip", cashTipText, { showCashTip = false }, { value -> showCashTip = false; onAdjustTip("cash", value) })
    }
}

@Composable
fun TipBox(title: String, icon: ImageVector, color: Color, value: String, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = .08f))
            .border(1.dp, color.copy(alpha = .25f), RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = color, modifier = Modifier.size(18.dp))
            Text(title, color = color, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            Text(value, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        // Disabling is left to the Material Button, unlike CardActionButton, which handles it
        // itself.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = color),
        ) { Text("Adjust $title") }
    }
}

@Composable
fun ReportCard(title: String = "", modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier
            .fillMaxWidth()
            .then(if (LocalCardFillHeight.current) Modifier.fillMaxHeight() else Modifier)
            .background(formCardColor(), RoundedCornerShape(20.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // An empty title draws no header row, as HeroCard relies on.
        if (title.isNotEmpty()) Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        content()
    }
}

@Composable
fun ReportRow(label: String, value: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            color = if (bold) MaterialTheme.colorScheme.onSurface else secondary(),
            fontSize = if (bold) 16.sp else 14.sp,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        )
        Spacer(Modifier.weight(1f))
        Text(value, fontSize = if (bold) 16.sp else 14.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Medium)
    }
}

/** 카드 결제의 단말사 레퍼런스. 해당 brand의 레퍼런스가 없으면 null. */
fun cardReference(info: CreditInfo): TransactionReference? {
    // Brand matching is exact and case-sensitive. "pax" needs a non-empty referenceNumber and
    // passes the ECR number as it is. "codepay" needs a non-empty merchantOrderNo. Any other brand
    // gives null.
    return when (info.brand) {
        "pax" -> info.referenceNumber.takeIf { it.isNotEmpty() }?.let {
            TransactionReference.Pax(it, info.ecrReferenceNumber)
        }
        "codepay" -> info.merchantOrderNo.takeIf { it.isNotEmpty() }?.let { TransactionReference.CodePay(it) }
        else -> null
    }
}

/**
 * The amount is rounded half-up to two places and the sign goes before the dollar sign. For
 * example, -1.005 gives "-$1.01" and 3 gives "$3.00". toPlainString avoids exponent form, and no
 * thousands separators are added.
 */
fun money(amount: BigDecimal): String { val v = amount.setScale(2, RoundingMode.HALF_UP); return if (v.signum() < 0) "-$${v.negate().toPlainString()}" else "$${v.toPlainString()}" }

/**
 * The dollar sign and commas are removed and the rest is trimmed before parsing. For example,
 * "$1,234.5" gives 1234.5 and "-$5" gives -5, while "" or other text that won't parse gives zero.
 */
fun parseMoney(s: String): BigDecimal = s.replace("$", "").replace(",", "").trim().toBigDecimalOrNull() ?: BigDecimal.ZERO

/**
 * Secondary text colour: the theme's onSurface at 60% alpha, so it follows light and dark themes.
 */
@Composable
fun secondary(): Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
