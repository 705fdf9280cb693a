/*
 * Builds the new category and does the duplicate check and the save on the IO dispatcher, then
 * writes the Compose states back on the caller's context. The duplicate check gates the save.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierCategoryMeta
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Creates a modifier category whose English name is [name], refusing a name that is already taken,
 * then selects the new category and reloads the designer. */
internal suspend fun saveNewModifierCategory(
    activeLanguages: List<Language>,
    name: String,
    categoryModel: ModifierCategoryModel,
    noticeState: MutableState<String?>,
    itemModCategoryModel: MenuItemModifierCategoryModel,
    menuItem: MenuItem,
    dataState: State<DesignerData>,
    wantModCategoryIdState: MutableState<String>,
    selState: MutableState<DesignerSel>,
    reloadKeyState: MutableIntState,
) {
    // With no active languages, the default list is used so the category still gets a name slot
    // for each language.
    val langs = activeLanguages.ifEmpty { defaultLanguages() }
    // Only the English slot gets the typed name and every other language is blank. For example,
    // [English, Spanish] gives [name, ""].
    val c = ModifierCategory(sort_order = 0, modifier_category_meta = ModifierCategoryMeta()).withNameArray(langs, langs.map { lang ->
        if (LanguageManager.shared.isLanguageEnglish(lang)) name else ""
    })
    // Yields the clashing name, or null when the name is free.
    val dup = withContext(Dispatchers.IO) {
        findDuplicateModifierCategoryName(categoryModel, c)
    }
    // On a clash the notice is set and the function returns before saving, so nothing is written
    // and the selection stays as it was.
    if (dup != null) { noticeState.value = "Another modifier category is already named \"$dup\"."; return }
    val newId = withContext(Dispatchers.IO) {
        saveModifierCategory(categoryModel, c, itemModCategoryModel, menuItem, dataState)
    }
    // Both the wanted id and the selection are set before the reload is triggered.
    wantModCategoryIdState.value = newId
    selState.value = DesignerSel.ModCategory(newId)
    reloadMenuDesignerScreen(reloadKeyState)
}
