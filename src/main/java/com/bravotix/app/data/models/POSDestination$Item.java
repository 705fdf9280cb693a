package com.bravotix.app.data.models;

public final class POSDestination$Item extends POSDestination {
    public final OrderItem item;
    public final TabFromWhere from;

    /**
     * Neither argument is checked; a null item or from makes equals and hashCode throw.
     */
    public POSDestination$Item(OrderItem item, TabFromWhere from) {
        this.item = item;
        this.from = from;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof POSDestination$Item)) {
            return false;
        }
        POSDestination$Item otherItem = (POSDestination$Item) other;
        // from is an enum, so identity comparison is enough.
        if (this.item.equals(otherItem.item) && this.from == otherItem.from) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is item hash * 31 + from hash, matching the fields equals uses.
        return this.from.hashCode() + (this.item.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Item(item=" + this.item + ", from=" + this.from + ")";
    }
}
