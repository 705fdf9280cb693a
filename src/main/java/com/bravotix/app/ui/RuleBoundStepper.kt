/*
 * Builds the click handler for one of four +/− buttons on a rule's minimum or maximum bound.
 * classId picks the bound and the direction, and the new value is computed from scaleMax. That
 * value goes, with the shared sort and save state, to AppIcons.setMin or AppIcons.setMax.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

/** `+`/`−` step for the min/max bound: moves it by one, kept within 0..50. */
class RuleBoundStepper(
    private val scaleMax: Int,
    private val sortEditing: MutableState<String?>,
    private val sortPicked: MutableState<List<String>>,
    private val sortDirty: MutableState<Boolean>,
    private val autoSaver: AutoSaver,
    private val status: MutableState<String?>,
    private val classId: Byte
) : Function0<Unit> {
    override fun invoke() {
        // 0 lowers the minimum, 1 raises it, 2 lowers the maximum, and any other classId raises
        // the maximum.
        when (classId.toInt()) {
            // At scaleMax 0 the result stays 0, so pressing − at the floor passes the same value
            // again.
            0 -> AppIcons.setMin(
                editing = sortEditing,
                picked = sortPicked,
                dirty = sortDirty,
                saver = autoSaver,
                status = status,
                to = (scaleMax - 1).coerceAtLeast(0)
            )

            // 49 becomes 50, and at scaleMax 50 the result stays 50.
            1 -> AppIcons.setMin(
                editing = sortEditing,
                picked = sortPicked,
                dirty = sortDirty,
                saver = autoSaver,
                status = status,
                to = (scaleMax + 1).coerceAtMost(50)
            )

            2 -> AppIcons.setMax(
                editing = sortEditing,
                picked = sortPicked,
                dirty = sortDirty,
                saver = autoSaver,
                status = status,
                to = (scaleMax - 1).coerceAtLeast(0)
            )

            else -> AppIcons.setMax(
                editing = sortEditing,
                picked = sortPicked,
                dirty = sortDirty,
                saver = autoSaver,
                status = status,
                to = (scaleMax + 1).coerceAtMost(50)
            )
        }
    }
}
