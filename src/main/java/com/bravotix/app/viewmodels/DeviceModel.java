/*
 * Maps rows of the oc_device table to PrinterDevice objects and back. cursorToDevice reads each
 * column by name through intColumn and stringColumn, which substitute defaults for absent or NULL
 * columns, and rebuilds the nested device_meta JSON. toContentValues writes the same columns and
 * JSON keys, so a saved device can be loaded again. Both directions share the UTC formatter fmt
 * for created_at, and getListAll applies cursorToDevice to every row.
 */
package com.bravotix.app.viewmodels;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravotix.app.data.models.DeviceMeta;
import com.bravotix.app.data.models.DeviceRole;
import com.bravotix.app.data.models.DeviceType;
import com.bravotix.app.data.models.GroupLabel;
import com.bravotix.app.data.models.PrintMode;
import com.bravotix.app.data.models.PrinterBrand;
import com.bravotix.app.data.models.PrinterConnection;
import com.bravotix.app.data.models.PrinterDevice;
import com.bravotix.app.db.DBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceModel {
    public static PrinterDevice cursorToDevice(Cursor cursor) {
        Date date;
        DeviceMeta deviceMeta;
        // Missing or NULL values fall back to these defaults: device_id 0, port 9100, width 3
        // inches, resolution 576 and is_active 1.
        int intColumn = intColumn(cursor, "device_id", 0);
        String stringColumn = stringColumn(cursor, "device_name");
        String stringColumn2 = stringColumn(cursor, "custom_name");
        DeviceType.Companion.getClass();
        DeviceType from_2 = DeviceType.Companion.from(stringColumn(cursor, "device_type"));
        String stringColumn3 = stringColumn(cursor, "target");
        String stringColumn4 = stringColumn(cursor, "ip_address");
        int intColumn2 = intColumn(cursor, "port", 9100);
        int intColumn3 = intColumn(cursor, "width_inch", 3);
        int intColumn4 = intColumn(cursor, "width_resolution", 576);
        PrinterBrand.Companion.getClass();
        PrinterBrand from_7 = PrinterBrand.Companion.from(stringColumn(cursor, "brand"));
        DeviceRole.Companion.getClass();
        DeviceRole from = DeviceRole.Companion.from(stringColumn(cursor, "device_role"));
        // Only a stored 1 means active; 0, 2 or any other number reads as inactive.
        boolean z = intColumn(cursor, "is_active", 1) == 1;
        String stringColumn5 = stringColumn(cursor, "created_at");
        try {
            // A blank or unparseable timestamp, or a null parse result, becomes the current time,
            // so a bad created_at never fails the whole row.
            date = StringsKt.isBlank(stringColumn5) ? new Date() : fmt.parse(stringColumn5);
            if (date == null) {
                date = new Date();
            }
        } catch (Exception unused) {
            date = new Date();
        }
        String stringColumn6 = stringColumn(cursor, "device_meta");
        // Blank meta yields a default DeviceMeta without attempting to parse.
        if (StringsKt.isBlank(stringColumn6)) {
            deviceMeta = new DeviceMeta();
        } else {
            try {
                JSONObject jSONObject = new JSONObject(stringColumn6);
                // A meta object without groupLabels gives an empty label list rather than an
                // error.
                JSONArray optJSONArray = jSONObject.optJSONArray("groupLabels");
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                ArrayList<GroupLabel> arrayList = new ArrayList<>();
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    // optString gives "" for a missing key, so a label lacking id or name still
                    // gets an entry with empty text. The getClass calls serve only as non-null
                    // checks.
                    String optString = jSONObject2.optString("id");
                    optString.getClass();
                    String optString2 = jSONObject2.optString("name");
                    optString2.getClass();
                    arrayList.add(new GroupLabel(optString, optString2));
                }
                PrinterConnection.Companion.getClass();
                PrinterConnection from_8 = PrinterConnection.Companion.from(jSONObject.optString("connection"));
                String optString3 = jSONObject.optString("btAddress", "");
                optString3.getClass();
                int optInt = jSONObject.optInt("usbVendorId", 0);
                int optInt2 = jSONObject.optInt("usbProductId", 0);
                String optString4 = jSONObject.optString("usbSerial", "");
                optString4.getClass();
                PrintMode.Companion.getClass();
                deviceMeta = new DeviceMeta(arrayList, from_8, optString3, optInt, optInt2, optString4, PrintMode.Companion.from(jSONObject.optString("printMode")));
            } catch (Throwable unused2) {
                deviceMeta = new DeviceMeta();
            }
        }
        return new PrinterDevice(intColumn, stringColumn, stringColumn2, from_2, stringColumn3, stringColumn4, intColumn2, intColumn3, intColumn4, from_7, from, z, date, deviceMeta);
    }

    public static final int intColumn(Cursor cursor, String str, int i) {
        int columnIndex = cursor.getColumnIndex(str);
        // A column absent from the result set (index -1) or holding NULL returns the default i.
        return (columnIndex < 0 || cursor.isNull(columnIndex)) ? i : cursor.getInt(columnIndex);
    }

    public static final String stringColumn(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        // Text follows the same rule, with "" as the fallback.
        String string = (columnIndex < 0 || cursor.isNull(columnIndex)) ? "" : cursor.getString(columnIndex);
        string.getClass();
        return string;
    }

    public static ArrayList<PrinterDevice> getListAll() {
        SQLiteDatabase readableDatabase = DBManager.getShared().database();
        ArrayList<PrinterDevice> arrayList = new ArrayList<>();
        // Rows come back ordered by device_id. The cursor is closed in finally, but errors are not
        // caught here, so they reach the caller.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM oc_device ORDER BY device_id", null);
        try {
            while (rawQuery.moveToNext()) {
                arrayList.add(cursorToDevice(rawQuery));
            }
            return arrayList;
        } finally {
            rawQuery.close();
        }
    }

    public static ContentValues toContentValues(PrinterDevice printerDevice, boolean z) throws JSONException {
        ContentValues contentValues = new ContentValues();
        // device_id is written only when the flag is set; otherwise the values carry no id column.
        if (z) {
            contentValues.put("device_id", Integer.valueOf(printerDevice.getDevice_id()));
        }
        contentValues.put("device_name", printerDevice.getDevice_name());
        contentValues.put("custom_name", printerDevice.getCustom_name());
        contentValues.put("device_type", printerDevice.getDevice_type().getRawValue());
        contentValues.put("target", printerDevice.getTarget());
        contentValues.put("ip_address", printerDevice.getIp_address());
        contentValues.put("port", Integer.valueOf(printerDevice.getPort()));
        contentValues.put("width_inch", Integer.valueOf(printerDevice.getWidth_inch()));
        contentValues.put("width_resolution", Integer.valueOf(printerDevice.getWidth_resolution()));
        contentValues.put("brand", printerDevice.getBrand().getRawValue());
        contentValues.put("device_role", printerDevice.getDevice_role().getRawValue());
        contentValues.put("is_active", Integer.valueOf(printerDevice.is_active() ? 1 : 0));
        // Stored to whole seconds in UTC, so milliseconds are lost: a created_at of 12:00:00.750
        // reloads as 12:00:00.000.
        contentValues.put("created_at", fmt.format(printerDevice.getCreated_at()));
        DeviceMeta deviceMeta = printerDevice.getDevice_meta();
        deviceMeta.getClass();
        JSONArray jSONArray = new JSONArray();
        // Group labels are written as an array of {id, name} objects, the shape the reader
        // expects.
        Iterator it = deviceMeta.getGroupLabels().iterator();
        while (it.hasNext()) {
            GroupLabel groupLabel = (GroupLabel) it.next();
            jSONArray.put(new JSONObject().put("id", groupLabel.getId()).put("name", groupLabel.getName()));
        }
        // Key names match the ones cursorToDevice reads back.
        String jSONObject = new JSONObject().put("groupLabels", jSONArray).put("connection", deviceMeta.getConnection().getRawValue()).put("btAddress", deviceMeta.getBtAddress()).put("usbVendorId", deviceMeta.getUsbVendorId()).put("usbProductId", deviceMeta.getUsbProductId()).put("usbSerial", deviceMeta.getUsbSerial()).put("printMode", deviceMeta.getPrintMode().getRawValue()).toString();
        jSONObject.getClass();
        contentValues.put("device_meta", jSONObject);
        return contentValues;
    }

    public static final SimpleDateFormat fmt;

    static {
        // Locale.US keeps the digits and formatting fixed whatever the device's locale, and UTC
        // keeps the stored text independent of the device's time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        fmt = simpleDateFormat;
    }
}
