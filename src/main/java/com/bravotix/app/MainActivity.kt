/*
 * Boots the app's single activity. It pins the locale on the base context and installs a crash
 * logger once per process. It then gives the application context to many singleton managers and
 * restores saved state from SharedPreferences: remote lock, license, device name, legacy language
 * keys and the permission bundle. It also starts background work for menu definitions, language
 * seeding, update checks and the load-from-cache lock. setContent runs last, so every manager has
 * its context when AppRoot first composes. Touch, focus and start/stop callbacks keep the idle
 * timestamp, immersive mode and remote support state current.
 */
package com.bravotix.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope

import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.AppUpdater
import com.bravotix.app.managers.AvailabilitySyncManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.BatchCloseLogRecorder
import com.bravotix.app.managers.BuiltInCfd
import com.bravotix.app.managers.DeliveryAutoPrint
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.DeviceControl
import com.bravotix.app.managers.EmployeeSync
import com.bravotix.app.managers.ErrorReporter
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.managers.PaymentAttemptRecorder
import com.bravotix.app.managers.PermissionManager
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.managers.SelfDeviceIdentity
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.TableOrderHub
import com.bravotix.app.managers.TerminalCloudSync
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.ui.theme.AppAppearance
import com.bravotix.app.viewmodels.LanguageModel

