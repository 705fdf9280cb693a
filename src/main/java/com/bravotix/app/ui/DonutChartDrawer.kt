/*
 * Paints a donut chart into a Compose DrawScope: each slice is a stroked arc sized by its share of
 * total, running clockwise from twelve o'clock. With two or more slices, radial separators are
 * drawn on the boundaries between arcs. values is read by slice index and colors by slice label.
 */
package com.bravotix.app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/** Draws the donut arcs and, for more than one slice, separator lines between them. */
class DonutChartDrawer(
    private val slices: List<Slice>,
    private val values: ArrayList<Float>,
    private val total: Float,
    private val colors: Map<String, Color>,
    private val lineColor: Color
) : (DrawScope) -> Unit {

    override fun invoke(context: DrawScope) {
        // Ring width and diameter both come from the shorter side. A 200x100 scope gives thickness
        // 18, diameter 82 and top-left (59, 9), so the ring's outer edge just fits the short side.
        val thickness = context.size.minDimension * 0.18f
        val diameter = context.size.minDimension - thickness
        val centerX = (context.size.width - diameter) / 2f
        val centerY = (context.size.height - diameter) / 2f

        var startAngle = -90f
        for ((i, slice) in slices.withIndex()) {

            // Values 30 and 10 over a total of 40 give sweeps of 270 and 90; a total of zero or
            // less sets every sweep to zero.
            val sweep = if (total <= 0f) {
                0f
            } else {
                values[i] / total * 360f
            }

            context.drawArc(
                color = colors.getValue(slice.label),
                startAngle = startAngle,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = Offset(centerX, centerY),
                size = Size(diameter, diameter),
                style = Stroke(width = thickness)
            )
            startAngle += sweep
        }

        if (slices.size > 1) {
            // Markers retrace the same cumulative angles as the arcs, so each line falls where an
            // arc begins, including one at the top.
            var markerAngle = -90f
            for (i in values.indices) {
                val angleRadians = Math.toRadians(markerAngle.toDouble())
                val centerXPx = context.size.width / 2f
                val centerYPx = context.size.height / 2f
                val radius = diameter / 2f
                val stroke = thickness / 2f

                // The line runs from radius minus half the thickness to radius plus half the
                // thickness, crossing the ring from its inner edge to its outer edge.
                val start = Offset(
                    centerXPx + cos(angleRadians).toFloat() * (radius - stroke),
                    centerYPx + sin(angleRadians).toFloat() * (radius - stroke)
                )
                val end = Offset(
                    centerXPx + cos(angleRadians).toFloat() * (radius + stroke),
                    centerYPx + sin(angleRadians).toFloat() * (radius + stroke)
                )

                context.drawLine(
                    color = lineColor,
                    start = start,
                    end = end,
                    strokeWidth = context.run { 2.dp.toPx() }
                )

                markerAngle += if (total <= 0f) {
                    0f
                } else {
                    values[i] / total * 360f
                }
            }
        }
    }
}
