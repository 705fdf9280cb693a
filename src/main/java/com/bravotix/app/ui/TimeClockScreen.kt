/*
 * Renders a time clock feature in Jetpack Compose: a dashboard for clocking staff in and out and
 * starting and ending breaks, a history list of entries grouped by day, and a detail pane for one
 * entry's breaks and notes. TimeClockScreen holds the selected tab and the opened entry and routes
 * them to one shared pane lambda. That lambda is shown inside a right-edge modal drawer on screens
 * narrower than 600 dp, or inside SideDrawerLayout otherwise. Each pane creates its own remembered
 * model objects and reloads by incrementing a counter that re-keys a LaunchedEffect. Opening an
 * entry from history sets state in TimeClockScreen, and the detail pane's back action clears it,
 * which returns to the current tab.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.Employee
import com.bravotix.app.data.models.TimeBreakType
import com.bravotix.app.data.models.TimeClockBreak
import com.bravotix.app.data.models.TimeClockEntry
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.components.AppBackgroundTints
import com.bravotix.app.ui.components.AppBarScreen
import com.bravotix.app.ui.components.AppContentMaxWidth
import com.bravotix.app.ui.components.AppContentPadding
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.OcDatePickerDialog
import com.bravotix.app.ui.components.OcDialog
import com.bravotix.app.ui.components.SideDrawerLayout
import com.bravotix.app.ui.components.formCardColor
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.EmployeeModel
import com.bravotix.app.viewmodels.TimeBreakTypeModel
import com.bravotix.app.viewmodels.TimeClockBreakModel
import com.bravotix.app.viewmodels.TimeClockModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Shared by EntryCard, EntryDetailPane and BreakCard for clock times. It is built once with the
 * default locale when first used, so a later locale change is not picked up.
 */
val timeFmt = SimpleDateFormat("h:mm a", Locale.getDefault())

/**
 * Formats day labels and also serves as HistoryPane's grouping key, so two entries share a group
 * exactly when this pattern prints the same text for both. For example, 9:00 and 17:30 on one date
 * map to one label.
 */
val dayFmt = SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())

@Composable
fun TimeClockScreen(onBack: () -> Unit, onHome: () -> Unit) {
    // Only the sidebar callbacks write this, so the chosen tab survives opening and closing an
    // entry.
    var tab by remember { mutableStateOf(TimeClockTab.Dashboard) }
    // When non-null, the detail pane replaces whatever tab is selected. Both sidebar callbacks
    // reset it to null, so picking a tab always leaves the detail view.
    var selectedEntry by remember { mutableStateOf<TimeClockEntry?>(null) }
    // Name taken from HistoryPane's lookup when the entry was opened, and passed on as the detail
    // pane's title.
    var selectedName by remember { mutableStateOf("") }
    // Uses the same 600 dp breakpoint as SummaryCard, so the drawer layout and the stacked summary
    // cards switch together.
    val compact = LocalConfiguration.current.screenWidthDp < 600

    // One lambda feeds both layouts, so routing between detail, dashboard and history lives in one
    // place and each layout only supplies its own PaneChrome.
    val paneContent: @Composable (PaneChrome) -> Unit = { chrome ->
        val entry = selectedEntry
        if (entry != null) {
            // The back callback here clears the selection rather than leaving the screen.
            // EntryDetailPane uses it in place of chrome.onBack.
            EntryDetailPane(entry, selectedName, { selectedEntry = null }, chrome)
        } else {
            // Every tab other than Dashboard goes through the single HistoryPane call, with
            // isToday telling Today from History. Because Today and History share that call site,
            // switching between them keeps HistoryPane's remembered state, and only the isToday
            // key of its effect triggers a new load.
            when (tab) {
                TimeClockTab.Dashboard -> DashboardPane(chrome)
                else -> HistoryPane(tab == TimeClockTab.Today, chrome) { opened, name ->
                    selectedEntry = opened
                    // Stored alongside the entry so the detail title needs no second name lookup.
                    selectedName = name
                }
            }
        }
    }

    // Narrow screens put the sidebar in a modal drawer; wide screens keep it beside the pane.
    if (compact) {
        // Starts closed, so the pane is what shows first.
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        // Closing the drawer is a suspending call, and the selection callback is not a coroutine,
        // so it needs this scope to launch the close.
        val scope = rememberCoroutineScope()
        // The drawer opens from the right edge; contents switch back to left-to-right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            ModalNavigationDrawer(
                drawerState = drawerState,
                drawerContent = {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        ModalDrawerSheet {
                            Box(Modifier.padding(20.dp)) {
                                // Picking a tab switches it, drops any open entry, and then closes
                                // the drawer.
                                TimeClockSidebarContent(tab) { selected ->
                                    tab = selected
                                    selectedEntry = null
                                    scope.launch { drawerState.close() }
                                }
                            }
                        }
                    }
                }
            ) {
                // Restores left-to-right for the pane. Without it, the pane would inherit the
                // right-to-left direction set above for the drawer.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // On narrow screens the pane receives the screen's own back and home callbacks
                    // directly.
                    paneContent(PaneChrome(onBack = onBack, onHome = onHome))
                }
            }
        }
    } else {
        Box(Modifier.fillMaxSize()) {
            // Drawn first inside the Box, so it sits behind the sidebar and the pane.
            AppBackground(AppBackgroundTints.settings)
            // Status-bar padding applies only to the layout, so the background still fills behind
            // the status bar.
            Box(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars)) {
                SideDrawerLayout(
                    title = "Time Clock",
                    onBack = onBack,
                    onHome = onHome,
                    sidebar = {
                        TimeClockSidebarContent(tab) { selected ->
                            tab = selected
                            // There is no drawer to close here, so a selection only switches the
                            // tab and drops any open entry.
                            selectedEntry = null
                        }
                    }
                ) { chrome -> paneContent(chrome) }
            }
        }
    }
}

