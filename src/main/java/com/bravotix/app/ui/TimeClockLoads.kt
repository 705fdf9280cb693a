package com.bravotix.app.ui

import com.bravotix.app.data.models.Employee
import com.bravotix.app.data.models.TimeBreakType
import com.bravotix.app.data.models.TimeClockBreak
import com.bravotix.app.data.models.TimeClockEntry
import com.bravotix.app.viewmodels.EmployeeModel
import com.bravotix.app.viewmodels.TimeBreakTypeModel
import com.bravotix.app.viewmodels.TimeClockBreakModel
import com.bravotix.app.viewmodels.TimeClockModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the dashboard shows: staff, break types and the open entry of each clocked-in employee. */
class TimeClockDashboard(
    val employees: List<Employee>,
    val breakTypes: List<TimeBreakType>,
    val clockedIn: Map<String, TimeClockEntry>,
    val error: String?,
)

/**
 * names maps employee id to full name. When the entries fail to load, entries is empty and error
 * holds the failure's message.
 */
class TimeClockHistory(val names: Map<String, String>, val entries: List<TimeClockEntry>, val error: String?)

/**
 * When the breaks fail to load, breaks is empty and error holds the failure's message.
 */
class TimeClockEntryBreaks(val breaks: List<TimeClockBreak>, val error: String?)

/** The end of [date]'s day: the list bounds are instants, and a bound of "now" would miss a punch of this second. */
private fun endOfDay(date: Date): Date = Calendar.getInstance().apply {
    /**
     * The result is 23:59:59.999 of the same calendar day in the device's time zone.
     */
    time = date; set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
}.time

/**
 * Loads the staff and active break types from the device and the open entries from the cloud. Entries opened
 * since yesterday count, so an overnight shift still shows as clocked in. A cloud failure keeps the staff and
 * reports the message.
 */
suspend fun timeClockRefresh(
    clockModel: TimeClockModel,
    employeeModel: EmployeeModel,
    breakTypeModel: TimeBreakTypeModel,
    onResult: (TimeClockDashboard) -> Unit,
) {
    // Staff and break types load outside runCatching, so a failure there reaches the caller
    // instead of becoming the dashboard's error.
    val employees = withContext(Dispatchers.IO) { EmployeeModel.getListAll() }
    val breakTypes = withContext(Dispatchers.IO) { loadTimeBreakList(breakTypeModel) }.filter { it.is_active }
    // associateBy keeps the last entry per employee, so an employee with two open entries shows
    // only one.
    val open = runCatching {
        clockModel.getListBy(TimeClockModel.addDays(TimeClockModel.startOfToday(), -1), endOfDay(Date()))
            .filter { it.clock_out == null && !it.is_void }
            .associateBy { it.employee_id }
    }
    // The message may be null even when the load failed.
    onResult(TimeClockDashboard(employees, breakTypes, open.getOrDefault(emptyMap()), open.exceptionOrNull()?.message))
}

/** Entries of today, or of [from] to the end of [to]'s day, newest first, with the employees' names by id. */
suspend fun timeClockLoadHistory(
    model: TimeClockModel,
    employeeModel: EmployeeModel,
    isToday: Boolean,
    from: Date,
    to: Date,
    onResult: (TimeClockHistory) -> Unit,
) {
    // An entry whose employee_id is not among the staff has no name here.
    val names = withContext(Dispatchers.IO) { EmployeeModel.getListAll() }.associate { it.employee_id to it.fullName }
    // When isToday is set, from and to are ignored.
    val entries = runCatching {
        (if (isToday) model.getListBy(TimeClockModel.startOfToday(), endOfDay(Date())) else model.getListBy(from, endOfDay(to)))
            .filter { !it.is_void }
            .sortedByDescending { it.clock_in }
    }
    onResult(TimeClockHistory(names, entries.getOrDefault(emptyList()), entries.exceptionOrNull()?.message))
}

/** The breaks of [entry], oldest first. */
suspend fun timeClockLoadEntryBreaks(breakModel: TimeClockBreakModel, entry: TimeClockEntry, onResult: (TimeClockEntryBreaks) -> Unit) {
    // A failure gives an empty list and the failure's message.
    val breaks = runCatching { breakModel.getBreaks(entry.time_clock_id).sortedBy { it.break_start } }
    onResult(TimeClockEntryBreaks(breaks.getOrDefault(emptyList()), breaks.exceptionOrNull()?.message))
}
