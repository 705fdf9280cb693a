/*
 * Holds reusable Compose content for buttons and cards, with one branch per classId that emits a
 * fixed label, an icon row or a list of license cards. A caller builds an instance with an id and
 * passes it where a three-argument composable lambda is expected, so the composer and change flags
 * come in on each invocation. Every branch first asks the composer whether it may skip and emits
 * nothing if so. The first argument is never read, and several ids share the same output, such as
 * "Cancel" and "Open Settings".
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bravotix.app.ui.theme.IOSColors

/** Shared button and card content lambdas, selected by [classId]; each branch skips when its inputs are unchanged. */
class BRAVOTIXScreenLambda(private val classId: Byte) : kotlin.Function3<Any?, Composer, Int, kotlin.Unit> {
    /**
     * p2 is the active composer and p3 carries change bits; p1 is accepted only to fit the
     * Function3 shape and no branch uses it.
     */
    override operator fun invoke(p1: Any?, p2: Composer, p3: Int) {
        val composer = p2
        // classId is a Byte widened to Int, so any value outside 0 to 28, negatives included,
        // falls to the final branch and shows "Reject".
        when (classId.toInt()) {
            // The guard reports parameters as changed unless bit 4 of p3 is set and bit 0 is
            // clear. For p3 = 16, 16 and 0x11 is 16, so false is passed and the composer may skip.
            // For p3 = 17 the result is 17, so true is passed and the content runs. On a skip,
            // skipToGroupEnd must run before returning so the composer stays positioned at the end
            // of the group.
            0 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Exit") }
            1 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Download") }
            2 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            3 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Install") }
            4 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Please wait") }
            5 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Later") }
            6 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Open Settings") }
            7 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            8 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Open Settings") }
            // This is the only plain label given a colour and a one-line limit, so a long string
            // is cut instead of wrapping.
            9 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Switch User", color = IOSColors.Red, maxLines = 1) }
            10 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            11 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            12 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            // Icon, Spacer and Text are emitted in that order, so the 20 dp icon sits 8 dp before
            // the bold label when the caller lays them out in a row.
            13 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Icon(imageVector = AppIcons.power, contentDescription = null, modifier = Modifier.size(20.dp)); Spacer(modifier = Modifier.width(8.dp)); Text(text = "Shut Down", fontWeight = FontWeight.SemiBold) }
            14 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Icon(imageVector = AppIcons.refresh, contentDescription = null, modifier = Modifier.size(20.dp)); Spacer(modifier = Modifier.width(8.dp)); Text(text = "Restart", fontWeight = FontWeight.SemiBold) }
            15 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Exit App", fontWeight = FontWeight.SemiBold) }
            16 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "OK") }
            17 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            // One LicenseCard is emitted per LICENSES entry in list order, and an empty list emits
            // nothing.
            18 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; LICENSES.forEach { e -> LicenseCard(e) } }
            19 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Clear") }
            20 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            21 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            22 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            23 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            24 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Pick") }
            25 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Remove Exemption") }
            26 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Cancel") }
            27 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Charge to PO") }
            // The default branch uses the same skip guard as the numbered ones, so an unknown id
            // still skips when unchanged.
            28 -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "OK") }
            else -> { if (!composer.shouldExecute((p3 and 0x11) != 16, p3 and 1)) { composer.skipToGroupEnd(); return }; Text(text = "Reject") }
        }
    }
}
