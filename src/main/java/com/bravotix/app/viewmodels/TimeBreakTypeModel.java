/*
 * Loads time break types from the cached array, skipping entries that are not objects, filling
 * defaults for absent keys and setting updated_at to the load time, then sorts them.
 */
package com.bravotix.app.viewmodels;

import com.bravotix.app.data.models.TimeBreakType;
import com.bravotix.app.managers.CloudCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TimeBreakTypeModel {
    public static List<TimeBreakType> getListAll() {
        JSONArray arr = CloudCache.INSTANCE.getArray("cloud.timeBreakTypes");
        List<TimeBreakType> result = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            TimeBreakType row = new TimeBreakType();
            row.time_break_type_id = obj.optInt("time_break_type_id");
            row.break_name = obj.optString("break_name", "");
            row.is_paid = obj.optBoolean("is_paid", false);
            row.is_active = obj.optBoolean("is_active", true);
            // A missing sort_order becomes 0, so such rows sort before any positive one; names
            // compare with case, e.g. (1, Lunch), (1, Coffee), (0, Rest) sort to Rest, Coffee,
            // Lunch.
            row.sort_order = obj.optInt("sort_order");
            row.updated_at = new Date();
            result.add(row);
        }

        // Sorted by sort_order first, then by name to break ties.
        return CollectionsKt.sortedWith(result, ComparisonsKt.<TimeBreakType>compareBy(
                t -> t.sort_order,
                t -> t.break_name
        ));
    }
}