/**
 * Shows a heading plus one SidebarRow per TimeClockTab value, in declaration order. It holds no
 * state, so the caller decides what a selection does.
 */
@Composable
fun TimeClockSidebarContent(tab: TimeClockTab, onSelect: (TimeClockTab) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Time Clock", fontSize = 32.sp, fontWeight = FontWeight.Black)
            Text("Track work hours", color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f), fontSize = 14.sp)
        }
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            TimeClockTab.entries.forEach { item ->
                SidebarRow(item, tab == item) { onSelect(item) }
            }
        }
    }
}

/**
 * One tab row whose tint drives its background, border and icon colours. The selected row gets
 * stronger tint alphas and a trailing chevron. Clickable comes before padding, so the whole padded
 * row takes the tap.
 */
@Composable
fun SidebarRow(tab: TimeClockTab, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) tab.tint.copy(alpha = 0.12f) else Color.Transparent)
            .border(
                1.dp,
                if (selected) tab.tint.copy(alpha = 0.4f) else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f),
                RoundedCornerShape(14.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        // Icon tile behind the tab icon: 25% tint when selected, 15% otherwise.
        Box(
            Modifier.size(40.dp).background(tab.tint.copy(alpha = if (selected) 0.25f else 0.15f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center) {
            Icon(tab.icon, null, tint = tab.tint, modifier = Modifier.size(20.dp))
        }
        // Weight 1 gives the text column the leftover width, which keeps the chevron at the right
        // edge.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(tab.title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(tab.subtitle, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
        }
        if (selected) Icon(AppIcons.KeyboardArrowRight, null, tint = tab.tint, modifier = Modifier.size(16.dp))
    }
}

/**
 * Live board of active employees showing each one's clock state and quick actions. The three
 * models are remembered for as long as this pane stays composed, and every reload goes through
 * timeClockRefresh, keyed on tick.
 */
