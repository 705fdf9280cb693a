/*
 * Builds TaxRate objects from the cached tax rate array, sorted by id, and narrows them to the
 * active ones sorted by name.
 */
package com.bravotix.app.viewmodels;

import com.bravotix.app.data.models.TaxRate;
import com.bravotix.app.managers.CloudCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaxRateModel {
    public static List<TaxRate> getListAll() {
        JSONArray arr = CloudCache.INSTANCE.getArray("cloud.taxRates");
        List<TaxRate> result = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            TaxRate tax = new TaxRate();
            tax.tax_rate_id = obj.optString("tax_rate_id", "");
            tax.tax_name = obj.optString("tax_name", "");
            // isNull is true for a missing key and for JSON null, and either case gives an empty
            // description.
            tax.tax_desc = obj.isNull("tax_desc") ? "" : obj.optString("tax_desc", "");
            // The rate stays as text; nothing here parses it as a number.
            tax.tax_rate = obj.optString("tax_rate", "");
            tax.is_default = obj.optBoolean("is_default", false);
            tax.is_active = obj.optBoolean("is_active", true);
            tax.updated_at = new Date();
            tax.tax_meta = "";
            result.add(tax);
        }

        // classId 4 falls to FieldComparator's default branch, the tax_rate_id ordering.
        return CollectionsKt.sortedWith(result, new FieldComparator((byte) 4));
    }

    /** Returns null if no taxes cached; empty list if cache ok but all inactive. */
    public static List<TaxRate> activeTaxes() {
        List<TaxRate> all = getListAll();
        if (all.isEmpty()) return null;
        List<TaxRate> active = new ArrayList<>();
        for (TaxRate t : all) if (t.is_active) active.add(t);
        // The stable sort keeps two taxes of the same name in their id order; names compare with
        // case, so "VAT" sorts before "sales".
        return CollectionsKt.sortedWith(active, new FieldComparator((byte) 3));
    }
}
