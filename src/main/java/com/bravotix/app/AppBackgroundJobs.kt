/*
 * Thin suspend wrappers that let background coroutines drive the app's manager singletons:
 * flushing the availability, batch-close, menu and payment-attempt recorders, checking and
 * downloading release and beta updates, warming the payment terminal, syncing table orders, and
 * pushing the device name. Two helpers run for a long time: one mirrors order-status changes to
 * the built-in customer display, and one waits on the remote-support kick signal.
 */
package com.bravotix.app

import androidx.compose.runtime.snapshotFlow
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppUpdater
import com.bravotix.app.managers.AvailabilitySyncManager
import com.bravotix.app.managers.BatchCloseLogRecorder
import com.bravotix.app.managers.BuiltInCfd
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.managers.PaymentAttemptRecorder
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.managers.TableOrderApi
import com.bravotix.app.managers.payment.PaymentTerminalManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

// 原样返回传入的标志。
private suspend fun passThroughFlag(flag: Boolean) = flag

/**
 * True only when the license is activated and either the terminal check is skipped or a terminal
 * is active; for example, activated with skip false and no terminal gives false, and a true skip
 * flag means the terminal is never queried.
 */
private suspend fun licenseAndTerminalActive(skipTerminalCheck: Boolean) =
    LicenseManager.shared.isActivated && (skipTerminalCheck || PaymentTerminalManager.shared.hasActiveTerminal)

private suspend fun flushAvailabilitySync() {
    AvailabilitySyncManager.flush()
}

private suspend fun flushBatchCloseLog() {
    BatchCloseLogRecorder.flush()
}

/**
 * snapshotFlow emits the current token at once and then on each change, so push runs on start and
 * once per distinct value; collect never returns until the caller is cancelled.
 */
internal suspend fun collectBuiltInCfdChanges() {
    snapshotFlow { DBManager.orderStatusRefreshToken.intValue }
        .distinctUntilChanged()
        .collect { BuiltInCfd.push() }
}

internal suspend fun refreshDeliveryAlerts() {
    DeliveryAlertManager.refreshFailed()
}

internal suspend fun clearDeliveryBannerLater() {
    // If the caller is cancelled during this 10-second wait, the banner is not cleared.
    delay(10_000L)
    DeliveryAlertManager.clearBanner()
}

private suspend fun flushMenuPush() {
    MenuPushManager.flush()
}

private suspend fun flushPaymentAttempts() {
    PaymentAttemptRecorder.flush()
}

private suspend fun awaitRemoteKick() {
    // Suspends until the kick signal yields an element, then discards it.
    RemoteSupport.kick.receive()
}

private suspend fun checkAppRelease() {
    AppUpdater.release.check()
}

private suspend fun downloadAppRelease() {
    AppUpdater.release.download()
}

private suspend fun warmUpPaymentTerminal() {
    PaymentTerminalManager.shared.warmUp()
}

private suspend fun pushTableLayouts() {
    TableOrderApi.pushTableLayouts()
}

private suspend fun listTableOrders() =
    TableOrderApi.list()

private suspend fun checkAppRelease2() {
    AppUpdater.release.check()
}

private suspend fun downloadAppRelease2() {
    AppUpdater.release.download()
}

private suspend fun checkAppBeta() {
    AppUpdater.beta.check()
}

private suspend fun downloadAppBeta() {
    AppUpdater.beta.download()
}

// 推送设备名。
private suspend fun pushDeviceName() {
    LicenseManager.shared.pushDeviceName()
}