@Composable
fun DashboardPane(chrome: PaneChrome) {
    val scope = rememberCoroutineScope()
    val employeeModel = remember { EmployeeModel() }
    val clockModel = remember { TimeClockModel() }
    val breakTypeModel = remember { TimeBreakTypeModel() }
    // Reload counter. The refresh button and each successful punch increment it, which restarts
    // the LaunchedEffect below.
    var tick by remember { mutableIntStateOf(0) }
    // Reference moment for the elapsed work and break times on the cards.
    var now by remember { mutableStateOf(Date()) }
    // Advances once a minute while the pane is shown, so elapsed times on the cards can lag by up
    // to a minute. The loop ends when the effect leaves composition.
    LaunchedEffect(Unit) { while (isActive) { delay(60_000); now = Date() } }

    // Full loaded employee list, inactive ones included; only active ones get cards.
    var employees by remember { mutableStateOf<List<Employee>>(emptyList()) }
    // Keyed by employee_id. An employee with no key here is shown as not clocked in.
    var clockedIn by remember { mutableStateOf<Map<String, TimeClockEntry>>(emptyMap()) }
    // Options offered in BreakTypeDialog when an employee starts a break.
    var breakTypes by remember { mutableStateOf<List<TimeBreakType>>(emptyList()) }
    // A non-null value shows the error dialog. Both loading and punch failures write here.
    var error by remember { mutableStateOf<String?>(null) }

    // Runs on first composition and again on every tick change. The callback overwrites all four
    // states from one result, including error.
    LaunchedEffect(tick) {
        timeClockRefresh(clockModel, employeeModel, breakTypeModel) { result ->
            employees = result.employees
            breakTypes = result.breakTypes
            clockedIn = result.clockedIn
            error = result.error
        }
    }

    // Recomputed on each recomposition from the latest load.
    val activeEmployees = employees.filter { it.is_active }
    // Counts every key in clockedIn, so it is not restricted to the active employees that get
    // cards.
    val clockedInCount = clockedIn.size
    // An entry counts as on break while its break_start is set. For example, three clocked-in
    // entries with one break_start show 3 clocked in and 1 on break.
    val onBreakCount = clockedIn.values.count { it.break_start != null }
    // Set by a card's Break button. A non-null value opens BreakTypeDialog for that employee.
    var selectedEmployee by remember { mutableStateOf<Employee?>(null) }
    var showHelp by remember { mutableStateOf(false) }

    // Runs a clock action, then reloads on success or shows the failure.
    fun punch(block: suspend () -> Unit) {
        // Launched in the pane's remembered scope, so the request is cancelled if the pane leaves
        // composition.
        scope.launch {
            // Any thrown failure is caught. On success, tick increments and the board reloads; on
            // failure, the message goes to error. A failure with a null message leaves error null,
            // so no dialog appears.
            runCatching { block() }
                .onSuccess { tick++ }
                .onFailure { failure -> error = failure.message }
        }
    }

    // The content below is a LazyColumn that scrolls by itself, and scrollable is passed as false.
    AppBarScreen(
        chrome.onBack,
        chrome.onHome,
        "Dashboard",
        maxWidth = AppContentMaxWidth,
        contentPadding = AppContentPadding,
        scrollable = false,
        actions = {
            IconButton(onClick = { tick++ }) { Icon(AppIcons.refresh, null) }
        }
    ) {
        // Items appear in this order: summary cards, then the quick-action block or the empty
        // message, then a bottom spacer.
        LazyColumn(contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(22.dp)) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                    // Each card gets weight 1, so the three split the row width equally.
                    SummaryCard("Clocked In", clockedInCount, AppIcons.checkCircle, IOSColors.Green, Modifier.weight(1f))
                    SummaryCard("On Break", onBreakCount, AppIcons.localCafe, IOSColors.Orange, Modifier.weight(1f))
                    // Staff counts active employees, while Clocked In counts map keys.
                    SummaryCard("Staff", activeEmployees.size, AppIcons.personIcon, IOSColors.Gray, Modifier.weight(1f))
                }
            }
            // The quick-action block appears only when at least one employee is active.
            if (activeEmployees.isNotEmpty()) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "Quick Actions",
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.weight(1f)
                        )
                        IconButton(onClick = { showHelp = true }) { Icon(AppIcons.info, null) }
                    }
                    // A plain Column inside one lazy item, so all employee cards compose together
                    // rather than lazily.
                    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        activeEmployees.forEach { employee ->
                            val id = employee.employee_id
                            // A missing key means the card shows Not Clocked In and offers only
                            // Clock In.
                            val entry = clockedIn[id]
                            // Clock In, Clock Out and End Break go straight through punch. Break
                            // only records the employee; its request waits for a break type choice
                            // in the dialog.
                            EmployeeClockCard(employee, entry, now,
                                onClockIn = { punch { clockModel.clockIn(id) } },
                                onClockOut = { punch { clockModel.clockOut(id) } },
                                onBreak = { selectedEmployee = employee },
                                onEndBreak = { punch { clockModel.endBreak(id) } })
                        }
                    }
                }
            } else if (employees.isEmpty()) {
                // Shown only when no employees were loaded at all.
                item {
                    Text(
                        "No active employees. Add staff in Employees first.",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        fontSize = 14.sp
                    )
                }
            }
            // Trailing space so the last card does not sit flush with the bottom edge.
            item { Spacer(Modifier.height(20.dp)) }
        }
    }
    // The employee id is read here, so the break request goes to the employee the dialog was
    // opened for, even though selectedEmployee is cleared first.
    selectedEmployee?.let { employee ->
        val id = employee.employee_id
        // Choosing a row clears selectedEmployee, which closes the dialog before the break request
        // starts. A null break type comes from Generic Break and is passed straight to startBreak.
        BreakTypeDialog(breakTypes, onDismiss = { selectedEmployee = null }) { breakType ->
            selectedEmployee = null
            punch { clockModel.startBreak(id, breakType) }
        }
    }
    // Shared by load and punch failures; both dismissing and OK clear it.
    error?.let {
        OcAlertDialog(
            onDismissRequest = { error = null },
            confirmButton = { TextButton(onClick = { error = null }) { Text("OK") } },
            title = { Text("Error") },
            text = { Text(it) }
        )
    }
    if (showHelp) {
        OcAlertDialog(
            onDismissRequest = { showHelp = false },
            confirmButton = { TextButton(onClick = { showHelp = false }) { Text("OK") } },
            title = { Text("Time Clock") },
            text = { Text("Use Clock In, Break and Clock Out to track each employee's hours.") }
        )
    }
}

