/*
 * Holds one discount record as public mutable fields, with value equality, hashing and text output
 * over all eleven fields. Code, name, type, rate and meta are kept as strings and the three dates
 * as java.util.Date.
 */
package com.bravotix.app.data.models;

import java.util.Date;

public final class Discount {
    public String discount_code;
    public String discount_desc;
    public String discount_id;
    public String discount_meta;
    public String discount_name;
    public String discount_rate;
    public String discount_type;
    public Date expire_date;
    public boolean is_active;
    public Date start_date;
    public Date updated_at;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Discount)) {
            return false;
        }
        Discount discount = (Discount) other;
        // Every field of this instance must be non-null, since each one is dereferenced; a null on
        // the other side only makes the result false. Date.equals compares millisecond timestamps,
        // and the && chain stops at the first mismatch.
        if (this.discount_id.equals(discount.discount_id) && this.discount_name.equals(discount.discount_name) && this.discount_code.equals(discount.discount_code) && this.discount_desc.equals(discount.discount_desc) && this.discount_type.equals(discount.discount_type) && this.discount_rate.equals(discount.discount_rate) && this.start_date.equals(discount.start_date) && this.expire_date.equals(discount.expire_date) && this.is_active == discount.is_active && this.updated_at.equals(discount.updated_at) && this.discount_meta.equals(discount.discount_meta)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals checks them, id first: h starts at id's hash
        // and each later field adds as h*31 + fieldHash, with is_active adding 1231 when true or
        // 1237 when false. Changing a field of an instance held in a hash-based collection changes
        // this value.
        return this.discount_meta.hashCode() + ((this.updated_at.hashCode() + ((Boolean.hashCode(this.is_active) + ((this.expire_date.hashCode() + ((this.start_date.hashCode() + ((this.discount_rate.hashCode() + ((this.discount_type.hashCode() + ((this.discount_desc.hashCode() + ((this.discount_code.hashCode() + ((this.discount_name.hashCode() + (this.discount_id.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Null fields print as "null" through StringBuilder.append, so toString still works where
        // equals or hashCode would throw.
        String discount_id = this.discount_id;
        String discount_name = this.discount_name;
        String discount_code = this.discount_code;
        String discount_desc = this.discount_desc;
        String discount_type = this.discount_type;
        String discount_rate = this.discount_rate;
        Date start_date = this.start_date;
        Date expire_date = this.expire_date;
        boolean is_active = this.is_active;
        Date updated_at = this.updated_at;
        String discount_meta = this.discount_meta;
        StringBuilder sb = new StringBuilder("Discount(discount_id=");
        sb.append(discount_id);
        sb.append(", discount_name=");
        sb.append(discount_name);
        sb.append(", discount_code=");
        sb.append(discount_code);
        sb.append(", discount_desc=");
        sb.append(discount_desc);
        sb.append(", discount_type=");
        sb.append(discount_type);
        sb.append(", discount_rate=");
        sb.append(discount_rate);
        sb.append(", start_date=");
        sb.append(start_date);
        sb.append(", expire_date=");
        sb.append(expire_date);
        sb.append(", is_active=");
        sb.append(is_active);
        sb.append(", updated_at=");
        sb.append(updated_at);
        sb.append(", discount_meta=");
        sb.append(discount_meta);
        sb.append(")");
        return sb.toString();
    }
}
