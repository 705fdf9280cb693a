package com.bravotix.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.ui.components.AppBarScreen
import com.bravotix.app.ui.components.AppContentPadding
import com.bravotix.app.ui.components.EmptyStateView
import com.bravotix.app.ui.theme.IOSColors

/** The app's debug log, one day at a time (the days AppLogger kept), newest day first. */
@Composable
fun LogsScreen(onBack: () -> Unit, onHome: () -> Unit = onBack) {
    val ctx = LocalContext.current
    // The list is read once while the screen stays composed, so a day's file created after opening
    // shows only on reopening.
    val files = remember {
        // listFiles gives null when the directory is missing or unreadable, which leaves no chips.
        // Name order, descending, is taken as day order.
        AppLogger.logsDir(ctx).listFiles { f -> f.name.startsWith("debug_") && f.name.endsWith(".log") }
            ?.sortedByDescending { it.name }.orEmpty()
    }
    // This is null when there are no files, and then lines is empty and the empty state shows.
    var day by remember { mutableStateOf(files.firstOrNull()) }
    // The file is read again only when another day is picked. Blank lines are dropped, so the
    // subtitle counts only non-blank ones.
    val lines = remember(day) { day?.readLines()?.filter { it.isNotBlank() }.orEmpty() }
    AppBarScreen(onBack, onHome, "Logs", subtitle = "${lines.size} lines", contentPadding = AppContentPadding, scrollable = false) {
        Column(Modifier.fillMaxSize(), Arrangement.spacedBy(8.dp)) {
            Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
                for (f in files) {
                    FilterChip(selected = f == day, onClick = { day = f },
                        label = { Text(f.name.removePrefix("debug_").removeSuffix(".log")) })
                }
            }
            // The LazyColumn below is still composed, just empty.
            if (lines.isEmpty()) {
                EmptyStateView("doc.text", "No Logs", "Nothing was logged on this day.", Modifier.fillMaxWidth())
            }
            LazyColumn(Modifier.fillMaxSize()) {
                items(lines) { line ->
                    Text(
                        line, fontFamily = FontFamily.Monospace, fontSize = 12.sp,
                        color = if ("[ERROR]" in line) IOSColors.Red else MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
        }
    }
}
