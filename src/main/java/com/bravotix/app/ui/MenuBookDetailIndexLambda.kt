package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.DiningTable
import kotlin.jvm.functions.Function1

/**
 * Callbacks bound to an [index]:
 *  - 0..4: store a text at [index] of the string list held by [targetList], padding it with
 *    empty strings when it is shorter,
 *  - 5 and 6: set a dining table's width (5) or height (6) to [index], clamped so it stays
 *    inside the size held by [targetList].
 */
class MenuBookDetailIndexLambda : Function1<Any?, Any?> {
    val classId: Byte
    val index: Int
    val targetList: MutableState<Any?>

    /**
     * Used for the table-height callback, which always has classId 6 and so takes the else branch
     * of invoke.
     */
    constructor(targetList: MutableState<Any?>, index: Int) {
        this.classId = 6
        this.targetList = targetList
        this.index = index
    }

    constructor(index: Int, targetList: MutableState<Any?>, classId: Byte) {
        this.classId = classId
        this.index = index
        this.targetList = targetList
    }

    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0, 1, 2, 3, 4 -> {
                val newValue = p1 as String
                val current = (targetList.value as List<*>).toMutableList()
                // Pads with empty strings so index is valid; for example index 3 on a list of 1
                // adds three entries before setting index 3.
                while (current.size <= index) {
                    current.add("")
                }
                current[index] = newValue
                targetList.value = current
                return Unit
            }
            5 -> {
                val table = p1 as DiningTable
                val position = index.toFloat()
                // The limit keeps the table inside the bound; for example a bound of 10 and a
                // column of 8 cap the width at 2, while negative indexes are not clamped.
                val limit = (targetList.value as Number).toFloat() - table.col
                // Only the width is replaced; every other field of the table is kept.
                return table.copy(width = if (position > limit) limit else position)
            }
            else -> {
                val table = p1 as DiningTable
                val position = index.toFloat()
                val limit = (targetList.value as Number).toFloat() - table.row
                // Only the height is replaced; every other field of the table is kept.
                return table.copy(height = if (position > limit) limit else position)
            }
        }
    }
}
