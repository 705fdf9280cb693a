/*
 * Builds the app's root Compose tree. The appearance setting picks a light or dark Material
 * scheme, and any other setting follows the system. Three effects keyed on Unit start once when
 * the tree enters composition: the idle checks, the built-in customer display watcher and the
 * delivery alerts. A Box then stacks the nav host, the alerts, any lock screen, remote support and
 * the snackbar, and each later child draws above the earlier ones.
 */
package com.bravotix.app

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.data.models.Appearance
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.DeviceControl
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.ui.BRAVOTIXNavHost
import com.bravotix.app.ui.DeliveryAlerts
import com.bravotix.app.ui.DeviceLockScreen
import com.bravotix.app.ui.LoginLockScreen
import com.bravotix.app.ui.RemoteSupportLayer
import com.bravotix.app.ui.TableCallAlerts
import com.bravotix.app.ui.components.AppSnackbar
import com.bravotix.app.ui.theme.AppAppearance
import com.bravotix.app.viewmodels.OrderListModel

/** The app's content: the theme the appearance setting picks, the screens, and the work that runs while the app is open. */
@Composable
fun AppRoot() {
    // The cast throws if the hosting activity is not MainActivity or there is none.
    val activity = LocalActivity.current as MainActivity
    // Every appearance other than light and dark follows the device's current dark setting.
    val dark = when (AppAppearance.current) {
        Appearance.light -> false
        Appearance.dark -> true
        else -> isSystemInDarkTheme()
    }
    // Uses the default Material palettes with no dynamic colour, so only dark or light changes the
    // colours.
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme()) {
        // Idle lock, auto batch close and the permission refresh, every 30 s while the app runs.
        LaunchedEffect(Unit) { IdleChecksLoop(activity).runIdleChecks() }
        LaunchedEffect(Unit) { collectBuiltInCfdChanges() }
        // Delivery orders waiting for the store and failed deliveries, checked at start and as orders change.
        LaunchedEffect(Unit) {
            DeliveryAlertManager.running = true
            DeliveryAlertManager.scheduleRefresh(true)
            refreshDeliveryAlerts()
        }
        // One OrderListModel from the surrounding ViewModelStore. It survives recomposition and
        // reaches every screen through the nav host argument.
        val orderVM: OrderListModel = viewModel()
        val navController = rememberNavController()
        Surface(Modifier.fillMaxSize()) {
            Box {
                BRAVOTIXNavHost(navController, orderVM, DeviceBrowser.shared)
                // Tapping a delivery alert navigates to the orderHistory route.
                DeliveryAlerts({ navController.navigate("orderHistory") }, Modifier.align(Alignment.TopCenter))
                TableCallAlerts(Modifier.align(Alignment.TopEnd))
                // The device lock takes precedence, so the login lock shows only while the device
                // is unlocked. Either one covers the nav host and the alerts.
                if (DeviceControl.isLocked) DeviceLockScreen(DeviceControl.lockReason)
                else if (LoginManager.shared.isLocked) LoginLockScreen()
                // Placed after the lock screens, so remote support and the snackbar stay visible
                // above them.
                RemoteSupportLayer()
                AppSnackbar.Host(Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}
