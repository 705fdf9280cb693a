package com.bravotix.app.managers

/** A drawer count by denomination: [pieces] of one value of [denominationMinor] minor units. */
data class CashCount(val denominationMinor: Int, val pieces: Int) {
    companion object {
        /**
         * Zero denomination and zero pieces; it stands for a drawer with nothing counted.
         */
        val EMPTY = CashCount(0, 0)
    }
}
