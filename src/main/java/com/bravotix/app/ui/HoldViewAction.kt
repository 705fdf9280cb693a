/*
 * Wraps a target and a second value in one no-argument function object, so a grid cell can
 * remember a single click handler. On invoke, classId picks one of two kinds of work: ids 0, 5, 8
 * and 12 write target into a MutableState held in viewingDelegate, and the other ids call target
 * as a one-argument callback with viewingDelegate as the argument. Nothing is kept beyond the
 * three constructor values, so each call repeats the same write or callback.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

import com.bravotix.app.data.models.Customer
import com.bravotix.app.data.models.Discount
import com.bravotix.app.data.models.Employee
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.data.models.StoreTableLayout
import com.bravotix.app.data.models.TaxRate
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.data.models.TimeBreakType
import com.bravotix.app.managers.SupportApi.Summary
import com.bravotix.app.viewmodels.HeldOrderRow
import com.bravotix.app.viewmodels.TakeoutOrderRow

/**
 * No-argument callback shared by several list screens; [classId] selects which value
 * is handed to which callback or state holder.
 */
@Suppress("UNCHECKED_CAST")
internal class HoldViewAction(private val target: Any?, private val viewingDelegate: Any?, private val classId: Byte) : () -> Any {
    /**
     * The result is Unit for every branch; callers use this as () -> Unit. (Branch 1, material3's
     * TwoRowsTopAppBar colour blend, reads the library's internal TwoRowsTopAppBarOverrideScope and stays
     * out: the app bar blends its own colours.)
     */
    override fun invoke(): Any {
        // The two fields swap roles by branch: a state branch uses viewingDelegate as the holder
        // and target as the value, and a callback branch uses target as the function and
        // viewingDelegate as its argument. If the id and the pair don't match, a
        // ClassCastException is thrown when the handler is invoked, not when it is built.
        when (classId.toInt()) {
            // HoldViewItemContent's held-order cell uses this branch, passing the row as target
            // and the grid's viewing state as viewingDelegate.
            0 -> {
                (viewingDelegate as MutableState<HeldOrderRow?>).value = target as HeldOrderRow?
            }
            2 -> (target as (Customer?) -> Unit).invoke(viewingDelegate as Customer?)
            3 -> (target as (Discount?) -> Unit).invoke(viewingDelegate as Discount?)
            4 -> (target as (PrinterDevice?) -> Unit).invoke(viewingDelegate as PrinterDevice?)
            5 -> {
                (viewingDelegate as MutableState<PrinterDevice?>).value = target as PrinterDevice?
            }
            6 -> (target as (Employee?) -> Unit).invoke(viewingDelegate as Employee?)
            // The language cell uses this branch: the tapped language goes to the onSelect
            // callback.
            7 -> (target as (Language?) -> Unit).invoke(viewingDelegate as Language?)
            8 -> {
                (viewingDelegate as MutableState<OrderItem?>).value = target as OrderItem?
            }
            9 -> (target as (Terminal?) -> Unit).invoke(viewingDelegate as Terminal?)
            10 -> (target as (Summary?) -> Unit).invoke(viewingDelegate as Summary?)
            11 -> (target as (StoreTableLayout?) -> Unit).invoke(viewingDelegate as StoreTableLayout?)
            12 -> {
                val takeoutOrderRow = target as TakeoutOrderRow?
                (viewingDelegate as MutableState<TakeoutOrderRow?>).value = takeoutOrderRow
            }
            // Any id not matched above falls to the else below, which expects a TimeBreakType
            // callback.
            13 -> (target as (TaxRate?) -> Unit).invoke(viewingDelegate as TaxRate?)
            else -> (target as (TimeBreakType?) -> Unit).invoke(viewingDelegate as TimeBreakType?)
        }
        return Unit
    }
}
