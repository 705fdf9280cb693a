/*
 * Draws the launch screen as one full-window indigo Box holding a single white wordmark. It takes
 * no parameters, so only the current screen height changes its layout.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Launch screen: a solid indigo background filling the whole window and a large
 * `nameplate` (light-weight giant letters) placed above the vertical center.
 */

val SplashIndigo = Color(0.36f, 0.30f, 0.78f)

@Composable
fun LaunchScreen() {
    // The configuration supplies the screen height in dp, which sizes the text's bottom padding.
    val config = LocalConfiguration.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SplashIndigo)
    ) {
        // The padding adds a third of the screen height below the text, and centring that taller
        // box lifts the text by half the padding. On a 900 dp screen the padding is 300 dp, so the
        // text sits 150 dp above the centre.
        Text(
            "BRAVOTIX",
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    top = 0.dp,
                    bottom = (config.screenHeightDp / 3f).dp
                ),
            color = Color.White,
            fontWeight = FontWeight.Thin,
            fontSize = 62.sp,
            textAlign = TextAlign.Center
        )
    }
}
