/*
 * Maps employees between the oc_employee SQLite table and Employee objects, using the database
 * held by DBManager.getShared(). Query methods turn each result row into an Employee through
 * cursorToEmployee, which reads every column with readString or readInt, so a missing or NULL
 * column becomes "" or 0 instead of throwing. toContentValues goes the other way and builds the
 * column map for a write. Dates are written with the shared isoFormatter, which the static block
 * pins to UTC.
 */
package com.bravotix.app.viewmodels;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravotix.app.data.models.Employee;
import com.bravotix.app.db.DBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and maps rows of the {@code oc_employee} table.
 */
public final class EmployeeModel {

    /**
     * Returns the first active row whose login_pw equals the given text, or null when none
     * matches. The text is bound as a query argument rather than spliced into the SQL. With LIMIT
     * 1, if several rows match, only the one SQLite returns first is mapped.
     */
    @Nullable
    public static Employee authenticateByPassword(@NonNull String password) {
        SQLiteDatabase db = DBManager.getShared().database();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM oc_employee WHERE login_pw = ? AND is_active = 1 LIMIT 1",
                new String[] { password });
        try {
            return cursor.moveToFirst() ? EmployeeModel.cursorToEmployee(cursor) : null;
        }
        finally {
            // Closing in finally releases the cursor even when mapping the row throws.
            cursor.close();
        }
    }

    /**
     * Maps only the cursor's current row, so the caller must already have moved it onto a row. A
     * narrower SELECT still yields an Employee: without an employee_title_id column, for example,
     * the title id reads as 0.
     */
    @NonNull
    public static Employee cursorToEmployee(Cursor cursor) {
        String employeeId = EmployeeModel.readString(cursor, "employee_id");
        String storeId = EmployeeModel.readString(cursor, "store_id");
        int employeeTitleId = EmployeeModel.readInt(cursor, "employee_title_id");
        String firstName = EmployeeModel.readString(cursor, "first_name");
        String middleName = EmployeeModel.readString(cursor, "middle_name");
        String lastName = EmployeeModel.readString(cursor, "last_name");
        String suffix = EmployeeModel.readString(cursor, "e_suffix");
        String gender = EmployeeModel.readString(cursor, "e_gender");
        String dob = EmployeeModel.readString(cursor, "e_dob");
        String otherName = EmployeeModel.readString(cursor, "other_name");
        String phoneNumber = EmployeeModel.readString(cursor, "phone_number");
        String employeeAddress = EmployeeModel.readString(cursor, "employee_address");
        String employeeAddress1 = EmployeeModel.readString(cursor, "employee_address1");
        String employeeCity = EmployeeModel.readString(cursor, "employee_city");
        String employeeState = EmployeeModel.readString(cursor, "employee_state");
        String zipCode = EmployeeModel.readString(cursor, "zip_code");
        String email = EmployeeModel.readString(cursor, "e_email");
        String tin = EmployeeModel.readString(cursor, "e_tin");
        String loginId = EmployeeModel.readString(cursor, "login_id");
        String loginPw = EmployeeModel.readString(cursor, "login_pw");
        // A NULL hire_date reaches parseIsoOrNow as "", because readString turns NULL into an
        // empty string.
        Date hireDate = ModifierModelsKt.parseIsoOrNow(EmployeeModel.readString(cursor, "hire_date"));
        // An empty terminate_date means the employee has not left: no date, rather than now.
        String terminated = EmployeeModel.readString(cursor, "terminate_date");
        Date terminateDate = terminated.isEmpty() ? null : ModifierModelsKt.parseIsoOrNow(terminated);
        // Only exactly 1 reads as true. A 0, a NULL (read as 0) or any other number gives false.
        boolean isW2 = EmployeeModel.readInt(cursor, "is_w2") == 1;
        boolean isActive = EmployeeModel.readInt(cursor, "is_active") == 1;
        Date updatedAt = ModifierModelsKt.parseIsoOrNow(EmployeeModel.readString(cursor, "updated_at"));
        int updatedBy = EmployeeModel.readInt(cursor, "updated_by");
        String employeeMeta = EmployeeModel.readString(cursor, "employee_meta");
        return new Employee(
            employeeId,
            storeId,
            employeeTitleId,
            firstName,
            middleName,
            lastName,
            suffix,
            gender,
            dob,
            otherName,
            phoneNumber,
            employeeAddress,
            employeeAddress1,
            employeeCity,
            employeeState,
            zipCode,
            email,
            tin,
            loginId,
            loginPw,
            hireDate,
            terminateDate,
            isW2,
            isActive,
            updatedAt,
            updatedBy,
            employeeMeta
        );
    }

    /**
     * Loads every row, active or not, sorted case-insensitively by first name and then by last
     * name, so "alice" comes before "Bob". An empty table gives an empty list rather than null.
     */
    @NonNull
    public static ArrayList<Employee> getListAll() {
        SQLiteDatabase db = DBManager.getShared().database();
        ArrayList<Employee> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM oc_employee ORDER BY first_name COLLATE NOCASE, last_name COLLATE NOCASE",
                null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursorToEmployee(cursor));
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    /**
     * With includeId false, employee_id is left out of the map, so whatever write uses these
     * values neither sets nor changes that column.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull Employee e, boolean includeId) {
        ContentValues values = new ContentValues();
        if (includeId) {
            values.put("employee_id", e.getEmployee_id());
        }
        values.put("store_id", e.getStore_id());
        values.put("employee_title_id", e.getEmployee_title_id());
        values.put("first_name", e.getFirst_name());
        values.put("middle_name", e.getMiddle_name());
        values.put("last_name", e.getLast_name());
        values.put("e_suffix", e.getSuffix());
        values.put("e_gender", e.getGender());
        values.put("e_dob", e.getDob());
        values.put("other_name", e.getOther_name());
        values.put("phone_number", e.getPhone_number());
        values.put("employee_address", e.getEmployee_address());
        values.put("employee_address1", e.getEmployee_address1());
        values.put("employee_city", e.getEmployee_city());
        values.put("employee_state", e.getEmployee_state());
        values.put("zip_code", e.getZip_code());
        values.put("e_email", e.getEmail());
        values.put("e_tin", e.getTin());
        values.put("login_id", e.getLogin_id());
        values.put("login_pw", e.getLogin_pw());
        // Dates are stored as yyyy-MM-dd HH:mm:ss text in UTC, the same pattern for all three date
        // columns.
        values.put("hire_date", isoFormatter.format(e.getHire_date()));
        // A null terminate date is stored as SQL NULL. cursorToEmployee reads that NULL back as ""
        // and then as a null date, so "not terminated" survives the round trip.
        values.put("terminate_date", e.getTerminate_date() == null ? null : isoFormatter.format(e.getTerminate_date()));
        // Booleans are stored as 1 or 0, which matches the == 1 checks in cursorToEmployee.
        values.put("is_w2", e.is_w2() ? 1 : 0);
        values.put("is_active", e.is_active() ? 1 : 0);
        values.put("updated_at", isoFormatter.format(e.getUpdated_at()));
        values.put("updated_by", e.getUpdated_by());
        values.put("employee_meta", e.getEmployee_meta());
        return values;
    }

    /** Returns 0 when the column is missing or NULL. */
    public static final int readInt(Cursor cursor, String columnName) {
        int idx = cursor.getColumnIndex(columnName);
        // getColumnIndex gives -1 for an unknown name. That is checked before isNull, so neither
        // isNull nor getInt is ever called with -1.
        return (idx >= 0 && !cursor.isNull(idx)) ? cursor.getInt(idx) : 0;
    }

    /** Returns an empty string when the column is missing or NULL. */
    @NonNull
    public static final String readString(Cursor cursor, String columnName) {
        @NonNull
        String string;
        // The same index check as readInt; a present but NULL column also falls back to "".
        int idx = cursor.getColumnIndex(columnName);
        if (idx >= 0 && !cursor.isNull(idx)) {
            string = cursor.getString(idx);
        }
        else {
            string = "";
        }
        return string;
    }

    /**
     * Locale.US keeps the digits and separators in the output independent of the device locale.
     */
    public static final SimpleDateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static {
        // Runs once when the class loads, before any method can format, so every stored date is in
        // UTC rather than the device's time zone.
        EmployeeModel.isoFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
