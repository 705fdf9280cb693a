package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.managers.PrefsManager
import com.bravotix.app.viewmodels.LabelItemsSettings
import com.bravotix.app.viewmodels.LabelOrderSettings
import com.bravotix.app.viewmodels.LabelSettings
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.SectionStyle

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import org.json.JSONObject

/** 30s tick refreshing the elapsed-time clock. */
internal suspend fun tickHoldClock(now: MutableState<Long>) {
    while (true) {
        // Published before the first delay, so the clock is current as soon as the loop starts.
        now.value = System.currentTimeMillis()
        delay(30_000)
    }
}

/** Suspends until the observed state yields a matching value and returns it. */
private suspend fun awaitHoldFirstChange(consumeGuard: MutableState<Boolean>) =
    snapshotFlow { consumeGuard.value }.first { !it }

/** 1 Hz tick refreshing the dine-in elapsed-time clock. */
private suspend fun tickDineClock(tick: MutableState<Long>) {
    while (true) {
        tick.value = System.currentTimeMillis()
        delay(1_000)
    }
}

/** Clears the state after 2.5 s. */
private suspend fun <T> clearAfterDelay(deletedItem: MutableState<T?>) {
    // Cancelling the calling coroutine within 2.5 s leaves the value in place.
    delay(2_500)
    deletedItem.value = null
}

/** Resolves the selected menu item by its id. */
private suspend fun resolveMenuItem(item: MutableState<MenuItem?>) = OrderModel.resolve(item.value!!.menu_item_id)

/** Once-per-minute tick refreshing the current time, aligned to the minute boundary. */
private suspend fun tickMinuteClock(current: MutableState<Date?>) {
    while (true) {
        current.value = Date()
        val cal = Calendar.getInstance()
        // Sleep until the next minute boundary, then refresh once.
        val msToNextMinute = (60 - cal.get(Calendar.SECOND)) * 1000L - cal.get(Calendar.MILLISECOND)
        // The 1 s floor keeps the loop from spinning with a zero-length delay when the computed
        // wait comes out at or near zero.
        delay(msToNextMinute.coerceAtLeast(1_000L))
    }
}

/** Resets the flag to false when [flag] is false. */
private fun clearHoldFlag(flag: Boolean, consumeGuard: MutableState<Boolean>) {
    if (!flag) consumeGuard.value = false
}

/** Switches an `Other` filter to `Delivery` unless [flag] is set. */
private fun deliverIfOther(flag: Boolean, filter: MutableState<ManageOrdersFilter>) {
    if (!flag) {
        if (filter.value == ManageOrdersFilter.Other) filter.value = ManageOrdersFilter.Delivery
    }
}

/** Loads the label print layout settings, falling back to defaults when the saved JSON can't be parsed. */
private suspend fun loadLabelSettings(out: MutableState<LabelSettings?>) {
    // Preferences are read on the IO dispatcher; a missing setting becomes "{}" so parsing always
    // gets an object.
    val root = withContext(Dispatchers.IO) { PrefsManager.getSetting(PrefsManager.KEY_LABEL_SETTINGS) } ?: "{}"
    // Malformed JSON falls back to an empty object, so every section below takes its defaults
    // instead of throwing.
    val parsed: Any = runCatching { JSONObject(root) }.getOrElse { JSONObject() }
    val json = (parsed as? JSONObject) ?: JSONObject()
    val order = json.optJSONObject("order")
    val items = json.optJSONObject("items")
    val orderSettings = LabelOrderSettings(
        order?.optBoolean("showOrderNumber", true) ?: true,
        OrderModel.from(order?.optJSONObject("orderNumber"), SectionStyle(false, fontSize = 42.0)),
        order?.optBoolean("showDate", true) ?: true,
        OrderModel.from(order?.optJSONObject("date")),
    )
    val itemsSettings = LabelItemsSettings(
        items?.optBoolean("showItem", true) ?: true,
        OrderModel.from(items?.optJSONObject("item"), SectionStyle(false, fontSize = 30.0)),
        items?.optBoolean("showModifierItem", true) ?: true,
        OrderModel.from(items?.optJSONObject("modifierItem")),
        items?.optBoolean("showMemo", true) ?: true,
        OrderModel.from(items?.optJSONObject("memo")),
        items?.optBoolean("showItemIndex", true) ?: true,
        OrderModel.from(items?.optJSONObject("itemIndex")),
    )
    out.value = LabelSettings().apply {
        this.order = orderSettings
        this.items = itemsSettings
    }
}

/** 1 Hz tick refreshing the takeout board clock. */
internal suspend fun tickBoardClock(now: MutableState<Long>) {
    while (true) {
        now.value = System.currentTimeMillis()
        delay(1_000L)
    }
}

/** 1 Hz tick refreshing the time clock, starting after an initial 1 s delay. */
private suspend fun tickTimeClock(now: MutableState<Date?>) {
    // The first update comes after one second, so the caller's initial value stays shown until
    // then.
    delay(1_000L)
    while (true) {
        now.value = Date()
        delay(1_000L)
    }
}