import java.io.File
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class MainActivity : ComponentActivity() {

    /**
     * Lives in the companion, so it lasts for the whole process rather than one activity instance.
     */
    private companion object {
        /**
         * Set once the handler is installed, so recreating the activity (for example on rotation)
         * does not wrap the handler again and write each crash twice.
         */
        var crashHandlerInstalled = false
    }

    /**
     * Wraps the incoming context in a configuration that carries APP_LOCALE, so resources resolve
     * in that locale whatever the device language is. Locale.setDefault also changes
     * default-locale formatting across the process.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = APP_LOCALE
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        val localeContext = newBase.createConfigurationContext(config)
        super.attachBaseContext(localeContext)
    }

    /**
     * Stamps the time of every touch on this window before any view handles it, including touches
     * that a child view later consumes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        LoginManager.shared.lastInteractionAt = System.currentTimeMillis()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Draws content under the system bars and hides them. A swipe shows them only briefly, after
     * which they hide again.
     */
    fun enableImmersiveMode() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Only narrow devices are locked to portrait. A phone with a smallest width of 411dp is
        // locked, while a 800dp tablet keeps free rotation.
        if (resources.configuration.smallestScreenWidthDp < 600) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Initialize logger with application context before any other work
        AppLogger.appContext = applicationContext.applicationContext
        // Register crash handler immediately so we capture crashes from the very first moment
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler keeps the application context, not the activity, so a crash after this
        // activity is gone still has a valid context.
        val crashContext = applicationContext
        // Appends the crash to the same dated debug log that AppLogger writes to, then passes it
        // to the previous handler so the platform's normal crash handling still runs.
        if (!crashHandlerInstalled) Thread.setDefaultUncaughtExceptionHandler { thread: Thread, t: Throwable ->
            try {
                // Keeps only the first 10 stack frames, so each crash entry stays short.
                val msg = "CRASH on ${thread.name}: ${t.javaClass.simpleName}: ${t.message}\n" +
                    t.stackTrace.take(10).joinToString("\n") { "  at $it" }
                val ts = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US)
                    .format(java.util.Date())
                // The file name uses the date at crash time, for example debug_2024-05-01.log, so
                // a crash lands in that day's log.
                java.io.File(
                    com.bravotix.app.managers.AppLogger.logsDir(crashContext),
                    "debug_${java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())}.log"
                ).appendText("[$ts] [ERROR] [CRASH] $msg\n")
            } catch (_: Exception) {}
            // Runs even when writing the log throws, because the catch above swallows the logging
            // error.
            defaultHandler?.uncaughtException(thread, t)
        }
        crashHandlerInstalled = true
        // Clean up log files older than 7 days
        val cutoff = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L
        // Files in the logs folder last modified more than 604,800,000 ms (7 days) before launch
        // are deleted.
        AppLogger.appContext?.let { ctx ->
            AppLogger.logsDir(ctx).listFiles()?.forEach { if (it.lastModified() < cutoff) it.delete() }
        }
        AppLogger.log("App launched")

        // Initialize managers
        AppDatabaseManager.setAppContext(applicationContext)
        com.bravotix.app.managers.OfflineSinkDrainManager.setAppContext(applicationContext)

        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Enable immersive mode (hide status and navigation bars with swipe to reveal)
        enableImmersiveMode()

        DBManager.shared.appContext = applicationContext.applicationContext
        // Startup fetch of the menu definitions and offline-first menu seed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                com.bravotix.app.managers.MenuDefinitionsFetcher
                    .refreshIfStale(testVersion = true)
            } catch (e: Throwable) {
                AppLogger.log("bootstrapMenuDefinitions failed: ${e.message}")
            }
            try {
                com.bravotix.app.managers.MenuRepository.get(this@MainActivity).seedIfNeeded()
            } catch (e: Throwable) {
                AppLogger.log("bootstrapMenuSeed failed: ${e.message}")
            }
        }

        // Restore a remote lock that was active when the app last ran
        DeviceControl.appContext = applicationContext.applicationContext
        // A lock saved before the app closed is restored with its reason, and polling for unlock
        // starts again, so restarting the app does not clear a remote lock.
        val deviceControlPrefs = applicationContext.getSharedPreferences("bravotix.devicecontrol", Context.MODE_PRIVATE)
        if (deviceControlPrefs.getBoolean("locked", false)) {
            DeviceControl.isLocked = true
            DeviceControl.lockReason = deviceControlPrefs.getString("reason", null)
            DeviceControl.startUnlockPolling()
        }

        // An expired saved license is re-checked; a current one is valid right away
        val licenseManager = LicenseManager.shared
        licenseManager.appContext = applicationContext.applicationContext
        val savedLicense = licenseManager.savedLicense
        // With no saved license the state is NotActivated. A saved license whose expiresAt is in
        // the past goes to Checking. A saved license with a null or future expiry is Valid at
        // once.
        licenseManager.setState(
            if (savedLicense != null) {
                if (savedLicense.expiresAt?.before(Date()) == true) LicenseState.Checking
                else LicenseState.Valid(savedLicense)
            } else {
                LicenseState.NotActivated
            }
        )
        com.bravotix.app.managers.DeviceIdentity.id(applicationContext)

        AwsApiClient.appContext = applicationContext.applicationContext
        SettingsStore.prefs = applicationContext.applicationContext
            .getSharedPreferences("bravotix.settingsStore", Context.MODE_PRIVATE)
        EmployeeSync.appContext = applicationContext.applicationContext
        DeliveryAutoPrint.appContext = applicationContext.applicationContext
        AvailabilitySyncManager.appContext = applicationContext.applicationContext
        MenuPushManager.appContext = applicationContext.applicationContext
        // Publishes the length of whatever load returns, so a count is available before any screen
        // asks for it.
        MenuPushManager.publishCount(MenuPushManager.load().length())
        PaymentAttemptRecorder.appContext = applicationContext.applicationContext
        ErrorReporter.appContext = applicationContext.applicationContext
        BatchCloseLogRecorder.appContext = applicationContext.applicationContext
        TerminalCloudSync.appContext = applicationContext.applicationContext
        com.bravotix.app.ui.appContext = applicationContext.applicationContext
        com.bravotix.app.managers.StoreLogoCache.appContext = applicationContext.applicationContext

        val selfContext = applicationContext.applicationContext
        SelfDeviceIdentity.appContext = selfContext
        val devicePrefs = selfContext.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE)
        // A missing or empty stored name falls back to "Android POS".
        SelfDeviceIdentity.updateDeviceName(devicePrefs.getString("bravotix.device.name", null)
            ?.takeIf { it.isNotEmpty() } ?: "Android POS")

        DeviceBrowser.appContext = applicationContext.applicationContext
        TableOrderHub.appContext = applicationContext.applicationContext
        PaymentTerminalManager.shared.appContext = applicationContext.applicationContext
        SyncEngine.shared.ensureRealtime(applicationContext)
        com.bravotix.app.managers.CloudCache.setAppContext(applicationContext)
        com.bravotix.app.managers.DialogCoordinator.setAppContext(applicationContext)

        // If values remain under the legacy language keys, re-apply the current
        // language code through LanguageModel and clear the legacy keys.
        val cloudCachePrefs = applicationContext.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE)
        // Only runs the migration when at least one legacy key holds a non-empty value.
        val hasLegacyValue = LanguageModel.LEGACY_KEYS.any { key ->
            !cloudCachePrefs.getString(key, null).isNullOrEmpty()
        }
        if (hasLegacyValue) {
            val languages = runCatching { LanguageModel.fetch(false) }.getOrNull()
            // If the language fetch fails or returns nothing, the legacy keys are kept and the
            // migration is tried again on the next launch.
            if (!languages.isNullOrEmpty()) {
                val currentCode = cloudCachePrefs.getString("local.currentLanguageCode", null)
                    ?.takeIf { it.isNotEmpty() }
                // The saved code is re-applied only if the fetched list contains it. Otherwise
                // only the legacy keys are cleared.
                if (currentCode != null && languages.any { it.code == currentCode }) {
                    try { LanguageModel.updateCurrentLanguageCode(currentCode) } catch (_: Throwable) {}
                }
                for (key in LanguageModel.LEGACY_KEYS) {
                    cloudCachePrefs.edit().remove(key).apply()
                }
            }
        }

        AppAppearance.current = getAppearancePref(applicationContext)

        // Restore the last permission bundle before asking for a fresh one
        val permissionContext = applicationContext.applicationContext
        PermissionManager.appContext = permissionContext
        // Applies the last saved permission bundle before requesting a fresh one. A missing or
        // malformed bundle is ignored.
        permissionContext?.getSharedPreferences("bravotix.permissions", Context.MODE_PRIVATE)
            ?.getString("bundle", null)?.let { bundle ->
                try { PermissionManager.apply(JSONObject(bundle)) } catch (_: Throwable) {}
            }
        PermissionManager.refreshSoon()

        // Reads requireLogin after the saved bundle has been applied. Either that flag or the
        // login-screen setting locks the screen.
        LoginManager.shared.isLocked =
            PermissionManager.requireLogin || getUseLoginScreen(applicationContext)

        BuiltInCfd.attach(this)

        // Seed the set of advertised languages.
        lifecycleScope.launch {
            LanguageChangeHub.startSeeding()
        }

        AppUpdater.appContext = applicationContext.applicationContext
        // Remove update packages left over from earlier downloads
        try {
            // Empties the updates cache folder on every launch before the update check starts, so
            // packages from earlier downloads are not left behind. mkdirs creates the folder if it
            // is missing.
            val updatesDir = File(AppUpdater.appContext.cacheDir, "updates")
            updatesDir.mkdirs()
            updatesDir.listFiles()?.forEach { it.delete() }
        } catch (_: Throwable) {}
        // Silent update check on cold launch.
        lifecycleScope.launch {
            AppUpdater.checkForUpdate()
        }

        // A weak reference lets remote support reach the activity without keeping it alive after
        // it is destroyed.
        RemoteSupport.activity = WeakReference(this)

        // Restore the "load from cache" screen lock state.
        lifecycleScope.launch {
            LoginManager.shared.restoreLoadFromCacheState(applicationContext)
        }

        setContent {
            AppRoot()
        }
    }

    override fun onStart() {
        super.onStart()
        // Notified after super.onStart, once the activity is visible.
        RemoteSupport.onForeground(true)
    }

    override fun onStop() {
        // Notified before super.onStop, while the activity is still in its started state.
        RemoteSupport.onForeground(false)
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the system bars again whenever the window regains focus, for example after a
        // dialog or a swipe has shown them.
        if (hasFocus) enableImmersiveMode()
    }
}
