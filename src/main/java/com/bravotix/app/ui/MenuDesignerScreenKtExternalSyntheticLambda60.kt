/*
 * Dispatches a four-argument composable call on classId to one of four bodies: two box bodies
 * driven by a measured height, a lazy list item and a lazy grid item. Arguments arrive untyped and
 * are cast to a scope, a Dp, a GapComposer and an Int, so a mismatched argument throws
 * ClassCastException. Each branch first fills in the changed bits for its key parameter if the
 * caller left them unset. It then asks the composer whether to run, and otherwise skips to the end
 * of the group. The stored content lambda is the only thing rendered.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bravotix.app.ui.components.AppContentPadding

// Composable wrapper whose body is chosen by classId; the bit masks follow the Compose "changed" flags.
class `MenuDesignerScreenKt$$ExternalSyntheticLambda60`(
    @JvmField val content: ComposableLambdaImpl,
    @JvmField val classId: Byte,
) : Function4<Any?, Any?, Any?, Any?, Any> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Any {
        when (classId.toInt()) {
            0 -> {
                val BoxWithConstraints = obj as BoxScope
                val maxHeight = obj2 as Dp
                val composer = obj3 as GapComposer
                var i2 = obj4 as Int
                // Bits 4 to 6 hold maxHeight's changed state. When all three are zero, the
                // composer is asked and 32 (different) or 16 (same) is recorded.
                if ((i2 and 0x30) == 0) {
                    i2 = i2 or if (composer.changed(maxHeight.value)) 32 else 16
                }
                // Worked trace: with incoming flags 0 and an unchanged height, i2 becomes 16. Then
                // 16 and 0x91 is 16, not 144, so the first argument is true and the body runs. Bit
                // 0 is passed on as the second argument.
                if (composer.shouldExecute((i2 and 0x91) != 144, i2 and 1)) {
                    // Top padding adds 8 dp to the measured height, so a height of 56 dp gives 64
                    // dp. The sides use AppContentPadding and the bottom is 40 dp.
                    val paddingValues = PaddingValues(
                        AppContentPadding,
                        (maxHeight.value + 8.0f).dp,
                        AppContentPadding,
                        40.0f.dp,
                    )
                    content.invoke(Modifier.fillMaxSize(), paddingValues, composer, 390)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val itemsIndexed = obj as LazyItemScopeImpl
                val composer2 = obj3 as GapComposer
                var i3 = obj4 as Int
                // Bits 1 to 3 hold the item scope's changed state: 4 marks it different and 2
                // marks it the same.
                if ((i3 and 6) == 0) {
                    i3 = i3 or if (composer2.changed(itemsIndexed)) 4 else 2
                }
                if (composer2.shouldExecute((i3 and 0x83) != 130, i3 and 1)) {
                    // Content receives the scope as its only parameter, so only that parameter's
                    // flags (mask 0xe) are forwarded.
                    content.invoke(itemsIndexed, composer2, i3 and 0xe)
                } else {
                    composer2.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // This mirrors the list branch for a grid item scope. The second argument is
                // ignored in both branches.
                val itemsIndexed2 = obj as LazyGridItemScopeImpl
                val composer3 = obj3 as GapComposer
                var i4 = obj4 as Int
                if ((i4 and 6) == 0) {
                    i4 = i4 or if (composer3.changed(itemsIndexed2)) 4 else 2
                }
                if (composer3.shouldExecute((i4 and 0x83) != 130, i4 and 1)) {
                    content.invoke(itemsIndexed2, composer3, i4 and 0xe)
                } else {
                    composer3.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // The BoxScope is cast but not used here; only the height reaches content.
                val BoxWithConstraints2 = obj as BoxScope
                val maxHeight2 = obj2 as Dp
                val composer4 = obj3 as GapComposer
                var i5 = obj4 as Int
                if ((i5 and 0x30) == 0) {
                    i5 = i5 or if (composer4.changed(maxHeight2.value)) 32 else 16
                }
                if (composer4.shouldExecute((i5 and 0x91) != 144, i5 and 1)) {
                    // Shifting right by 3 moves maxHeight's flags from bits 4 to 6 into bits 1 to
                    // 3, its slot as content's first parameter. For i5 = 32 this gives 4, and 4 or
                    // 0x30 gives 52.
                    content.invoke(maxHeight2, composer4, ((i5 shr 3) and 0xe) or 0x30)
                } else {
                    composer4.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
