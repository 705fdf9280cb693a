/*
 * Holds two composable bodies chosen by classId. classId 0 forwards the stored arguments to
 * AppIcons.ItemInspector, and classId 1 draws an "Item" cell grid with optional sorting. The two
 * public constructors pack their arguments into the same positional fields in different orders.
 * The second one puts sortState in first, onSortApply in fourth, controls in fifth, meta in sixth,
 * selectedIds in eighth and onSelect in ninth, so each branch must cast the fields back in that
 * same order. Changing either constructor's packing without changing the matching casts breaks the
 * branch at runtime.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.POSScreenMeta

class MenuDesignerContentLambda private constructor(
    val classId: Byte,
    val first: Any?,
    val list: List<*>,
    val flag: Boolean,
    val index: Int,
    val fourth: Function<*>?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Function1<*, *>?,
    val eighth: Any?,
    val ninth: Function<*>?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the inspector form with classId 0; the item goes in first and the callbacks keep
     * their own positions.
     */
    constructor(
        item: MenuItem?,
        list: List<*>,
        flag: Boolean,
        index: Int,
        fourth: Function0<*>?,
        fifth: Function0<*>?,
        sixth: Function2<*, *, *>?,
        seventh: Function1<*, *>?,
        eighth: Function0<*>?,
        ninth: Function0<*>?,
        changed: Int,
    ) : this(0, item, list, flag, index, fourth, fifth, sixth, seventh, eighth, ninth)

    /**
     * Builds the grid form with classId 1; meta and controls end up in fields whose names do not
     * match them.
     */
    constructor(
        list: List<*>,
        sortState: MultiSort?,
        onSortApply: Function3<*, *, *>?,
        index: Int,
        seventh: Function1<*, *>?,
        flag: Boolean,
        controls: SortControls?,
        selectedIds: DesignerSel?,
        onSelect: Function1<*, *>?,
        meta: POSScreenMeta?,
    ) : this(1, sortState, list, flag, index, onSortApply, controls, meta, seventh, selectedIds, onSelect)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
        0 -> {
            // Only p1 is used here; p2 is ignored and the flags come from updateChangedFlags(9).
            AppIcons.ItemInspector(
                first as MenuItem?,
                list,
                flag,
                index,
                fourth as Function0<*>?,
                fifth as Function0<*>?,
                sixth as Function2<*, *, *>?,
                seventh,
                eighth as Function0<*>?,
                ninth as Function0<*>?,
                p1 as GapComposer?,
                updateChangedFlags(9),
            )
            Unit
        }

        else -> {
            // These casts undo the packing done by the second constructor, so they only hold for
            // classId 1 instances.
            val sortState = first as MultiSort?
            val onSortApply = fourth as Function3<*, *, *>?
            val controls = fifth as SortControls?
            val selectedIds = eighth as DesignerSel?
            val onSelect = ninth as Function1<*, *>?
            val meta = sixth as POSScreenMeta?
            val composer = p1 as GapComposer
            val flags = p2 as Int
            if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                val size = list.size
                val empty = Composer.Empty
                var sortHeader: ComposableLambda? = null
                // While sorting, the cells get a sort header instead of the action callback
                val sortAction: Function2<*, *, *>?
                if (sortState != null) {
                    // The two branches use different group keys, so switching sort mode replaces
                    // the group instead of reusing a remembered action from the other mode. When
                    // sorting, the group is opened and closed empty, which keeps the slot
                    // structure balanced.
                    composer.startReplaceGroup(-1785255455)
                    composer.end(false)
                    sortAction = null
                } else {
                    composer.startReplaceGroup(-1785243395)
                    val changed = composer.changed(onSortApply)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        // Action id 2 is tied to onSortApply and is rebuilt only when that
                        // instance changes.
                        remembered = DesignerCellsActionLambda(onSortApply, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    sortAction = remembered as Function2<*, *, *>?
                    composer.end(false)
                }
                val isBlackBg = flag
                // The two keys differ by one, so the presence or absence of a header is tracked as
                // a separate group. sortHeader stays null unless sortState is set.
                if (sortState == null) {
                    composer.startReplaceGroup(-1785158797)
                } else {
                    composer.startReplaceGroup(-1785158796)
                    // The header gets variant 4 with the current sort state, the controls and the
                    // background flag.
                    sortHeader = rememberComposableLambda(-115517481, SortHeaderLambda(4, sortState, controls, isBlackBg), composer)
                }
                composer.end(false)
                val onAdd = seventh
                val addChanged = composer.changed(onAdd)
                var addRemembered = composer.rememberedValue()
                if (addChanged || addRemembered === empty) {
                    // The add wrapper uses id 8 and is keyed on the seventh callback, just like
                    // the remembers above.
                    addRemembered = OrderDocsDialogsCallbackLambda(onAdd, 8)
                    composer.updateRememberedValue(addRemembered)
                }
                val onAddClick = addRemembered as Function0<*>?
                val cells = rememberComposableLambda(1635441991, DesignerCellsContentLambda(list, sortState, selectedIds, isBlackBg, controls, onSelect, meta), composer)
                // Unlike the category grid, the dark flag here comes straight from flag instead of
                // a color luminance, and a width of 76.0f is passed.
                AppIcons.DesignerCells_zadm560(size, index, onAddClick, "Item", isBlackBg, 76.0f, sortAction, sortHeader, false, cells, composer, 805506048, 256)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
