/*
 * Draws one row of a colour setting inside a RowScope. The row has a 30 dp rounded swatch painted
 * with backgroundColor and outlined, then a title with a detail line. A 36 dp round reset button
 * appears only while color is non-null, and a chevron closes the row. When the change flags show
 * nothing changed, the body is skipped. The reset handler is remembered across recompositions, and
 * its icon vector is built on first use and kept in a shared field for every later row.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.geometry.RoundRectKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.DepthSortedSet
import androidx.compose.ui.node.LayoutNode

import com.bravotix.app.data.models.OrderExternalSyntheticOutline0

import java.util.Locale

/**
 * Row content for a colour setting: a swatch, the title with its value text,
 * a reset button while a colour is set, and a trailing chevron.
 */
class MenuDesignerScreenLambda336(
    val backgroundColor: Long,
    val color: Color?,
    val colorLabel: String,
    val title: String,
    val subtitle: String?,
    val onClick: (Color?) -> Unit,
) : Function3<RowScope, GapComposer, Int, Unit> {
    /**
     * The suppression covers the unchecked cast of the remembered click handler to
     * Function0<Unit>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: GapComposer, changed: Int) {
        var dirty = changed
        // Bits 1–2 (mask 6) carry the scope's change state. When the caller left them unset, the
        // composer is asked and records 4 for changed or 2 for same.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // The body is skipped only when the masked bits equal 18, meaning the scope is marked
        // unchanged (2) together with bit 16. Bit 0 is passed as the flag that forces the body to
        // run anyway.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val companion = Modifier.Companion
            // Clipping to a 9 dp rounded shape first keeps the rectangular background drawn next
            // inside the rounded corners.
            val swatch = ClipKt.clip(SizeKt.size_3ABfNKs(companion, 30.0f),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(9.0f))
            val shape = ColorKt.RectangleShape
            // The swatch is painted with backgroundColor rather than color, so it still shows a
            // fill when no colour is set.
            val filled = ImageKt.background_bw27NRU(swatch, backgroundColor, shape)
            val local = ColorSchemeKt.LocalColorScheme
            // The border uses the theme outline at 35% alpha with the same 9 dp radius as the
            // clip, so the outline follows the swatch edge.
            BoxKt.Box(ImageKt.border_xT4_qwU(filled, 1.0f,
                    Color.`copy_wmQWz5c$default`(0.35f, (composer.consume(local) as ColorScheme).outline),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(9.0f)), composer, 0)
            val fillColor = color
            // With color null this gives "Default". With a colour set and colorLabel "ff8800" it
            // gives "FF8800". Locale.ROOT keeps the upper-casing the same on every device locale.
            val tag = if (fillColor == null) "Default" else colorLabel.uppercase(Locale.ROOT)
            // A null subtitle is dropped, so no separator dangles. "Default" with subtitle
            // "Header" becomes "Default · Header", while a null subtitle leaves just "Default".
            val detail = arrayOf(tag, subtitle).filterNotNull().joinToString(" \u00b7 ")
            // Only the scope bits (mask 0xe) of the dirty flags are forwarded to SegText.
            AppIcons.SegText(scope, title, detail, composer, dirty and 0xe, 0)
            if (fillColor != null) {
                // Each branch opens a replace group with its own key, which keeps the reset
                // button's slots apart from the empty branch. The end(false) after the if closes
                // whichever group was opened.
                composer.startReplaceGroup(2100004990)
                val alignment = Alignment.Companion.Center
                val button = ClipKt.clip(SizeKt.size_3ABfNKs(companion, 36.0f),
                        RoundedCornerShapeKt.RoundedCornerShape())
                val reset = onClick
                // The remembered handler is reused across recompositions and rebuilt only when the
                // onClick instance changes or nothing has been stored yet.
                val invalid = composer.changed(reset)
                var onReset = composer.rememberedValue()
                if (invalid || onReset === Composer.Companion.Empty) {
                    onReset = OrderDocsDialogsLambda61(reset, 11.toByte())
                    composer.updateRememberedValue(onReset)
                }
                // Default mask 15 leaves the clickable's optional parameters at their defaults.
                // Clipping to a circle before the click area keeps the pressed feedback round.
                val clickable = ImageKt.`clickable_oSLSa3U$default`(button, false, null, null,
                        onReset as Function0<Unit>, 15)
                // A centred Box measure policy, without propagating min constraints, places the
                // icon in the middle of the 36 dp button.
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val hash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, clickable)
                composer.startReusableNode()
                // A new layout node is created only while the composer is inserting. On
                // recomposition the existing node is reused and its properties are updated below.
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                // Each set_impl writes its value to the node when inserting or when it differs
                // from the value stored earlier.
                Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hash, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                // The reset icon is built once and cached.
                var vector: ImageVector? = RoundRectKt._restartAlt
                if (vector == null) {
                    // The vector uses a 24 by 24 viewport at 24 dp. Default mask 96 leaves its
                    // tint colour and tint blend mode at their defaults.
                    val builder = ImageVector.Builder("Rounded.RestartAlt", 24.0f, 24.0f, 24.0f,
                            24.0f, 0L, 0, false, 96)
                    val black = Color.Black
                    // Both paths are filled solid black, and the colour actually shown comes from
                    // the tint passed to Icon.
                    val arrowFill = SolidColor(black)
                    val arrowPath = DepthSortedSet(1.toByte())
                    arrowPath.moveTo(12.0f, 5.0f)
                    arrowPath.verticalLineTo(3.21f)
                    arrowPath.curveToRelative(0.0f, -0.45f, -0.54f, -0.67f, -0.85f, -0.35f)
                    arrowPath.lineTo(8.35f, 5.65f)
                    arrowPath.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f)
                    arrowPath.lineToRelative(2.79f, 2.79f)
                    arrowPath.curveTo(11.46f, 9.46f, 12.0f, 9.24f, 12.0f, 8.79f)
                    arrowPath.verticalLineTo(7.0f)
                    arrowPath.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                    arrowPath.curveToRelative(0.0f, 2.72f, -1.83f, 5.02f, -4.31f, 5.75f)
                    arrowPath.curveTo(13.27f, 18.87f, 13.0f, 19.27f, 13.0f, 19.7f)
                    arrowPath.verticalLineToRelative(0.0f)
                    arrowPath.curveToRelative(0.0f, 0.65f, 0.62f, 1.16f, 1.25f, 0.97f)
                    arrowPath.curveTo(17.57f, 19.7f, 20.0f, 16.64f, 20.0f, 13.0f)
                    arrowPath.curveTo(20.0f, 8.58f, 16.42f, 5.0f, 12.0f, 5.0f)
                    arrowPath.close()
                    // Paths are added in order, so the second is drawn over the first.
                    ImageVector.Builder.`addPath_oIyEayM$default`(builder, arrowPath.set as ArrayList<*>, arrowFill)
                    val arcFill = SolidColor(black)
                    val arcPath = OrderExternalSyntheticOutline0.m(6.0f, 13.0f)
                    arcPath.curveToRelative(0.0f, -1.34f, 0.44f, -2.58f, 1.19f, -3.59f)
                    arcPath.curveToRelative(0.3f, -0.4f, 0.26f, -0.95f, -0.09f, -1.31f)
                    arcPath.lineToRelative(0.0f, 0.0f)
                    arcPath.curveTo(6.68f, 7.68f, 5.96f, 7.72f, 5.6f, 8.2f)
                    arcPath.curveTo(4.6f, 9.54f, 4.0f, 11.2f, 4.0f, 13.0f)
                    arcPath.curveToRelative(0.0f, 3.64f, 2.43f, 6.7f, 5.75f, 7.67f)
                    arcPath.curveTo(10.38f, 20.86f, 11.0f, 20.35f, 11.0f, 19.7f)
                    arcPath.verticalLineToRelative(0.0f)
                    arcPath.curveToRelative(0.0f, -0.43f, -0.27f, -0.83f, -0.69f, -0.95f)
                    arcPath.curveTo(7.83f, 18.02f, 6.0f, 15.72f, 6.0f, 13.0f)
                    arcPath.close()
                    ImageVector.Builder.`addPath_oIyEayM$default`(builder, arcPath.set as ArrayList<*>, arcFill)
                    // Storing the vector in the shared field lets every later invocation skip the
                    // building block.
                    vector = builder.build()
                    RoundRectKt._restartAlt = vector
                }
                // The icon is 20 dp, tinted onSurfaceVariant, with "Reset" as its content
                // description for accessibility services.
                IconKt.Icon_ww6aTOc_2(384, 0, (composer.consume(local) as ColorScheme).onSurfaceVariant, composer,
                        SizeKt.size_3ABfNKs(companion, 20.0f), vector, "Reset")
                // end(true) closes the layout node opened by startReusableNode.
                composer.end(true)
            } else {
                // This empty group keeps the group structure balanced when no colour is set, so
                // the shared end call has a group to close.
                composer.startReplaceGroup(1990359602)
            }
            composer.end(false)
            // The chevron is 22 dp with a null content description, so it is treated as
            // decorative.
            val keyboardArrowRight = AppIcons.getKeyboardArrowRight()
            IconKt.Icon_ww6aTOc_2(432, 0, (composer.consume(local) as ColorScheme).onSurfaceVariant, composer,
                    SizeKt.size_3ABfNKs(companion, 22.0f), keyboardArrowRight, null)
        } else {
            // When nothing changed, the content emitted earlier is kept as is.
            composer.skipToGroupEnd()
        }
    }
}
