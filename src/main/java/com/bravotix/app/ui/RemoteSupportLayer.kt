/*
 * Draws the remote support overlay over the app: the viewer's pointer mark, a session banner and a
 * support access bar, stacked from the top centre. Each composition reads RemoteSupport's state,
 * pointer and running flag, and LoginManager's support flag. The buttons on both bars call
 * RemoteSupport.endSession("host"). Each new pointer value gets its own animation, and
 * drawPointerMark turns its progress into sizes and fades.
 */
package com.bravotix.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.managers.RemoteSupport.Pointer
import com.bravotix.app.ui.theme.IOSColors

/** A pill at the top of the screen: a white dot, [text] and a white button [action]. */
@Composable
private fun SupportBar(text: String, color: Color, action: String, top: androidx.compose.ui.unit.Dp, onAction: () -> Unit) {
    // Shadow and clip share the same pill shape. The outer padding comes before the background, so
    // it offsets the pill, while the inner padding pads the pill's content.
    Row(
        Modifier.padding(top = top).shadow(8.dp, RoundedCornerShape(50)).clip(RoundedCornerShape(50)).background(color)
            .padding(start = 18.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(Color.White))
        Text(text, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        // The action text uses the bar's colour on a white pill, and only this text is clickable.
        Text(
            action, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.clip(RoundedCornerShape(50)).background(Color.White).clickable(onClick = onAction)
                .padding(horizontal = 14.dp, vertical = 6.dp),
        )
    }
}

/**
 * Over every screen: the remote support banner with End while a session runs, the support access
 * bar while support access is open, and a mark where the viewer points.
 */
@Composable
fun RemoteSupportLayer() {
    // Read once here and used for the banner text below.
    val state = RemoteSupport.state
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        RemoteSupport.pointer?.let { pointer ->
            // Each new point appears at once, then its ring widens and fades over 1.5 s.
            val progress = remember(pointer) { Animatable(1f) }
            // Keyed on the pointer, so a newer point cancels the running animation of the previous
            // one.
            LaunchedEffect(pointer) {
                animatePointerMarkOut(progress)
                animatePointerMarkIn(progress)
            }
            val value = progress.value
            // At 1 nothing is drawn, which is how the mark disappears.
            if (value < 1f) {
                Canvas(Modifier.fillMaxSize()) { drawPointerMark(this, pointer, value) }
            }
        }
        AnimatedVisibility(RemoteSupport.isRunning) {
            val viewer = RemoteSupport.viewerLabel
            // Any state other than Connecting and ViewerAway gets the connected text.
            val (text, color) = when (state) {
                is RemoteSupport.State.Connecting -> "$viewer is connecting…" to IOSColors.Indigo
                is RemoteSupport.State.ViewerAway -> "$viewer reconnecting…" to IOSColors.Orange
                else -> "$viewer is connected and can control this screen" to IOSColors.Purple
            }
            SupportBar(text, color, "End", 8.dp) { RemoteSupport.endSession("host") }
        }
        AnimatedVisibility(LoginManager.shared.supportSessionActive) {
            // Pushed below the session banner while a remote session runs.
            SupportBar("Acme Softworks support access", IOSColors.Orange, "Lock", if (RemoteSupport.isRunning) 48.dp + 6.dp else 8.dp) {
                RemoteSupport.endSession("host")
            }
        }
    }
}

/** The viewer's pointer mark at [pointer] (fractions of the screen); [value] is its progress, from 0 (just placed) to 1 (gone). */
internal fun drawPointerMark(scope: DrawScope, pointer: Pointer, value: Float) {
    // Fractions become pixels: x 0.5 on a canvas 1080 pixels wide gives 540.
    val px = pointer.x * scope.size.width
    val py = pointer.y * scope.size.height
    // All three alphas scale by this, so at value 0.5 they are halved; for example, the outer fill
    // goes from 0.35 to 0.175.
    val fadeOut = 1f - value
    val red = IOSColors.Red
    with(scope) {
        scope.drawCircle(
            color = red.copy(alpha = 0.35f * fadeOut),
            radius = 34.dp.toPx(),
            center = Offset(px, py),
        )
        scope.drawCircle(
            color = red.copy(alpha = 0.9f * fadeOut),
            radius = 10.dp.toPx(),
            center = Offset(px, py),
        )
        // The ring grows from 34 dp, the outer fill's radius, at value 0 to 74 dp at value 1; at
        // 0.5 it is 54 dp.
        val ringRadiusDp = 34f + 40f * value
        scope.drawCircle(
            color = red.copy(alpha = 0.8f * fadeOut),
            radius = ringRadiusDp.dp.toPx(),
            center = Offset(px, py),
            style = Stroke(width = 3.dp.toPx()),
        )
    }
}
