/*
 * Runs one of seven short jobs on a DeviceBrowser inside a coroutine, with classId choosing the
 * job. create builds a fresh task with the same browser and classId. invoke builds such a task and
 * runs its body at once. Job 0 matches connections to what each device type may target. Job 1
 * rebuilds the sorted UI list. The other jobs set the searching flag or start a search. No branch
 * suspends, so each body finishes before invoke returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravotix.app.ui

import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.BRAVOTIXDeviceUi
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Coroutine bodies that work on a DeviceBrowser; classId selects which body runs.
@Suppress("UNCHECKED_CAST")
class DeviceBrowserTask(
    @JvmField val browser: DeviceBrowser,
    completion: Continuation<*>?,
    private val classId: Byte,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Takes the completion first and only passes the same three values on to the primary
     * constructor.
     */
    constructor(completion: Continuation<*>?, browser: DeviceBrowser, classId: Byte) :
        this(browser, completion, classId)

    /**
     * The value argument is unused. Any classId outside 0 to 5 becomes 6, which runs the same else
     * branch in invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (classId) {
            0.toByte() -> DeviceBrowserTask(browser, completion, 0)
            1.toByte() -> DeviceBrowserTask(completion, browser, 1)
            2.toByte() -> DeviceBrowserTask(completion, browser, 2)
            3.toByte() -> DeviceBrowserTask(completion, browser, 3)
            4.toByte() -> DeviceBrowserTask(completion, browser, 4)
            5.toByte() -> DeviceBrowserTask(browser, completion, 5)
            else -> DeviceBrowserTask(browser, completion, 6)
        } as Continuation<Unit>

    /**
     * Returns Unit itself instead of the body's result; the body has already run to the end by
     * then.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as DeviceBrowserTask).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure passed in on resumption before any branch touches the browser.
        result.getOrThrow()
        when (classId) {
            0.toByte() -> {
                var changed = false
                // Iterates a copy of the map's values, so the loop is not walking the live map
                // while entries are connected or cleaned up.
                for (dev in browser.devicesById.values.toList()) {
                    // Device types with no required service are left alone in both directions.
                    if (DeviceBrowser.requiredService(dev.deviceType) == null) continue
                    if (DeviceBrowser.isDeviceTargetable(dev.deviceType)) {
                        // Reconnects only a selected, discovered device that is fully idle: not
                        // connected, no socket and not reconnecting. Repeated runs therefore do
                        // not start a second attempt.
                        if (dev.id in browser.selectedDeviceIds &&
                            dev.isDiscovered && !dev.isConnected && dev.socket == null && !dev.isReconnecting
                        ) {
                            browser.appendLog("${dev.deviceType.rawValue} licensed — reconnecting: ${dev.deviceName}")
                            browser.connectEntry(dev)
                        }
                    } else if (dev.isConnected || dev.socket != null || dev.isReconnecting) {
                        browser.appendLog("${dev.deviceType.rawValue} not licensed — disconnecting: ${dev.deviceName}")
                        dev.cleanup()
                        changed = true
                    }
                }
                // Publishes once after the loop, and only when something was cleaned up; reconnect
                // attempts alone do not trigger it.
                if (changed) browser.publish()
            }
            1.toByte() -> {
                // The last flag is true when the TXT record has "connected" = "1" but this side
                // holds nothing. For example, txt connected "1", isConnected false, isReconnecting
                // false and socket null give true.
                browser.bravotixDevices = browser.devicesById.values.map { e ->
                    BRAVOTIXDeviceUi(
                        e.id,
                        e.deviceName,
                        e.deviceType,
                        e.isConnected,
                        e.isReconnecting,
                        e.isDiscovered,
                        e.txt["connected"] == "1" &&
                            !e.isConnected && !e.isReconnecting && e.socket == null,
                    )
                }.sortedBy { it.name }
            }
            // Job 2 turns searching on and logs. Jobs 3 and 4 both only turn it off.
            2.toByte() -> { browser.setSearching(true); browser.appendLog("Discovery started") }
            3.toByte() -> browser.setSearching(false)
            4.toByte() -> browser.setSearching(false)
            // Job 5 starts a search only when none is running. The else branch starts one whenever
            // some device is selected, whether or not a search is already running.
            5.toByte() -> if (!browser.isSearching) browser.startSearching()
            else -> if (browser.selectedDeviceIds.isNotEmpty()) browser.startSearching()
        }
        return Unit
    }
}
