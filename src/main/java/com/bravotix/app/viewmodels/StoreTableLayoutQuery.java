/*
 * Runs a store's layout query as a Function0, so it can be handed to
 * StoreTableLayoutModel.safeList or invoked directly. classId 0 returns every row of the store;
 * any other value keeps only rows whose is_void is 0. Both queries order by store_table_layout_id
 * and map each row with StoreTableLayoutModel.cursorTo.
 */
package com.bravotix.app.viewmodels;

import android.database.Cursor;

import com.bravotix.app.data.models.StoreTableLayout;
import com.bravotix.app.db.DBManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class StoreTableLayoutQuery implements Function0<List<StoreTableLayout>> {
    public final byte classId;
    public final String storeId;

    public StoreTableLayoutQuery(String storeId, StoreTableLayoutModel model, byte classId) {
        this.classId = classId;
        this.storeId = storeId;
    }

    @Override
    public final List<StoreTableLayout> invoke() {
        List<StoreTableLayout> result = new ArrayList<>();
        switch(classId) {
            case 0:
                {
                    Cursor cursor = DBManager.getShared().database().rawQuery("SELECT * FROM oc_store_table_layout WHERE store_id = ? ORDER BY store_table_layout_id", new String[]{storeId});
                    // The finally closes the cursor even when cursorTo throws partway through the
                    // rows.
                    try {
                        while(cursor.moveToNext())
                            result.add(StoreTableLayoutModel.cursorTo(cursor));
                    } finally {
                        cursor.close();
                    }
                    return result;
                }
            default:
                {
                    // In SQL, is_void = 0 is not true for NULL, so rows with a NULL is_void are
                    // left out here but kept by case 0.
                    Cursor cursor = DBManager.getShared().database().rawQuery("SELECT * FROM oc_store_table_layout WHERE store_id = ? AND is_void = 0 ORDER BY store_table_layout_id", new String[]{storeId});
                    try {
                        while(cursor.moveToNext())
                            result.add(StoreTableLayoutModel.cursorTo(cursor));
                    } finally {
                        cursor.close();
                    }
                    return result;
                }
        }
    }
}
