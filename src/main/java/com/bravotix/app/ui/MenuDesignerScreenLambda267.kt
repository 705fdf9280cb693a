/*
 * Draws one row of the menu designer's modifier list. It works out the row's selection, sort
 * position, subdued state and caption from the sort session, the per-item overrides and the
 * designer selection. It then passes them to AppIcons.Selectable with a remembered click handler
 * and a content lambda.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.viewmodels.ItemModifierOverride

// Renders one selectable modifier tile of the designer's modifier list.
class MenuDesignerScreenLambda267(
    private val items: List<ModifierItem>,
    private val sortEditing: MultiSort?,
    private val allOverrides: Map<String, ItemModifierOverride>,
    private val sel: DesignerSel?,
    private val sortControls: SortControls,
    private val select: Function1<DesignerSel, Unit>,
    private val registry: POSScreenMeta,
    private val cardPad: Boolean
) : Function5<Int, Modifier, Modifier, Composer, Int, Unit> {
    override fun invoke(
        index: Int,
        modifier: Modifier,
        chromeModifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        // Each parameter owns a bit field in changed. When the caller left that field unset, the
        // composer is asked, and the field records 4 for a changed value or 2 for the same value.
        var changed2 = changed
        if ((changed and 6) == 0) {
            changed2 = changed2 or (if (composer.changed(index)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            changed2 = changed2 or (if (composer.changed(modifier)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            changed2 = changed2 or (if (composer.changed(chromeModifier)) 256 else 128)
        }
        // Skips the body and keeps the previous output when the flags show the inputs unchanged.
        if (!composer.shouldExecute((changed2 and 0x493) != 1170, changed2 and 1)) {
            composer.skipToGroupEnd()
            return
        }
        // An index outside items throws rather than drawing an empty row.
        val it = items.get(index)
        // Gives the one-based position in the sort pick order: picked [a, b, c] and id b gives 2.
        // It is null when not sorting or not yet picked.
        val pick = sortEditing?.let { sort -> sort.picked?.indexOf(it.menu_item_modifier_id)?.takeIf { position -> position >= 0 }?.plus(1) }
        val overrideHere = allOverrides.get(it.menu_item_modifier_id)
        val hiddenHere = overrideHere != null && !overrideHere.active
        // An override price counts only when it differs from the base adjustment after
        // AppIcons.plainPrice, so re-entering the same price shows no label.
        val itemPrice = if (overrideHere != null && overrideHere.price.isNotBlank() && AppIcons.plainPrice(overrideHere.price) != AppIcons.plainPrice(it.price_adjustment)) {
            overrideHere.price
        } else null
        val isSelected: Boolean = if (sortEditing != null) {
            pick != null
        } else {
            sel == DesignerSel.Modifier(it.menu_item_modifier_id)
        }
        // While placing in a sort, rows that already have a position are also subdued.
        val sub = !it.is_active || hiddenHere || (sortEditing != null && sortEditing.placing && pick != null)
        // Order matters here: a modifier that is both inactive and hidden shows only "Inactive".
        val sub2 = when {
            !it.is_active -> "Inactive"
            hiddenHere -> "Hidden here"
            itemPrice != null -> "Item price"
            else -> null
        }
        // Uses a non-short-circuit or so that every check runs on each pass.
        val invalid = composer.changedInstance(sortEditing) or composer.changedInstance(sortControls) or
            composer.changedInstance(it) or composer.changed(select)
        var rememberedValue = composer.rememberedValue()
        if (invalid || rememberedValue === Composer.Empty) {
            rememberedValue = HoldViewLambda9(
                sortEditing,
                sortControls,
                it,
                select,
                15
            )
            composer.updateRememberedValue(rememberedValue)
        }
        // The shifts move the modifier and chromeModifier flags into the bit fields of
        // Selectable's fourth and seventh parameters.
        AppIcons.Selectable(
            isSelected,
            sub,
            sub2,
            modifier,
            false,
            rememberedValue as Function0<Unit>,
            chromeModifier,
            pick,
            rememberComposableLambda(
                -7755464,
                BRAVOTIXScreenLambda52(it, itemPrice, registry, cardPad, select, 4),
                composer
            ),
            composer,
            ((changed2 shl 6) and 0x1c00) or 0x6000000 or ((changed2 shl 12) and 0x380000),
            16
        )
    }
}
