/*
 * Renders one cell of a category grid. The index picks a category from book, labelOf turns it into
 * the label, and a Selectable is drawn whose click hands that category to onSelect. The handler is
 * remembered per cell and rebuilt only when onSelect or the category instance changes. The cell's
 * inner content is a remembered composable lambda carrying the remaining captured values.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier

import com.bravotix.app.data.models.POSScreenMeta

/**
 * Selectable grid cell for one category of [book].
 */
class MenuDesignerScreenLambda362(
    val book: PickBook,
    val labelOf: (PickBook, String) -> String,
    val selected: Boolean,
    val onSelect: (PickCat) -> Unit,
    val subtitle: String,
    val meta: POSScreenMeta,
    val flag: Boolean,
    val content: Function2<Any?, Any?, Unit>,
    val weight: Float,
) : Function5<Int, Modifier, Modifier, GapComposer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        index: Int,
        modifier: Modifier,
        extraModifier: Modifier,
        composer: GapComposer,
        changed: Int,
    ) {
        // Bits 1–2 hold the index's change state and bits 4–5 the modifier's, and unset states are
        // filled in by asking the composer. extraModifier is never checked or used.
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(index)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(modifier)) 32 else 16
        }
        // The body is skipped only when the masked bits equal 1042: index unchanged (2), modifier
        // unchanged (16) and bit 0x400 set.
        if (composer.shouldExecute((dirty and 0x413) != 1042, dirty and 1)) {
            // index must be a valid position in book.cats.
            val cat: PickCat = book.cats[index]
            val key = cat.key
            val label: String = labelOf(book, key)
            val select = onSelect
            // The non-short-circuit or makes both comparisons run every time, so each stores its
            // current value in its own slot.
            val invalid = composer.changed(select) or composer.changedInstance(cat)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Companion.Empty) {
                remembered = HoldViewLambda11(select, cat, 17.toByte())
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<Unit>
            // The modifier's change bits shift six places into Selectable's fourth-parameter slot,
            // so 16 becomes 1024, masked by 0x1c00. The constant bits are added on top.
            AppIcons.Selectable(false, false, label, modifier, selected, onClick, null, null,
                    Expect_jvmKt.rememberComposableLambda(406245980,
                    MenuDesignerScreenLambda409(cat, subtitle, meta, flag, content, book, select,
                    weight, selected), composer), composer, dirty shl 6 and 0x1c00 or 0x6000036, 192)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
