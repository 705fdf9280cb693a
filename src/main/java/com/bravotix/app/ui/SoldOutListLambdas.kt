/*
 * Maps an integer, fixed at construction, to one piece of composable UI and draws it when the
 * instance is called like a function through the invoke operator. The UI can be a plain label, a
 * tinted icon or a whole section. Only classId decides the output, so an instance keeps no state
 * between calls and can be drawn any number of times. Values 0 to 28 each have their own branch,
 * and every other value falls back to a default label.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.ui.components.AppUpdateSection
import com.bravotix.app.ui.components.MyDeviceSection
import com.bravotix.app.ui.theme.IOSColors

/**
 * Shared static content lambdas (labels, icons and sections).
 * The content to draw is selected by [classId].
 */
internal class SoldOutListLambdas(val classId: Int) {
    @Composable
    operator fun invoke() {
        // The branch is picked again on each recomposition from the same constructor value; for
        // example, classId 4 draws the delete icon in red at 80% opacity, and 28 shows the "Order
        // Status" label.
        when (classId) {
            0 -> {
                Text("Make All Available")
            }
            // Icon branches 1 to 4 share a 20 dp size and differ only in vector, content
            // description and tint.
            1 -> {
                Icon(
                    imageVector = AppIcons.check,
                    contentDescription = "Save",
                    modifier = Modifier.size(20.dp),
                    tint = IOSColors.Green,
                )
            }
            2 -> {
                // This tint is onSurface at 60% alpha, read from the current theme's color scheme,
                // so it follows whatever scheme is active when drawn.
                Icon(
                    imageVector = AppIcons.close,
                    contentDescription = "Cancel",
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
            }
            3 -> {
                Icon(
                    imageVector = AppIcons.edit,
                    contentDescription = "Edit",
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
            }
            4 -> {
                Icon(
                    imageVector = AppIcons.delete,
                    contentDescription = "Delete",
                    modifier = Modifier.size(20.dp),
                    tint = IOSColors.Red.copy(alpha = 0.8f),
                )
            }
            5 -> {
                Text("Print")
            }
            // Branches 6 and 7 set no size or tint, so those icons use Icon's defaults.
            6 -> {
                Icon(
                    imageVector = AppIcons.arrowBack,
                    contentDescription = "Previous day",
                )
            }
            7 -> {
                Icon(
                    imageVector = AppIcons.keyboardArrowRight,
                    contentDescription = "Next day",
                )
            }
            8 -> {
                Text("Cancel")
            }
            9 -> {
                MyDeviceSection()
            }
            10 -> {
                AppUpdateSection()
            }
            11 -> {
                Text("Mark as resolved?")
            }
            12 -> {
                Text("Let support know this issue is fixed. You can reply later to reopen it.")
            }
            13 -> {
                SupportLoading()
            }
            14 -> {
                Text("Required")
            }
            15 -> {
                Text("Description *")
            }
            16 -> {
                Text("What happened? What were you trying to do?")
            }
            17 -> {
                Text("Message")
            }
            18 -> {
                Text("Add an item (e.g. Chopsticks)")
            }
            19 -> {
                Text("Release this tablet?")
            }
            20 -> {
                Text("Heads up")
            }
            // Branch 21 emits nothing, so invoking it adds no UI at all.
            21 -> {
                // Intentionally empty content
            }
            22 -> {
                Text("Delete")
            }
            23 -> {
                Text("Do you want to delete this table layout?")
            }
            24 -> {
                // This is the only text branch with its own font size, 13 sp; the others use the
                // default text style.
                Text(
                    text = "vip, outdoor, smoking",
                    fontSize = 13.sp,
                )
            }
            25 -> {
                Text("Pick Up")
            }
            26 -> {
                Text("Can't Open Order")
            }
            27 -> {
                Text("Couldn't Delete Order")
            }
            28 -> {
                Text("Order Status")
            }
            else -> {
                // Any value not matched above, including negatives and 29 or more, shows "Pick Up
                // All" instead of failing.
                Text("Pick Up All")
            }
        }
    }
}
