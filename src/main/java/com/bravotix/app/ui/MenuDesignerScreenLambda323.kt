/*
 * Holds three unrelated bodies behind one Function3, and id chooses which one runs: a bold-toggle
 * row, a draw modifier for a text selection handle, or a measure-and-place step for a layout. Each
 * id expects a different type in data: a toggle callback for 0, a click callback for 1, and a
 * height State otherwise. Value serves as the switch state or as a flag passed to the draw and
 * placement code. The result type also follows the id: Unit, a Modifier or a MeasureResult.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.selection.`AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.icons.rounded.KeyKt
import androidx.compose.material3.SwitchKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

import com.bravotix.app.data.models.OrderExternalSyntheticOutline0

import kotlin.collections.emptyMap

// Shared lambda; [id] selects which body runs.
class MenuDesignerScreenLambda323(
    val id: Byte,
    val data: Any?,
    val value: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the bold-row variant, id 0, where data is the toggle callback and value is the
     * current bold setting.
     */
    constructor(data: Function1<Any?, Unit>, value: Boolean) : this(
        id = 0,
        data = data,
        value = value
    )

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (id.toInt()) {
        0 -> {
            boldRow(p1 as RowScope, p2 as GapComposer, p3 as Int)
            Unit
        }
        // This branch ignores p3. It returns the Modifier rather than drawing anything itself.
        1 -> selectionHandleModifier(p1 as Modifier, p2 as GapComposer)
        else -> measureAndPlace(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
    }

    // Bold row: icon, label and a switch.
    private fun boldRow(scope: RowScope, composer: GapComposer, changed: Int) {
        val onBoldClick = data as Function1<Any?, Unit>
        var dirty = changed
        // This is the same scope check as in the size row: an unknown scope state (mask 6 clear)
        // is resolved to 4 when changed or 2 when the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // The body is skipped only when the masked flags equal 18: the scope was recorded as
        // unchanged, the 16 bit is set and the low bit is clear.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // The icon is built once and cached.
            var vector = KeyKt._formatBold
            if (vector == null) {
                val builder = ImageVector.Builder("Rounded.FormatBold", 24.0f, 24.0f,
                    24.0f, 24.0f, 0L, 0, false, 96)
                val color = SolidColor(Color.Black)
                val path = OrderExternalSyntheticOutline0.startPath(15.6f, 10.79f)
                path.curveToRelative(0.97f, -0.67f, 1.65f, -1.77f, 1.65f, -2.79f)
                path.curveToRelative(0.0f, -2.26f, -1.75f, -4.0f, -4.0f, -4.0f)
                path.lineTo(8.0f, 4.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.verticalLineToRelative(12.0f)
                path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(5.78f)
                path.curveToRelative(2.07f, 0.0f, 3.96f, -1.69f, 3.97f, -3.77f)
                path.curveToRelative(0.01f, -1.53f, -0.85f, -2.84f, -2.15f, -3.44f)
                path.close()
                path.moveTo(10.0f, 6.5f)
                path.horizontalLineToRelative(3.0f)
                path.curveToRelative(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f)
                path.reflectiveCurveToRelative(-0.67f, 1.5f, -1.5f, 1.5f)
                path.horizontalLineToRelative(-3.0f)
                path.verticalLineToRelative(-3.0f)
                path.close()
                path.moveTo(13.5f, 15.5f)
                path.lineTo(10.0f, 15.5f)
                path.verticalLineToRelative(-3.0f)
                path.horizontalLineToRelative(3.5f)
                path.curveToRelative(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f)
                path.reflectiveCurveToRelative(-0.67f, 1.5f, -1.5f, 1.5f)
                path.close()
                ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.set as ArrayList<*>, color)
                vector = builder.build()
                // Cached so that later calls reuse the built icon instead of replaying the path.
                KeyKt._formatBold = vector
            }
            AppIcons.SegIcon(vector, composer, 0)
            AppIcons.SegText(scope, "Bold", null, composer, (dirty and 0xe) or 0x30, 2)
            // The switch shows value as its checked state and reports toggles to onBoldClick. The
            // row keeps no state of its own, so the caller must pass the new value back in.
            SwitchKt.Switch(value, onBoldClick, null, false, null, composer, 0, 124)
        } else {
            composer.skipToGroupEnd()
        }
    }

    // Draws the selection handle in the current handle color.
    private fun selectionHandleModifier(modifier: Modifier, composer: GapComposer): Modifier {
        val onClick = data as Function0<*>
        // The replace group opened here must be closed by composer.end before returning, or later
        // slot reads would be misaligned.
        composer.startReplaceGroup(-196777734)
        // The handle color is read as a raw Long so it can be compared with composer.changed.
        val handleColor = composer.consume(LocalTextSelectionColors).handleColor.value.toLong()
        // The draw block is rebuilt when the color, the click callback or value changes, and on
        // first use when the slot holds Composer.Empty; otherwise the cached block is reused.
        val changed = composer.changed(handleColor) or composer.changed(onClick) or composer.changed(value)
        var drawBlock = composer.rememberedValue()
        if (changed || drawBlock === Composer.Companion.Empty) {
            drawBlock = `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`(handleColor, onClick, value)
            composer.updateRememberedValue(drawBlock)
        }
        // Passing the remembered block keeps the same lambda instance across recompositions, so
        // drawWithCache is not handed a new block each time.
        val result = modifier.drawWithCache(drawBlock as CacheDrawScope.() -> DrawResult)
        composer.end(false)
        return result
    }

    private fun measureAndPlace(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val heightState = data as State<*>
        // The child is measured once with the incoming constraints, and this layout takes exactly
        // its size. Placement is left to MenuDesignerScreenLambda225, together with the height
        // state and value.
        val placeable = measurable.measure(constraints)
        return scope.layout(
            placeable.width,
            placeable.height,
            emptyMap(),
            MenuDesignerScreenLambda225(heightState, value, placeable)
        )
    }
}
