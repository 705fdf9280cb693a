/*
 * Immutable row pairing a menu item modifier id and name with a double price, with value equality
 * over the three fields.
 */
package com.bravotix.app.viewmodels;

public final class PosSizeRow {
    public final String menu_item_modifier_id;
    public final String name;
    /**
     * A double rather than a BigDecimal, so prices carry binary rounding; for example 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    public final double pos_price;
    public PosSizeRow(final String menu_item_modifier_id, final String name, final double pos_price) {
        super();
        this.menu_item_modifier_id = menu_item_modifier_id;
        this.name = name;
        this.pos_price = pos_price;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof PosSizeRow)) return false;
        PosSizeRow that = (PosSizeRow) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals in step with Double.hashCode.
        if (!this.menu_item_modifier_id.equals(that.menu_item_modifier_id)) return false; if (!this.name.equals(that.name)) return false; if (java.lang.Double.compare(this.pos_price, that.pos_price) != 0) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = menu_item_modifier_id.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + Double.hashCode(pos_price);
        return result;
    }

    @Override
    public final String toString() {
        return "PosSizeRow(" + "menu_item_modifier_id=" + menu_item_modifier_id + ", " + "name=" + name + ", " + "pos_price=" + pos_price + ")";
    }
}
