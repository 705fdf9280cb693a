/*
 * Packs three composable bodies into one two-argument function, and the tag byte `classId` chooses
 * which body runs. Each secondary constructor fixes the tag and stores its arguments in two
 * untyped slots and two flags. `invoke` casts the slots back to the types that tag expects, so a
 * slot of another type fails with ClassCastException when the function runs. Tag 1 draws an
 * amount-range filter whose two text fields read and write the captured `MutableState` objects.
 * Tags 0 and 2 hand their values on to `ReportState` and `SummaryStat`.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// classId selects which of the captured bodies runs on invoke.
class ReportsContentLambda7 private constructor(
    private val classId: Byte,
    private val firstFlag: Boolean,
    private val first: Any?,
    private val secondFlag: Boolean,
    private val second: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Tag 0: the string goes in slot `first` and the lambda in slot `second`. Both flags reach
     * `ReportState` in their original order.
     */
    constructor(flag: Boolean, str: String, flag2: Boolean, lambda: ComposableLambdaImpl, changed: Int) : this(0.toByte(), flag, str, flag2, lambda) {
    }
    /**
     * Tag 1: `flag` marks the minimum field as invalid and `flag2` the maximum field, while
     * `state1` holds the minimum text and `state2` the maximum.
     */
    constructor(flag: Boolean, flag2: Boolean, state1: MutableState<String>, state2: MutableState<String>) : this(1.toByte(), flag, state1, flag2, state2) {
    }
    /**
     * Tag 2: the strings come before the flags here, but `invoke` passes them back as strings
     * first and flags last.
     */
    constructor(str: String, str2: String, flag: Boolean, flag2: Boolean, changed: Int) : this(2.toByte(), flag, str, flag2, str2) {
    }

    /**
     * `p1` and `p2` are never read, so only the tag and the captured values decide the result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                return ReportsContentKt.ReportState(
                    this.firstFlag,
                    this.first as String,
                    this.secondFlag,
                    this.second as ComposableLambdaImpl,
                )
            }
            1 -> {
                // Generic types are erased, so these casts check only for `MutableState`, not for
                // `String` contents.
                val state1 = this.first as MutableState<String>
                val state2 = this.second as MutableState<String>
                return Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "With Cash or Card selected, matches a single payment of that type. Otherwise matches the order total.",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        fontSize = 13.sp
                    )
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        OutlinedTextField(
                            value = state1.value,
                            onValueChange = remember { OrderDocsDialogsLambda3(state1, 20) },
                            modifier = Modifier.weight(1f),
                            label = ActivityLogScreenKt.minAmountLabel,
                            singleLine = true,
                            prefix = ActivityLogScreenKt.minAmountPrefix,
                            isError = firstFlag,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next)
                        )
                        Text(text = "–", fontSize = 18.sp)
                        OutlinedTextField(
                            value = state2.value,
                            onValueChange = remember { OrderDocsDialogsLambda3(state2, 21) },
                            modifier = Modifier.weight(1f),
                            label = ActivityLogScreenKt.maxAmountLabel,
                            singleLine = true,
                            prefix = ActivityLogScreenKt.maxAmountPrefix,
                            isError = secondFlag,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Done)
                        )
                    }
                }
            }
            else -> {
                // Every tag other than 0 or 1 lands here, so slot `first` must hold a string.
                return OrderManagementScreenKt.SummaryStat(
                    this.first as String,
                    this.second as String,
                    this.firstFlag,
                    this.secondFlag,
                )
            }
        }
    }
}
