/*
 * Renders the trailing action buttons of the menu item detail bar as a composable row lambda. When
 * an existing item is edited, it shows a red Delete circle button and an 8-unit spacer, and it
 * always shows a Save circle button. Delete only sets the shared showDeleteDialog state, so
 * confirmation is left to whatever observes that state. Save runs a MenuItemSaveAction built from
 * the draft states, category list, scope and view models. That action is cached in the composer's
 * remembered slot and reused until one of its tracked inputs changes.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer.Companion.Empty
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * The draft fields arrive as state holders and snapshot collections rather than plain values, so
 * the holders the form edits are the same objects handed to the save action.
 */
class MenuItemDetailActionButtons(private val isNew: Boolean, private val categories: List<MenuCategory>, private val scope: CoroutineScope, private val isDraft: Boolean, private val model: MenuItemModifierCategoryModel, private val item: MenuItem?, private val onCancel: Function0<Unit>, private val showDeleteDialog: MutableState<Boolean>, private val draftName: MutableState<String>, private val draftPrice: MutableState<String>, private val draftDescription: MutableState<String>, private val draftColor: MutableState<Long?>, private val selectedChannels: SnapshotStateList<*>, private val draftVisible: MutableState<Boolean>, private val draftSoldOut: MutableState<Boolean>, private val draftStatus: MutableState<String>, private val modifierPrices: SnapshotStateMap<String, String>, private val draftCategory: MutableState<MenuCategory?>, private val itemModel: ItemModel, private val modifierCategoryIds: SnapshotStateList<String>, private val modifierPriceIds: SnapshotStateList<String>, private val draftFlag: MutableState<String?>) : Function3<RowScope, GapComposer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: GapComposer, changed: Int) {
        // When the composer reports that this group can be skipped, the else branch calls
        // skipToGroupEnd and nothing is emitted or remembered on this pass.
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            val empty = Empty
            // Both branches open a replace group, so the single composer.end after the if/else
            // always closes exactly one group; removing either startReplaceGroup would unbalance
            // the group stack.
            if (!this.isNew) {
                composer.startReplaceGroup(529653903)
                val deleteIcon: ImageVector = AppIcons.getDelete()
                // The delete callback is built only while the remembered slot still holds Empty,
                // which happens on first composition. After that the cached instance is reused
                // because it captures nothing but the showDeleteDialog holder.
                var onDelete = composer.rememberedValue()
                if (onDelete === empty) {
                    onDelete = MenuDesignerLambda6(this.showDeleteDialog, 16)
                    composer.updateRememberedValue(onDelete)
                }
                AppTopBarKt.CircleIconButton_FHprtrg(25008, 40, IOSColors.Red, composer, null, deleteIcon, "Delete", onDelete as Function0<Unit>, false)
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 8.0f))
            } else {
                composer.startReplaceGroup(510022905)
            }
            composer.end(false)
            val checkIcon: ImageVector = AppIcons.getCheck()

            // The save handler is rebuilt whenever one of its captured inputs changes.
            val inputsChanged = composer.changedInstance(this.categories) or composer.changedInstance(this.scope) or composer.changed(this.isDraft) or composer.changedInstance(this.model) or composer.changedInstance(this.item) or composer.changed(this.onCancel)

            // The checks are joined with the non-short-circuiting or, so every changed and
            // changedInstance call runs on each pass and records its argument, keeping later
            // comparisons aligned.
            var onSave = composer.rememberedValue()
            // For example, if isDraft flips from true to false, inputsChanged is true and a new
            // MenuItemSaveAction replaces the cached one even though the slot is not Empty.
            if (inputsChanged || onSave === empty) {
                onSave = MenuItemSaveAction(this.categories, this.scope, this.draftName, this.draftPrice, this.draftDescription, this.draftColor, this.isDraft, this.onCancel, this.selectedChannels, this.draftVisible, this.draftSoldOut, this.draftStatus, this.modifierPrices, this.draftCategory, this.itemModel, this.model, this.modifierCategoryIds, this.modifierPriceIds, this.item, this.draftFlag)
                composer.updateRememberedValue(onSave)
            }
            // Unlike Delete, which passes IOSColors.Red, Save passes 0L as its color argument.
            AppTopBarKt.CircleIconButton_FHprtrg(48, 56, 0L, composer, null, checkIcon, "Save", onSave as Function0<Unit>, false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
