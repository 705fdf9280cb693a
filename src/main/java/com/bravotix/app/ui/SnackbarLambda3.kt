/*
 * Holds one of two composable bodies, chosen by `$classId`, each built from the six values its
 * constructor captured. Variant 0 passes its captured lambdas, text style and two longs on to
 * MenuKt.OneRowSnackbar_kKq0p4A. Variant 1 lays out a color picker column. It has a
 * saturation/value canvas and a hue bar, each driven by two pointer handlers over shared float
 * states, then a preview swatch with its hex code. When the captured list is not empty, a grid of
 * recent-color swatches follows, and clicking one writes back into the same three states. Both
 * variants reuse the same generic fields, so the field names fit neither, and invoke must cast
 * each field to the type its constructor stored.
 */
package com.bravotix.app.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.collection.internal.Lock
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.SystemFontFamily
import androidx.core.app.NavUtils
import com.bravotix.app.data.models.OrderHelper
import com.bravotix.app.ui.AppIcons
import com.bravotix.app.ui.CashDrawerScreenHelper
import com.bravotix.app.ui.BRAVOTIXScreenLambda
import com.bravotix.app.ui.components.AppBackgroundLambda
import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.components.ColorAreaPointerHandler
import com.bravotix.app.ui.components.HueBarPointerHandler
import com.bravotix.app.ui.components.SelectRecentColorAction
import com.bravotix.app.ui.theme.ColorPalette

/**
 * A two-argument function object whose behaviour depends on which constructor built it; invoke
 * always returns Unit, and the second argument is read only by variant 1.
 */
class `SnackbarKt$$ExternalSyntheticLambda3` : Function2<Any?, Any?, Any?> {
    /**
     * Set to 0 or 1 by the two constructors and read once per invoke to pick the branch, so the
     * else branch only ever runs for variant 1.
     */
    @JvmField
    val `$classId`: Byte
    /**
     * Variant 0 passes it on as the first long argument; variant 1 uses it as the key that decides
     * when the saturation/value drawing lambda is rebuilt.
     */
    @JvmField
    val `$color`: Long
    /**
     * Holds a ComposableLambdaImpl in variant 0 and the list of recent hex strings in variant 1.
     */
    @JvmField
    val `$log$delegate`: Any
    /**
     * Holds a Function2 in variant 0 and the first float state in variant 1, which both area
     * pointer handlers and the area drawing lambda use.
     */
    @JvmField
    val `$onColorChange`: Any
    /**
     * Holds a second Function2 in variant 0 and the second float state in variant 1, shared by the
     * same area handlers and drawing lambda.
     */
    @JvmField
    val `$onHueChange`: Any
    /**
     * Holds a TextStyle in variant 0 and the float state in variant 1 that the hue bar handlers
     * and hue drawing lambda use.
     */
    @JvmField
    val `$onPickColor`: Any
    /**
     * Variant 0 passes it on as the second long; variant 1 paints it in the preview swatch and
     * compares its hex form against the recent colors.
     */
    @JvmField
    val `$primaryColor`: Long

    /**
     * Builds variant 0: the parameters are stored in declaration order into the generic fields,
     * and the trailing Int is not stored.
     */
    constructor(
        `$matchedSnackbarType`: ComposableLambdaImpl,
        `$visuals`: Function2<*, *, *>,
        `$containerColor`: Function2<*, *, *>,
        `$contentColor`: TextStyle,
        `$elevation`: Long,
        `$shape`: Long,
        i: Int
    ) {
        // Variant 0 must match the branch in invoke that casts the fields back to a lambda, two
        // Function2 values and a TextStyle.
        this.`$classId` = 0.toByte()
        this.`$log$delegate` = `$matchedSnackbarType`
        this.`$onColorChange` = `$visuals`
        this.`$onHueChange` = `$containerColor`
        this.`$onPickColor` = `$contentColor`
        this.`$color` = `$elevation`
        this.`$primaryColor` = `$shape`
    }

