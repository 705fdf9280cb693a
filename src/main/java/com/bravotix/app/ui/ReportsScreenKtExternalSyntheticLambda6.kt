/*
 * Builds the reports screen in three nested stages that share one back callback, tab state,
 * coroutine scope and drawer state. Stage 0 creates the modal drawer and passes a stage 1 instance
 * as its content. Stage 1 provides a left-to-right layout direction and passes a stage 2 instance
 * as its content. Stage 2 draws the app bar screen with the content and tab lambdas for the chosen
 * report tab. Each stage builds the next one from the same four values and only changes the code,
 * so changing one of them affects every stage.
 */
package com.bravotix.app.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalNavigationDrawer_FHprtrg
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.bravotix.app.ui.components.AppBackgroundTints
import com.bravotix.app.ui.components.AppBarScreen_iIlN4dE
import com.bravotix.app.ui.components.AppContentMaxWidth
import com.bravotix.app.ui.components.AppContentPadding
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content of the reports screen. [classId] selects the stage:
 * 0 wraps everything in the navigation drawer, 1 forces a left-to-right layout
 * and any other value draws the app bar screen for the selected report tab.
 */
class ReportsScreenKtExternalSyntheticLambda6(
    private val onNavigateBack: Function0<Unit>,
    private val selectedTab: MutableState<ReportTab>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * Callers that use this constructor always get stage 0, so the drawer is the outermost layer.
     */
    constructor(
        drawerState: DrawerState,
        scope: CoroutineScope,
        selectedTab: MutableState<ReportTab>,
        onNavigateBack: Function0<Unit>,
    ) : this(onNavigateBack, selectedTab, scope, drawerState, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The composer and the change flags arrive untyped; any other argument types fail these
        // casts with an exception.
        val composer = p1 as GapComposer
        val changed = p2 as Int
        when (classId.toInt()) {
            0 -> {
                // The body runs when the low two bits of changed are not 2, for example changed =
                // 0 gives 0; otherwise the composer may skip the whole group.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ModalNavigationDrawer_FHprtrg(
                        rememberComposableLambda(
                            -312005156,
                            ReportsScreenKtExternalSyntheticLambda13(scope, drawerState, selectedTab, 0),
                            composer
                        ),
                        null,
                        drawerState,
                        false,
                        0L,
                        rememberComposableLambda(
                            561810615,
                            ReportsScreenKtExternalSyntheticLambda6(onNavigateBack, selectedTab, scope, drawerState, 1),
                            composer
                        ),
                        composer,
                        196614
                    )
                } else {
                    // Skipping keeps the content composed earlier in place without building the
                    // drawer again.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The nested stage 2 content is laid out left to right whatever the
                    // surrounding direction is.
                    Updater.CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr,
                        rememberComposableLambda(
                            1964330999,
                            ReportsScreenKtExternalSyntheticLambda6(onNavigateBack, selectedTab, scope, drawerState, 2),
                            composer
                        ),
                        composer,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The group is keyed on the current tab, so state remembered inside it,
                    // including the summary state, belongs to that tab value.
                    composer.startMovableGroup(-2063514861, selectedTab.value)
                    val summaryState = rememberSalesSummaryState(composer)
                    val title = selectedTab.value.title
                    val maxWidth = AppContentMaxWidth
                    val padding = AppContentPadding
                    val tint: Color = AppBackgroundTints.reports
                    val content = rememberComposableLambda(
                        -1759583456,
                        ReportsScreenKtExternalSyntheticLambda18(summaryState, scope, drawerState, selectedTab, 0),
                        composer
                    )
                    // The tab lambda gets the same summary state as the content lambda, so both
                    // read one instance.
                    val tabs = rememberComposableLambda(
                        1181469179,
                        ReportsScreenKtExternalSyntheticLambda11(summaryState, selectedTab, 1),
                        composer
                    )
                    // The same back callback fills both of the first two parameters.
                    AppBarScreen_iIlN4dE(
                        onNavigateBack, onNavigateBack, title, null, maxWidth, padding, tint, false, null,
                        content, tabs, composer, 807100416, 392
                    )
                    // This closes the movable group opened above; dropping it would leave the
                    // group unbalanced in the composition.
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned as Any? to match the untyped two-argument function type.
        return Unit
    }
}
