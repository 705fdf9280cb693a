/*
 * Composes the modifier cell grid through AppIcons.DesignerCells_zadm560, with one cell per entry
 * in cols, labelled Modifier and sized 64. Whether a multi-sort is running decides what is passed.
 * Without one, the cells get a remembered action wrapping openNotesFor and no sort content; with
 * one, the action is null and a remembered sort bar lambda is supplied instead. The tap action and
 * the cell content are remembered in every case.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import com.bravotix.app.data.models.POSScreenMeta

/**
 * The modifier cell grid. Without a multi-sort in progress the cells get an
 * action built from [openNotesFor]; with one, a sort bar is shown above them.
 */
class MenuDesignerScreenLambda202(
    private val cols: List<*>,
    private val sort: MultiSort?,
    private val openNotesFor: Function3<*, *, *, *>,
    private val title: Int,
    private val sel: Function1<*, *>,
    private val notes: SortControls,
    private val po: Map<*, *>,
    private val dragItem: DesignerSel,
    private val cell: Function1<*, *>,
    private val sc: POSScreenMeta,
    private val ds: Boolean,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, junk: Any?): Any? {
        composer as GapComposer
        val changedFlags = junk as Int
        if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
            val size = cols.size
            val empty = `Composer$Companion`.Empty
            var sortContent: ComposableLambdaImpl? = null
            val cellAction: Function2<*, *, *>?
            if (sort != null) {
                // Sorting: an empty group keeps the group structure matching the other branch, and
                // the cells get no action.
                composer.startReplaceGroup(-471283569)
                composer.end(false)
                cellAction = null
            } else {
                composer.startReplaceGroup(-471271385)
                val changed = composer.changed(openNotesFor)
                var remembered = composer.rememberedValue()
                // Rebuilds the wrapper only when openNotesFor changed or nothing has been stored
                // yet, so recompositions reuse the same instance.
                if (changed || remembered === empty) {
                    remembered = ReorderForKind(openNotesFor, 1)
                    composer.updateRememberedValue(remembered)
                }
                cellAction = remembered as Function2<*, *, *>
                composer.end(false)
            }
            if (sort == null) {
                composer.startReplaceGroup(-471184121)
            } else {
                // The group key differs from the non-sorting branch, so the remembered sort lambda
                // is not matched against that branch's slots.
                composer.startReplaceGroup(-471184120)
                sortContent = Expect_jvmKt.rememberComposableLambda(
                    331710515,
                    LogsScreenLambda28(sort, notes, 10),
                    composer,
                )
            }
            composer.end(false)
            val changed = composer.changed(sel)
            var remembered = composer.rememberedValue()
            // Same remember pattern for the tap action built from sel.
            if (changed || remembered === empty) {
                remembered = OrderDocsDialogsLambda61(sel, 7)
                composer.updateRememberedValue(remembered)
            }
            val tapAction = remembered as Function0<*>
            val cellContent = Expect_jvmKt.rememberComposableLambda(
                -1348243261,
                MenuDesignerScreenLambda267(cols, sort, po, dragItem, notes, cell, sc, ds),
                composer,
            )
            // sortContent is null unless sorting, and cellAction is null while sorting.
            AppIcons.DesignerCells_zadm560(
                size, title, tapAction, "Modifier", false, 64f, cellAction, sortContent, false, cellContent,
                composer, 805530624, 256,
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
