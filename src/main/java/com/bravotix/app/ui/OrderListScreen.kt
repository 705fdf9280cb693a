/*
 * Builds the order panel of a point-of-sale screen from an OrderListModel. OrderListScreen reads
 * the model's order and stacks a header, a scrolling list of order lines, an optional order-level
 * discount and memo card, a totals card and the Take out and Pay buttons. The screen owns
 * remembered flags for each dialog. Buttons and the line list only set those flags, and the
 * dialogs drawn after the panel read them on the next recomposition. Pay first checks for a
 * required customer name, then asks model.paymentBlockReason(), and only calls onPayment when both
 * pass. The row composables work out their displayed amounts from BigDecimal fields according to
 * the CartPriceStyle they are given.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.CartPriceStyle
import com.bravotix.app.data.models.DiscountItem
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.OrderModifierItem
import com.bravotix.app.data.models.PosMode
import com.bravotix.app.ui.components.CircleIconButton
import com.bravotix.app.ui.components.CustomerNameInputDialog
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.OcMenu
import com.bravotix.app.ui.components.ShrinkToFitText
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.OrderListModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Shared by both action buttons: 12 dp of horizontal padding and 8 dp of vertical padding, so the
 * two labels get the same inner room.
 */
val actionButtonPadding = PaddingValues(12.dp, 8.dp)

/**
 * Label used by both action buttons so they share sizing. It is SemiBold on one line, with a size
 * of 17 passed to ShrinkToFitText and a minSize of 14.
 */
@Composable
fun ActionButtonLabel(text: String) {
    ShrinkToFitText(AnnotatedString(text), 17f, fontWeight = FontWeight.SemiBold, maxLines = 1, minSize = 14f)
}

/** Text style whose digits have equal widths, so amounts line up. */
@Composable
fun tabularNumbers(): TextStyle =
    LocalTextStyle.current.copy(fontFeatureSettings = "tnum")

/**
 * The vector is built once, on first access, through lazy and then reused by every recomposition.
 * Its 24×24 viewport matches its default size, so the path coordinates map one to one onto dp.
 */
private val shoppingCartIcon: ImageVector by lazy {
    ImageVector.Builder(
        name = "Rounded.ShoppingCart", defaultWidth = 24.dp, defaultHeight = 24.dp,
        viewportWidth = 24f, viewportHeight = 24f,
    ).apply {
        // The path fill is black, but Icon draws it with its tint, so the colour seen comes from
        // the caller.
        path(fill = SolidColor(Color.Black)) {
            moveTo(7f, 18f); curveToRelative(-1.1f, 0f, -1.99f, .9f, -1.99f, 2f); reflectiveCurveTo(5.9f, 22f, 7f, 22f); reflectiveCurveToRelative(2f, -.9f, 2f, -2f); reflectiveCurveToRelative(-.9f, -2f, -2f, -2f); close()
            moveTo(1f, 3f); curveToRelative(0f, .55f, .45f, 1f, 1f, 1f); horizontalLineToRelative(1f); lineToRelative(3.6f, 7.59f); lineToRelative(-1.35f, 2.44f); curveTo(4.52f, 15.37f, 5.48f, 17f, 7f, 17f); horizontalLineToRelative(11f); curveToRelative(.55f, 0f, 1f, -.45f, 1f, -1f); reflectiveCurveToRelative(-.45f, -1f, -1f, -1f); lineTo(7f, 15f); lineToRelative(1.1f, -2f); horizontalLineToRelative(7.45f); curveToRelative(.75f, 0f, 1.41f, -.41f, 1.75f, -1.03f); lineToRelative(3.58f, -6.49f); curveToRelative(.37f, -.66f, -.11f, -1.48f, -.87f, -1.48f)
            lineTo(5.21f, 4f); lineToRelative(-.67f, -1.43f); curveToRelative(-.16f, -.35f, -.52f, -.57f, -.9f, -.57f); lineTo(2f, 2f); curveToRelative(-.55f, 0f, -1f, .45f, -1f, 1f); close()
            moveTo(17f, 18f); curveToRelative(-1.1f, 0f, -1.99f, .9f, -1.99f, 2f); reflectiveCurveToRelative(.89f, 2f, 1.99f, 2f); reflectiveCurveToRelative(2f, -.9f, 2f, -2f); reflectiveCurveToRelative(-.9f, -2f, -2f, -2f); close()
        }
    }.build()
}

