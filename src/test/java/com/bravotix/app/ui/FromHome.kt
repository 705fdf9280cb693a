package com.bravotix.app.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.viewmodels.OrderListModel

/** The app's nav host as AppRoot shows it, then home's [tile] tapped (home measures each tile once more off screen; the placed one). */
fun ComposeContentTestRule.openFromHome(tile: String) {
    // A fresh OrderListModel each call, so no order carries between screens opened this way.
    setContent { BRAVOTIXNavHost(rememberNavController(), OrderListModel(), DeviceBrowser()) }
    waitUntil(20_000) { onAllNodesWithText("New Order").fetchSemanticsNodes().isNotEmpty() }
    // Only the placed node takes the click; an unplaced copy would fail it.
    onNode(hasText(tile) and SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }).performClick()
}
