/*
 * Renders one short text label inside a Compose row, picked by the byte fixed at construction.
 * Each instance is invoked like a composable function with the row scope, the composer and an int
 * of flags. Every branch passes the same two values taken from that int to composer.shouldExecute.
 * When it returns true the label's Text is emitted; otherwise skipToGroupEnd is called on the
 * composer. The row scope is passed in but never read.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Shared row content for button labels; classId selects which label is shown.
@Suppress("UNUSED_PARAMETER")
internal class HoldViewRowTextLambda(private val classId: Byte) {

    /**
     * Invoke is an operator, so an instance can be called like a function, and its only effect is
     * the emitted UI. classId is a private val, so repeated calls on one instance always take the
     * same branch; only intValue decides whether that branch emits or skips.
     */
    @Composable
    operator fun invoke(scope: RowScope, composer: GapComposer, intValue: Int) {
        // Branches 0 through 28 each match one byte value. Several ids share a label: "Cancel"
        // comes from 3, 6, 8, 10, 13, 15, 17, 20, 23, 26 and 28, so the id, not the text, tells
        // callers apart. Bytes -128 to -1 and 29 to 127 fall to the else branch.
        when (classId) {
            0.toByte() -> {
                // The first argument is true unless the bits under mask 0x11 equal exactly 16, and
                // the second is the lowest bit. For example, 16 gives 16 and 0x11 = 16, so false
                // with flag 0; 17 gives true with flag 1; 0 gives true with flag 0; 48 masks to
                // 16, so false with flag 0. All 30 branches repeat this test unchanged, so a
                // change must be copied to each.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // Ids 0 and 4 are the only labels set to semi-bold at 16 sp. Id 11 sets its
                    // own size, and the rest leave weight and size at Text's defaults.
                    Text(
                        "Delete",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                    )
                } else {
                    // When shouldExecute returns false, this branch emits no Text and calls
                    // skipToGroupEnd instead, the same fallback every branch uses.
                    composer.skipToGroupEnd()
                }
            }
            1.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // Plain "OK" with no styling; ids 1, 2, 18, 19, 21, 22 and 24 give this
                    // identical output.
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text(
                        "Resume Order",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // Shows "Delete" like id 0 but without the semi-bold 16 sp style, as do ids 14
                    // and 16; editing one of these leaves the others unchanged.
                    Text("Delete")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Deactivate")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Delete & Deactivate")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // This is the only label with a set color. It reads onBackground from the
                    // current MaterialTheme color scheme during composition and copies it with
                    // alpha 0.55, so the text follows the theme but appears dimmer, at 13 sp.
                    Text(
                        "Support access",
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.55f),
                        fontSize = 13.sp,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Unlock")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Delete")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Delete")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Use default")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Back")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28.toByte() -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // No classId is rejected: any byte outside 0 through 28 shows "Create", so an
                    // unmatched id yields this label rather than an error.
                    Text("Create")
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