/**
 * Fills whatever space its parent gives it and centres the icon and text there. In OrderListScreen
 * that space is the weighted list box, so the placeholder sits in the middle of the free area.
 */
@Composable
fun EmptyListPlaceholder() {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative, so it has no content description; the text below carries the
        // meaning.
        Icon(
            imageVector = shoppingCartIcon,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = Color.Gray.copy(alpha = 0.4f)
        )
        Spacer(Modifier.height(8.dp))
        Text("No items in the order", color = Color.Gray, fontSize = 14.sp)
    }
}

/**
 * Built lazily once, the same way as the cart icon, and used only for the header's overflow
 * button.
 */
private val moreVertIcon: ImageVector by lazy {
    ImageVector.Builder(
        name = "Rounded.MoreVert", defaultWidth = 24.dp, defaultHeight = 24.dp,
        viewportWidth = 24f, viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 8f); curveToRelative(1.1f, 0f, 2f, -.9f, 2f, -2f); reflectiveCurveToRelative(-.9f, -2f, -2f, -2f); reflectiveCurveToRelative(-2f, .9f, -2f, 2f); reflectiveCurveToRelative(.9f, 2f, 2f, 2f); close()
            moveTo(12f, 10f); curveToRelative(-1.1f, 0f, -2f, .9f, -2f, 2f); reflectiveCurveToRelative(.9f, 2f, 2f, 2f); reflectiveCurveToRelative(2f, -.9f, 2f, -2f); reflectiveCurveToRelative(-.9f, -2f, -2f, -2f); close()
            moveTo(12f, 16f); curveToRelative(-1.1f, 0f, -2f, .9f, -2f, 2f); reflectiveCurveToRelative(.9f, 2f, 2f, 2f); reflectiveCurveToRelative(2f, -.9f, 2f, -2f); reflectiveCurveToRelative(-.9f, -2f, -2f, -2f); close()
        }
    }.build()
}

/**
 * Header row: an optional close button at the start, the order title in the center ("New Order"
 * when neither a customer name nor an order number is set) and an overflow menu at the end,
 * disabled for an empty or paid-locked order.
 *
 * @param onClose `null` renders no close button.
 */
