/*
 * Adapts one two-argument callback to eight composable calls, and classId picks which one. The
 * three captured slots, flag and number are cast to the types the chosen call needs. A caller must
 * put each value in the slot its branch reads, or invoke throws ClassCastException. The first
 * invoke argument is cast to GapComposer and passed to the call as its composer.
 */
package com.bravotix.app.ui

import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.OrderListModel
import java.util.Date

// Shared recomposition callback: classId selects which composable is re-invoked
//  with the captured arguments.
class PaymentScreenLambda(
    private val classId: Byte,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val flag: Boolean,
    private val number: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * classId is widened to Int, and only 0 to 6 match a branch; any other value, negative
     * included, reaches else.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {

        0 -> {
            val model = slot0 as OrderListModel
            val onPay = slot1 as () -> Unit
            val modifier = slot2 as Modifier
            val composer = p1 as GapComposer
            // number or 1 sets the lowest bit before Updater.updateChangedFlags sees it, so number
            // 4 becomes 5; branches 0, 1, 3, 5 and 6 all do this.
            AmountToPayPanel(model, flag, onPay, modifier, composer, Updater.updateChangedFlags(number or 1))
        }

        1 -> {
            val onClick = slot1 as () -> Unit
            val modifier = slot2 as Modifier
            val content = slot0 as ComposableLambdaImpl
            val composer = p1 as GapComposer
            DatePickerKt.YearPickerMenuButton(onClick, flag, modifier, content, composer, Updater.updateChangedFlags(number or 1))
        }

        2 -> {
            val colors = slot1 as TimePickerColors
            val state = slot0 as TimePickerState
            val modifier = slot2 as Modifier
            val composer = p1 as GapComposer
            // Here number is an ordinary argument and flag is passed as 1 or 0, while the flags
            // given are the fixed 3079.
            TimePickerKt.TimeSelector_SAnMeKU(modifier, number, state, if (flag) 1 else 0, colors, composer, Updater.updateChangedFlags(3079))
        }

        3 -> {
            val submitEnabled = slot1 as () -> Unit
            val modifier = slot2 as Modifier
            val onSubmit = p1 as GapComposer
            // The cast of slot0 checks only that it is a one-argument function, not its parameter
            // type.
            AppIcons.Keypad(flag, slot0 as (Any?) -> Unit, submitEnabled, modifier, onSubmit, Updater.updateChangedFlags(number or 1))
        }

        4 -> {
            val alwaysLabel = slot1 as () -> Unit
            val onDragStart = slot2 as () -> Unit
            val content = p1 as GapComposer
            // The fixed 55 is used for flags, so number reaches SortGroupLabel only as its second
            // argument.
            AppIcons.SortGroupLabel(slot0 as String, number, flag, alwaysLabel, onDragStart, content, Updater.updateChangedFlags(55))
        }

        5 -> {
            val onClick = slot1 as (Any?) -> Unit
            val modifier = slot2 as Modifier
            val archiveAction = p1 as GapComposer
            StatusControlBar(slot0 as String, onClick, modifier, flag, archiveAction, Updater.updateChangedFlags(number or 1))
        }

        6 -> {
            val onStartScanner = slot1 as () -> Unit
            val onClose = slot2 as () -> Unit
            val composer = p1 as GapComposer
            OrderListScreen(slot0 as OrderListModel, onStartScanner, onClose, flag, composer, Updater.updateChangedFlags(number or 1))
        }

        else -> {
            // Here slot2 holds a Date and slot1 the callback, and the flags are the fixed 1.
            val order = slot0 as OrderHistoryRow
            val dragStartDate = slot2 as Date
            val onDragStart = slot1 as () -> Unit
            val reload = p1 as GapComposer
            ScheduledOrderRow(order, dragStartDate, flag, number, onDragStart, reload, Updater.updateChangedFlags(1))
        }
    }
}
