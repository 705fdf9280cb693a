/*
 * Runs DonutBreakdown with the stored rows and flag. For classId 0 or 1 it runs as skippable
 * content; for any other classId it runs as a forced restart.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

/**
 * Hosts DonutBreakdown; [classId] 0 and 1 run it as skippable content,
 * any other value restarts it after recomposition.
 */
class ReportsContentLambda11(
    private val classId: Byte,
    private val rows: List<*>,
    private val flag: Boolean
) : (Any?, Any?) -> Any? {

    /**
     * The changed argument is not kept; this constructor always selects the restart branch through
     * classId 2.
     */
    constructor(changed: Int, rows: List<*>, flag: Boolean) : this(2.toByte(), rows, flag)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        val changed = p2 as Int
        when (classId.toInt()) {
            0, 1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DonutBreakdown(rows, flag, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> DonutBreakdown(rows, flag, composer, updateChangedFlags(1))
        }
        return Unit
    }
}
