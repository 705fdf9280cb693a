/*
 * Puts a single vertically scrolling column into AppBarScreen, capped at the app's content width
 * with its side padding.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A detail screen under the app's top bar: [content] scrolls as one column, its parts [spacing] apart. */
@Composable
fun SettingsScaffold(
    onBack: () -> Unit,
    onHome: () -> Unit,
    title: String,
    spacing: Dp,
    background: Color,
    actions: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // scrollable keeps its default here, so the top bar's nested-scroll connection lets the bar
    // slide away as this column scrolls.
    AppBarScreen(onBack, onHome, title, maxWidth = AppContentMaxWidth, contentPadding = AppContentPadding, background = background, actions = actions) {
        // The scroll belongs to this column, as AppBarScreen adds none. The 12 dp vertical padding
        // sits inside it and scrolls with the content.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) { content() }
    }
}