    /**
     * Builds variant 1 from the area key color, the recent-color list, three float states and the
     * preview color.
     */
    constructor(
        j: Long,
        list: List<*>,
        parcelableSnapshotMutableFloatState: ParcelableSnapshotMutableFloatState,
        parcelableSnapshotMutableFloatState2: ParcelableSnapshotMutableFloatState,
        parcelableSnapshotMutableFloatState3: ParcelableSnapshotMutableFloatState,
        j2: Long
    ) {
        // Variant 1 sends invoke to the else branch, which casts the fields to List and
        // ParcelableSnapshotMutableFloatState.
        this.`$classId` = 1.toByte()
        this.`$color` = j
        this.`$log$delegate` = list
        this.`$onColorChange` = parcelableSnapshotMutableFloatState
        this.`$onHueChange` = parcelableSnapshotMutableFloatState2
        this.`$onPickColor` = parcelableSnapshotMutableFloatState3
        this.`$primaryColor` = j2
    }

    /**
     * p1 must be the GapComposer for both variants, and p2 must be the Int changed flags for
     * variant 1; a wrong type fails at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (`$classId`.toInt()) {
            0 -> {
                // Only the composer is read here; p2 is ignored and fresh flags come from
                // Updater.updateChangedFlags(1).
                val composer = p1 as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                // The argument order matches the variant 0 constructor: the three stored objects,
                // the TextStyle, then the two longs.
                MenuKt.OneRowSnackbar_kKq0p4A(
                    `$log$delegate` as ComposableLambdaImpl,
                    `$onColorChange` as Function2<*, *, *>,
                    `$onHueChange` as Function2<*, *, *>,
                    `$onPickColor` as TextStyle,
                    `$color`,
                    `$primaryColor`,
                    composer,
                    updateChangedFlags
                )
            }
            else -> {
                // Each cast relies on the variant 1 constructor having stored these types in these
                // fields.
                val collection = `$log$delegate` as List<*>
                val state = `$onColorChange` as ParcelableSnapshotMutableFloatState
                val state1 = `$onHueChange` as ParcelableSnapshotMutableFloatState
                val state2 = `$onPickColor` as ParcelableSnapshotMutableFloatState
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                val horizontal = Alignment.Companion.Start
                // When the low two bits of the flags equal 2, the composer may skip this body,
                // which goes to skipToGroupEnd at the bottom instead.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The outer column spaces its children 14 apart and aligns them to the start.
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            14.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                        ),
                        horizontal, composer, 6
                    )
                    // The hash and composition locals are read before the node starts so they can
                    // be written onto it after it is created or reused.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val companion = Modifier.Companion
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // On first composition a new layout node is created; on later passes the
                    // existing one is reused. Either way, the four setters below must run after
                    // this and before the matching end(true).
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val lambda = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(lambda)
                    } else {
                        composer.useNode()
                    }
                    val lambda1 = ComposeUiNode.Companion.SetMeasurePolicy
                    Updater.set_impl(composer, policy, lambda1)
                    val lambda2 = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer, map, lambda2)
                    val lambda3 = ComposeUiNode.Companion.SetCompositeKeyHash
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(hashCode, composer, lambda3, composer)
                    val lambda4 = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, modifier, lambda4)

                    // Saturation/value area
                    val modifier1 = ClipKt.clip(
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 220.0f),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0f)
                    )
                    // rememberedValue returns this marker when the slot has never been written,
                    // which is how each remember block below detects first composition.
                    val empty = Composer.Companion.Empty
                    // Slots are read strictly in call order, so reordering or conditionally
                    // skipping any of these remember blocks would give later reads the wrong
                    // cached object.
                    var areaHandler0 = composer.rememberedValue()
                    if (areaHandler0 === empty) {
                        // The byte picks which of two ColorAreaPointerHandler behaviours this
                        // instance has; both write to the same two float states.
                        areaHandler0 = ColorAreaPointerHandler(state, state1, 0.toByte())
                        composer.updateRememberedValue(areaHandler0)
                    }
                    // The Unit key means this pointer input is never restarted by a key change, so
                    // the handler stays the one remembered on first composition.
                    val modifier2 = SuspendingPointerInputFilterKt.pointerInput(
                        modifier1, unit, areaHandler0 as PointerInputEventHandler
                    )
                    var areaHandler1 = composer.rememberedValue()
                    if (areaHandler1 === empty) {
                        areaHandler1 = ColorAreaPointerHandler(state, state1, 1.toByte())
                        composer.updateRememberedValue(areaHandler1)
                    }
                    val modifier3 = SuspendingPointerInputFilterKt.pointerInput(
                        modifier2, unit, areaHandler1 as PointerInputEventHandler
                    )
                    // The drawing lambda is rebuilt only when `$color` changes. The two states are
                    // read from the same objects each time, so they need no key of their own.
                    val l = `$color`
                    val changed = composer.changed(l)
                    var areaDraw = composer.rememberedValue()
                    if (changed || areaDraw === empty) {
                        areaDraw = AppBackgroundLambda(l, state, state1, 1.toByte())
                        composer.updateRememberedValue(areaDraw)
                    }
                    // The area canvas is drawn with the clipped 220-tall, full-width modifier that
                    // carries both pointer handlers.
                    ImageKt.Canvas(modifier3, areaDraw as Function1<*, *>, composer, 0)

                    // Hue stops every 60 degrees; the wrapped 0 degree stop at the end is replaced by 359.9
                    var hues = composer.rememberedValue()
                    // IntRange(0, 6) gives seven hues: 0, 60, 120, 180, 240, 300 and 360 % 360 =
                    // 0. Dropping the last one and appending 359.9 gives 0, 60, 120, 180, 240,
                    // 300, 359.9 as seven fully saturated, full-value colors.
                    if (hues === empty) {
                        hues = IntRange(0, 6).map { nextInt ->
                            Color(Lock.`hsv_JlNiLsg$default`(nextInt * 60.0f % 360.0f, 1.0f, 1.0f))
                        }.dropLast(1) + Color(Lock.`hsv_JlNiLsg$default`(359.9f, 1.0f, 1.0f))
                        composer.updateRememberedValue(hues)
                    }
                    // The list is built once and cached, so the same instance comes back on every
                    // later composition.
                    val list = hues as List<*>
                    val modifier4 = ClipKt.clip(
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 32.0f),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f)
                    )
                    // The two hue handlers follow the same pattern as the area handlers but only
                    // share the one hue state.
                    var hueHandler0 = composer.rememberedValue()
                    if (hueHandler0 === empty) {
                        hueHandler0 = HueBarPointerHandler(state2, 0.toByte())
                        composer.updateRememberedValue(hueHandler0)
                    }
                    val modifier5 = SuspendingPointerInputFilterKt.pointerInput(
                        modifier4, unit, hueHandler0 as PointerInputEventHandler
                    )
                    var hueHandler1 = composer.rememberedValue()
                    if (hueHandler1 === empty) {
                        hueHandler1 = HueBarPointerHandler(state2, 1.toByte())
                        composer.updateRememberedValue(hueHandler1)
                    }
                    val modifier6 = SuspendingPointerInputFilterKt.pointerInput(
                        modifier5, unit, hueHandler1 as PointerInputEventHandler
                    )
                    // Because hues is the cached instance, changedInstance is false after the
                    // first pass, so this drawing lambda is normally built once.
                    val changedInstance = composer.changedInstance(list)
                    var hueDraw = composer.rememberedValue()
                    if (changedInstance || hueDraw === empty) {
                        hueDraw = BRAVOTIXScreenLambda(list, state2, 12.toByte())
                        composer.updateRememberedValue(hueDraw)
                    }
                    // The hue bar is 32 tall, full width, with 16 corner rounding, and is drawn on
                    // top of both hue pointer handlers.
                    ImageKt.Canvas(modifier6, hueDraw as Function1<*, *>, composer, 0)

                    // Preview swatch and hex code
                    val vertical = Alignment.Companion.CenterVertically
                    // The preview row centres its children vertically with 12 spacing and follows
                    // the same create-or-reuse node sequence as the column.
                    val policy2 = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(
                            12.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                        ),
                        vertical, composer, 54
                    )
                    val hashCode1 = composer.compositeKeyHashCode.hashCode()
                    val map1 = composer.currentCompositionLocalScope()
                    val modifier7 = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lambda)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy2, lambda1)
                    Updater.set_impl(composer, map1, lambda2)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(hashCode1, composer, lambda3, composer)
                    Updater.set_impl(composer, modifier7, lambda4)
                    val modifier8 = ClipKt.clip(
                        SizeKt.size_VpY3zN4(companion, 64.0f, 36.0f),
                        RoundedCornerShapeKt.RoundedCornerShape()
                    )
                    // The preview swatch is 64 by 36, filled with `$primaryColor`, with a 1-wide
                    // border in gray at half alpha.
                    val l1 = `$primaryColor`
                    val rectangleShape = ColorKt.RectangleShape
                    val modifier9 = ImageKt.background_bw27NRU(modifier8, l1, rectangleShape)
                    val l2 = Color.Gray
                    BoxKt.Box(
                        ImageKt.border_xT4_qwU(
                            modifier9, 1.0f, Color.`copy_wmQWz5c$default`(0.5f, l2),
                            RoundedCornerShapeKt.RoundedCornerShape()
                        ),
                        composer, 0
                    )
                    // The hex text of the preview color is reused below as the selection reference
                    // for the recent swatches.
                    val s = AppTopBarKt.toHex_8_81llA(l1)
                    val weight = FontWeight.SemiBold
                    // The hex code is shown at 16 sp, semibold and monospace.
                    TextKt.Text_Nvy7gAk(
                        s, null, 0L, NavUtils.getSp(16), null, weight, SystemFontFamily.Monospace,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 261934
                    )
                    // This closes the preview row node, so the recent-colors section becomes the
                    // column's next child and not part of the row.
                    composer.end(true)

                    // Each branch opens a replace group with its own key, so the composer treats
                    // an empty and a non-empty list as different content and does not mix their
                    // slots.
                    if (!collection.isEmpty()) {
                        composer.startReplaceGroup(-510750646)
                        // The recent section is its own inner column with 8 spacing between the
                        // label and the rows.
                        val policy3 = ColumnKt.columnMeasurePolicy(
                            Arrangement.SpacedAligned(
                                8.0f,
                                true,
                                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                            ),
                            horizontal, composer, 6
                        )
                        val hashCode2 = composer.compositeKeyHashCode.hashCode()
                        val map2 = composer.currentCompositionLocalScope()
                        val modifier10 = AbsoluteAlignment.materializeModifier(composer, companion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(lambda)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, policy3, lambda1)
                        Updater.set_impl(composer, map2, lambda2)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(hashCode2, composer, lambda3, composer)
                        Updater.set_impl(composer, modifier10, lambda4)
                        // The label uses the same gray as the borders at 12 sp, semibold.
                        TextKt.Text_Nvy7gAk(
                            "Recent Colors", null, l2, NavUtils.getSp(12), null, weight, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058
                        )
                        // The same hex string as the preview text; recomputed here so each swatch
                        // can compare against it.
                        val s1 = AppTopBarKt.toHex_8_81llA(l1)
                        composer.startReplaceGroup(-370277482)
                        // Recent colors, seven swatches per row
                        for (row in collection.chunked(7)) {
                            // Each row is a top-aligned row node with 10 spacing between swatches.
                            val policy4 = RowKt.rowMeasurePolicy(
                                Arrangement.SpacedAligned(
                                    10.0f,
                                    true,
                                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                                ),
                                Alignment.Companion.Top, composer, 6
                            )
                            val hashCode3 = composer.compositeKeyHashCode.hashCode()
                            val map3 = composer.currentCompositionLocalScope()
                            val modifier11 = AbsoluteAlignment.materializeModifier(composer, companion)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(lambda)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, policy4, lambda1)
                            Updater.set_impl(composer, map3, lambda2)
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(hashCode3, composer, lambda3, composer)
                            // The row's modifier is applied here, and the returned iterator walks
                            // the hex strings in that row. Each element is cast to String, so
                            // non-string entries would fail at the cast.
                            val iterator = CashDrawerScreenHelper.setModifierAndIterate(
                                composer, modifier11, lambda4, -1052025991, row
                            )
                            while (iterator.hasNext()) {
                                val s2 = iterator.next() as String
                                // An unparseable string gives null and falls back to Transparent.
                                // The swatch still renders and is clickable, with that transparent
                                // value.
                                val color = ColorPalette.hexColor_ijrfgN4(s2)
                                val value: Long = if (color != null) {
                                    color.value
                                } else {
                                    Color.Transparent
                                }
                                // A swatch counts as selected when its string equals the preview
                                // hex ignoring case, so strings that differ only in letter case
                                // still match.
                                val equalsIgnoreCase = s2.equals(s1, ignoreCase = true)
                                val alignment = Alignment.Companion.Center
                                val modifier12 = ImageKt.background_bw27NRU(
                                    ClipKt.clip(
                                        SizeKt.size_3ABfNKs(companion, 40.0f),
                                        RoundedCornerShapeKt.RoundedCornerShape()
                                    ),
                                    value, rectangleShape
                                )
                                // A selected swatch gets a 3-wide border in black at 0.7 alpha;
                                // any other gets a 1-wide border in gray at 0.5 alpha.
                                val f = if (equalsIgnoreCase) 3.0f else 1.0f
                                val l3: Long
                                val f1: Float
                                if (equalsIgnoreCase) {
                                    l3 = Color.Black
                                    f1 = 0.7f
                                } else {
                                    l3 = Color.Gray
                                    f1 = 0.5f
                                }
                                val modifier13 = ImageKt.border_xT4_qwU(
                                    modifier12, f,
                                    Color.`copy_wmQWz5c$default`(f1, l3),
                                    RoundedCornerShapeKt.RoundedCornerShape()
                                )
                                // The click action is keyed on the parsed color, so two swatches
                                // with the same value produce the same action. It receives the
                                // swatch value and all three float states.
                                val changed1 = composer.changed(value)
                                var onClick = composer.rememberedValue()
                                if (changed1 || onClick === empty) {
                                    onClick = SelectRecentColorAction(value, state2, state, state1)
                                    composer.updateRememberedValue(onClick)
                                }
                                // The clickable wraps the bordered 40-size swatch, and a centred
                                // box is used as the node so a check icon can sit in the middle.
                                val modifier14 = ImageKt.`clickable_oSLSa3U$default`(
                                    modifier13, false, null, null, onClick as Function0<*>, 15
                                )
                                val policy5 = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                                val hashCode4 = composer.compositeKeyHashCode.hashCode()
                                val map4 = composer.currentCompositionLocalScope()
                                val modifier15 = AbsoluteAlignment.materializeModifier(composer, modifier14)
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(lambda)
                                } else {
                                    composer.useNode()
                                }
                                Updater.set_impl(composer, policy5, lambda1)
                                Updater.set_impl(composer, map4, lambda2)
                                `ObjectListKt$$ExternalSyntheticOutline0`.m(hashCode4, composer, lambda3, composer)
                                Updater.set_impl(composer, modifier15, lambda4)
                                // Selected and unselected swatches open replace groups with
                                // different keys, so adding or removing the icon does not disturb
                                // the slots that follow.
                                if (equalsIgnoreCase) {
                                    composer.startReplaceGroup(-162548289)
                                    val check = AppIcons.getCheck()
                                    // Check mark contrasts with the swatch's luminance
                                    IconKt.Icon_ww6aTOc_2(
                                        432, 0,
                                        if (ColorKt.luminance_8_81llA(value) < 0.5f) Color.White else Color.Black,
                                        composer, SizeKt.size_3ABfNKs(companion, 18.0f), check, null
                                    )
                                } else {
                                    composer.startReplaceGroup(-170789143)
                                }
                                // end(false) closes the icon replace group and end(true) closes
                                // the swatch's box node; this order must mirror the starts above.
                                composer.end(false)
                                composer.end(true)
                            }
                            // These two ends finish the row after its last swatch, with the node
                            // end last to match the startReusableNode for the row.
                            composer.end(false)
                            composer.end(true)
                        }
                        // This closes what the recent-colors branch still has open after the loop,
                        // in the false, true, false order passed here.
                        OrderHelper.endThree(composer, false, true, false)
                    } else {
                        // The empty-list branch still opens and closes a group, so the composer
                        // sees a consistent group at this position whichever branch ran.
                        composer.startReplaceGroup(-517231351)
                        composer.end(false)
                    }
                    // This closes the outer column node opened at the top of variant 1.
                    composer.end(true)
                } else {
                    // When composition is skipped, the composer jumps past the whole group and
                    // keeps the previously emitted column.
                    composer.skipToGroupEnd()
                }
            }
        }
        // Both branches fall through to here, so callers always get Unit back.
        return unit
    }
}
