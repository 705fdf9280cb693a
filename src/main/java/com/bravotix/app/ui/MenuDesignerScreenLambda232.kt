/*
 * Draws one selectable row of a designer list for the given index, in one of three modes chosen by
 * the constructor used. Each constructor reuses the same private fields for different roles, and
 * invoke casts them back per `$classId`. Mode 0 shows modifier categories. Mode 1 shows menu items
 * with an ordered-quantity badge. Mode 2 shows menu items with link and unlink state. In every
 * mode, invoke works out the Compose change flags, skips the row when nothing changed, remembers a
 * click handler and hands everything to AppIcons.Selectable.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier

import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.POSScreenMeta

@Suppress("UNCHECKED_CAST")
internal class MenuDesignerScreenLambda232 : Function5<Any?, Any?, Any?, Any?, Any?, Any> {
  private val `$classId`: Byte

  private val `$catMods`: List<*>

  private val `$itemsOrdered`: Any

  private val `$selItemId`: Any

  private val `$meta`: POSScreenMeta

  private val `$isEditable`: Boolean

  private val `$t`: Any

  /**
   * Mode 0: `$t` holds the selected id string that is passed into the row content, and
   * `$selItemId` holds the selection callback.
   */
  constructor(
    `$catMods`: ArrayList<*>,
    `$itemsOrdered`: DesignerSel,
    `$selItemId`: Function1<Any, Unit>,
    meta: POSScreenMeta,
    isEditable: Boolean,
    t: String
  ) {
    `$classId` = 0
    this.`$catMods` = `$catMods`
    this.`$itemsOrdered` = `$itemsOrdered`
    this.`$selItemId` = `$selItemId`
    this.`$meta` = meta
    this.`$isEditable` = isEditable
    this.`$t` = t
  }

  /**
   * Mode 1: `$itemsOrdered` is a state holding a map from menu item id to quantity, and
   * `$selItemId` is the state the click handler writes to.
   */
  constructor(
    `$catMods`: List<*>,
    t: String,
    isEditable: Boolean,
    `$itemsOrdered`: MutableState<*>,
    `$selItemId`: MutableState<*>,
    meta: POSScreenMeta
  ) {
    `$classId` = 1
    this.`$catMods` = `$catMods`
    this.`$t` = t
    this.`$isEditable` = isEditable
    this.`$itemsOrdered` = `$itemsOrdered`
    this.`$selItemId` = `$selItemId`
    this.`$meta` = meta
  }

  /**
   * Mode 2: `$itemsOrdered` is the set of already linked ids, while `$selItemId` and `$t` are
   * states holding the lists of ids pending unlink and pending link.
   */
  constructor(
    `$catMods`: ArrayList<*>,
    `$itemsOrdered`: Set<*>,
    isEditable: Boolean,
    `$selItemId`: MutableState<*>,
    t: MutableState<*>,
    meta: POSScreenMeta
  ) {
    `$classId` = 2
    this.`$catMods` = `$catMods`
    this.`$itemsOrdered` = `$itemsOrdered`
    this.`$isEditable` = isEditable
    this.`$selItemId` = `$selItemId`
    this.`$t` = t
    this.`$meta` = meta
  }

  override operator fun invoke(
    index: Any?,
    modifier: Any?,
    contentModifier: Any?,
    composer: Any?,
    changed: Any?
  ): Any {
    val position = index as Int
    val rowModifier = modifier as Modifier
    val c = composer as GapComposer
    val flags = changed as Int
    when (`$classId`.toInt()) {
      0 ->  {
        val categories = `$catMods` as ArrayList<*>
        val sel = `$itemsOrdered` as DesignerSel
        val onSelect = `$selItemId` as Function1<Any, Unit>
        val selId = `$t` as String
        val cellModifier = contentModifier as Modifier
        // Compose changed-flags for the index, row modifier and content modifier parameters
        var dirty = if ((flags and 6) == 0) (if (!c.changed(position)) 2 else 4) or flags else flags
        if ((flags and 0x30) == 0) {
          dirty = dirty or (if (c.changed(rowModifier)) 32 else 16)
        }
        if ((flags and 0x180) == 0) {
          dirty = dirty or (if (c.changed(cellModifier)) 256 else 128)
        }
        // With all three inputs unchanged and the caller's 1024 bit set, dirty masks to
        // 2|16|128|1024 = 1170, so the body is skipped unless bit 0 forces it.
        if (c.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
          val category = categories[position] as ModifierCategory
          // A row counts as selected only when the current designer selection equals a ModCategory
          // selection built from this category's id.
          val selected = sel == DesignerSel.ModCategory(category.menu_item_modifier_category_id)
          val inactive = !category.is_active
          val badge = if (!category.is_active) "Inactive" else null
          val invalid = c.changed(onSelect) or c.changedInstance(category)
          var onClick = c.rememberedValue()
          // The click handler is rebuilt when the callback or category changes, or on first
          // composition when the slot is still empty. Otherwise the same instance is reused, so
          // Selectable sees a stable lambda.
          if (invalid || onClick === Composer.Empty) {
            onClick = HoldViewLambda11(onSelect, category, 14)
            c.updateRememberedValue(onClick)
          }
          // Shifting dirty left by 6 moves the row modifier bits (0x70) into the 0x1c00 slot, and
          // shifting by 12 moves the content modifier bits (0x180) to 0x380000, matching the
          // parameter positions of those arguments. This mode always passes true for the fifth
          // argument instead of `$isEditable`.
          AppIcons.Selectable(selected, inactive, badge, rowModifier, true, onClick as () -> Unit, cellModifier, null,
              rememberComposableLambda(-1860141837,
                  BRAVOTIXScreenLambda52(category, `$meta`, `$isEditable`, selId, onSelect), c),
              c, ((dirty shl 6) and 0x1c00) or 0x6006000 or ((dirty shl 12) and 0x380000), 128)
        } else {
          c.skipToGroupEnd()
        }
      }
      1 ->  {
        val selId = `$t` as String
        val orderedState = `$itemsOrdered` as MutableState<*>
        val targetState = `$selItemId` as MutableState<*>
        var dirty = if ((flags and 6) == 0) flags or (if (!c.changed(position)) 2 else 4) else flags
        if ((flags and 0x30) == 0) {
          dirty = dirty or (if (c.changed(rowModifier)) 32 else 16)
        }
        // This mode has no content modifier, so only the index and row modifier slots are checked:
        // 2|16|1024 = 1042 means skip.
        if (c.shouldExecute((dirty and 0x413) != 1042, dirty and 1)) {
          val item = `$catMods`[position] as MenuItem
          // Item ids missing from the map count as 0. For example, a quantity of 3 gives badge "3"
          // and a normal row, while 0 gives no badge and a dimmed row.
          val orderedQty = ((orderedState.value as Map<Any?, Any?>)[item.menu_item_id] as Int?) ?: 0
          val selected = item.menu_item_id == selId
          val dim = orderedQty == 0
          val badge = if (orderedQty > 0) orderedQty.toString() else null
          val invalid = c.changedInstance(item)
          var onClick = c.rememberedValue()
          if (invalid || onClick === Composer.Empty) {
            onClick = MenuDesignerScreenLambda90(item, targetState, 1)
            c.updateRememberedValue(onClick)
          }
          val content = rememberComposableLambda(99321920,
              MenuDesignerScreenLambda366(`$meta`, item, 0), c)
          AppIcons.Selectable(selected, dim, badge, rowModifier, `$isEditable`, onClick as () -> Unit, null, null,
              content, c, ((dirty shl 6) and 0x1c00) or 0x6000000, 192)
        } else {
          c.skipToGroupEnd()
        }
      }
      else -> {
        val items = `$catMods` as ArrayList<*>
        val linkedIds = `$itemsOrdered` as Set<Any?>
        val unlinkState = `$selItemId` as MutableState<*>
        val linkState = `$t` as MutableState<*>
        var dirty = if ((flags and 6) == 0) flags or (if (c.changed(position)) 4 else 2) else flags
        if ((flags and 0x30) == 0) {
          dirty = dirty or (if (c.changed(rowModifier)) 32 else 16)
        }
        // Uses the same skip test as mode 1, because this mode also ignores the content modifier.
        if (c.shouldExecute((dirty and 0x413) != 1042, dirty and 1)) {
          val item = items[position] as MenuItem
          val menuItemId = item.menu_item_id
          val linked = linkedIds.contains(menuItemId)
          val pendingUnlink = (unlinkState.value as List<Any?>).contains(menuItemId)
          // The first badge describes availability: inactive items show "Inactive", active items
          // not available on the POS show "Not on POS", and others show nothing.
          var badge: String? = "Inactive"
          if (item.is_active) {
            badge = if (!item.isAvailableOnPos()) "Not on POS" else null
          }
          // A linked item is selected unless it is pending unlink; an unlinked item is selected
          // only if it is in the pending-link list.
          val selected = if (linked) !pendingUnlink else (linkState.value as List<Any?>).contains(menuItemId)
          // Dimming is decided before the badge is replaced below, so a "Linked" badge alone never
          // dims a row. For example, an active, on-POS, linked item with no pending unlink is
          // selected, not dimmed, and labelled "Linked".
          val dim = pendingUnlink || badge != null
          if (pendingUnlink) {
            badge = "Unlink"
          } else if (linked) {
            badge = "Linked"
          }
          // The remembered handler captures the linked set and the item, so it is rebuilt when
          // either instance changes.
          val invalid = c.changedInstance(linkedIds) or c.changedInstance(item)
          var onClick = c.rememberedValue()
          if (invalid || onClick === Composer.Empty) {
            onClick = HoldViewLambda9(16, item, linkedIds, unlinkState, linkState, false)
            c.updateRememberedValue(onClick)
          }
          val content = rememberComposableLambda(1611029896,
              MenuDesignerScreenLambda366(`$meta`, item, 1), c)
          AppIcons.Selectable(selected, dim, badge, rowModifier, `$isEditable`, onClick as () -> Unit, null, null,
              content, c, ((dirty shl 6) and 0x1c00) or 0x6000000, 192)
        } else {
          c.skipToGroupEnd()
        }
      }
    }
    return Unit
  }
}
