package com.bravotix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.ui.PaneChrome
import com.bravotix.app.ui.theme.IOSColors

/** Widest the content of a screen grows; wider windows centre it. */
val AppContentMaxWidth: Dp = 960.dp

/** Side padding of a screen's content. */
val AppContentPadding: Dp = 20.dp

/** The tint each area washes its background with. */
object AppBackgroundTints {
    /**
     * Settings is also the default background of AppBarScreen.
     */
    val settings = IOSColors.Gray
    val orderManagement = IOSColors.Blue
    val reports = IOSColors.Indigo
}

/** Caps the width at [AppContentMaxWidth], centred. */
fun Modifier.appContentWidth(): Modifier =
    fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally).widthIn(max = AppContentMaxWidth)

/** Background of the cards on a screen. */
@Composable
fun formCardColor(): Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f)

/**
 * A screen with a top bar: back, [title] (and [subtitle]), [actions] and home; [content] below, capped at
 * [maxWidth] with [contentPadding] at the sides. When [scrollable], the bar scrolls away with the content
 * and comes back on the way up; the content brings its own scrolling.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarScreen(
    onBack: () -> Unit,
    onHome: () -> Unit,
    title: String,
    subtitle: String? = null,
    maxWidth: Dp = Dp.Unspecified,
    contentPadding: Dp = 0.dp,
    background: Color = AppBackgroundTints.settings,
    scrollable: Boolean = true,
    actions: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Always created, but wired to the column and the bar only when [scrollable]; both links are
    // needed for the bar to collapse.
    val behavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    Box(Modifier.fillMaxSize()) {
        AppBackground(background)
        // The connection only receives scroll events, so the bar hides only if [content] scrolls
        // on its own.
        Column(Modifier.fillMaxSize().then(if (scrollable) Modifier.nestedScroll(behavior.nestedScrollConnection) else Modifier)) {
            // Both container colors are transparent so the AppBackground tint shows through the
            // bar, also after content scrolls under it.
            TopAppBar(
                title = {
                    Column {
                        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                        if (subtitle != null) {
                            Text(subtitle, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                        }
                    }
                },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
                actions = {
                    actions()
                    IconButton(onClick = onHome) { Icon(Icons.Rounded.Home, "Home") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent, scrolledContainerColor = Color.Transparent),
                scrollBehavior = if (scrollable) behavior else null,
            )
            // Unspecified means full width; otherwise widthIn caps first and fillMaxWidth then
            // fills up to that cap, so a 1200 dp window gets a 960 dp pane.
            val width = if (maxWidth == Dp.Unspecified) Modifier.fillMaxWidth() else Modifier.widthIn(max = maxWidth).fillMaxWidth()
            // weight(1f) gives the content all the height left under the bar, and TopCenter
            // centres a capped pane across the spare width.
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                Box(width.fillMaxHeight().padding(horizontal = contentPadding)) { content() }
            }
        }
    }
}

/** A sidebar of sections beside the selected section's pane, which gets the screen's back and home. */
@Composable
fun SideDrawerLayout(
    title: String,
    onBack: () -> Unit,
    onHome: () -> Unit,
    sidebar: @Composable () -> Unit,
    content: @Composable (PaneChrome) -> Unit,
) {
    Row(Modifier.fillMaxSize()) {
        // The sidebar is a fixed 320 dp; padding comes after verticalScroll, so it scrolls with
        // the sections.
        Column(Modifier.width(320.dp).fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
            sidebar()
        }
        // The pane takes all the width the sidebar leaves.
        Box(Modifier.weight(1f).fillMaxSize()) {
            content(PaneChrome(onBack = onBack, onHome = onHome))
        }
    }
}

/** An empty screen area: the icon [symbol] stands for (an SF Symbol name), [title] and [message]. */
@Composable
fun EmptyStateView(symbol: String, title: String, message: String, modifier: Modifier = Modifier) {
    Column(
        modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // No content description, as the title below says the same; names sfSymbolIcon does not
        // know show the Info icon.
        Icon(
            sfSymbolIcon(symbol, Icons.Rounded.Info), null,
            Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),
        )
        // Title and message are separate lines, each spaced 8 dp apart by the column.
        Text(title, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        Text(message, fontSize = 14.sp, textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
    }
}