@Composable
fun HeaderRow(model: OrderListModel, onClose: (() -> Unit)?) {
    val order = model.order
    val orderNumber = order.order_number
    val paidLocked = order.paidLocked
    // Each HeaderRow remembers its own open flag. The flag is passed to HeaderMenu as a
    // MutableState, so the menu entries get the same state that the button opens.
    val drawerOpen = remember { mutableStateOf(false) }
    val hasItems = order.items.isNotEmpty()

    Box(Modifier.fillMaxWidth().height(40.dp)) {
        if (onClose != null) {
            Box(Modifier.align(Alignment.CenterStart)) {
                CircleIconButton(AppIcons.close, "Close", onClose)
            }
        }
        // customer_name is trimmed before ifEmpty, so a name made only of spaces falls through.
        // order_number goes through ifBlank and is shown untrimmed. For example, name "  A1 "
        // gives "A1"; a blank name with number "1042" gives "1042"; when both are blank the title
        // is "New Order".
        val headerTitle = order.customer_name.trim().ifEmpty { orderNumber.ifBlank { "New Order" } }
        // The 48 dp horizontal padding keeps the centred, ellipsized title clear of the close
        // button at the start and the overflow button at the end.
        Text(
            text = headerTitle,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Box(Modifier.align(Alignment.CenterEnd)) {
            // Opening only sets drawerOpen. The button stays disabled while the order has no items
            // or is paid-locked, so the menu cannot be opened in either case.
            CircleIconButton(
                moreVertIcon,
                "More options",
                { drawerOpen.value = true },
                enabled = hasItems && !paidLocked,
            )
            // Placed in the same Box as the overflow button, so the dropdown opens from that
            // button. Dismissing it resets drawerOpen to false.
            DropdownMenu(
                expanded = drawerOpen.value,
                onDismissRequest = { drawerOpen.value = false },
                shape = OcMenu.shape,
                containerColor = OcMenu.containerColor(),
                border = OcMenu.border(),
            ) {
                HeaderMenu(model, drawerOpen)
            }
        }
    }
}

/** Entries of the header's overflow menu. */
@Composable
private fun HeaderMenu(model: OrderListModel, drawerOpen: MutableState<Boolean>) {}

/**
 * The order editor panel: header, order lines, order-level discounts and memo, totals and the
 * take-out / pay actions, plus the dialogs they open.
 *
 * @param onPayment invoked once the order is ready to be paid.
 * @param onPaymentMethod handed to the header as its close action; `null` renders no close button.
 * @param closeVisible flat full-height panel (no rounded card, header centered in a 64 dp band).
 */
@Composable
fun OrderListScreen(
    model: OrderListModel,
    onPayment: () -> Unit = {},
    onPaymentMethod: (() -> Unit)?,
    closeVisible: Boolean,
) {
    // Dialog visibility lives here as remembered flags. They survive recomposition but reset when
    // the screen leaves composition.
    val takeoutNoticeVisible = remember { mutableStateOf(false) }
    val payErrorVisible = remember { mutableStateOf(false) }
    // Holds the text for the payment dialog. Both Pay paths fill it just before they set
    // payErrorVisible.
    val payErrorMessage = remember { mutableStateOf("") }
    val customerNameDialogVisible = remember { mutableStateOf(false) }
    // The order line waiting for removal confirmation. While it is null, no removal dialog is
    // shown.
    val pendingRemoval = remember { mutableStateOf<OrderItem?>(null) }

    // Keyed on Unit, so refresh runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.refresh() }

    val orderItems = model.order.items
    val listState = rememberLazyListState()
    // Keep the newest line in view whenever the number of lines changes.
    LaunchedEffect(orderItems.size) {
        // Runs on every change in count, removals included. For example, going from 3 lines to 4
        // scrolls to index 3, removing one of 4 scrolls to index 2, and reaching 0 lines does
        // nothing because the guard skips the call.
        if (orderItems.isNotEmpty()) listState.animateScrollToItem(orderItems.lastIndex)
    }

    // Both layouts use the same 40%-alpha surface fill and the same 40%-alpha outline colour.
    val panelFillFullScreen = MaterialTheme.colorScheme.surface.copy(alpha = 0.4f)
    val panelBorder = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)
    // When closeVisible is true the panel is flat. A 1 dp line is drawn behind the content along
    // the left edge, from the top (x = 0) to the full height. Otherwise the panel is a card
    // clipped to 20 dp corners with a matching 1 dp border.
    val panelModifier = if (closeVisible) {
        Modifier
            .fillMaxSize()
            .background(panelFillFullScreen)
            .drawBehind {
                drawLine(panelBorder, Offset.Zero, Offset(0f, size.height), 1.dp.toPx())
            }
    } else {
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(20.dp))
            .background(panelFillFullScreen)
            .border(1.dp, panelBorder, RoundedCornerShape(20.dp))
    }

    Box(panelModifier) {
        // Top padding drops to 0 when closeVisible is true, because the 64 dp header band supplies
        // that spacing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = if (closeVisible) 0.dp else 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (closeVisible) {
                Box(Modifier.fillMaxWidth().height(64.dp), contentAlignment = Alignment.Center) {
                    HeaderRow(model = model, onClose = onPaymentMethod)
                }
            } else {
                HeaderRow(model = model, onClose = onPaymentMethod)
            }

            Spacer(Modifier.height(8.dp))

            // weight(1f) gives the list all the height left after the header, cards and buttons.
            // The list scrolls while the totals and buttons stay in place.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                if (orderItems.isEmpty()) EmptyListPlaceholder()
                else LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 4.dp),
                ) {
                    // Lines are emitted by index with no keys. Each call gets the whole list and
                    // its index, along with paidLocked and pendingRemoval, so OrderListItemContent
                    // can reach the removal state.
                    items(orderItems.size) { index ->
                        OrderListItemContent(orderItems, model, model.order.paidLocked, pendingRemoval, index)
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // Order-level discounts and memo; per-line discounts are shown with their items.
            OrderLevelDiscountMemoCard(model)

            // TotalsCard has no outer padding, so the 8 dp above comes from the spacer before the
            // discount card or from that card's own bottom padding.
            TotalsCard(model)

            Spacer(Modifier.height(12.dp))

            // No action buttons while the order is in pay mode.
            if (model.order.posMode != PosMode.pay) {
                // Once the order is fully paid, both buttons are disabled and the main button
                // reads "Paid".
                val paid = model.isFullyPaid

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Take out is not offered for dine-in orders.
                    if (model.posScreenMeta.bravotixOrderType != BRAVOTIXOrderType.dineIn) {
                        // takeOut gets a callback that raises the take-out notice dialog. When
                        // that callback runs is up to the model.
                        OutlinedButton(
                            onClick = { model.takeOut { takeoutNoticeVisible.value = true } },
                            modifier = Modifier.weight(1f).height(50.dp),
                            enabled = !paid,
                            contentPadding = actionButtonPadding,
                        ) { ActionButtonLabel("Take out") }
                    }

                    // The checks run in a fixed order. A missing required name opens the name
                    // dialog. Otherwise a non-null paymentBlockReason opens the error dialog with
                    // that text. Only when neither applies is onPayment called.
                    Button(
                        onClick = {
                            if (model.posScreenMeta.bravotixRequireCustomerName && model.order.customer_name.isBlank()) {
                                // A name made only of spaces counts as missing, because the check
                                // above uses isBlank.
                                customerNameDialogVisible.value = true
                            } else {
                                val error = model.paymentBlockReason()
                                if (error != null) {
                                    payErrorMessage.value = error
                                    payErrorVisible.value = true
                                } else {
                                    onPayment()
                                }
                            }
                        },
                        modifier = Modifier.weight(1f).height(50.dp),
                        enabled = !paid,
                        contentPadding = actionButtonPadding,
                        colors = ButtonDefaults.buttonColors(),
                    ) { ActionButtonLabel(if (paid) "Paid" else "Pay") }
                }
            }
        }
    }

    // The dialogs are drawn after the panel Box, at the same level, so the panel's clip does not
    // affect them.
    if (takeoutNoticeVisible.value) {
        OcAlertDialog(
            onDismissRequest = { takeoutNoticeVisible.value = false },
            confirmButton = {
                TextButton(onClick = { takeoutNoticeVisible.value = false }) { Text("OK") }
            },
            title = { Text("Take out") },
            text = { Text("The order could not be sent as take out.") },
        )
    }

    // The message was stored in payErrorMessage by whichever Pay path set this flag.
    if (payErrorVisible.value) {
        OcAlertDialog(
            onDismissRequest = { payErrorVisible.value = false },
            confirmButton = {
                TextButton(onClick = { payErrorVisible.value = false }) { Text("OK") }
            },
            title = { Text("Payment") },
            text = { Text(payErrorMessage.value) },
        )
    }

    if (customerNameDialogVisible.value) {
        // The dialog gets the current name, the requirement flag, a dismiss action that only hides
        // the dialog, and a confirm action that stores the name and continues toward payment.
        CustomerNameInputDialog(
            model.order.customer_name,
            model.posScreenMeta.bravotixRequireCustomerName,
            { customerNameDialogVisible.value = false },
            { name: String ->
                model.setCustomerName(name)
                // setCustomerName runs before paymentBlockReason, so the check sees the newly
                // entered name.
                customerNameDialogVisible.value = false
                // Entering a name runs the same paymentBlockReason check as the plain Pay path.
                val error = model.paymentBlockReason()
                if (error != null) {
                    payErrorMessage.value = error
                    payErrorVisible.value = true
                } else {
                    onPayment()
                }
            },
        )
    }

    // The pending line is copied into a local value, so the confirm action and the dialog text
    // keep a stable non-null reference even after pendingRemoval is cleared.
    val removalTarget = pendingRemoval.value
    if (removalTarget != null) {
        // Confirming calls removeItem and then clears the pending line. Cancel and dismiss only
        // clear it, so the order is left unchanged.
        OcAlertDialog(
            onDismissRequest = { pendingRemoval.value = null },
            confirmButton = {
                TextButton(onClick = {
                    model.removeItem(removalTarget)
                    pendingRemoval.value = null
                }) { Text("Remove") }
            },
            dismissButton = {
                TextButton(onClick = { pendingRemoval.value = null }) { Text("Cancel") }
            },
            title = { Text("Remove item?") },
            text = { Text(removalTarget.name) },
        )
    }
}

