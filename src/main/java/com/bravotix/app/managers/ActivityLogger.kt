/*
 * ActivityLogger writes UI action events to `oc_activity_log` and also builds designer screen data
 * from menu, category, item and modifier queries. `log` captures the user, device, id, timestamp
 * and JSON-encoded changes on the calling thread, then inserts the row on a background IO
 * coroutine. A failed insert is only written to AppLogger. `designerData` narrows the selection
 * from menu to category to items, and to an editing item's modifier categories. At each level it
 * keeps a requested id only if it is present in the loaded list, and otherwise falls back to the
 * first entry or "".
 */
package com.bravotix.app.managers

import android.content.ContentValues
import com.bravotix.app.db.DBManager
import com.bravotix.app.ui.DesignerData
import com.bravotix.app.viewmodels.ActivityAction
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * UI 액션 이벤트를 `oc_activity_log`에 기록한다.
 * - 현재 사용자/디바이스와 함께 `synced=0`으로 INSERT. best-effort — INSERT 실패가 호출자로 전파되지 않는다.
 * - `changes`는 JSON 객체 문자열로 직렬화되어 `changes_meta`에 저장된다.
 */
object ActivityLogger {

    /**
     * SupervisorJob stops one failed insert from cancelling the scope, so later `log` calls still
     * launch; Dispatchers.IO keeps the database write off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is; the time is formatted in the
     * default time zone.
     */
    private val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun log(
        action: ActivityAction,
        entityType: String? = null,
        entityId: String? = null,
        entityName: String? = null,
        changes: Map<String, String>? = null,
        screen: String? = null,
    ) {
        // These values are read before `launch`, so the row reflects the moment of the call rather
        // than when the coroutine runs.
        val userId = AppSession.userId
        // An empty device id is stored as NULL rather than "".
        val deviceId = DeviceIdentity.deviceId.ifEmpty { null }
        val logId = UUID.randomUUID().toString().lowercase()
        val createdAt = fmt.format(Date())
        // A null or empty map gives a NULL `changes_meta`; `mapOf("price" to "3.00")` becomes the
        // string `{"price":"3.00"}`.
        val changesMeta = changes?.takeIf { it.isNotEmpty() }
            ?.let { map -> JSONObject().apply { map.forEach { (k, v) -> put(k, v) } }.toString() }
        // When no screen is given, the entity type is recorded as the screen.
        val resolvedScreen = screen ?: entityType
        scope.launch {
            val db = DBManager.shared.database()
            try {
                val cols = arrayOf(
                    "activity_log_id", "user_id", "device_id", "action",
                    "entity_type", "entity_id", "entity_name", "changes_meta",
                    "screen", "is_active", "created_at", "synced", "synced_at",
                )
                // insertOrThrow raises on failure, so the catch below can log the error.
                db.insertOrThrow(
                    "oc_activity_log", null,
                    ContentValues().apply {
                        // The indices must stay aligned with the order of `cols`; reordering the
                        // array without updating these puts values in the wrong columns.
                        put(cols[0], logId); put(cols[1], userId); put(cols[2], deviceId); put(cols[3], action.name)
                        put(cols[4], entityType); put(cols[5], entityId); put(cols[6], entityName); put(cols[7], changesMeta)
                        put(cols[8], resolvedScreen); put(cols[9], 1); put(cols[10], createdAt)
                        // synced=0 with a NULL synced_at marks the row as not yet synced.
                        put(cols[11], 0); putNull(cols[12])
                    },
                )
            } catch (e: Exception) {
                // best-effort — 실패가 호출자로 전파되지 않는다.
                AppLogger.error("ActivityLogModel", "insert failed", e)
            }
        }
    }

