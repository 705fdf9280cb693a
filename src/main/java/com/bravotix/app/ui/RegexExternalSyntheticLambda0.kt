/*
 * Runs one of several small UI and startup actions chosen by a numeric kind, casting the captured
 * target and argument to the types that kind needs. Kind 0 finds the first regex match in a
 * character sequence and returns it, or null when there is none, while every other handled kind
 * returns Unit. Most kinds either pass the argument, or one field of it, to a target function, or
 * store it in a MutableState. A few toggle admin mode, reset drag state, launch coroutines or
 * start a network scan. A target or argument of the wrong type for the chosen kind fails with a
 * ClassCastException.
 */
package com.bravotix.app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.POSDestination
import com.bravotix.app.data.models.TabFromWhere
import com.bravotix.app.data.models.TimeBreakType
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.PAXNetworkScanner
import com.bravotix.app.managers.PaymentDayRepository.CashMovement
import com.bravotix.app.managers.PoCollection
import com.bravotix.app.managers.SupportApi
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.`SyncEngine$ensureRealtime$1`
import com.bravotix.app.managers.`SyncEngine$notifyOrderChanged$1`
import com.bravotix.app.ui.HistoryTab
import com.bravotix.app.ui.OrdersPreset
import com.bravotix.app.ui.ReportTab
import com.bravotix.app.ui.`SupportScreenKt$$ExternalSyntheticLambda0`
import com.bravotix.app.ui.TimeClockTab
import com.bravotix.app.ui.components.AppSnackbar
import com.bravotix.app.ui.components.SegmentOption
import com.bravotix.app.viewmodels.ActivityAction
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderPaymentLine
import com.bravotix.app.viewmodels.OrderPaymentPick

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Zero-argument callback; [kind] selects which action runs on the captured [target] and [argument]. */
@Suppress("UNCHECKED_CAST")
public class `Regex$$ExternalSyntheticLambda0`(
    @JvmField public val target: Any?,
    @JvmField public val argument: Any?,
    @JvmField public val kind: Byte
) : () -> Any? {

    /**
     * Reads the fields into locals once, then dispatches on kind. Results of the target functions
     * are discarded, so only kind 0 passes a value back to the caller.
     */
    override fun invoke(): Any? {
        val target = this.target
        val argument = this.argument
        when (kind.toInt()) {
            0 -> {
                val regex = target as Regex
                val input = argument as CharSequence
                val matcher = regex.nativePattern.matcher(input)
                // Searches from index 0, so a match anywhere in the input counts. The returned
                // MatcherMatchResult wraps both the matcher and the input.
                return if (matcher.find(0)) MatcherMatchResult(matcher, input) else null
            }

            1 -> {
                val loginManager = target as LoginManager
                val showUnlock = argument as MutableState<Any?>
                // When admin mode is on, this logs the logout and then clears both homeUnlocked
                // and supportSessionActive. When it is off, nothing is logged and showUnlock is
                // only set to true.
                if (loginManager.homeUnlocked) {
                    if (loginManager.homeUnlocked) {
                        ActivityLogger.log(ActivityAction.logout, details = "Admin mode off")
                        loginManager.homeUnlocked = false
                        loginManager.supportSessionActive = false
                    }
                } else {
                    showUnlock.value = true
                }
            }

            2 -> {
                val scope = target as CoroutineScope
                val callback = argument as Function4<Any?, Any?, Any?, Any?, Any?>
                // launch returns as soon as the job is created, so invoke does not wait for the
                // launched work.
                scope.launch(
                    block = `SyncEngine$ensureRealtime$1`(callback, null, 4) as suspend CoroutineScope.() -> Unit
                )
            }

            3 -> {
                val line = target as OrderPaymentLine
                (argument as MutableState<Any?>).value = line
            }

            // Kinds like this one cast the argument to a concrete type before calling target. That
            // cast checks the argument, but the target's parameter type is not checked here.
            4 -> (target as (Any?) -> Any?)(argument as PoCollection)

            5 -> (target as (Any?) -> Any?)(argument as HistoryTab)

            6 -> (target as (Any?) -> Any?)(argument as Date)

            7 -> {
                val tab = target as HistoryTab
                (argument as MutableState<Any?>).value = tab
            }

            8 -> {
                val scope = target as CoroutineScope
                val engine = argument as SyncEngine
                scope.launch(
                    block = `SyncEngine$notifyOrderChanged$1`(engine, null, 5) as suspend CoroutineScope.() -> Unit
                )
            }

            9 -> (target as (Any?) -> Any?)(argument as BRAVOTIXOrderType)

            10 -> (target as (Any?) -> Any?)(argument as OrdersPreset)

            11 -> (target as PAXNetworkScanner).startScan(argument as Context)

            // Passes only the paymentId of the picked payment, not the pick itself.
            12 -> (target as (Any?) -> Any?)((argument as OrderPaymentPick).paymentId)

            13 -> (target as (Any?) -> Any?)(argument as CashMovement)

            14 -> {
                val index = target as MutableIntState
                val offset = argument as MutableFloatState
                // Resets both states together, setting the index to -1 and the offset to 0f.
                index.intValue = -1
                offset.floatValue = 0.0f
            }

            15 -> {
                val tab = target as ReportTab
                (argument as MutableState<Any?>).value = tab
            }

            16 -> (target as (Any?) -> Any?)(argument as ReportTab)

            17 -> (target as (Any?) -> Any?)((argument as OrderHistoryRow).orderId)

            // 18: adding a menu item to the order, moved to addMenuItem in OrderMainScreen.kt.

            // 19: opening a support attachment, moved to openAttachment in SupportScreen.kt.

            20 -> (target as MutableState<Any?>).value = setOf((argument as DiningTable).id)

            // Calls the two-argument target with the table's id and a new callback built with the
            // argument 16.
            21 -> (target as (Any?, Any?) -> Any?)(
                (argument as DiningTable).id,
                `SupportScreenKt$$ExternalSyntheticLambda0`(16)
            )

            22 -> (target as (Any?) -> Any?)(argument as TimeClockTab)

            23 -> (target as (Any?) -> Any?)(argument as TimeBreakType)

            else -> (target as (Any?) -> Any?)((argument as SegmentOption).value)
        }
        return Unit
    }
}
