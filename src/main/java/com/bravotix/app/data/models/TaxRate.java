/*
 * Holds one tax rate record as public mutable fields, keeping the rate as text that percent()
 * parses on demand; equals, hashCode and toString cover all eight fields.
 */
package com.bravotix.app.data.models;

import java.math.BigDecimal;
import java.util.Date;

import kotlin.text.StringsKt;

public final class TaxRate {
    public boolean is_active;
    public boolean is_default;
    public String tax_desc;
    public String tax_meta;
    public String tax_name;
    public String tax_rate;
    public String tax_rate_id;
    public Date updated_at;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaxRate)) {
            return false;
        }
        TaxRate taxRate = (TaxRate) other;
        // The fields of this instance must be non-null; a null on the other side gives false.
        // tax_rate compares as text, so "8.5" and "8.50" differ even though percent() gives
        // numerically equal values.
        if (this.tax_rate_id.equals(taxRate.tax_rate_id) && this.tax_name.equals(taxRate.tax_name) && this.tax_desc.equals(taxRate.tax_desc) && this.tax_rate.equals(taxRate.tax_rate) && this.is_default == taxRate.is_default && this.is_active == taxRate.is_active && this.updated_at.equals(taxRate.updated_at) && this.tax_meta.equals(taxRate.tax_meta)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds id, name, desc, rate, is_default, is_active, updated_at and meta as h*31 + next,
        // with each boolean adding 1231 or 1237.
        return this.tax_meta.hashCode() + ((this.updated_at.hashCode() + ((Boolean.hashCode(this.is_active) + ((Boolean.hashCode(this.is_default) + ((this.tax_rate.hashCode() + ((this.tax_desc.hashCode() + ((this.tax_name.hashCode() + (this.tax_rate_id.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    // Parses tax_rate, falling back to zero when it is not a number.
    public final BigDecimal percent() {
        // The number is returned as written, not divided by 100: "8.25" gives 8.25, while "8.25%"
        // fails to parse and gives BigDecimal.ZERO, so an unparsable rate looks the same as a real
        // zero.
        BigDecimal decimal = StringsKt.toBigDecimalOrNull(this.tax_rate);
        return decimal == null ? BigDecimal.ZERO : decimal;
    }

    @Override
    public final String toString() {
        String tax_rate_id = this.tax_rate_id;
        String tax_name = this.tax_name;
        String tax_desc = this.tax_desc;
        String tax_rate = this.tax_rate;
        boolean is_default = this.is_default;
        boolean is_active = this.is_active;
        Date updated_at = this.updated_at;
        String tax_meta = this.tax_meta;
        StringBuilder sb = new StringBuilder("TaxRate(tax_rate_id=");
        sb.append(tax_rate_id);
        sb.append(", tax_name=");
        sb.append(tax_name);
        sb.append(", tax_desc=");
        sb.append(tax_desc);
        sb.append(", tax_rate=");
        sb.append(tax_rate);
        sb.append(", is_default=");
        sb.append(is_default);
        sb.append(", is_active=");
        sb.append(is_active);
        sb.append(", updated_at=");
        sb.append(updated_at);
        sb.append(", tax_meta=");
        sb.append(tax_meta);
        sb.append(")");
        return sb.toString();
    }
}
