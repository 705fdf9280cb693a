/*
 * Holds three composable bodies behind one Function3, and id chooses which one runs: a font-size
 * row with a percent stepper, the label of a batch-close button, or a grid of the selected order's
 * details. Each body reads value and data differently: as the size callback and current percent,
 * as the batch-running state and a count, or as the order and a count of items. Each body checks
 * the composer's change flags and then either draws or skips to the group end, so callers must
 * pass the composer and flags as the second and third arguments.
 */
package com.bravotix.app.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.rounded.KeyKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector

import com.bravotix.app.data.models.OrderExternalSyntheticOutline0
import com.bravotix.app.data.models.PayType
import com.bravotix.app.viewmodels.OrderDetailData

import kotlin.UnsignedKt

// Shared composable lambda; [id] selects which body runs.
class MenuDesignerScreenLambda321(
    val id: Byte,
    val value: Int,
    val data: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the order-meta variant. Id 2 falls to the else branch of invoke, so data must be an
     * OrderDetailData and value becomes the first number of the Items row.
     */
    constructor(data: OrderDetailData, value: Int) : this(
        id = 2,
        value = value,
        data = data
    )

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Ids 0 and 1 pick the size row and the batch label. Any other id, including 2 from the
        // secondary constructor, runs orderMeta. Only the size row uses p1, as its RowScope.
        when (id.toInt()) {
            0 -> sizeRow(p1 as RowScope, p2 as GapComposer, p3 as Int)
            1 -> batchCloseLabel(p2 as GapComposer, p3 as Int)
            else -> orderMeta(p2 as GapComposer, p3 as Int)
        }
        // Every branch draws as a side effect, so the result is always Unit.
        return Unit
    }

    // Font size row: icon, label and a percent stepper limited to 70..200.
    private fun sizeRow(scope: RowScope, composer: GapComposer, changed: Int) {
        val onSizeChange = data as Function1<Any?, Unit>
        var dirty = changed
        // When both bits of mask 6 are clear, the scope's change state is unknown. It is checked
        // here and recorded as 4 when changed or 2 when the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // The masked flags equal 18 only when the scope was recorded as unchanged (2), the 16 bit
        // is set and the low bit is clear. Only then is the previous output kept through
        // skipToGroupEnd; otherwise the row is emitted.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // The icon is built once and cached.
            var vector = KeyKt._formatSize
            if (vector == null) {
                val builder = ImageVector.Builder("Rounded.FormatSize", 24.0f, 24.0f,
                    24.0f, 24.0f, 0L, 0, false, 96)
                val color = SolidColor(Color.Black)
                val path = OrderExternalSyntheticOutline0.startPath(9.0f, 5.5f)
                path.curveToRelative(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f)
                path.horizontalLineTo(14.0f)
                path.verticalLineToRelative(10.5f)
                path.curveToRelative(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f)
                path.reflectiveCurveToRelative(1.5f, -0.67f, 1.5f, -1.5f)
                path.verticalLineTo(7.0f)
                path.horizontalLineToRelative(3.5f)
                path.curveToRelative(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f)
                path.reflectiveCurveTo(21.33f, 4.0f, 20.5f, 4.0f)
                path.horizontalLineToRelative(-10.0f)
                path.curveTo(9.67f, 4.0f, 9.0f, 4.67f, 9.0f, 5.5f)
                path.close()
                path.moveTo(4.5f, 12.0f)
                path.horizontalLineTo(6.0f)
                path.verticalLineToRelative(5.5f)
                path.curveToRelative(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f)
                path.reflectiveCurveTo(9.0f, 18.33f, 9.0f, 17.5f)
                path.verticalLineTo(12.0f)
                path.horizontalLineToRelative(1.5f)
                path.curveToRelative(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f)
                path.reflectiveCurveTo(11.33f, 9.0f, 10.5f, 9.0f)
                path.horizontalLineToRelative(-6.0f)
                path.curveTo(3.67f, 9.0f, 3.0f, 9.67f, 3.0f, 10.5f)
                path.reflectiveCurveTo(3.67f, 12.0f, 4.5f, 12.0f)
                path.close()
                ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.set as ArrayList<*>, color)
                vector = builder.build()
                // Storing the built vector here lets later calls skip the path building above.
                KeyKt._formatSize = vector
            }
            AppIcons.SegIcon(vector, composer, 0)
            // The scope's change bits (mask 0xe) are forwarded so SegText can use the scope check
            // already made above.
            AppIcons.SegText(scope, "Size", null, composer, (dirty and 0xe) or 0x30, 2)
            val label = OrderExternalSyntheticOutline0.withSuffix(value, "%")
            // The stepper stays within 70..200. At 70 only increase is enabled, at 200 only
            // decrease, and at 100 both.
            val canDecrease = value > 70
            val canIncrease = value < 200
            val decreaseChanged = composer.changed(onSizeChange) or composer.changed(value)
            // rememberedValue reads the next slot in order, so the decrease slot must stay before
            // the increase slot; swapping them would give each button the other's cached callback.
            // A new callback is stored when onSizeChange or value changes, or on first composition
            // when the slot holds Composer.Empty.
            var onDecrease = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (decreaseChanged || onDecrease === empty) {
                onDecrease = MenuDesignerScreenLambda373(onSizeChange, value, 0.toByte())
                composer.updateRememberedValue(onDecrease)
            }
            val increaseChanged = composer.changed(onSizeChange) or composer.changed(value)
            var onIncrease = composer.rememberedValue()
            if (increaseChanged || onIncrease === empty) {
                // Built the same way as the decrease callback except for selector byte 2, so the
                // two remembered callbacks differ only in that byte.
                onIncrease = MenuDesignerScreenLambda373(onSizeChange, value, 2.toByte())
                composer.updateRememberedValue(onIncrease)
            }
            AppIcons.ConnectedStepper(0, composer, label, onDecrease as Function0<*>, onIncrease as Function0<*>,
                canDecrease, canIncrease)
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun batchCloseLabel(composer: GapComposer, changed: Int) {
        // Here data is the batch-running flag, and its value must be a non-null Boolean or the
        // cast below throws.
        val batchRunning = data as MutableState<*>
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // The running state wins over the count. While the batch runs, the text is "Closing…"
            // whatever value is. Otherwise a value of 3 gives a label built from "Batch Close (",
            // 3 and ")", and 0 or less gives plain "Batch Close".
            TextKt.Text_Nvy7gAk(
                if (batchRunning.value as Boolean) "Closing\u2026"
                else if (value > 0) `ObjectListKt$$ExternalSyntheticOutline0`.m("Batch Close (", value, ")")
                else "Batch Close",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    // Meta grid of the selected order.
    private fun orderMeta(composer: GapComposer, changed: Int) {
        val order = data as OrderDetailData
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Rows are collected in a list builder in display order, then frozen with build before
            // MetaGrid draws them.
            val meta = UnsignedKt.createListBuilder()
            CashDrawerScreenExternalSyntheticOutline0.addRow("Order #", order.orderNumber, meta)
            CashDrawerScreenExternalSyntheticOutline0.addRow("Type",
                PayType.fromRaw(order.orderType).displayName, meta)
            val delivery = order.delivery
            // The Channel row appears only when the order has a delivery and its provider id and
            // name resolve to a channel; otherwise the row is left out.
            if (delivery != null) {
                val channel = UnsignedKt.from(delivery.providerId, delivery.providerName)
                if (channel != null) {
                    CashDrawerScreenExternalSyntheticOutline0.addRow("Channel", channel.displayName, meta)
                }
            }
            CashDrawerScreenExternalSyntheticOutline0.addRow("Status", statusText(order.orderStatus), meta)
            // value is shown against the order's item count, so a value of 3 with five items reads
            // "3 / 5".
            CashDrawerScreenExternalSyntheticOutline0.addRow("Items", "$value / ${order.items.size}", meta)
            // A blank device name shows as "-", so the POS cell is never empty.
            meta.add("POS" to order.deviceName.ifBlank { "-" })
            MetaGrid(UnsignedKt.build(meta), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
