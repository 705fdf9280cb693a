package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.util.parseNameJson
import com.bravotix.app.viewmodels.OrderListModel

/** A one-line text field with [placeholder] in place of a label. */
@Composable
internal fun AppIcons.CompactField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier = Modifier) {
    OutlinedTextField(value, onValueChange, modifier, singleLine = true, placeholder = { Text(placeholder, fontSize = 14.sp) })
}

/** A section's bold title, with a grey [note] under it when given. */
@Composable
internal fun AppIcons.GroupLabel(title: String, note: String?) {
    Column {
        Text(title, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
        if (note != null) Text(note, fontSize = 13.sp, color = Color.Gray)
    }
}

/**
 * A modifier category to add: its name and description, marked while its id is in [selectedIds]. A
 * tap picks it: its id into [picked], its name into [pickedName].
 */
@Composable
internal fun AppIcons.`AddModifierGroupDialog$Card`(selectedIds: Set<String>, picked: MutableState<String>, pickedName: MutableState<String>,
                                                     category: ModifierCategory, modifier: Modifier) {
    val id = category.menu_item_modifier_category_id
    val on = id in selectedIds || picked.value == id
    val primary = MaterialTheme.colorScheme.primary
    Column(
        modifier.background(if (on) primary.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(10.dp))
            .border(1.dp, if (on) primary else Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(10.dp))
            .clickable { picked.value = id; pickedName.value = modifierCategoryName(category) }.padding(12.dp),
    ) {
        Text(modifierCategoryName(category), fontWeight = FontWeight.SemiBold)
        if (category.menu_item_modifier_category_desc.isNotBlank()) Text(category.menu_item_modifier_category_desc, fontSize = 13.sp, color = Color.Gray)
        val badge = category.modifier_category_meta.badgeLabel()
        if (badge.isNotEmpty()) Text(badge, fontSize = 12.sp, color = Color.Gray)
    }
}

/**
 * The items [items] as rows at least [minHeightDp] tall, the row [picked] marked; a tap picks a row
 * ([onPick]), its Edit button opens it ([onEdit]); the row [edited] is marked as open.
 */
@Composable
internal fun AppIcons.PickMenuRows(items: List<MenuItem>, picked: String, edited: String, meta: POSScreenMeta,
                                   onPick: (String) -> Unit, onEdit: (String) -> Unit, minHeightDp: Dp) {
    Column {
        items.forEach { item ->
            val id = item.menu_item_id
            Row(
                Modifier.fillMaxWidth().heightIn(min = minHeightDp)
                    .background(if (id == picked || id == edited) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent)
                    .clickable { onPick(id) }.padding(start = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(LanguageManager.shared.getName(parseNameJson(item.menu_item_name)), Modifier.weight(1f),
                    fontWeight = if (meta.bravotixItemNameBold) FontWeight.Bold else FontWeight.Normal)
                TextButton({ onEdit(id) }) { Text("Edit") }
            }
        }
    }
}

/** Applies [change] to the POS screen settings of [model]. */
internal fun AppIcons.ScreenInspectorUpdate(model: OrderListModel, change: (Any) -> Any) {
    model.posScreenMeta = change(model.posScreenMeta) as POSScreenMeta
}
