/*
 * Holds one modifier line of an order, immutable once built, with value equality over id, category
 * id, name, price adjustment and quantity. The constructor takes a bit mask that replaces chosen
 * arguments with defaults before any field is set.
 */
package com.bravotix.app.data.models;

import java.math.BigDecimal;

public final class OrderModifierItem {
    public final String menu_item_modifier_category_id;
    public final String menu_item_modifier_id;
    public final String name;
    public final BigDecimal price_adjustment;
    public final int qty;

    // defaultsMask: bit 2 defaults the category id to "", bit 16 defaults qty to 1
    public OrderModifierItem(String menu_item_modifier_id, String menu_item_modifier_category_id, String name, BigDecimal price_adjustment, int qty, int defaultsMask) {
        // Only bits 2 and 16 are read and any other bit is ignored. A mask of 18 (2|16) gives
        // category "" and qty 1 whatever was passed, and a mask of 0 keeps both arguments.
        if ((defaultsMask & 2) != 0) {
            menu_item_modifier_category_id = "";
        }
        int resolvedQty = qty;
        if ((defaultsMask & 16) != 0) {
            resolvedQty = 1;
        }
        this.menu_item_modifier_id = menu_item_modifier_id;
        this.menu_item_modifier_category_id = menu_item_modifier_category_id;
        this.name = name;
        this.price_adjustment = price_adjustment;
        this.qty = resolvedQty;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderModifierItem)) {
            return false;
        }
        OrderModifierItem orderModifierItem = (OrderModifierItem) other;
        // BigDecimal.equals is scale-sensitive, so adjustments of 1.0 and 1.00 make two items
        // unequal even though compareTo finds them the same.
        if (this.menu_item_modifier_id.equals(orderModifierItem.menu_item_modifier_id) && this.menu_item_modifier_category_id.equals(orderModifierItem.menu_item_modifier_category_id) && this.name.equals(orderModifierItem.name) && this.price_adjustment.equals(orderModifierItem.price_adjustment) && this.qty == orderModifierItem.qty) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds id, category id, name, price and qty as h*31 + next; BigDecimal.hashCode also
        // depends on scale, which keeps it consistent with equals.
        return Integer.hashCode(this.qty) + ((this.price_adjustment.hashCode() + ((this.name.hashCode() + ((this.menu_item_modifier_category_id.hashCode() + (this.menu_item_modifier_id.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String menu_item_modifier_id = this.menu_item_modifier_id;
        String menu_item_modifier_category_id = this.menu_item_modifier_category_id;
        String name = this.name;
        BigDecimal price_adjustment = this.price_adjustment;
        int qty = this.qty;
        StringBuilder sb = new StringBuilder("OrderModifierItem(menu_item_modifier_id=");
        sb.append(menu_item_modifier_id);
        sb.append(", menu_item_modifier_category_id=");
        sb.append(menu_item_modifier_category_id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", price_adjustment=");
        sb.append(price_adjustment);
        sb.append(", qty=");
        sb.append(qty);
        sb.append(")");
        return sb.toString();
    }
}
