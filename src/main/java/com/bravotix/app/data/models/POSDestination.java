/*
 * Represents a POS destination as one of two nested subclasses: Item pairs an OrderItem with a
 * TabFromWhere, and Mode pairs a PosMode with a TabFromWhere. Callers tell them apart with
 * instanceof, and each compares by value over both its fields.
 */
package com.bravotix.app.data.models;

public abstract class POSDestination {

    public static final class Item extends POSDestination {
        public final OrderItem item;
        public final TabFromWhere from;

        public Item(OrderItem item, TabFromWhere from) {
            this.item = item;
            this.from = from;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Item)) {
                return false;
            }
            Item otherItem = (Item) other;
            // from is an enum, so == is exact; item relies on OrderItem's own equals.
            if (this.item.equals(otherItem.item) && this.from == otherItem.from) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Enum hashCode is identity-based, so this value holds steady within one run but can
            // differ across runs.
            return this.from.hashCode() + (this.item.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "Item(item=" + this.item + ", from=" + this.from + ")";
        }
    }

    public static final class Mode extends POSDestination {
        public final TabFromWhere from;
        public final PosMode mode;

        public Mode(PosMode mode, TabFromWhere from) {
            this.mode = mode;
            this.from = from;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Mode)) {
                return false;
            }
            Mode otherMode = (Mode) other;
            // Both fields are enums, so == decides equality, and a Mode never equals an Item.
            if (this.mode == otherMode.mode && this.from == otherMode.from) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.from.hashCode() + (this.mode.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "Mode(mode=" + this.mode + ", from=" + this.from + ")";
        }
    }
}
