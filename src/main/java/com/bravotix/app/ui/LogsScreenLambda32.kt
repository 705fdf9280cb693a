/*
 * Routes many small callback and composable bodies through one Function3 object. The constructor
 * stores a captured value and a numeric selector, and invoke casts the value and its three
 * arguments to the types the selected branch needs. Composable branches take the first argument as
 * a receiver scope or Modifier, the second as the Composer and the third as the Int change flags,
 * and pass all three to composeIn. The other branches do one of these: forward a pointer position
 * or an error to a stored callback, apply a text-field selection change, or release a mutex or
 * semaphore. Any selector outside 0 to 19 falls to the semaphore release, so value must match the
 * branch the selector picks or the cast throws ClassCastException.
 */
package com.bravotix.app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.DeliveryChannel
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.OrderTaxExempt
import com.bravotix.app.data.models.Store
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.PaymentDayRepository
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.managers.SalesSummaryRepository
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.ui.components.FormField
import com.bravotix.app.ui.components.ScreenSubheader
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.OrderDeliveryInfo
import com.bravotix.app.viewmodels.OrderDetailData
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.OrderPaymentPick
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

// Lambda bodies shared by several screens; classId selects which one runs.
class LogsScreenLambda32(val value: Any?, val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixes the selector at 19, so invoke takes the mutex unlock branch for this mutex.
     */
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(mutex, 19)

    /**
     * Each branch returns its own result: composable branches return what composeIn returns,
     * branch 2 returns a Boolean telling whether a selection was applied, and the remaining
     * branches return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
        // Shows a file's text under a subheader. A read failure of any Throwable becomes
        // placeholder text rather than an exception, and blank content shows "(empty)".
        0 -> composeIn(p1 as ColumnScope, p2, p3) {
            val file = value as File
            ScreenSubheader(AppIcons.subtitle(file))
            // Keyed on the file, so recomposition reuses the text read the first time instead of
            // reading from disk again.
            val content = remember(file) { try { file.readText(Charsets.UTF_8) } catch (e: Throwable) { "(could not read file)" } }
            Text(
                text = content.ifBlank { "(empty)" },
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace,
            )
        }
        // Passes only the pointer change's position to the stored callback; the first and third
        // arguments are ignored.
        1 -> { val onPressPos = value as ((Offset) -> Unit); onPressPos((p2 as PointerInputChange).position); Unit }
        // Handles a request to set the text selection. The first two arguments are start and end,
        // and the third is a flag that, when true, skips mapping them from transformed to original
        // offsets. The branch returns true only when a new selection was applied.
        2 -> {
            val node = value as CoreTextFieldSemanticsModifierNode
            val rtl = (p3) as Boolean
            var start = (p1) as Int
            var end = (p2) as Int
            // Offsets are compared and stored in original-text coordinates, because node.value
            // holds the untransformed text.
            val tStart = if (rtl) start else node.offsetMapping.transformedToOriginal(start)
            val tEnd = if (rtl) end else node.offsetMapping.transformedToOriginal(end)
            // A disabled field rejects every request and leaves its state untouched.
            if (node.enabled) {
                val previousSelection = node.value.selection
                // The same start and end as the current selection returns false without touching
                // the toolbar or the handles.
                if (tStart != previousSelection.start || tEnd != previousSelection.end) {
                    // Both ends must lie within 0..text length. On a 5-character text, (2, 5)
                    // passes, but (2, 6) or (-1, 3) falls to the else branch, which hides the
                    // toolbar and the handles.
                    if (minOf(tStart, tEnd) >= 0 && maxOf(tStart, tEnd) <= node.value.annotatedString.length) {
                        // A non-empty range enters selection mode. A collapsed range (a cursor) or
                        // a true flag hides the floating toolbar and clears the handles instead.
                        if (!rtl && tStart != tEnd) {
                            node.manager.enterSelectionMode(true)
                        } else {
                            node.manager.updateFloatingToolbar(false)
                            node.manager.setHandleState(HandleState.None)
                        }
                        // Builds the new value from the existing text with a null composition,
                        // then reports it through onValueChange rather than writing node.value
                        // directly.
                        val newValue = TextFieldValue(node.value.annotatedString, TextRange(tStart, tEnd), null)
                        node.state.onValueChange(newValue)
                        true
                    } else {
                        node.manager.updateFloatingToolbar(false)
                        node.manager.setHandleState(HandleState.None)
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        }
        // Attaches magnifier state to the passed Modifier for a SelectionManager; branch 4 repeats
        // this for a TextFieldSelectionManager.
        3 -> {
            val manager = value as SelectionManager
            val modifier = (p1) as Modifier
            composeIn(modifier, p2, p3) {
                val density = LocalDensity.current
                // Holds the magnifier's pixel size, which stays zero until the size callback first
                // fires. Reading it inside magnifierCenter makes the center follow size changes.
                val magnifierSize = remember { mutableStateOf(IntSize.Zero) }
                // Rebuilt only when the manager changes, so the same lambda instance is passed on
                // across recompositions.
                val magnifierCenter: () -> Offset = remember(manager) {
                    { calculateSelectionMagnifierCenterAndroid(manager, magnifierSize.value) }
                }
                // Converts the reported DpSize to whole pixels with the current density. For
                // example, 100.dp wide at density 2.0 gives 200 px.
                val onSizeChanged: (DpSize) -> Unit = remember(density) {
                    { size: DpSize ->
                        magnifierSize.value = with(density) { IntSize(size.width.roundToPx(), size.height.roundToPx()) }
                    }
                }
                // The Modifier returned by composed is this branch's result, so the caller gets
                // the passed modifier extended by the factory.
                modifier.composed(
                    factory = LogsScreenLambda28(3, magnifierCenter, onSizeChanged, false)
                        as @Composable Modifier.() -> Modifier
                )
            }
        }
        // Same as branch 3 but for a TextFieldSelectionManager; keep the two branches in step when
        // changing either one.
        4 -> {
            val manager = value as TextFieldSelectionManager
            val modifier = (p1) as Modifier
            composeIn(modifier, p2, p3) {
                val density = LocalDensity.current
                val magnifierSize = remember { mutableStateOf(IntSize.Zero) }
                val magnifierCenter: () -> Offset = remember(manager) {
                    { calculateSelectionMagnifierCenterAndroid(manager, magnifierSize.value) }
                }
                val onSizeChanged: (DpSize) -> Unit = remember(density) {
                    { size: DpSize ->
                        magnifierSize.value = with(density) { IntSize(size.width.roundToPx(), size.height.roundToPx()) }
                    }
                }
                modifier.composed(
                    factory = LogsScreenLambda28(3, magnifierCenter, onSizeChanged, false)
                        as @Composable Modifier.() -> Modifier
                )
            }
        }
        // Shows the delivery banner only when a row is present; a null value renders nothing. The
        // pending count is read from DeliveryAlertManager at composition time.
        5 -> composeIn(p1 as AnimatedVisibilityScope, p2, p3) {
            val bannerRow = value as OrderHistoryRow?
            if (bannerRow != null) {
                val pending = DeliveryAlertManager.pendingCount
                AppIcons.DeliveryOrderBanner(
                    bannerRow,
                    pending,
                    {},
                    {},
                    Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                )
            }
        }
        // Read-only language details. The native name row is left out when empty, and the code is
        // shown in upper case, so "en" shows as "EN".
        6 -> composeIn(p1 as ColumnScope, p2, p3) {
            val draft = value as Language
            FormField("Language", draft.text, {}, readOnly = true)
            if (draft.nativeName.isNotEmpty()) {
                FormField("Native Name", draft.nativeName, {}, readOnly = true)
            }
            FormField("Language Code", draft.code.uppercase(), {}, readOnly = true)
        }
        // A filled circle marks the default price row and a hollow circle marks the others.
        7 -> composeIn(p1 as RowScope, p2, p3) {
            val r = value as PriceRowDraft
            Text(
                text = if (r.isDefault) "● Default" else "○ Default",
                fontWeight = FontWeight.SemiBold,
                fontSize = 12.sp,
            )
        }
        // The button label is "Apply" when no exemption is set yet and "Save" when one is already
        // present.
        8 -> composeIn(p1 as RowScope, p2, p3) {
            val taxExempt = value as OrderTaxExempt?
            Text(if (taxExempt == null) "Apply" else "Save")
        }
        // Builds label/value pairs only for fields that have content, then lays them out two per
        // row.
        9 -> composeIn(p1 as ColumnScope, p2, p3) {
            val info = value as OrderDeliveryInfo
            val pairs = buildList<Pair<String, String>> {
                // The Platform row appears only when DeliveryChannel.from returns a channel for
                // the provider id and name.
                val channel = DeliveryChannel.from(info.providerId, info.providerName)
                if (channel != null) add("Platform" to channel.displayName)
                if (info.providerOrderNumber.isNotBlank()) add("Platform Order #" to info.providerOrderNumber)
                if (info.providerDailyNumber.isNotBlank()) add("Daily #" to info.providerDailyNumber)
                if (info.deliveryType.isNotBlank()) {
                    add("Fulfillment" to info.deliveryType.replaceFirstChar { it.uppercase() })
                }
                // A scheduled time shows only when the order is not ASAP and the time string is
                // non-blank; otherwise the row shows "ASAP".
                add("When" to if (!info.isAsap && info.scheduledFor.isNotBlank()) info.scheduledFor else "ASAP")
                add("Paid" to if (info.isPaid) "Paid on platform" else "Not paid")
                if (info.paymentMethod.isNotBlank()) {
                    add("Payment" to info.paymentMethod.replaceFirstChar { it.uppercase() })
                }
                // Tips show only when the trimmed text parses as a number and is non-zero. For
                // example, "0.00" or "abc" adds no row, but " 2.50 " adds one.
                info.tips.trim().toBigDecimalOrNull()
                    ?.takeIf { it.signum() != 0 }
                    ?.let { add("Tips" to money(it)) }
                if (info.courierName.isNotBlank()) {
                    // Only the first character of the status is capitalised, so "picked_up"
                    // becomes "Picked_up". The courier row joins name and status with a dot only
                    // when the status is non-blank.
                    val status = info.courierStatus.replaceFirstChar { it.uppercase() }
                    add("Courier" to if (info.courierStatus.isNotBlank()) "${info.courierName} · $status" else info.courierName)
                }
                if (info.courierPhone.isNotBlank()) add("Courier Phone" to info.courierPhone)
                if (info.customerName.isNotBlank()) add("Customer" to info.customerName)
                if (info.customerPhone.isNotBlank()) add("Customer Phone" to info.customerPhone)
                if (info.customerEmail.isNotBlank()) add("Customer Email" to info.customerEmail)
                if (info.address.isNotBlank()) add("Address" to info.address)
                if (info.deliveryNotes.isNotBlank()) add("Delivery note" to info.deliveryNotes)
            }
            // Pairs are grouped two to a row. With 5 pairs, the third row holds one item plus a
            // spacer of equal weight, which keeps that item at half width.
            pairs.chunked(2).forEach { pair ->
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    pair.forEach { (label, value) ->
                        MetaItem(label, value, Modifier.weight(1f))
                    }
                    if (pair.size == 1) Spacer(Modifier.weight(1f))
                }
            }
            // Free-form notes go in a tinted box below the grid, and only when they are non-blank.
            if (info.notes.isNotBlank()) {
                Text(
                    text = info.notes,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFB26A00).copy(alpha = 0.10f))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = Color(0xFFB26A00),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // In the tax-exemption summary, the badge falls back to the "other" type when no exemption
        // object exists. An unparseable amount shows as zero rather than failing.
        10 -> composeIn(p1 as ColumnScope, p2, p3) {
            val data = value as OrderDetailData
            val taxExempt = data.taxExempt
            val type = taxExempt?.type ?: "other"
            CapsuleBadge(label(type), IOSColors.Green)
            if (data.taxExemptAmount.isNotBlank()) {
                ReportRow(
                    "Tax Waived",
                    money(data.taxExemptAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO),
                    true,
                )
            }
            // A missing exemption gives empty strings for the organization and certificate lines.
            DocLine("Organization", taxExempt?.organizationName ?: "")
            DocLine("Certificate #", taxExempt?.certificateNumber ?: "")
        }
        // Known method codes get fixed titles. The "other" code uses the configured custom tender
        // name, trimmed, or "Other" if that is blank. Unknown codes also show "Other".
        11 -> composeIn(p1 as RowScope, p2, p3) {
            val pick = value as OrderPaymentPick
            val title = when (pick.method) {
                "cash" -> "Cash"
                "creditCard" -> "Card"
                "purchaseOrder" -> "Purchase Order"
                "other" -> SettingsStore.paymentPrefs().customTenderName
                    .trim()
                    .ifBlank { "Other" }
                else -> "Other"
            }
            Text(title, modifier = Modifier.weight(1f))
            // Only void and refund statuses get a red tag; for example, "refund" shows as
            // "Refund".
            if (pick.status == "void" || pick.status == "refund") {
                Text(pick.status.replaceFirstChar { it.uppercase() }, color = IOSColors.Red)
                Spacer(Modifier.width(8.dp))
            }
            Text(money(pick.amount), fontWeight = FontWeight.SemiBold)
        }
        // Shows one breakdown row per tender in the day, with the amount formatted by money and
        // the count as plain digits.
        12 -> composeIn(p1 as ColumnScope, p2, p3) {
            val day = value as PaymentDayRepository.Day
            day.byTender.forEach { tender ->
                BreakdownRow(
                    tenderLabel(tender.method, tender.providerId, tender.providerName),
                    money(tender.amount),
                    tender.count.toString(),
                )
            }
        }
        // Connecting and ViewerAway each get their own text and color, and any other state is
        // shown as connected.
        13 -> composeIn(p1 as AnimatedVisibilityScope, p2, p3) {
            val state = value as RemoteSupport.State
            val viewer = RemoteSupport.viewerLabel
            val (text, color) = when (state) {
                is RemoteSupport.State.Connecting -> "$viewer is connecting…" to IOSColors.Indigo
                is RemoteSupport.State.ViewerAway -> "$viewer reconnecting…" to IOSColors.Orange
                else -> "$viewer is connected and can control this screen" to IOSColors.Purple
            }
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .shadow(8.dp, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(color)
                    .padding(start = 18.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // A small white dot marks the status before the text.
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(Color.White),
                )
                Text(
                    text,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The End label uses the state color as text on white, the reverse of the
                // surrounding pill's colors.
                Text(
                    "End",
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(Color.White)
                        .clickable { }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                )
            }
        }
        // Chooses the layout from the available width. At 720.dp or more, the six cards split into
        // two equal columns of three. Below that width, they stack in one column in the same
        // order.
        14 -> composeIn(p1 as BoxWithConstraintsScope, p2, p3) {
            val report = value as SalesSummaryRepository.Report
            if (maxWidth >= 720.dp) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        SalesCard(report)
                        DeliveryAppsCard(report)
                        DiscountsCard(report)
                    }
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        PaymentsCard(report)
                        CashDrawerCard(report)
                        SummaryCard(report)
                    }
                }
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    SalesCard(report)
                    DeliveryAppsCard(report)
                    DiscountsCard(report)
                    PaymentsCard(report)
                    CashDrawerCard(report)
                    SummaryCard(report)
                }
            }
        }
        // Shows the read-only active status as a green "Active" or gray "Inactive" chip, chosen
        // from is_active.
        15 -> composeIn(p1 as ColumnScope, p2, p3) {
            val draft = value as Store
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Active", modifier = Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.Medium)
                val color = if (draft.is_active) IOSColors.Green else IOSColors.Gray
                Text(
                    text = if (draft.is_active) "Active" else "Inactive",
                    modifier = Modifier
                        .background(color.copy(alpha = 0.15f), CircleShape)
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = color,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        // Wraps the stored row content in an inner row with end padding and 8.dp gaps, placed
        // inside the caller's RowScope.
        16 -> composeIn(p1 as RowScope, p2, p3) {
            val label = value as @Composable RowScope.() -> Unit
            Row(
                modifier = Modifier.padding(end = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                label()
            }
        }
        // Calls the stored composable inside a grid item with no extra layout.
        17 -> composeIn(p1 as LazyGridItemScope, p2, p3) {
            val embed = value as @Composable () -> Unit
            embed()
        }
        // Casts the first argument to Throwable and passes it to the stored error callback.
        18 -> {
            val onError = value as (Throwable) -> Unit
            onError(p1 as Throwable)
            Unit
        }
        // Clears the recorded owner, then releases the lock.
        19 -> {
            val mutex = value as MutexImpl
            mutex.owner.value = null
            mutex.unlock(null)
            Unit
        }
        else -> {
            // Any selector not matched above releases one permit of the stored semaphore.
            val semaphore = value as SemaphoreAndMutexImpl
            semaphore.release()
            Unit
        }
    }
}

// Runs a composable body with the composer and change flags handed to invoke.
@Suppress("UNCHECKED_CAST")
private fun <S, R> composeIn(scope: S, composer: Any?, changed: Any?, content: @Composable S.() -> R): R =
    (content as (S, Composer, Int) -> R)(scope, composer as Composer, changed as Int)
