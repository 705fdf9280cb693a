/*
 * Declares the app's navigation graph with string routes and runs the start-up work. The launch
 * route shows the launch screen and runs order cleanup on the IO dispatcher. It then navigates to
 * home, dropping launch from the back stack, and validates the licence on IO. Every other route
 * builds one screen and gives it callbacks that pop one entry, pop back to home or push another
 * route. The shared order model, browser and printer manager are passed to the screens that take
 * them.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.PrintLayoutType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cleanup finishes on the IO dispatcher before onStartupReady is called. If cleanup throws,
 * neither the navigation nor the licence validation is reached.
 */
private suspend fun startupAndLicense(
    onStartupReady: () -> Unit,
    orderVM: OrderListModel,
    license: LicenseManager,
) {
    withContext(Dispatchers.IO) {
        orderVM.cleanupOnAppLaunch()
    }
    // Dismiss the splash once setup data is loaded, then validate the license in the background.
    onStartupReady()
    withContext(Dispatchers.IO) { license.validateForDevice() }
}

/**
 * The app's screens: the launch screen until startup is done, then home and the screens it opens.
 */
@Composable
fun BRAVOTIXNavHost(
    navController: NavHostController,
    orderVM: OrderListModel,
    browser: DeviceBrowser,
) {
    NavHost(
        navController = navController,
        startDestination = "launch",
        enterTransition = { NavMotion.enter },
        exitTransition = { NavMotion.exit },
        popEnterTransition = { NavMotion.popEnter },
        popExitTransition = { NavMotion.popExit },
    ) {
        composable("launch") {
            LaunchScreen()
            // Keyed on Unit, so start-up runs once each time the launch route enters the
            // composition rather than on every recomposition.
            LaunchedEffect(Unit) {
                // popUpTo("launch") with inclusive removes the launch entry, so Back from home
                // does not return to the launch screen.
                startupAndLicense(
                    onStartupReady = {
                        navController.navigate("home") { popUpTo("launch") { inclusive = true } }
                    },
                    orderVM = orderVM,
                    license = LicenseManager.shared,
                )
            }
        }
        composable("home") {
            BRAVOTIXScreen(
                onStartOrder = { navController.navigate("order") },
                onOrderHistory = { navController.navigate("orderHistory") },
                onManageOrders = { navController.navigate("manageOrders") },
                onBatchHistory = { navController.navigate("batchHistory") },
                onEmployees = { navController.navigate("timeClock") },
                onCashInOut = { navController.navigate("cashInOut") },
                onReports = { navController.navigate("reports") },
                onSettings = { navController.navigate("settings") },
                onActivate = { navController.navigate("activation") },
                onHomeShown = null,
                languageManager = LanguageManager.shared,
                model = orderVM,
                printerManager = ESCPOSPrinterManager.shared,
                browser = browser,
            )
        }
        composable("order") {
            // A dine-in order starts on the floor plan, where a table is picked; a quick order on the take-out board.
            if (orderVM.posScreenMeta.bravotixOrderType == BRAVOTIXOrderType.dineIn) DineInScreen({ navController.popBackStack() }, browser, orderVM, ESCPOSPrinterManager.shared)
            else TakeoutScreen({ navController.popBackStack() }, browser, orderVM, ESCPOSPrinterManager.shared)
            // A paid order's receipt waiting for its answer (receipt print mode "ask").
            PrintReceiptPrompt(orderVM)
        }
        // The payment id comes from the route argument, and a missing one becomes an empty string.
        // The last callback pops back to home and keeps home itself on the stack, since inclusive
        // is false.
        composable("paymentDetail/{paymentId}") { entry ->
            PaymentDetailScreen(entry.arguments?.getString("paymentId").orEmpty(), { navController.popBackStack() }, { navController.popBackStack("home", false) })
        }
        composable("orderHistory") { OrderHistoryScreen(onBack = { navController.popBackStack() }) }
        // The trailing lambda receives a payment id and opens its detail route, for example
        // "paymentDetail/42".
        composable("manageOrders") { OrderManagementScreen(orderVM, onBack = { navController.popBackStack() }) { navController.navigate("paymentDetail/$it") } }
        composable("activation") {
            ActivationScreen(onBack = { navController.popBackStack() })
        }
        composable("cashInOut") {
            CashDrawerScreen(onBack = { navController.popBackStack() }, onHome = { navController.popBackStack("home", false) })
        }
        composable("batchHistory") {
            BatchCloseHistoryScreen(onBack = { navController.popBackStack() }, onHome = { navController.popBackStack("home", false) })
        }
        composable("reports") {
            ReportsScreen(onNavigateBack = { navController.popBackStack() })
        }
        composable("logs") { LogsScreen(onBack = { navController.popBackStack() }) }
        composable("support") { SupportScreen(onBack = { navController.popBackStack() }) }
        composable("settings") {
            // Both home callbacks pop back to home. The trailing lambda navigates to whatever
            // route string Settings passes, such as a printLayout/{type} route.
            SettingsScreen({ navController.popBackStack() }, { navController.popBackStack("home", false) }, { navController.popBackStack("home", false) }, browser) { navController.navigate(it) }
        }
        // Resuming a held order opens the order route after popping everything above home, so Back
        // from the order returns to home rather than to the held list.
        composable("heldOrders") { HoldView(orderVM, { navController.popBackStack() }) { navController.navigate("order") { popUpTo("home") } } }
        composable("soldOut") { SoldOutList(onBack = { navController.popBackStack() }) }
        composable("menuDesigner") { MenuDesignerScreen(orderVM, { navController.popBackStack() }, { navController.popBackStack("home", false) }) }
        composable("tableLayouts") { TableLayoutListScreen({ navController.popBackStack() }, { navController.popBackStack("home", false) }) { navController.navigate("tableTablets") } }
        composable("tableTablets") { TableTabletsScreen { navController.popBackStack() } }
        // The print layouts Settings › Printers lists, by PrintLayoutType.
        composable("printLayout/{type}") { entry ->
            val back = { navController.popBackStack(); Unit }
            // Like back above, it ends in Unit so the lambda is () -> Unit instead of returning
            // popBackStack's Boolean.
            val home = { navController.popBackStack("home", false); Unit }
            // valueOf throws IllegalArgumentException when the type segment is missing (read as an
            // empty string) or names no PrintLayoutType. Each listed type opens its own preview
            // screen.
            when (PrintLayoutType.valueOf(entry.arguments?.getString("type").orEmpty())) {
                PrintLayoutType.receipt -> ThermalReceiptPreviewScreen(back, home)
                PrintLayoutType.receiptText -> ThermalReceiptTextPreviewScreen(back, home)
                PrintLayoutType.kitchen -> ThermalKitchenPreviewScreen(back, home)
                PrintLayoutType.kitchenText -> ThermalKitchenTextPreviewScreen(back, home)
                PrintLayoutType.dotKitchen -> DotKitchenPreviewScreen(back, home)
                PrintLayoutType.label -> LabelPreviewScreen(back, home)
            }
        }
        composable("timeClock") {
            TimeClockScreen(onBack = { navController.popBackStack() }, onHome = { navController.popBackStack("home", false) })
        }
    }
}
