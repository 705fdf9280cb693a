/*
 * Maps a small integer code to one constant and writes it into a Compose MutableState on each
 * call, so a single class can be handed out as a no-argument callback for many different states.
 * The target state and the code are fixed at construction. Each call makes exactly one write and
 * returns Unit. Codes 0 to 28 have their own branches, and every other value falls through to
 * false.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

// Sets the wrapped state to the fixed value that belongs to the chosen classId.
class FixedValueSetter(
    @JvmField val state: MutableState<Any?>,
    @JvmField val classId: Byte,
) : Function0<Any> {

    /**
     * Exactly one branch runs per call, and each one ends in return Unit, which satisfies the Any
     * return type required by Function0<Any>.
     */
    override fun invoke(): Any {
        // The Byte is widened to Int, so negative codes and codes above 28 reach else. The codes
        // group as follows: null for 0, 8, 9, 13, 14 and 23; true for 1, 4, 5, 16 and 24;
        // DesignerSel.None for 10, 11, 12 and 15; the string "pos" for 20 and 22; false for all
        // others.
        when (classId.toInt()) {
            0 -> {
                state.value = null
                return Unit
            }
            1 -> {
                state.value = true
                return Unit
            }
            2 -> {
                state.value = false
                return Unit
            }
            3 -> {
                state.value = false
                return Unit
            }
            4 -> {
                state.value = true
                return Unit
            }
            5 -> {
                state.value = true
                return Unit
            }
            6 -> {
                state.value = false
                return Unit
            }
            7 -> {
                state.value = false
                return Unit
            }
            8 -> {
                state.value = null
                return Unit
            }
            9 -> {
                state.value = null
                return Unit
            }
            10 -> {
                // The state is typed Any?, so nothing checks that this value suits the readers of
                // the state. Pairing the right state with the right code is up to whoever builds
                // the instance.
                state.value = DesignerSel.None
                return Unit
            }
            11 -> {
                state.value = DesignerSel.None
                return Unit
            }
            12 -> {
                state.value = DesignerSel.None
                return Unit
            }
            13 -> {
                state.value = null
                return Unit
            }
            14 -> {
                state.value = null
                return Unit
            }
            15 -> {
                state.value = DesignerSel.None
                return Unit
            }
            16 -> {
                state.value = true
                return Unit
            }
            17 -> {
                state.value = false
                return Unit
            }
            18 -> {
                state.value = false
                return Unit
            }
            19 -> {
                state.value = false
                return Unit
            }
            20 -> {
                state.value = "pos"
                return Unit
            }
            21 -> {
                state.value = false
                return Unit
            }
            22 -> {
                state.value = "pos"
                return Unit
            }
            23 -> {
                state.value = null
                return Unit
            }
            24 -> {
                state.value = true
                return Unit
            }
            25 -> {
                state.value = false
                return Unit
            }
            26 -> {
                state.value = false
                return Unit
            }
            27 -> {
                state.value = false
                return Unit
            }
            28 -> {
                state.value = false
                return Unit
            }
            else -> {
                // Any code outside 0 to 28, for example -1 or 100, writes false instead of
                // failing.
                state.value = false
                return Unit
            }
        }
    }
}
