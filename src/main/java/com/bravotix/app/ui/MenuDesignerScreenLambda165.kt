package com.bravotix.app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.viewmodels.OrderListModel

/**
 * Draws the designer grid or an item's modifier grid, depending on [tag]:
 * 0 calls [AppIcons.DesignerGrid], 1 calls [AppIcons.ModifierGrid].
 */
class MenuDesignerScreenLambda165 private constructor(
    /** Which grid is drawn: 0 for the designer grid, 1 for the modifier grid. */
    private val tag: Byte,
    private val model: OrderListModel,
    private val flag: Boolean,
    private val list: List<*>,
    private val text: String,
    /** A list for the designer grid, the menu item for the modifier grid. */
    private val subject: Any?,
    /** A string for the designer grid, a map for the modifier grid. */
    private val extra: Any?,
    private val entries: List<*>,
    private val sel: DesignerSel,
    private val action: Function1<*, *>,
    private val change: Function1<*, *>,
    private val update: Function1<*, *>,
    private val callback: Function0<*>,
    /** A one-argument function for the designer grid, a no-argument one for the modifier grid. */
    private val function: Function<*>,
    private val content: Function3<*, *, *, *>,
    private val controls: SortControls,
    private val padding: PaddingValues,
    private val modifier: Modifier,
) : Function2<Any?, Any?, Any?> {

    /** Designer grid; [changed] is the caller's change flags and is not used. */
    constructor(
        model: OrderListModel, flag: Boolean, list: List<*>, text: String,
        subject: List<*>, extra: String, entries: List<*>, sel: DesignerSel,
        action: Function1<*, *>, change: Function1<*, *>, update: Function1<*, *>,
        callback: Function0<*>, function: Function1<*, *>,
        content: Function3<*, *, *, *>, controls: SortControls,
        padding: PaddingValues, modifier: Modifier, changed: Int,
    ) : this(
        0, model, flag, list, text, subject, extra, entries, sel, action, change,
        update, callback, function, content, controls, padding, modifier,
    )

    /** Modifier grid of one item; [changed] is the caller's change flags and is not used. */
    constructor(
        model: OrderListModel, item: MenuItem, entries: ArrayList<*>,
        text: String, flag: Boolean, list: List<*>, extra: Map<*, *>,
        sel: DesignerSel, callback: Function0<*>, action: Function1<*, *>, change: Function1<*, *>,
        function: Function0<*>, update: Function1<*, *>,
        content: Function3<*, *, *, *>, controls: SortControls,
        padding: PaddingValues, modifier: Modifier, changed: Int,
    ) : this(
        1, model, flag, list, text, item, extra, entries, sel, action, change,
        update, callback, function, content, controls, padding, modifier,
    )

    /**
     * Called by the composer as a composable body; the second argument is ignored and the grid is
     * always redrawn with fixed change flags rather than the caller's.
     */
    override fun invoke(composer: Any?, junk: Any?): Any? {
        // The cast throws ClassCastException if anything other than a GapComposer is passed, so
        // this instance is usable only inside composition.
        composer as GapComposer
        // Only tag 0 selects the designer grid; any other byte, not just 1, falls through to the
        // modifier grid.
        when (tag) {
            // The casts below rely on the constructor that set tag 0 having stored a List, a
            // String and a one-argument function; a mismatch fails here at draw time, not at
            // construction.
            0.toByte() -> AppIcons.DesignerGrid(
                model,
                flag,
                list,
                text,
                subject as List<*>,
                extra as String,
                entries,
                sel,
                action,
                change,
                update,
                callback,
                function as Function1<*, *>,
                content,
                controls,
                padding,
                modifier,
                composer,
                Updater.updateChangedFlags(905969673),
            )
            else -> AppIcons.ModifierGrid(
                model,
                subject as MenuItem,
                entries as ArrayList<*>,
                text,
                flag,
                list,
                extra as Map<*, *>,
                sel,
                callback,
                action,
                change,
                function as Function0<*>,
                update,
                content,
                controls,
                padding,
                modifier,
                composer,
                Updater.updateChangedFlags(805306441),
            )
        }
        // Unit is returned because the composable contract for Function2 expects no result.
        return Unit
    }
}
