/*
 * Holds StepperRow's arguments so the composer can call it again; a null composer fails at the !!
 * with a NullPointerException.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

/** Recomposes StepperRow with the captured arguments. */
internal class StepperRowComposable(
    private val value: Int,
    private val step: Int,
    private val range: Int,
    private val onValueChange: (Int) -> Unit,
    private val changedFlags: Int
) : Function2<GapComposer?, Int, Unit> {
    override operator fun invoke(p1: GapComposer?, p2: Int) {
        val composer = p1!!
        // step is cut to its low 8 bits (300 becomes 44), and changedFlags to its low 16 bits
        // before bit 0 is set, so 0x10002 is passed as 3.
        StepperRow(
            value,
            step.toByte(),
            range,
            onValueChange,
            composer,
            Updater.updateChangedFlags(changedFlags.toShort().toInt() or 1)
        )
    }
}
