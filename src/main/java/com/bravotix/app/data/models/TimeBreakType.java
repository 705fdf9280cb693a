/*
 * A data holder for one break type row (id, name, paid and active flags, sort order, update time),
 * with value equality, hashing and a readable string. All fields are public and mutable, so an
 * instance changed after it goes into a hash-based collection gets a different hashCode.
 */
package com.bravotix.app.data.models;

import java.util.Date;

public final class TimeBreakType {
    public int time_break_type_id;
    public String break_name;
    public boolean is_paid;
    public boolean is_active;
    public int sort_order;
    public Date updated_at;

    @Override
    public final boolean equals(Object other) {
        // Two instances are equal only when all six fields match; break_name and updated_at are
        // dereferenced here, so a null in either throws NullPointerException.
        boolean value;
        if (this == other) {
            value = true;
        } else {
            if (!(other instanceof TimeBreakType)) {
                value = false;
            } else {
                TimeBreakType type = (TimeBreakType) other;
                if (this.time_break_type_id == type.time_break_type_id && this.break_name.equals(type.break_name) && this.is_paid == type.is_paid && this.is_active == type.is_active && this.sort_order == type.sort_order && this.updated_at.equals(type.updated_at)) {
                    value = true;
                } else {
                    value = false;
                }
            }
        }
        return value;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as result * 31 + its hash, in declaration order; for example, id
        // 2 gives 2 * 31 + break_name.hashCode() after the second step.
        int result = Integer.hashCode(this.time_break_type_id);
        result = result * 31 + this.break_name.hashCode();
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the paid and active flags
        // change the hash differently.
        result = result * 31 + Boolean.hashCode(this.is_paid);
        result = result * 31 + Boolean.hashCode(this.is_active);
        result = result * 31 + Integer.hashCode(this.sort_order);
        return result * 31 + this.updated_at.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text such as TimeBreakType(time_break_type_id=3, break_name=Lunch, ...), with
        // the Date printed through its own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("TimeBreakType(time_break_type_id=");
        builder.append(this.time_break_type_id);
        builder.append(", break_name=");
        builder.append(this.break_name);
        builder.append(", is_paid=");
        builder.append(this.is_paid);
        builder.append(", is_active=");
        builder.append(this.is_active);
        builder.append(", sort_order=");
        builder.append(this.sort_order);
        builder.append(", updated_at=");
        builder.append(this.updated_at);
        builder.append(")");
        return builder.toString();
    }
}