/**
 * Label and value share one font size and colour. Despite its name, style is a TextUnit used as
 * fontSize for both texts.
 */
@Composable
fun TotalRow(
    label: String,
    value: String,
    style: TextUnit = 14.sp,
    color: Color = Color.Unspecified,
) =
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes all spare width through weight(1f), which pushes the value to the end of
        // the row.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            fontSize = style,
            color = color,
        )
        // Values use SemiBold tabular digits, so amounts in stacked rows line up.
        Text(
            text = value,
            fontSize = style,
            color = color,
            fontWeight = FontWeight.SemiBold,
            style = tabularNumbers(),
        )
    }

// Totals card: subtotal, discounts and the order's tax lines.
@Composable
fun TotalsCard(model: OrderListModel) {
    // Everything shown is read from the model on each recomposition. The tax lines are allocated
    // from activeTaxes at the model's taxRate, the total comes from taxTotal at that same rate,
    // and resolveTaxLines combines the two for display.
    val rate = model.taxRate
    val subTotal = model.order.subTotal
    val discount = model.order.discountTotal
    val stampTaxLines = model.order.allocatedTaxLines(model.activeTaxes, rate)
    val stampTotal = model.order.taxTotal(rate)
    val taxResolution = resolveTaxLines(stampTaxLines, stampTotal)
    // A change of the tax shown is reported back to the model.
    LaunchedEffect(stampTotal) { model.onTaxChanged() }
    // 16 dp corners, a little tighter than the panel's 20 dp card.
    val anchor = RoundedCornerShape(16.dp)
    val cardBg = MaterialTheme.colorScheme.surfaceVariant
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = anchor,
        color = cardBg,
    ) {
        TotalsContent(subTotal = subTotal, discount = discount, taxLines = taxResolution)
    }
}

