/*
 * Builds a rounded chat-bubble outline, narrowed by the tail width on one side, and optionally
 * adds a small tail at the bottom outer corner. The tail is a sliver made by subtracting one
 * bottom-rounded rectangle from another, then united with the body.
 */
package com.bravotix.app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** Message-bubble shape with a tiny tail on the outer-bottom corner (bottom-start for received, bottom-end for sent). */
private class BubbleShape(private val mine: Boolean, private val tail: Boolean) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val tw = with(density) { 8.dp.toPx() }
        val r = with(density) { 18.dp.toPx() }
        val w = size.width; val h = size.height
        // The corner radius is clamped to half the smaller side, so a 30px-tall bubble gets a 15px
        // radius.
        val rr = r.coerceAtMost(minOf(w, h) / 2f)
        val bodyLeft = if (mine) 0f else tw
        // The body leaves tw of room on the tail side: the right for sent bubbles, the left for
        // received ones.
        val bodyRight = if (mine) w - tw else w
        val body = Path().apply { addRoundRect(RoundRect(bodyLeft, 0f, bodyRight, h, CornerRadius(rr))) }
        if (!tail) return Outline.Generic(body)

        // Tail geometry is scaled in units of tw/6, so at density 3 (tw = 24px) the unit s is 4px.
        val s = tw / 6f                                  // tail scale unit
        val edge = if (mine) bodyRight else bodyLeft
        val dir = if (mine) 1f else -1f
        // The tail starts 18 units above the bottom (72px when s is 4) and is clamped to the top
        // for very short bubbles.
        val topY = (h - 18f * s).coerceAtLeast(0f)       // straight edge starts near the bottom
        // convex "horn" curving outward on top
        val hornA = Path().apply {
            // With s = 4, this rectangle spans from 40px inside the body edge to 24px outside it,
            // with only its bottom corner nearest the body rounded.
            addRoundRect(RoundRect(minOf(edge - 10f * dir * s, edge + tw * dir), topY, maxOf(edge - 10f * dir * s, edge + tw * dir), h, CornerRadius.Zero, CornerRadius.Zero, if (mine) CornerRadius.Zero else CornerRadius(14f * s, 12f * s), if (mine) CornerRadius(14f * s, 12f * s) else CornerRadius.Zero))
        }
        // concave notch (carved out so the corner reads "inward")
        val notchC = edge + 16f * dir * s
        val hornB = Path().apply {
            addRoundRect(RoundRect(minOf(edge, notchC), topY, maxOf(edge, notchC), h, CornerRadius.Zero, CornerRadius.Zero, if (mine) CornerRadius.Zero else CornerRadius(12f * s), if (mine) CornerRadius(12f * s) else CornerRadius.Zero))
        }
        // Subtracting the second rectangle from the first leaves the curved sliver that forms the
        // tail.
        val lens = Path().apply { op(hornA, hornB, PathOperation.Difference) }
        val merged = Path().apply { op(body, lens, PathOperation.Union) }
        return Outline.Generic(merged)
    }
}
