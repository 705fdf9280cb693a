/*
 * Draws one of three small elements chosen by classId: an outlined pill through
 * AppIcons.OutlinedPill (0), a text selection handle icon (1), or a tappable pill with a refresh
 * icon and a label (2). packedValue holds a DpSize for the handle and a Color for the pills.
 * Variants 1 and 2 skip when the caller's flags report no change. Otherwise they emit a Row layout
 * node and remember their callbacks against the composer, so callbacks are rebuilt only when their
 * inputs change.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.`Arrangement$SpacedAligned`
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.selection.`AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda5`
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.core.app.NavUtils

class MenuDesignerScreenKtExternalSyntheticLambda303 : Function2<Any?, Any?, Any?> {
    /**
     * 0 for the outlined pill, 1 for the selection handle and anything else for the refresh pill;
     * each constructor fixes its own value.
     */
    @JvmField val classId: Byte
    // DpSize for the selection handle, Color for the pills
    @JvmField val packedValue: Long
    @JvmField val flag: Boolean
    /**
     * A Modifier for variants 0 and 1, or the label String for variant 2.
     */
    @JvmField val content: Any?
    @JvmField val action: Any?

    constructor(packedValue: Long, flag: Boolean, modifier: Modifier, provider: OffsetProvider) {
        classId = 1
        this.packedValue = packedValue
        this.flag = flag
        content = modifier
        action = provider
    }

    /**
     * p1 is the composer and p2 is the changed flags. Variant 0 ignores p2 and uses a fixed
     * constant instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val setModifier = `ComposeUiNode$Companion`.SetModifier
        val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
        val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
        val nodeFactory = LayoutNode.Constructor
        val empty = `Composer$Companion`.Empty
        val companion = `Modifier$Companion`.`$$INSTANCE`
        // A local copy, so that variant 2 can swap in a faded color when disabled without touching
        // the field.
        var packed = packedValue
        when (classId.toInt()) {
            0 -> {
                val modifier = content as Modifier
                val onClick = action as Function0<*>
                val composer = p1 as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                AppIcons.OutlinedPill_uDo3WH8(modifier, flag, packedValue, onClick, composer, updateChangedFlags)
            }
            1 -> {
                val modifier = content as Modifier
                val provider = action as OffsetProvider
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                // Only the low two bits are checked: the body is skipped when they equal 2 and bit
                // 0 is clear.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val flag = this.flag
                    // A specified handle size wraps the icon in a sized row.
                    if (packed != 9205357640488583168L) {
                        composer.startReplaceGroup(3458246)
                        // flag picks a Right or Left arrangement for the row and is also handed to
                        // the icon.
                        val arrangement = if (flag) OffsetKt.Right_2 else OffsetKt.Left_2
                        // The packed size becomes the minimum width and height. Mask 12 leaves the
                        // maximums at their defaults, so the row is at least the handle's size.
                        val sized = SizeKt.`requiredSizeIn_qDBjuR0$default`(modifier,
                            DpSize.getWidth_D9Ej5fM(packed), DpSize.getHeight_D9Ej5fM(packed), 0.0f, 0.0f, 12)
                        val measurePolicy = RowKt.rowMeasurePolicy(arrangement, `Alignment$Companion`.Top, composer, 0)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val locals = composer.currentCompositionLocalScope()
                        val materialized = AbsoluteAlignment.materializeModifier(composer, sized)
                        // A new LayoutNode is created only while inserting; on recomposition the
                        // existing node is reused. The set calls below then update its measure
                        // policy, locals, key hash and modifier before the icon is emitted as its
                        // child.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                        Updater.set_impl(composer, locals, setLocals)
                        Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, materialized, setModifier)
                        // The offset callback is rebuilt only when the provider instance changes.
                        // The icon here gets a bare Modifier, because the caller's modifier
                        // already went to the row.
                        val providerChanged = composer.changedInstance(provider)
                        var remembered = composer.rememberedValue()
                        if (providerChanged || remembered === empty) {
                            remembered = `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda5`(provider, 0.toByte())
                            composer.updateRememberedValue(remembered)
                        }
                        SimpleLayoutKt.SelectionHandleIcon(companion, remembered as Function0<*>, flag, composer, 6)
                        // The first end closes the row node and the second closes the replace
                        // group opened above; both are needed to keep the groups balanced.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // Without a size, the icon takes the caller's modifier directly and uses
                        // the variant-1 wrapper around the provider.
                        composer.startReplaceGroup(4389176)
                        val providerChanged = composer.changedInstance(provider)
                        var remembered = composer.rememberedValue()
                        if (providerChanged || remembered === empty) {
                            remembered = `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda5`(provider, 1.toByte())
                            composer.updateRememberedValue(remembered)
                        }
                        SimpleLayoutKt.SelectionHandleIcon(modifier, remembered as Function0<*>, flag, composer, 0)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val onClick = action as Function0<*>
                val text = content as String
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val flag = this.flag
                    // The replace group only brackets the disabled-color lookup and closes right
                    // after, so both branches leave packed ready for the content below.
                    if (flag) {
                        composer.startReplaceGroup(-255774884)
                    } else {
                        composer.startReplaceGroup(-255773366)
                        // Disabled pills use a faded onSurface color.
                        packed = Color.`copy_wmQWz5c$default`(0.35f,
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface)
                    }
                    composer.end(false)
                    val vertical = `Alignment$Companion`.CenterVertically
                    val spacing = `Arrangement$SpacedAligned`(6.0f, true,
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte()))
                    // copy sets the alpha of whatever packed holds to 0.15. An enabled pill of
                    // color C gets a faint C fill, and a disabled pill gets a faint onSurface
                    // fill.
                    val background = ImageKt.background_bw27NRU(companion, Color.`copy_wmQWz5c$default`(0.15f, packed),
                        RoundedCornerShapeKt.CircleShape)
                    val clickChanged = composer.changed(onClick)
                    var remembered = composer.rememberedValue()
                    // The click wrapper is rebuilt only when onClick changes.
                    if (clickChanged || remembered === empty) {
                        remembered = TakeoutScreenKtExternalSyntheticLambda63(onClick, 7.toByte())
                        composer.updateRememberedValue(remembered)
                    }
                    // clickable is enabled only when flag is true. The padding is 12 dp
                    // horizontally and 6 dp vertically.
                    val padded = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(background, flag,
                        null, null, remembered as Function0<*>, 14), 12.0f, 6.0f)
                    // Children are spaced 6 dp apart and centred vertically.
                    val measurePolicy = RowKt.rowMeasurePolicy(spacing, vertical, composer, 54)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, padded)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, locals, setLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    val refresh = AppIcons.getRefresh()
                    // The icon and the text both use packed, so they share either the given color
                    // or the faded onSurface color. The icon is 16 dp.
                    IconKt.Icon_ww6aTOc_2(432, 0, packed, composer, SizeKt.size_3ABfNKs(companion, 16.0f), refresh, null)
                    // The label is drawn at 14 sp, semi-bold.
                    TextKt.Text_Nvy7gAk(text, null, packed, NavUtils.getSp(14), null, FontWeight.SemiBold, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058)
                    // Closes the row node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

    /**
     * Variant 0: the outlined pill.
     */
    constructor(modifier: Modifier, flag: Boolean, packedValue: Long, onClick: Function0<*>, mask: Int) {
        classId = 0
        content = modifier
        this.flag = flag
        this.packedValue = packedValue
        action = onClick
    }

    /**
     * Variant 2: packedValue is the pill color and flag is its enabled state.
     */
    constructor(text: String, packedValue: Long, flag: Boolean, onClick: Function0<*>) {
        classId = 2
        this.flag = flag
        this.packedValue = packedValue
        action = onClick
        content = text
    }
}