// ── Item / Modifier / Memo / Discount row composables ──────────────────────────────────────────
@Composable
fun ItemRow(item: OrderItem, history: Boolean, style: CartPriceStyle, onEdit: () -> Unit, onDelete: (() -> Unit)?) {
    // When history is true, the row gets a primary tint at 14% alpha and its text is drawn in the
    // primary colour.
    val qty = item.qty
    val tileTint = MaterialTheme.colorScheme.primary
    val rowBg = if (history) tileTint.copy(alpha = 0.14f) else Color.Transparent
    // "Item total" shows the line total less its discount; otherwise unit price × quantity.
    val totalCents = if (style == CartPriceStyle.itemTotal) {
        item.lineTotal.subtract(item.discountAmount)
    } else {
        // setScale applies to whichever branch is taken. For example, unit_price 3.335 × qty 2 =
        // 6.670 shows as 6.67, and lineTotal 12.505 − discount 2.00 = 10.505 rounds HALF_UP to
        // 10.51.
        item.unit_price.multiply(BigDecimal(qty))
    }.setScale(2, RoundingMode.HALF_UP)
    // The background is applied before clickable and padding, so the tint and the tap area cover
    // the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(rowBg, RoundedCornerShape(8.dp))
            .clickable(onClick = onEdit)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = qty.toString(),
            modifier = Modifier.width(24.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            color = if (history) tileTint else MaterialTheme.colorScheme.onSurface,
        )
        Text(
            text = item.name.ifBlank { "(item)" },
            modifier = Modifier.weight(1f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = if (history) tileTint else MaterialTheme.colorScheme.onSurface,
        )
        Text(
            text = money(totalCents),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            color = if (history) tileTint else MaterialTheme.colorScheme.onSurface,
            style = tabularNumbers(),
        )
        // No delete button is drawn when onDelete is null.
        if (onDelete != null) {
            IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                Icon(AppIcons.close, contentDescription = null)
            }
        }
    }
}

