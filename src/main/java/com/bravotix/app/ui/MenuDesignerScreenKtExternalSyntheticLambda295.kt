/*
 * Renders one tile of a menu designer grid. The entry at the given index of items is treated as a
 * MenuCategory (classId 0), a MenuBook (1) or a MenuItem (2). Each variant works out whether its
 * index and modifiers changed and skips when nothing did. Otherwise it calls AppIcons.Selectable
 * with a selected flag, a dimmed flag, a badge and a remembered click callback built from onSelect
 * and the entry. Categories and menus shade their tile from a Color, while items consult a
 * MultiSort so that picked items can be numbered. What the shared fields mean depends on which
 * constructor filled them.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.POSScreenMeta

class MenuDesignerScreenKtExternalSyntheticLambda295 : Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke: 0 for categories, 1 for menus and anything else for items. The
     * item constructor always sets 2.
     */
    @JvmField val classId: Byte
    @JvmField val items: List<*>
    /**
     * The current designer selection, compared by == against a DesignerSel built from each entry's
     * id.
     */
    @JvmField val selection: DesignerSel?
    // Color for categories and menus, MultiSort for items
    @JvmField val styleOrSort: Any?
    @JvmField val onSelect: Function1<*, *>
    @JvmField val meta: POSScreenMeta
    @JvmField val dark: Boolean
    // String for categories and menus, SortControls for items
    @JvmField val labelOrControls: Any?

    constructor(items: List<*>, sort: MultiSort?, selection: DesignerSel?, dark: Boolean, controls: SortControls?, onSelect: Function1<*, *>, meta: POSScreenMeta) {
        classId = 2
        this.items = items
        styleOrSort = sort
        this.selection = selection
        this.dark = dark
        labelOrControls = controls
        this.onSelect = onSelect
        this.meta = meta
    }

    /**
     * p1 is the index into items, p2 and p3 are the tile and item modifiers, p4 is the composer
     * and p5 is the caller's changed flags. Each call renders one tile.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        val empty = `Composer$Companion`.Empty
        // These are the defaults for the badge and dimming; only the item branch reads or changes
        // them.
        var badge: String? = "Inactive"
        var dimmed = true
        when (classId.toInt()) {
            0 -> {
                val color = styleOrSort as Color?
                val label = labelOrControls as String?
                val index = p1 as Int
                val modifier = p2 as Modifier
                val itemModifier = p3 as Modifier
                val composer = p4 as GapComposer
                val changedFlags = p5 as Int
                var dirty: Int
                // Each parameter has a small slot in the changed flags. When the caller left the
                // index slot undecided (bits 0x6 clear), the composer is asked and 4 (changed) or
                // 2 (unchanged) is recorded. The modifiers get the same treatment in bits 0x30 and
                // 0x180.
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if (composer.changed(index)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
                }
                if ((changedFlags and 0x180) == 0) {
                    dirty = dirty or (if (composer.changed(itemModifier)) 256 else 128)
                }
                // The masked value equals 1170 only when each checked slot carries its unchanged
                // bit and bit 0 is clear; only then may the composer skip. Example: a new index
                // records 4 instead of 2, so bit 0x2 is missing and the tile is recomposed.
                if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
                    val category = items[index] as MenuCategory
                    val menuCategoryId = category.menu_category_id
                    val active = category.is_active
                    // The tile is selected when selection equals a Category built from this
                    // entry's id; a null selection never matches.
                    val isSelected = selection == DesignerSel.Category(menuCategoryId)
                    val inactive = !active
                    // The tile counts as dark when luminance is below 0.5 (0.2 gives true, 0.8
                    // gives false). With no color it is treated as dark.
                    val darkTile = if (color != null) ColorKt.luminance_8_81llA(color.value) < 0.5f else true
                    val inactiveLabel = if (!active) "Inactive" else null
                    val onSelect = this.onSelect
                    // The click callback is rebuilt only when onSelect or the category instance
                    // changed, or when nothing has been remembered yet. Otherwise recompositions
                    // reuse the same object.
                    val changed = composer.changed(onSelect) or composer.changedInstance(category)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = HoldViewKtExternalSyntheticLambda11(onSelect, category, 13.toByte())
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    // The flags shift the modifier slot (0x70) up six bits to 0x1c00 and the
                    // itemModifier slot (0x380) up twelve bits to 0x380000, which are Selectable's
                    // fourth and seventh parameter slots. A fixed value is added for the content
                    // slot. The trailing 128 sets bit 7 of the default mask, so position takes its
                    // default.
                    AppIcons.Selectable(isSelected, inactive, inactiveLabel, modifier, darkTile, onClick, itemModifier, null,
                        Expect_jvmKt.rememberComposableLambda(1210686267,
                            OrderListScreenKtExternalSyntheticLambda0(category, color, meta, dark, label, onSelect, 2.toByte()), composer),
                        composer, ((dirty shl 6) and 0x1c00) or 0x6000000 or ((dirty shl 12) and 0x380000), 128)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val color = styleOrSort as Color?
                val label = labelOrControls as String?
                val index = p1 as Int
                val modifier = p2 as Modifier
                val itemModifier = p3 as Modifier
                val composer = p4 as GapComposer
                val changedFlags = p5 as Int
                var dirty: Int
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if (composer.changed(index)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
                }
                if ((changedFlags and 0x180) == 0) {
                    dirty = dirty or (if (composer.changed(itemModifier)) 256 else 128)
                }
                if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
                    // These are the same steps as the category branch, except that the entry is a
                    // MenuBook, selection is matched against DesignerSel.Menu and the content
                    // lambda is built with variant 3.
                    val book = items[index] as MenuBook
                    val menuId = book.menu_id
                    val active = book.is_active
                    val isSelected = selection == DesignerSel.Menu(menuId)
                    val inactive = !active
                    val darkTile = if (color != null) ColorKt.luminance_8_81llA(color.value) < 0.5f else true
                    val inactiveLabel = if (!active) "Inactive" else null
                    val onSelect = this.onSelect
                    val changed = composer.changed(onSelect) or composer.changedInstance(book)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = HoldViewKtExternalSyntheticLambda11(onSelect, book, 15.toByte())
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    AppIcons.Selectable(isSelected, inactive, inactiveLabel, modifier, darkTile, onClick, itemModifier, null,
                        Expect_jvmKt.rememberComposableLambda(-949040407,
                            OrderListScreenKtExternalSyntheticLambda0(book, color, meta, dark, label, onSelect, 3.toByte()), composer),
                        composer, ((dirty shl 6) and 0x1c00) or 0x6000000 or ((dirty shl 12) and 0x380000), 128)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val sort = styleOrSort as MultiSort?
                val controls = labelOrControls as SortControls?
                val index = p1 as Int
                val modifier = p2 as Modifier
                val itemModifier = p3 as Modifier
                val composer = p4 as GapComposer
                val changedFlags = p5 as Int
                var dirty: Int
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (if (composer.changed(index)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
                }
                // The same bookkeeping as above, kept in dirtyAll so that both the skip check and
                // the forwarded flags include the itemModifier slot.
                val dirtyAll = if ((changedFlags and 0x180) == 0) dirty or (if (composer.changed(itemModifier)) 256 else 128) else dirty
                if (composer.shouldExecute((dirtyAll and 0x493) != 1170, dirtyAll and 1)) {
                    val item = items[index] as MenuItem
                    val active = item.is_active
                    val menuItemId = item.menu_item_id
                    // Inactive items keep the "Inactive" badge. Active items show "Not on POS"
                    // when isAvailableOnPos is false and no badge otherwise.
                    if (active) {
                        if (!item.isAvailableOnPos()) {
                            badge = "Not on POS"
                        } else {
                            badge = null
                        }
                    }
                    // 1-based position of the item in the current sort order, if picked
                    val position: Int?
                    if (sort != null) {
                        val picked = sort.picked
                        if (picked != null) {
                            // indexOf returns -1 for an id not in picked, which means no position;
                            // a hit at index 0 becomes position 1.
                            val indexOf = picked.indexOf(menuItemId)
                            var found: Int? = indexOf
                            if (indexOf < 0) {
                                found = null
                            }
                            if (found != null) {
                                position = found + 1
                            } else {
                                position = null
                            }
                        } else {
                            position = null
                        }
                    } else {
                        position = null
                    }
                    // In sort mode an item is selected exactly when it has a position, and the
                    // designer selection is ignored.
                    val isSelected = if (sort != null) position != null else selection == DesignerSel.Item(menuItemId)
                    // dimmed stays true whenever there is a badge, and also for a numbered item
                    // while sort.placing is set. Example: an active POS item with id 3, placing
                    // true and picked [7, 3] gets position 2 and is both selected and dimmed.
                    if (badge == null && (sort == null || !sort.placing || position == null)) {
                        dimmed = false
                    }
                    // The click callback captures sort, controls, item and onSelect, so a change
                    // to any of them rebuilds it.
                    val instancesChanged = composer.changedInstance(sort) or composer.changedInstance(controls) or
                        composer.changedInstance(item)
                    val onSelect = this.onSelect
                    val changed = instancesChanged or composer.changed(onSelect)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = HoldViewKtExternalSyntheticLambda9(sort, controls, item, onSelect, 14.toByte())
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    val content = Expect_jvmKt.rememberComposableLambda(1501484210,
                        BRAVOTIXScreenKtExternalSyntheticLambda26(meta, item, onSelect, 21.toByte()), composer)
                    // Unlike the other branches, this one uses the shared dark flag instead of a
                    // luminance test, passes position, and uses a default mask of 0.
                    AppIcons.Selectable(isSelected, dimmed, badge, modifier, dark, onClick, itemModifier, position, content, composer,
                        ((dirtyAll shl 6) and 0x1c00) or 0x6000000 or ((dirtyAll shl 12) and 0x380000), 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

    /**
     * Used for categories and menus: the caller supplies classId (0 or 1), the color and the
     * label.
     */
    constructor(items: List<*>, selection: DesignerSel?, color: Color?, onSelect: Function1<*, *>, meta: POSScreenMeta, dark: Boolean, label: String?, classId: Byte) {
        this.classId = classId
        this.items = items
        this.selection = selection
        styleOrSort = color
        this.onSelect = onSelect
        this.meta = meta
        this.dark = dark
        labelOrControls = label
    }
}
