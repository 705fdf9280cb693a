/*
 * Builds the sections of the sold-out list and releases sold-out items. load reads a store's menu
 * books and uses every book from getListAll when the query finds none. For each book it walks the
 * active categories, then the items fetched with an empty category id. load$add keeps only groups
 * holding at least one item sold out for POS. unlockItems clears the sold-out state and records it
 * for sync, and unlockIds fetches modifier items per category id.
 */
package com.bravotix.app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import com.bravotix.app.data.models.MenuBook;
import com.bravotix.app.data.models.MenuCategory;
import com.bravotix.app.data.models.MenuItem;
import com.bravotix.app.data.models.ModifierItem;
import com.bravotix.app.managers.AvailabilitySyncManager;
import com.bravotix.app.managers.LanguageManager;
import com.bravotix.app.viewmodels.ItemModel;
import com.bravotix.app.viewmodels.MenuBookModel;
import com.bravotix.app.viewmodels.MenuCategoryModel;
import com.bravotix.app.viewmodels.ModifierItemModel;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Sold-out POS items, grouped by menu book and category.

public abstract class SoldOutItems {
    /**
     * Compose snapshot int state starting at 0; composables that read it recompose when a new
     * value is written.
     */
    public static final MutableIntState version = SnapshotIntStateKt.mutableIntStateOf(0);

    /**
     * getClass() makes a null storeId fail at once with a NullPointerException. Groups come out
     * book by book, in sort_order and then name. Within a book there is one group per category,
     * followed by a group titled with the book name alone.
     */
    public static ArrayList load(String storeId) throws IOException {
        storeId.getClass();
        String[] args = {storeId};
        ArrayList books = MenuBookModel.INSTANCE.readMany("SELECT * FROM oc_menu WHERE is_void = 0 AND store_id = ? ORDER BY sort_order, menu_name", args);
        // An empty result for the store falls back to getListAll rather than returning no
        // sections.
        if (books.isEmpty()) {
            books = MenuBookModel.INSTANCE.getListAll();
        }
        // With several menu books, category titles are prefixed with the book name.
        boolean hasManyBooks = books.size() >= 2;
        ArrayList groups = new ArrayList();
        Iterator it = books.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            MenuBook menuBook = (MenuBook) next;
            LanguageManager languageManager = LanguageManager.Companion.getShared();
            // The stored book name is parsed as name JSON, and LanguageManager resolves it to the
            // display name.
            String name = languageManager.getName(languageManager.parseNameJson(menuBook.getMenu_name()));
            String menuId = menuBook.getMenu_id();
            menuId.getClass();
            String[] menuArgs = {menuId.toString()};
            // A category is visited only if both its link to the book and the category itself are
            // active and not void. Categories come in sort order, then by name.
            for (Object row : MenuCategoryModel.INSTANCE.readMany("SELECT c.* FROM oc_menu_category c\nJOIN oc_menu_category_group g ON g.menu_category_id = c.menu_category_id\n-- g.is_active 는 메뉴북↔카테고리 **연결**의 활성이고, c.is_active 는 카테고리 자체다.\n-- 둘 다 봐야 한다 — 예전에는 연결만 보아 꺼 둔 카테고리가 주문 화면에 그대로 보였다.\nWHERE g.menu_id = ? AND g.is_active = 1 AND c.is_void = 0 AND c.is_active = 1\nORDER BY c.sort_order, c.menu_category_name", menuArgs)) {
                MenuCategory menuCategory = (MenuCategory) row;
                String categoryName = languageManager.getName(languageManager.parseNameJson(menuCategory.getMenu_category_name()));
                // Example: with books "Lunch" and "Dinner", category "Drinks" of Lunch is titled
                // "Lunch · Drinks"; with a single book it is just "Drinks".
                load$add(groups, hasManyBooks ? name + " · " + categoryName : categoryName, ItemModel.INSTANCE.getListBy(menuBook.getMenu_id(), menuCategory.getMenu_category_id()));
            }
            // Items fetched with an empty category id form a trailing group titled with the book
            // name. Like any group, it is dropped when none of its items is sold out.
            load$add(groups, name, ItemModel.INSTANCE.getListBy(menuBook.getMenu_id(), ""));
        }
        return groups;
    }

    /**
     * Appends a Group only when at least one item passes the filter, so empty sections never reach
     * the list. Item order is kept.
     */
    public static final void load$add(ArrayList groups, String title, ArrayList items) {
        ArrayList soldOut = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            MenuItem menuItem = (MenuItem) next;
            // All three conditions must hold: the item is active, available on POS, and flagged
            // sold out for the "pos" channel.
            if (menuItem.is_active() && menuItem.isAvailableOnPos() && menuItem.soldOutFlag("pos")) {
                soldOut.add(next);
            }
        }
        if (!soldOut.isEmpty()) {
            groups.add(new Group(title, soldOut));
        }
    }

    /**
     * Makes the items available again: each is flipped off sold out for POS, online and kiosk
     * (MenuItem.togglingSoldOut), kept so on this device and recorded for the cloud.
     */
    public static void unlockItems(List<MenuItem> items) {
        for (MenuItem item : items) {
            // The item returned by togglingSoldOut supplies the sold-out JSON written locally and
            // recorded. The input item supplies the id and the availability flag.
            MenuItem released = item.togglingSoldOut();
            ItemModel.INSTANCE.updateSoldOutRaw(item.getMenu_item_id(), released.getSoldOutJson());
            AvailabilitySyncManager.record(item.getMenu_item_id(), item.is_available(), released.getSoldOutJson());
        }
    }

    /**
     * The modifier items of each of the modifier categories [ids] (voided ones left out, in their sort
     * order), by category id: the entries SoldOutReleaseAction adds to its cache.
     */
    public static Map<String, List<ModifierItem>> unlockIds(List<String> ids) {
        // LinkedHashMap keeps entries in the order of ids. A repeated id is queried again and
        // replaces its earlier entry.
        Map<String, List<ModifierItem>> entries = new LinkedHashMap<>();
        for (String id : ids) {
            entries.put(id, ModifierItemModel.INSTANCE.readMany(
                "SELECT * FROM oc_menu_item_modifier WHERE is_void = 0 AND menu_item_modifier_category_id = ? ORDER BY sort_order, menu_item_modifier_id",
                new String[]{id}));
        }
        return entries;
    }

    // Sold-out items under one section title.
    public static final class Group {
        public final String title;
        /**
         * The list is stored as given, so equals and hashCode follow any later change made to it.
         */
        public final ArrayList items;

        public Group(String title, ArrayList items) {
            this.title = title;
            this.items = items;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Group)) {
                return false;
            }
            Group group = (Group) obj;
            if (this.title.equals(group.title) && this.items.equals(group.items)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Combines title and items, the same fields equals compares, so groups with equal
            // titles and equal item lists hash alike.
            return this.items.hashCode() + (this.title.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "Group(title=" + this.title + ", items=" + this.items + ")";
        }
    }
}
