package com.bravotix.app.data.models;

public final class POSDestination$Mode extends POSDestination {
    public final TabFromWhere from;
    public final PosMode mode;

    /**
     * Constructor takes mode before from, the reverse of field order.
     */
    public POSDestination$Mode(PosMode mode, TabFromWhere from) {
        this.mode = mode;
        this.from = from;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof POSDestination$Mode)) {
            return false;
        }
        POSDestination$Mode otherMode = (POSDestination$Mode) other;
        // Both fields are enums, so identity comparison matches equals.
        if (this.mode == otherMode.mode && this.from == otherMode.from) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // mode hash * 31 + from hash; a null mode or from throws.
        return this.from.hashCode() + (this.mode.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Mode(mode=" + this.mode + ", from=" + this.from + ")";
    }
}