    // 매장/메뉴/카테고리/편집 아이템/모디파이어 카테고리 선택 상태로 디자이너 데이터를 구성한다.
    private fun designerData(
        storeId: String,
        editingItemId: String,
        requestedMenuId: String?,
        requestedCategoryId: String?,
        requestedModifierCategoryId: String?,
    ): DesignerData {
        // Menus are filtered by store. If the store has none, every menu from getListAll is used
        // instead.
        val books = MenuBookModel.readMany(
            "SELECT * FROM oc_menu WHERE is_void = 0 AND store_id = ? ORDER BY sort_order, menu_name",
            arrayOf(storeId),
        ).ifEmpty { MenuBookModel.getListAll() }
        // The requested menu is kept only if it is in `books`. Otherwise the first menu is used,
        // and an empty list yields "".
        val menuId = books.find { it.menu_id == requestedMenuId }?.menu_id ?: books.firstOrNull()?.menu_id ?: ""
        // An empty menuId skips the category query entirely.
        val allCats = if (menuId.isEmpty()) {
            emptyList()
        } else {
            MenuCategoryModel.readMany(
                "SELECT c.* FROM oc_menu_category c\n" +
                    "JOIN oc_menu_category_group g ON g.menu_category_id = c.menu_category_id\n" +
                    "WHERE g.menu_id = ? AND g.is_active = 1 AND c.is_void = 0\n" +
                    "ORDER BY c.sort_order, c.menu_category_name",
                arrayOf(menuId),
            )
        }
        // Same fallback as for menus: requested id if present, else first category, else "".
        val selectedCatId = allCats.find { it.menu_category_id == requestedCategoryId }?.menu_category_id
            ?: allCats.firstOrNull()?.menu_category_id ?: ""
        val fetchedItems = if (menuId.isEmpty()) {
            emptyList()
        } else {
            // selectedCatId can be "" here when the chosen menu has no active categories.
            ItemModel.getListBy(
                menuId,
                selectedCatId,
            )
        }
        val items = fetchedItems
        val itemsWithPrice = linkedSetOf<String>()
        val itemModifierCounts = linkedMapOf<String, Int>()
        // Each item costs one modifier-category query. For example, an item with three linked
        // categories, one a price group, lands in itemsWithPrice with count 2 and hasOptions true.
        val enriched = items.map { mi ->
            val cats = MenuItemModifierCategoryModel.getListBy(mi.menu_item_id)
            // Price-group modifier categories mark an item as priced but are excluded from its
            // modifier count; hasOptions counts both kinds.
            if (cats.any { it.modifier_category_meta.isPriceGroup }) itemsWithPrice.add(mi.menu_item_id)
            itemModifierCounts[mi.menu_item_id] = cats.count { !it.modifier_category_meta.isPriceGroup }
            mi.copy(hasOptions = cats.isNotEmpty())
        }
        // A voided editing item is treated as if none were being edited.
        val item = if (editingItemId.isNotEmpty()) {
            ItemModel.getById(editingItemId)?.takeIf { !it.is_void }
        } else {
            null
        }
        if (item != null) {
            val itemId = item.menu_item_id
            val allIsrs = MenuItemModifierCategoryModel.getListBy(itemId)
            val linkedCatIds = MenuItemModifierCategoryModel.getModifierCategoryIdListBy(itemId)
            val modCats = allIsrs.filter { !it.modifier_category_meta.isPriceGroup }
            // Selection is by menu_item_modifier_category_id among non-price-group categories,
            // falling back to the first one or "".
            val selModCatId = modCats.find { it.menu_item_modifier_category_id == requestedModifierCategoryId }?.menu_item_modifier_category_id
                ?: modCats.firstOrNull()?.menu_item_modifier_category_id ?: ""
            val hasPriceGroup = allIsrs.any { it.modifier_category_meta.isPriceGroup }
            // With no selectable modifier category, the modifier query is skipped.
            val modItems = if (selModCatId.isEmpty()) {
                emptyList()
            } else {
                ModifierItemModel.readMany(
                    "SELECT * FROM oc_menu_item_modifier WHERE is_void = 0 AND menu_item_modifier_category_id = ? ORDER BY sort_order, menu_item_modifier_id",
                    arrayOf(selModCatId),
                )
            }
            val overrides = ModifierItemModel.getOverrides(itemId)
            val qtyRules = MenuItemModifierCategoryModel.getItemRules(itemId)
            return DesignerData(
                menus = books,
                menuId = menuId,
                categories = allCats,
                categoryId = selectedCatId,
                items = enriched,
                multiPrice = itemsWithPrice,
                modCounts = itemModifierCounts,
                modItem = item,
                modLinks = linkedCatIds,
                modCategories = allIsrs,
                hasPriceGroup = hasPriceGroup,
                modCategoryId = selModCatId,
                modifiers = modItems,
                modOverrides = overrides,
                modRules = qtyRules,
            )
        }
        // Without an editing item, the modifier fields are left to DesignerData's defaults.
        return DesignerData(
            menus = books,
            menuId = menuId,
            categories = allCats,
            categoryId = selectedCatId,
            items = enriched,
            multiPrice = itemsWithPrice,
            modCounts = itemModifierCounts,
        )
    }
}