/**
 * Count tile showing an icon, a value and a label. Below 600 dp of screen width it stacks
 * vertically with smaller sizes and lets the label wrap to two lines; otherwise it lays out in a
 * row.
 */
@Composable
fun SummaryCard(label: String, value: Int, icon: ImageVector, color: Color, modifier: Modifier) {
    val compact = LocalConfiguration.current.screenWidthDp < 600
    // Icon tile shared by both layouts and sized by the caller: 40 and 20 dp when compact, 48 and
    // 22 dp when wide.
    val iconBox: @Composable (Dp, Dp) -> Unit = { boxSize, iconSize ->
        Box(
            Modifier.size(boxSize).background(color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, tint = color, modifier = Modifier.size(iconSize))
        }
    }
    if (compact) {
        Column(
            modifier
                .background(formCardColor(), RoundedCornerShape(18.dp))
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            iconBox(40.dp, 20.dp)
            Text(value.toString(), fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(label, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 2)
        }
    } else {
        Row(
            modifier
                .background(formCardColor(), RoundedCornerShape(18.dp))
                .padding(18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            iconBox(48.dp, 22.dp)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(value.toString(), fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Text(label, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 13.sp)
            }
        }
    }
}

/**
 * Lists time clock entries grouped by day, either for today or for a chosen date range. A tapped
 * entry and its employee name go back to the caller through onOpen.
 */
@Composable
fun HistoryPane(isToday: Boolean, chrome: PaneChrome, onOpen: (TimeClockEntry, String) -> Unit) {
    val model = remember { TimeClockModel() }
    val employeeModel = remember { EmployeeModel() }
    var tick by remember { mutableIntStateOf(0) }
    // Employee names keyed by employee_id and filled by the loader. An id missing here shows an
    // empty name.
    var names by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var entries by remember { mutableStateOf<List<TimeClockEntry>>(emptyList()) }
    // The default range start is seven days back from TimeClockModel.startOfToday(), through the
    // addDays call.
    var from by remember { mutableStateOf(TimeClockModel.addDays(TimeClockModel.startOfToday(), -7)) }
    // The default range end is the moment the pane is first composed.
    var to by remember { mutableStateOf(Date()) }
    var editingFrom by remember { mutableStateOf(false) }
    var editingTo by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    // Reloads when tick changes or when switching between Today and History. from and to are read
    // at launch but are not keys, so picking a date alone does not restart this effect; the next
    // refresh does.
    LaunchedEffect(tick, isToday) {
        // The callback replaces names, entries and error together from one result.
        timeClockLoadHistory(model, employeeModel, isToday, from, to) { result ->
            names = result.names
            entries = result.entries
            error = result.error
        }
    }

    // The key is the formatted day label, so there is one group per calendar day in the device's
    // default time zone. Groups are ordered by the earliest clock_in in each day.
    val grouped = entries.groupBy { dayFmt.format(it.clock_in) }.toList().sortedBy { group -> group.second.minOf { it.clock_in } }

    AppBarScreen(
        chrome.onBack,
        chrome.onHome,
        if (isToday) "Today" else "History",
        maxWidth = AppContentMaxWidth,
        contentPadding = AppContentPadding,
        scrollable = false,
        actions = {
            IconButton(onClick = { tick++ }) { Icon(AppIcons.refresh, null) }
        }
    ) {
        // Items appear in this order: the range row (History only), then day groups or the
        // placeholder, then a bottom spacer.
        LazyColumn(contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
            // Today has no range row; the date chips appear only for History.
            if (!isToday) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        DateChip(dayFmt.format(from)) { editingFrom = true }
                        Text("to", fontSize = 13.sp)
                        DateChip(dayFmt.format(to)) { editingTo = true }
                    }
                }
            }
            // An empty result shows a single placeholder item instead of any headers.
            if (grouped.isEmpty()) {
                item {
                    Box(Modifier.fillMaxWidth().padding(top = 72.dp), contentAlignment = Alignment.Center) {
                        Text("No time clock entries", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                    }
                }
            } else {
                // Each day contributes an unkeyed header item followed by its entries. The entries
                // keep the order the loader returned them in, because groupBy preserves encounter
                // order.
                grouped.forEach { (day, dayEntries) ->
                    item { Text(day, fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
                    // Lazy lists reject duplicate keys, so each time_clock_id must be unique
                    // across the whole list, not only within one day.
                    items(dayEntries, key = { it.time_clock_id }) { entry ->
                        val name = names[entry.employee_id].orEmpty()
                        // The name passed on is the same one shown on the card, and may be empty.
                        EntryCard(entry, name) { onOpen(entry, name) }
                    }
                }
            }
            item { Spacer(Modifier.height(20.dp)) }
        }
    }
    // The picker closes on both dismiss and pick. A picked date replaces only from here, and only
    // to in the next line.
    if (editingFrom) DatePickerDialogCompat(from, { editingFrom = false }) { from = it; editingFrom = false }
    if (editingTo) DatePickerDialogCompat(to, { editingTo = false }) { to = it; editingTo = false }
    error?.let {
        OcAlertDialog(
            onDismissRequest = { error = null },
            confirmButton = { TextButton(onClick = { error = null }) { Text("OK") } },
            title = { Text("Error") },
            text = { Text(it) }
        )
    }
}

/**
 * Tappable label for one end of the date range; it opens the matching picker.
 */
@Composable
fun DateChip(label: String, onClick: () -> Unit) {
    Text(
        label,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.18f), RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Passes its arguments unchanged to OcDatePickerDialog.
 */
@Composable
fun DatePickerDialogCompat(initial: Date, onDismiss: () -> Unit, onPick: (Date) -> Unit) {
    OcDatePickerDialog(initial, onDismiss, onPick)
}

/**
 * One employee's dashboard row. Its status colour, summary line and actions all depend on whether
 * entry is null and whether its break_start is set. Clock Out is guarded by a confirmation dialog
 * whose flag lives in this card.
 */
@Composable
fun EmployeeClockCard(employee: Employee, entry: TimeClockEntry?, now: Date, onClockIn: () -> Unit, onClockOut: () -> Unit, onBreak: () -> Unit, onEndBreak: () -> Unit) {
    // Gray for not clocked in, orange while on break, green while working.
    val status = when {
        entry == null -> IOSColors.Gray
        entry.break_start != null -> IOSColors.Orange
        else -> IOSColors.Green
    }
    // While working, the summary uses workedSeconds at now. For example, 5,430 seconds formats as
    // 1h 30m; a break_minutes of 15 appends Break 15m, while 0 appends nothing.
    val summary = when {
        entry == null -> "Not Clocked In"
        // Break length in whole minutes, truncated by integer division. For example, 150,000 ms
        // since break_start gives 2m.
        entry.break_start != null -> { val mins = ((now.time - entry.break_start!!.time) / 60000).toInt(); "On Break · ${mins}m" }
        else -> { val worked = formatDuration(entry.workedSeconds(now)); val bk = entry.break_minutes; "Working $worked" + if (bk > 0) " · Break ${bk}m" else "" }
    }
    // Remembered per card, so each employee's confirmation is independent of the others.
    var confirmClockOut by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(14.dp))
            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f), RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        Box(Modifier.size(48.dp).background(status.copy(alpha = 0.18f), CircleShape), contentAlignment = Alignment.Center) {
            // First letters of the first and last name, uppercased. For example, ada with an empty
            // last name gives A, and two empty names fall back to ? below.
            val initials = "${employee.first_name.firstOrNull() ?: ""}${employee.last_name.firstOrNull() ?: ""}".uppercase()
            Text(initials.ifEmpty { "?" }, color = status, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // A blank full name falls back to the word Employee.
            Text(employee.fullName.ifBlank { "Employee" }, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(summary, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 13.sp, maxLines = 1)
        }
        if (entry == null) {
            PillButton("Clock In", IOSColors.Green, onClockIn, filled = true)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // While on break the card offers End Break in place of Break, so a second break
                // cannot be started from here.
                if (entry.break_start != null) PillButton("End Break", IOSColors.Orange, onEndBreak) else PillButton("Break", IOSColors.Gray, onBreak)
                // This button does not call onClockOut directly; it only raises the confirmation
                // dialog.
                PillButton("Clock Out", IOSColors.Red, { confirmClockOut = true })
            }
        }
    }
    // Confirm clears the flag before calling onClockOut, so the dialog is gone while the punch
    // runs.
    if (confirmClockOut) {
        OcAlertDialog(
            onDismissRequest = { confirmClockOut = false },
            confirmButton = {
                TextButton(onClick = { confirmClockOut = false; onClockOut() }) { Text("Clock Out", color = IOSColors.Red) }
            },
            dismissButton = { TextButton(onClick = { confirmClockOut = false }) { Text("Cancel") } },
            title = { Text("Clock Out") },
            text = { Text("Clock out ${employee.fullName}?") }
        )
    }
}

/**
 * Capsule text button. When filled, it draws solid colour with white text; otherwise a 15% tint
 * with coloured text. Clickable comes before padding, so the whole padded capsule is the tap
 * target.
 */
@Composable
fun PillButton(label: String, color: Color, onClick: () -> Unit, filled: Boolean = false) {
    Text(label,
        modifier = Modifier.background(if (filled) color else color.copy(alpha = 0.15f), CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (filled) Color.White else color,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold)
}

/**
 * Lists the configured break types plus a Generic Break row that selects null. Tapping a row calls
 * only onSelect, not onDismiss, so the caller must close the dialog itself.
 */
@Composable
fun BreakTypeDialog(types: List<TimeBreakType>, onDismiss: () -> Unit, onSelect: (TimeBreakType?) -> Unit) {
    OcDialog(onDismiss) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Select Break Type", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // With no types configured, this message shows and Generic Break remains available.
            if (types.isEmpty()) Text("No break types configured", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            types.forEach { type ->
                Text(type.break_name, modifier = Modifier.fillMaxWidth().clickable { onSelect(type) }.padding(12.dp), fontSize = 16.sp)
            }
            Text("Generic Break", color = IOSColors.Orange, fontWeight = FontWeight.SemiBold, modifier = Modifier.fillMaxWidth().clickable { onSelect(null) }.padding(12.dp))
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    }
}

/**
 * Summary row for one history entry: initials from the name, in and out times, worked time and any
 * break badge. The whole row is the tap target.
 */
@Composable
fun EntryCard(entry: TimeClockEntry, name: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(14.dp))
            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Box(
            Modifier.size(44.dp).background(IOSColors.Blue.copy(alpha = 0.18f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Takes up to two non-blank words of the name and uses their first letters. For
            // example, Mary Ann Lee gives MA; an empty name leaves nothing, so ? is shown.
            val initials = name.split(" ").filter { it.isNotBlank() }.take(2).mapNotNull { it.firstOrNull() }
                .joinToString("").uppercase()
            Text(initials.ifEmpty { "?" }, color = IOSColors.Blue, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(name, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                Text("In ${timeFmt.format(entry.clock_in)}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
                if (entry.clock_out != null) Text("Out ${timeFmt.format(entry.clock_out)}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
                else Text("Still Working", color = IOSColors.Green, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Worked time uses the current moment, so an open entry shows its time so far. The
            // value is computed only when the card recomposes.
            val workedText = formatDuration(entry.workedSeconds(Date()))
            // Green marks an entry with no clock_out yet.
            Text(
                workedText,
                color = if (entry.clock_out == null) IOSColors.Green else MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // The badge appears only for a positive break_minutes.
            if (entry.break_minutes > 0) {
                Text("Break ${entry.break_minutes}m",
                    modifier = Modifier.background(IOSColors.Orange.copy(alpha = 0.18f), CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
                    color = IOSColors.Orange,
                    fontSize = 11.sp)
            }
        }
        Icon(AppIcons.KeyboardArrowRight, null, tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.35f))
    }
}

/**
 * Detail view of one entry. It loads the entry's breaks, shows the entry's facts, and edits notes,
 * which are saved by the Save action. onBack stands in for chrome.onBack, so both back and a
 * successful save return to the list.
 */
@Composable
fun EntryDetailPane(entry: TimeClockEntry, name: String, onBack: () -> Unit, chrome: PaneChrome) {
    val scope = rememberCoroutineScope()
    val clockModel = remember { TimeClockModel() }
    val breakModel = remember { TimeClockBreakModel() }
    // Seeded from entry.notes on first composition. Edits stay local until Save succeeds.
    var notes by remember { mutableStateOf(entry.notes) }
    var breaks by remember { mutableStateOf<List<TimeClockBreak>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on the entry id, so opening a different entry reloads its breaks.
    LaunchedEffect(entry.time_clock_id) {
        timeClockLoadEntryBreaks(breakModel, entry) { result -> breaks = result.breaks; error = result.error }
    }
    // Sum of each break's durationSeconds. For example, breaks of 600 and 900 seconds give 1,500,
    // shown as 25m.
    val totalBreak = breaks.sumOf { it.durationSeconds() }
    AppBarScreen(
        onBack,
        chrome.onHome,
        name,
        maxWidth = AppContentMaxWidth,
        contentPadding = AppContentPadding,
        scrollable = false,
        actions = {
            TextButton(onClick = {
                scope.launch {
                    // On success the pane closes through onBack. On failure, the message, or
                    // fallback text when the message is null, goes to the error dialog.
                    clockModel.updateNotes(entry.time_clock_id, notes)
                        .onSuccess { onBack() }
                        .onFailure { failure -> error = failure.message ?: "Failed to save notes" }
                }
            }) { Text("Save", fontWeight = FontWeight.SemiBold) }
        }
    ) {
        // Items appear in this order: entry details, the breaks section when any are loaded,
        // notes, then a bottom spacer.
        LazyColumn(contentPadding = PaddingValues(18.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
            item {
                SectionCard("Entry Details", AppIcons.Schedule, IOSColors.Blue) {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The date and the clock-in time both come from clock_in.
                        DetailRow("Date", dayFmt.format(entry.clock_in))
                        DetailRow("Clock In", timeFmt.format(entry.clock_in))
                        if (entry.clock_out != null) DetailRow("Clock Out", timeFmt.format(entry.clock_out))
                        // Duration is measured at the current moment, so an open entry keeps
                        // growing on each recomposition.
                        DetailRow("Duration", formatDuration(entry.workedSeconds(Date())))
                        // Break Total comes from the entry's break_minutes, while the total in the
                        // Breaks section is summed from the loaded break records.
                        if (entry.break_minutes > 0) DetailRow("Break Total", "${entry.break_minutes}m")
                        // break_start is checked first, so an entry on break reads On Break.
                        // Otherwise a missing clock_out means Working.
                        DetailRow("Status", if (entry.break_start != null) "On Break" else if (entry.clock_out == null) "Working" else "Completed")
                    }
                }
            }
            // The Breaks section is left out until at least one break is loaded.
            if (breaks.isNotEmpty()) {
                item {
                    SectionCard("Breaks (${breaks.size})", AppIcons.localCafe, IOSColors.Orange) {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            breaks.forEach { tb -> BreakCard(tb) }
                        }
                        // The total line appears only when the summed durations are above zero.
                        if (totalBreak > 0) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                Icon(AppIcons.info, null, tint = IOSColors.Gray)
                                Text("Total break time: ${formatDuration(totalBreak)}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 13.sp)
                            }
                        }
                    }
                }
            }
            item {
                SectionCard("Notes", AppIcons.noteAlt, IOSColors.Gray) {
                    // Bound to the local notes state. minLines 3 and maxLines 6 bound the field's
                    // height.
                    OutlinedTextField(
                        value = notes,
                        onValueChange = { notes = it },
                        modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(12.dp)),
                        minLines = 3,
                        maxLines = 6
                    )
                }
            }
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
    error?.let {
        OcAlertDialog(
            onDismissRequest = { error = null },
            confirmButton = { TextButton(onClick = { error = null }) { Text("OK") } },
            title = { Text("Error") },
            text = { Text(it) }
        )
    }
}

/**
 * One break record: an optional type name with a Paid or Unpaid badge, the start and end times,
 * and the duration from durationSeconds. An open break shows On Break in place of an end time.
 */
@Composable
fun BreakCard(tb: TimeClockBreak) {
    Row(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(
            Modifier.size(36.dp).background(IOSColors.Orange.copy(alpha = 0.18f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) { Icon(AppIcons.localCafe, null, tint = IOSColors.Orange, modifier = Modifier.size(18.dp)) }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // The name and paid badge appear only for a non-empty break_type_name, so a break
            // without a type shows only its times.
            if (tb.break_type_name.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(tb.break_type_name, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Text(if (tb.is_paid) "Paid" else "Unpaid",
                        modifier = Modifier.background((if (tb.is_paid) IOSColors.Green else IOSColors.Gray).copy(alpha = 0.18f), CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
                        color = if (tb.is_paid) IOSColors.Green else IOSColors.Gray,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // The start time always shows; the end time, or the On Break label, sits beside
                // it.
                Text(timeFmt.format(tb.break_start), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
                if (tb.break_end != null) Text(timeFmt.format(tb.break_end), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
                else Text("On Break", color = IOSColors.Orange, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        // Duration comes from the break's own durationSeconds, the same value EntryDetailPane sums
        // for its total.
        Text(formatDuration(tb.durationSeconds()), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Titled card with a tinted icon tile. The content sits below the header, inside the same padded
 * column.
 */
@Composable
fun SectionCard(title: String, icon: ImageVector, tint: Color, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(formCardColor(), RoundedCornerShape(20.dp)).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(28.dp).background(tint.copy(alpha = 0.15f), RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
                Icon(icon, null, tint = tint, modifier = Modifier.size(16.dp))
            }
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        content()
    }
}

/**
 * The label takes the remaining width through weight 1, which pushes the value to the right edge.
 */
@Composable
fun DetailRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 15.sp, modifier = Modifier.weight(1f))
        Text(value, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Converts seconds to whole minutes, then splits them into hours and minutes. For example, 3,725
 * seconds gives 62 minutes, shown as 1h 2m, and 59 seconds gives 0m. The hour part is omitted when
 * it is zero.
 */
fun formatDuration(seconds: Double): String {
    // toInt truncates toward zero, so partial minutes are dropped and a negative input gives a
    // negative minute count.
    val totalMin = (seconds / 60).toInt()
    val h = totalMin / 60
    val m = totalMin % 60
    return if (h > 0) "${h}h ${m}m" else "${m}m"
}
