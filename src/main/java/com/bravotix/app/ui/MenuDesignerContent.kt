/*
 * Renders a menu-designer panel: a top row for naming a new category or searching existing ones,
 * above a scrolling area whose content follows load and search state. A null selectedMenuItems
 * shows a spinner, and a non-empty searchText shows a two-column grid of matching category cards.
 * Otherwise it shows menu rows and, when book and cat are both present, an item column beside the
 * chosen item's modifier categories. Selections pass down a chain of string states (priceState,
 * taxState, extraState, ratingState), and setting one clears the levels below it.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.ui.components.ColorGroupingContainer
import androidx.compose.material3.TextButton
import com.bravotix.app.ui.theme.ColorPalette
import com.bravotix.app.util.parseNameJson

/**
 * Keeps no state of its own: every value it edits is a MutableState owned by the caller, and
 * adding a category is left entirely to onAddCategory, which gets the raw field text.
 */
@Composable
internal fun MenuDesignerContent(
    meta: POSScreenMeta, book: PickBook?, cat: PickCat?,
    selectedMenuItems: MutableState<List<MenuItem>?>,
    itemName: String, itemList: List<MenuItem>,
    itemsState: MutableState<List<MenuItem>>,
    modsState: MutableState<List<ModifierCategory>?>,
    selectedIds: Set<String>, searchQuery: MutableState<String>, searchText: String,
    nameState: MutableState<String>, descState: MutableState<String>,
    priceState: MutableState<String>, taxState: MutableState<String>,
    extraState: MutableState<String>, ratingState: MutableState<String>,
    newCategoryName: MutableState<String>, filteredCategories: List<ModifierCategory>,
    allCategories: List<ModifierCategory>,
    onAddCategory: (String) -> Unit,
) {
    val metaText = Color.Gray
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppIcons.CompactField(newCategoryName.value, { newCategoryName.value = it }, "New category name (English)", Modifier.weight(1f))
            Spacer(Modifier.width(8.dp))
            // Disabled for empty or whitespace-only text, so onAddCategory never receives a blank
            // name; the field is not cleared here.
            TextButton(onClick = { onAddCategory(newCategoryName.value) }, enabled = newCategoryName.value.isNotBlank()) { Text("+", fontSize = 22.sp) }
            Spacer(Modifier.width(24.dp))
            AppIcons.CompactField(searchQuery.value, { searchQuery.value = it }, "Or search existing categories", Modifier.weight(1f))
        }
        val configuration = LocalConfiguration.current; val screenHeightDp = configuration.screenHeightDp.dp
        // Sized to 58% of screen height, e.g. 464dp on an 800dp-tall screen, so the top row stays
        // fixed while this area scrolls.
        Column(Modifier.height(screenHeightDp * 0.58f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val items = selectedMenuItems.value
            // Null means items have not arrived; an empty non-null list falls through to the later
            // branches instead.
            if (items == null) { Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
            else if (searchText.isNotEmpty()) {
                if (filteredCategories.isEmpty()) { Text("No categories match.", fontSize = 14.sp, color = metaText, modifier = Modifier.padding(vertical = 24.dp)) }
                // With 45 matches this reads "Showing the first 40 of 45"; at 40 or fewer no
                // notice appears.
                if (filteredCategories.size > 40) { Text("Showing the first %d of %d \u2014 type more to narrow it down.".format(40, filteredCategories.size), fontSize = 12.sp, color = metaText) }
                // Two cards per row: five matches give rows of 2, 2 and 1, and the lone card is
                // paired with a weighted Spacer so it keeps half the width. IntrinsicSize.Max with
                // fillMaxHeight makes both cards in a row as tall as the taller one.
                filteredCategories.take(40).chunked(2).forEach { pair -> Row(modifier = Modifier.height(IntrinsicSize.Max), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) { pair.forEach { c -> AppIcons.AddModifierGroupCard(selectedIds, nameState, descState, c, Modifier.weight(1f).fillMaxHeight()) }; if (pair.size == 1) Spacer(Modifier.weight(1f)) } }
            } else if (itemsState.value.isEmpty()) { Text("No items yet.", fontSize = 14.sp, color = metaText, modifier = Modifier.padding(vertical = 24.dp)) }
            else {
                // A pick stores the row id in priceState and clears taxState and extraState. An
                // edit stores it in taxState and clears only extraState, so the picked row
                // survives an edit.
                AppIcons.PickMenuRows(items, priceState.value, taxState.value, meta, onPick = { id -> priceState.value = id; taxState.value = ""; extraState.value = "" }, onEdit = { id -> taxState.value = id; extraState.value = "" }, minHeightDp = 44.dp)
                if (book != null && cat != null) {
                    // A blank color string leaves boxColor null, so the container keeps its
                    // default and item text keeps an unspecified color.
                    val boxColor = if (meta.bravotixItemBoxColor.isBlank()) null else ColorPalette.hexColor(meta.bravotixItemBoxColor)
                    // Dark box backgrounds get light item text
                    val darkBox = if (boxColor != null) boxColor.luminance() < 0.5f else false
                    Row(verticalAlignment = Alignment.Top) {
                        Column(Modifier.width(380.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            AppIcons.GroupLabel("Items", if (itemList.isEmpty()) "No items in this category." else null)
                            if (itemList.isNotEmpty()) {
                                ColorGroupingContainer(soft = boxColor) {
                                    // Tapping an item stores its id in extraState and clears
                                    // ratingState, the next level down the selection chain.
                                    itemList.forEach { item ->
                                        Text(
                                            LanguageManager.shared.getName(parseNameJson(item.menu_item_name)),
                                            fontSize = 14.sp,
                                            color = if (darkBox) Color.White else Color.Unspecified,
                                            modifier = Modifier.fillMaxWidth().clickable { extraState.value = item.menu_item_id; ratingState.value = "" }.padding(8.dp),
                                        )
                                    }
                                }
                            }
                        }
                        Spacer(Modifier.width(12.dp))
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // itemName is matched against menu_item_id, not a display name; with
                            // no match, only the plain label is shown.
                            val selectedItem = itemList.firstOrNull { it.menu_item_id == itemName }
                            AppIcons.GroupLabel(if (selectedItem != null) "Modifier categories of ".plus(LanguageManager.shared.getName(parseNameJson(selectedItem.menu_item_name))) else "Modifier categories", null)
                            // The branches are checked in order. With no selected item nothing is
                            // shown, and a null modsState shows loading. allCategories is tested
                            // only after that, so "no modifier categories" appears only once mods
                            // have loaded.
                            when {
                                selectedItem == null -> {}
                                modsState.value == null -> Text("Loading\u2026", fontSize = 13.sp, color = metaText)
                                allCategories.isEmpty() -> Text("This item has no modifier categories.", fontSize = 14.sp, color = metaText, modifier = Modifier.padding(vertical = 16.dp))
                                else -> allCategories.forEach { c -> AppIcons.AddModifierGroupCard(selectedIds, nameState, descState, c, Modifier.fillMaxWidth()) }
                            }
                        }
                    }
                }
            }
        }
    }
}
