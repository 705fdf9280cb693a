/*
 * Renders one fixed piece of dialog content, either a text line or a removal icon, picked by a
 * numeric byte code. An instance is a composable function object, so it can be passed wherever a
 * `@Composable () -> Unit` slot is expected. Calling it emits exactly one `Text` or `Icon` per
 * composition. The code is fixed at construction, so each instance always shows the same content.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Fixed text and icon content for the BRAVOTIX screen; [classId] selects which one is shown. */
class FixedDialogText(val classId: Byte) : @Composable () -> Unit {
    /**
     * Overrides the function type's `invoke`, so the instance can be called directly or handed to
     * a composable slot parameter in place of a lambda.
     */
    @Composable
    override fun invoke() {
        // The byte is widened to Int with its sign kept. For example, a code of -1 stays -1,
        // matches no branch and falls through to `else`, as does any code from 29 to 127.
        when (classId.toInt()) {
            0 -> {
                Text("Switch User?")
            }
            1 -> {
                Text("Name (English)")
            }
            2 -> {
                Text("Name of the copy (English)")
            }
            3 -> {
                // Both icon codes use the same vector, 22.dp size and accessibility description,
                // but this one is tinted with `onSecondaryContainer`.
                Icon(imageVector = AppIcons.removeCircleOutline, contentDescription = "Remove from this category", modifier = Modifier.size(22.dp), tint = MaterialTheme.colorScheme.onSecondaryContainer)
            }
            4 -> {
                // Identical to code 3 except for the `onSurfaceVariant` tint.
                Icon(imageVector = AppIcons.removeCircleOutline, contentDescription = "Remove from this category", modifier = Modifier.size(22.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            5 -> {
                Text("Enter Item Name for English")
            }
            6 -> {
                Text("Delete Item")
            }
            7 -> {
                Text("Do you want to delete this item?")
            }
            8 -> {
                Text("Delete Modifier Category")
            }
            9 -> {
                Text("Do you want to delete this modifier category?")
            }
            10 -> {
                Text("Delete")
            }
            11 -> {
                Text("Do you want to delete this modifier item?")
            }
            12 -> {
                Text("Write to Card")
            }
            13 -> {
                Text("Print Receipt?")
            }
            14 -> {
                Text("Payment is complete. Print the customer receipt?")
            }
            15 -> {
                Text("Exit BRAVOTIX?")
            }
            16 -> {
                Text("The app will close. Orders are saved on this device and sync the next time you open it.")
            }
            17 -> {
                Text("POS Store Not Set")
            }
            18 -> {
                // The embedded newline splits the message onto two lines inside the single `Text`.
                Text("Please designate a POS store before taking orders.\nGo to Settings → Cloud → Master Data Sync (or Settings → Stores) and set the store for this device.")
            }
            19 -> {
                Text("The current user will be signed out. The next user signs in with their PIN.")
            }
            20 -> {
                Text("Exit")
            }
            21 -> {
                Text("Drawer Not Opened")
            }
            22 -> {
                Text("The reason was recorded, but no receipt printer answered. Check the printer the drawer is connected to.")
            }
            23 -> {
                Text("Open Drawer")
            }
            24 -> {
                Text("Reason")
            }
            25 -> {
                Text("Purchase Order")
            }
            26 -> {
                Text("Tax Exemption")
            }
            27 -> {
                // Codes 25 and 27 render the same string.
                Text("Purchase Order")
            }
            28 -> {
                Text("Record Payment")
            }
            else -> {
                // Every code outside 0–28 shows this label.
                Text("Tax Exempt")
            }
        }
    }
}
