/*
 * Maps a selector byte and one argument to a result: it can read a held order's id, return one of
 * four NavMotion values, shift a POSScreenMeta column by one, label a price mode, or yield Unit.
 * Each instance is fixed to one branch by its classId and is then invoked like a function.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.viewmodels.HeldOrderRow

// classId picks which of the shared lambda bodies this instance runs.
class HoldViewLambda(val classId: Byte) : (Any?) -> Any? {
    /**
     * Casts p1 without checks, so giving a branch the wrong argument type throws
     * ClassCastException; branches that return a constant ignore p1.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0.toByte() -> (p1 as HeldOrderRow).orderId
        1.toByte() -> NavMotion.popEnter
        2.toByte() -> NavMotion.popExit
        3.toByte() -> NavMotion.enter
        4.toByte() -> NavMotion.exit
        5.toByte() -> NavMotion.popEnter
        6.toByte() -> NavMotion.popExit
        7.toByte() -> Unit
        8.toByte() -> NavMotion.enter
        9.toByte() -> NavMotion.exit
        10.toByte() -> NavMotion.popEnter
        11.toByte() -> NavMotion.popExit
        12.toByte() -> NavMotion.enter
        13.toByte() -> Unit
        14.toByte() -> NavMotion.exit
        15.toByte() -> Unit
        16.toByte() -> Unit
        17.toByte() -> NavMotion.popEnter
        18.toByte() -> NavMotion.popExit
        19.toByte() -> NavMotion.enter
        20.toByte() -> NavMotion.exit
        21.toByte() -> NavMotion.popEnter
        22.toByte() -> NavMotion.popExit
        23.toByte() -> Unit
        // Returns a copy with the column one lower, for example 3 becomes 2 and 0 becomes -1.
        24.toByte() -> (p1 as POSScreenMeta).let { it.copy(bravotixItemColumn = it.bravotixItemColumn - 1) }
        25.toByte() -> (p1 as POSScreenMeta).let { it.copy(bravotixItemColumn = it.bravotixItemColumn + 1) }
        26.toByte() -> Unit
        27.toByte() -> Unit
        // A true flag gives the multiple-prices label and false gives the single-price one.
        28.toByte() -> if (p1 as Boolean) {
            "Multiple prices"
        } else {
            "Single price"
        }
        else -> Unit
    }
}
