/*
 * Calls one of two list contents with the same six captured arguments: TableLayoutListContent for
 * classId 0 and PaymentTerminalListContent otherwise.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

/** Recomposes a list content with the captured arguments. */
internal class TableListContentLambda(
    private val list: List<Any?>,
    private val enabled: Boolean,
    private val onSelect: Function0<Unit>,
    private val onChange: Function1<Any?, Unit>,
    private val onAdd: Function0<Unit>,
    private val onEdit: Function0<Unit>,
    i: Int, private val classId: Byte
) : Function2<GapComposer?, Int, Unit> {
    override operator fun invoke(p1: GapComposer?, p2: Int) {
        // A null composer throws a NullPointerException here, before either content runs.
        val composer = p1!!
        when (classId.toInt()) {
            0 -> {
                // Both branches pass the constant 1 through updateChangedFlags rather than any
                // captured flags, so no change information from the caller is forwarded.
                TableLayoutListContent(
                    list,
                    enabled,
                    onSelect,
                    onChange,
                    onAdd,
                    onEdit,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }

            else -> {
                PaymentTerminalListContent(
                    list,
                    enabled,
                    onSelect,
                    onChange,
                    onAdd,
                    onEdit,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
        }
    }
}
