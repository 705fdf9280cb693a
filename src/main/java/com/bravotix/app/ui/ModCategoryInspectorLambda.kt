/*
 * Wraps one call to the modifier category inspector as a composable lambda. It stores every
 * argument so the call can be replayed with whatever composer invoke receives.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel.ItemRule

// Re-invokes the modifier category inspector with the captured arguments.
class ModCategoryInspectorLambda(
    private val category: ModifierCategory,
    private val items: List<MenuBookItem>,
    private val label: String,
    private val onLabelChange: (String) -> Unit,
    private val hint: String,
    private val rule: ItemRule,
    private val onRuleChange: (ItemRule) -> Unit,
    private val onFlagChange: (Boolean) -> Unit,
    private val onRemove: () -> Unit,
    private val onAddItem: (Any?, Any?) -> Unit,
    private val choices: List<ModifierChoice>,
    private val onChoice: (Any?, Any?) -> Unit,
    private val onCancel: () -> Unit,
    private val onSave: () -> Unit,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {
    /**
     * Forwards the fourteen stored arguments in constructor order. The flags are computed from the
     * constant 9, so every replay passes the same value whatever changed holds.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        AppIcons.ModCategoryInspector(
            category, items, label, onLabelChange, hint, rule, onRuleChange, onFlagChange, onRemove, onAddItem, choices, onChoice, onCancel, onSave, composer, Updater.updateChangedFlags(9),
        )
    }
}
