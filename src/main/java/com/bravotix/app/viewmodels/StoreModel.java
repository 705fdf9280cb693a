/*
 * Turns the cached store array into Store objects sorted by name, and flattens that sorted list
 * into maps keyed by store id.
 */
package com.bravotix.app.viewmodels;

import com.bravotix.app.data.models.Store;
import com.bravotix.app.data.models.StoreMeta;
import com.bravotix.app.managers.CloudCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StoreModel {
    public static List<Store> getListAll() {
        JSONArray arr = CloudCache.INSTANCE.getArray("cloud.stores");
        List<Store> result = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // cached array.
            if (obj == null) continue;
            Store store = new Store();
            // Absent keys fall back to org.json defaults: empty strings, 0 for store_type_id, and
            // true for is_active.
            store.store_id = obj.optString("store_id");
            store.organization_id = obj.optString("organization_id");
            store.store_type_id = obj.optInt("store_type_id");
            store.store_name = obj.optString("store_name", "");
            store.is_active = obj.optBoolean("is_active", true);
            // updated_at is stamped with the load time, not read from the cache.
            store.updated_at = new Date();
            store.store_meta = new StoreMeta();
            result.add(store);
        }

        // FieldComparator 0 compares lowercased names, so "apple" and "Banana" sort as apple,
        // Banana.
        return CollectionsKt.sortedWith(result, new FieldComparator((byte) 0));
    }

    public static ArrayList<Map<String, String>> getDictArrayAll() {
        List<Store> all = getListAll();
        ArrayList<Map<String, String>> result = new ArrayList<>(all.size());
        for (Store store : all) {
            result.add(MapsKt.mapOf(
                    new Pair<>("key", store.store_id),
                    new Pair<>("value", store.store_name)
            ));
        }
        return result;
    }
}
