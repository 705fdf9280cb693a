/*
 * Provides zero-argument function objects of three kinds. Factories build a new manager, HTTP
 * client or Compose state on every call. PrinterModelPatterns returns the printer-model regex
 * list. Actions change shared state held on DeliveryAlertManager, FailedDeliveryAlert,
 * LoginManager and MenuPushManager. Several of the actions record what the UI should open next and
 * then clear the delivery banner. The classes named SyncEngineLambda with a number do nothing when
 * invoked.
 */
package com.bravotix.app.managers

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.ui.PrefSection
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.text.Regex
import okhttp3.OkHttpClient

internal class SyncEngineFactory : () -> SyncEngine {
    override fun invoke(): SyncEngine = SyncEngine()
}

internal class PrinterModelPatterns : () -> List<Regex> {
    /**
     * Both patterns are case-insensitive. Group 1 captures the value after a known key, up to a
     * comma, CR, LF, semicolon or angle bracket, so "Model = TM-T20, Port" yields "TM-T20". The
     * first pattern matches key=value, and the second matches key: value and also accepts MDL and
     * MFGMDL.
     */
    override fun invoke(): List<Regex> = listOf(
        "(?i)\\b(?:ModelName|Model|PrinterModel|ProductName|Product|MachineName|DeviceName|IfMdl|IFMDL)\\s*=\\s*([^,\\r\\n;<>]+)",
        "(?i)\\b(?:ModelName|Model|PrinterModel|ProductName|Product|MachineName|DeviceName|MDL|MFGMDL|IfMdl|IFMDL)\\s*:\\s*([^,\\r\\n;<>]+)",
    ).map(::Regex)
}

internal class EscPosPrinterManagerFactory : () -> ESCPOSPrinterManager {
    override fun invoke(): ESCPOSPrinterManager = ESCPOSPrinterManager()
}

internal class EnglishLanguageManagerFactory : () -> LanguageManager {
    /**
     * Each new instance has its locale code set to "en" before it is returned.
     */
    override fun invoke(): LanguageManager = LanguageManager().apply { currentLocaleCode = "en" }
}

internal class LicenseManagerFactory : () -> LicenseManager {
    override fun invoke(): LicenseManager = LicenseManager()
}

internal class LoginManagerFactory : () -> LoginManager {
    override fun invoke(): LoginManager = LoginManager()
}

internal class NetworkMonitorFactory : () -> NetworkMonitor {
    override fun invoke(): NetworkMonitor = NetworkMonitor()
}

/**
 * OkHttp client with a 15 s connect timeout, no read timeout and a 20 s ping interval.
 */
internal class RealtimeHttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)   // 0 = no socket read timeout (stream as long as needed)
        .pingInterval(20, TimeUnit.SECONDS) // periodic pings keep the connection alive
        .build()
}

internal class PaymentTerminalManagerFactory : () -> PaymentTerminalManager {
    override fun invoke(): PaymentTerminalManager = PaymentTerminalManager()
}

/**
 * Selected settings sub-tab, starting at General.
 */
internal class PrefSectionStateFactory : () -> MutableState<PrefSection> {
    override fun invoke(): MutableState<PrefSection> = mutableStateOf(PrefSection.General)
}

internal class SyncEngineLambda10 : () -> Unit {
    override fun invoke() = Unit
}

internal class SyncEngineLambda11 : () -> Unit {
    override fun invoke() = Unit
}

internal class ShowDeliveryAlertList : () -> Unit {
    override fun invoke() {
        // The list request is recorded first and the banner is cleared after it.
        DeliveryAlertManager.requestedList = true
        DeliveryAlertManager.clearBanner()
    }
}

internal class DismissDeliveryBanner : () -> Unit {
    override fun invoke() = DeliveryAlertManager.clearBanner()
}

internal class LogoutAction : () -> Unit {
    override fun invoke() {
        LoginManager.shared.logout()
    }
}

internal class SyncEngineLambda15 : () -> Unit {
    override fun invoke() = DeliveryAlertManager.clearBanner()
}

internal class SyncEngineLambda16 : () -> Unit {
    override fun invoke() = Unit
}

internal class AcknowledgeFailedDeliveryAlerts : () -> Unit {
    override fun invoke() {
        // The ids are collected first, because clear empties the same list they are read from.
        val acks = FailedDeliveryAlert.alerts.map { it.id }
        FailedDeliveryAlert.alerts.clear()
        // Without an app context the alerts are still cleared in memory, but their ids are not
        // saved. Example: stored ids 1,2 plus new ids 2,3 give "1,2,3". New ids go at the end, so
        // takeLast keeps the newest.
        val ctx = FailedDeliveryAlert.appContext ?: return
        // Remember the dismissed alert ids (last 200) so they are not shown again.
        ctx.getSharedPreferences("bravotix.failedDeliveryAlert", Context.MODE_PRIVATE)
            ?.edit()
            ?.putString("acked", (FailedDeliveryAlert.acked() + acks).distinct().takeLast(200).joinToString(","))
            ?.apply()
    }
}

internal class OpenBannerOrder : () -> Unit {
    override fun invoke() {
        // The order id is copied only when both the banner and its orderId are non-null, and it is
        // read before clearBanner runs.
        DeliveryAlertManager.banner?.orderId
            ?.let { DeliveryAlertManager.requestedOrderId = it }
        DeliveryAlertManager.clearBanner()
    }
}

internal class SyncEngineLambda19 : () -> Unit {
    override fun invoke() = Unit
}

internal class SyncEngineLambda20 : () -> Unit {
    override fun invoke() = Unit
}

internal class EmptyTextStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}

/** Device name, or a cleaned Manufacturer + Model while it is still the default "Android POS". */
internal class DeviceNameStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(
        if (SelfDeviceIdentity.deviceName != "Android POS") SelfDeviceIdentity.deviceName else {
            val brand = Build.MANUFACTURER.orEmpty().trim()
                .let { b -> if (b.isEmpty()) "" else b.replaceFirstChar { it.titlecase(Locale.ROOT) } }
            val model = Build.MODEL.orEmpty().trim()
            if (brand.isEmpty() || model.startsWith(brand, ignoreCase = true)) model
            else "$brand $model".trim()
        },
    )
}

internal class SyncEngineLambda23 : () -> Unit {
    override fun invoke() = Unit
}

internal class ClearMenuPushRejections : () -> Unit {
    override fun invoke() {
        // Empties the shared rejections collection in place.
        com.bravotix.app.managers.MenuPushManager.rejections.clear()
    }
}
