/*
 * A button that opens a dialog listing SettingsStore's quick memos. Tapping a row appends its text
 * to the memo and also passes that quick memo to onSelect. The dialog stays open for further picks
 * until Close or dismiss.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravotix.app.managers.QuickMemo
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.util.money

/**
 * "Quick Memo" above a memo box: picks one or more of the store's quick memos. Each pick is added to
 * [memo] (through [onChange]) and handed to [onSelect], which adds its price when it has one.
 */
@Composable
fun QuickMemoButton(memo: String, onChange: (String) -> Unit, onSelect: (QuickMemo) -> Unit) {
    var open by remember { mutableStateOf(false) }
    TextButton(onClick = { open = true }) { Text("Quick Memo") }
    // While closed, only the button is composed. Because the remember below sits after this
    // return, the list is read again from SettingsStore on each opening.
    if (!open) return
    val memos = remember { SettingsStore.quickMemos() }
    OcAlertDialog(
        onDismissRequest = { open = false },
        confirmButton = { TextButton(onClick = { open = false }) { Text("Close") } },
        title = { Text("Quick Memo") },
        text = {
            Column {
                // An empty store shows a hint instead of rows; the Close button still works.
                if (memos.isEmpty()) Text("No quick memos yet.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                memos.forEach { quick ->
                    Row(Modifier.fillMaxWidth().clickable {
                        // memo is the value from this composition, so successive picks build up
                        // only if the caller passes the updated memo back in. A blank memo takes
                        // the text alone; otherwise ", " joins them, e.g. "Starch" then "Rush"
                        // gives "Starch, Rush".
                        onChange(if (memo.isBlank()) quick.text else "$memo, ${quick.text}")
                        onSelect(quick)
                    }.padding(vertical = 10.dp)) {
                        Text(quick.text, Modifier.weight(1f))
                        // The amount is shown only when the price's signum is nonzero, so negative
                        // prices show as well.
                        if (quick.price.signum() != 0) Text(money(quick.price))
                    }
                }
            }
        },
    )
}