@Composable
fun MemoRow(item: OrderItem, style: CartPriceStyle, onEdit: () -> Unit, onDelete: (() -> Unit)?) {
    val memo = item.memo
    // memoPrice only feeds the per-line charge below. signum() ignores scale, so both 0 and 0.00
    // hide the charge.
    val memoPrice = item.memoPrice
    // The 24 dp start padding comes before clickable, so the indent lies outside the tap area. The
    // inner padding after clickable is inside it. For example, a memo price of 0.50 on qty 3 shows
    // money(1.50).
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp)
            .clickable(onClick = onEdit)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(AppIcons.edit, contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
        // The memo text is shown after a fixed "Memo - " prefix and takes the spare width.
        Text(
            text = "Memo - $memo",
            modifier = Modifier.weight(1f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // Memo charge for the whole line (memo price × quantity), per-line style only.
        if (style == CartPriceStyle.perLine && memoPrice.signum() != 0) Text(
            text = money(memoPrice.multiply(BigDecimal.valueOf(item.qty.toLong()))),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface,
            style = tabularNumbers(),
        )
        if (onDelete != null) {
            IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                Icon(AppIcons.close, contentDescription = null)
            }
        }
    }
}

@Composable
fun DiscountRow(
    item: OrderItem,
    discount: DiscountItem,
    style: CartPriceStyle,
    onEdit: () -> Unit,
    onDelete: (() -> Unit)?,
) {
    // The discount is priced off the undiscounted line (unit price × quantity).
    val base = item.unit_price.multiply(BigDecimal.valueOf(item.qty.toLong()))
    // The amount comes from DiscountItem.calculatedPrice and is rounded to cents only when it is
    // shown.
    val amount = discount.calculatedPrice(base)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp)
            .clickable(onClick = onEdit)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The offer icon is tinted red at 70% alpha to match the red amount text.
        Icon(AppIcons.localOffer, contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = Color.Red.copy(alpha = 0.7f))
        Text(
            text = discount.name,
            modifier = Modifier.weight(1f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // Only per-line style shows the amount. In item-total style, ItemRow already shows the
        // line less item.discountAmount. The text is built by hand with "-$" instead of money(),
        // so 1.255 shows as "-$1.26".
        if (style == CartPriceStyle.perLine) Text(
            text = "-\$" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = Color.Red,
            style = tabularNumbers(),
        )
        if (onDelete != null) {
            IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                Icon(AppIcons.close, contentDescription = null)
            }
        }
    }
}

@Composable
fun ModifierRow(item: OrderItem, modifier: OrderModifierItem, history: Boolean, style: CartPriceStyle, onEdit: () -> Unit, onDelete: (() -> Unit)?) {
    // The modifier's own price is shown unless the style shows item totals or the price is zero.
    val price = modifier.price_adjustment
    val tileTint = MaterialTheme.colorScheme.primary
    // The history tint here is 10% alpha, lighter than the 14% on the item row above it.
    val rowBg = if (history) tileTint.copy(alpha = 0.1f) else Color.Transparent
    // The price is not multiplied by quantity, unlike the memo charge. For example, 0.75 in
    // per-line style shows money(0.75), while 0 or item-total style gives an empty string and no
    // price text.
    val priceStr = if (style == CartPriceStyle.itemTotal || price.signum() == 0) "" else money(price)
    // The background comes after the 24 dp start padding, so the history tint starts at the indent
    // rather than at the row's edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp)
            .background(rowBg, RoundedCornerShape(8.dp))
            .clickable(onClick = onEdit)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "+ ${modifier.name}",
            modifier = Modifier.weight(1f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = if (history) tileTint else MaterialTheme.colorScheme.onSurface,
        )
        if (priceStr.isNotEmpty()) Text(
            text = priceStr,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = if (history) tileTint else MaterialTheme.colorScheme.onSurface,
            style = tabularNumbers(),
        )
        if (onDelete != null) {
            IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                Icon(AppIcons.close, contentDescription = null)
            }
        }
    }
}

/**
 * Order-level discounts and memo. Renders nothing when the order has neither.
 */
@Composable
fun OrderLevelDiscountMemoCard(model: OrderListModel) {
    val order = model.order
    // This early return keeps the card, and its 8 dp bottom padding, out of the layout entirely.
    if (order.discounts.isEmpty() && order.memo.isBlank()) return
    // The base is the subtotal less item-level discounts. For example, a subtotal of 50.00 with
    // 5.00 in item discounts passes 45.00 to OrderLevelContent.
    val base = order.subTotal.subtract(order.itemDiscountTotal)
    // The 8 dp bottom padding separates this card from TotalsCard, which follows with no spacer of
    // its own.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f),
    ) {
        OrderLevelContent(order, base, model)
    }
}
