/*
 * Orders model objects for sorted lists, with classId choosing both the expected type and the key:
 * store name ignoring case, discount id, organization name ignoring case, tax name, or tax rate
 * id. Every key goes through Kotlin's compareValues, which puts a null key before any non-null
 * one.
 */
package com.bravotix.app.viewmodels;

import com.bravotix.app.data.models.Discount;
import com.bravotix.app.data.models.Organization;
import com.bravotix.app.data.models.Store;
import com.bravotix.app.data.models.TaxRate;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

/** Comparator whose ordering (store, discount, organization or tax rate field) is picked by classId. */
public final class FieldComparator implements Comparator<Object> {
    /**
     * Set once at construction; values 0 to 3 pick a named case, and any other value falls to the
     * tax rate id ordering.
     */
    public final byte classId;

    public FieldComparator(byte classId) { this.classId = classId; }

    @Override
    public int compare(Object o1, Object o2) {
        switch (classId) {
            case 0:
                return ComparisonsKt.compareValues(((Store) o1).store_name.toLowerCase(Locale.ROOT), ((Store) o2).store_name.toLowerCase(Locale.ROOT));
            case 1:
                return ComparisonsKt.compareValues(((Discount) o1).discount_id, ((Discount) o2).discount_id);
            case 2:
                return ComparisonsKt.compareValues(((Organization) o1).organization_name.toLowerCase(Locale.ROOT), ((Organization) o2).organization_name.toLowerCase(Locale.ROOT));
            case 3:
                return ComparisonsKt.compareValues(((TaxRate) o1).tax_name, ((TaxRate) o2).tax_name);
            default:
                return ComparisonsKt.compareValues(((TaxRate) o1).tax_rate_id, ((TaxRate) o2).tax_rate_id);
        }
    }
}
