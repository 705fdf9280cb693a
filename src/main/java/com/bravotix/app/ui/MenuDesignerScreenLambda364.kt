/*
 * Renders one cell of a book grid. The index picks a book from books, labelOf gives its label, and
 * a Selectable is drawn whose click hands that book to onSelect. The handler is remembered and
 * rebuilt only when onSelect or the book instance changes. The inner content is a remembered
 * composable lambda carrying the book, subtitle, meta, flag, weight and selection.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier

import com.bravotix.app.data.models.POSScreenMeta

/**
 * Selectable grid cell for one of [books].
 */
class MenuDesignerScreenLambda364(
    val books: List<PickBook>,
    val labelOf: (PickBook) -> String,
    val selected: Boolean,
    val onSelect: (PickBook) -> Unit,
    val subtitle: String,
    val meta: POSScreenMeta,
    val flag: Boolean,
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
        // Bits 1–2 track the index and bits 4–5 the modifier. extraModifier is never checked or
        // used.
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
            // books[index] throws IndexOutOfBoundsException when index is outside the list.
            val book: PickBook = books[index]
            val label: String = labelOf(book)
            val select = onSelect
            // Both checks always run, because or does not short-circuit, so each slot is updated.
            val invalid = composer.changed(select) or composer.changedInstance(book)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Companion.Empty) {
                remembered = HoldViewLambda11(select, book, 16.toByte())
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<Unit>
            // The modifier's change bits shift into Selectable's fourth-parameter slot (16 becomes
            // 1024 under mask 0x1c00). The fixed bits are added with or.
            AppIcons.Selectable(false, false, label, modifier, selected, onClick, null, null,
                    Expect_jvmKt.rememberComposableLambda(-980406426,
                    MenuDesignerScreenLambda407(book, subtitle, meta, flag, select, weight, selected), composer),
                    composer, dirty shl 6 and 0x1c00 or 0x6000036, 192)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
