/*
 * Turns the cached cloud discount array into Discount objects and returns them as a sorted list.
 * getListAll reads each JSON entry and resolves its dates through parseCloudDate. It also derives
 * a display label for the rate through synthMeta. Dates are parsed with two shared static
 * formatters, both pinned to UTC and Locale.US. The formatter with milliseconds is tried first,
 * then the one without.
 */
package com.bravotix.app.viewmodels;

import androidx.annotation.NonNull;

import com.bravotix.app.data.models.Discount;
import com.bravotix.app.managers.CloudCache;
import com.bravotix.app.util.FormattingKt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DiscountModel {
    /**
     * Matches timestamps with a three-digit fraction of a second. The trailing Z is a quoted
     * literal, so the zone comes only from setTimeZone.
     */
    public static final SimpleDateFormat isoT;
    /**
     * Same pattern without the fraction, used as the fallback in parseCloudDate.
     */
    public static final SimpleDateFormat isoTNoMs;

    static {
        // Locale.US keeps parsing independent of the device's locale settings.
        Locale locale = Locale.US;
        SimpleDateFormat withMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
        withMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
        isoT = withMillis;
        SimpleDateFormat withoutMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale);
        withoutMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
        isoTNoMs = withoutMillis;
    }

    /**
     * Reads the discounts stored under {@code "cloud.discounts"}. A missing start date
     * falls back to now, a missing expire date to the start date.
     */
    @NonNull
    public static List<Discount> getListAll() {
        JSONArray arr = CloudCache.INSTANCE.getArray("cloud.discounts");
        List<Discount> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            // Entries that are not JSON objects are skipped, not reported.
            if (o == null) {
                continue;
            }
            String id = o.optString("discount_id", "");
            // The isNull check maps a JSON null to an empty string instead of whatever text
            // optString would give for it.
            String name = o.isNull("discount_name") ? "" : o.optString("discount_name", "");
            String code = o.isNull("discount_code") ? "" : o.optString("discount_code", "");
            String desc = o.isNull("discount_desc") ? "" : o.optString("discount_desc", "");
            String type = o.optString("discount_type", "");
            // The rate stays a raw string; a missing rate becomes "0", which synthMeta shows as
            // "0%".
            String rate = o.optString("discount_rate", "0");
            String startRaw = o.optString("start_date", "");
            Date startDate = parseCloudDate(startRaw);
            // The start date falls back to the current time when it is missing, but also when it
            // fails both date patterns.
            Date start = startDate == null ? new Date() : startDate;
            String expireRaw = o.optString("expire_date", "");
            Date expireDate = parseCloudDate(expireRaw);
            // The fallback is the resolved start, so an unparseable expire date gives a window of
            // zero length.
            Date expire = expireDate == null ? start : expireDate;
            // A missing flag counts as active.
            boolean active = o.optBoolean("is_active", true);
            String meta = synthMeta(type, rate);
            // The stamp records when the cache was read; it is not taken from the JSON.
            Date updatedAt = new Date();
            Discount d = new Discount();
            d.discount_id = id;
            d.discount_name = name;
            d.discount_code = code;
            d.discount_desc = desc;
            d.discount_type = type;
            d.discount_rate = rate;
            d.start_date = start;
            d.expire_date = expire;
            d.is_active = active;
            d.updated_at = updatedAt;
            d.discount_meta = meta;
            out.add(d);
        }
        // Returns a new list ordered by FieldComparator, leaving out unsorted.
        return CollectionsKt.sortedWith(out, new FieldComparator((byte) 1));
    }

    /**
     * Returns null for blank input, for the literal text "null", and for text matching neither
     * pattern. A timestamp with no fraction fails isoT and is then parsed by isoTNoMs. The value
     * itself must be non-null because it is trimmed first.
     */
    public static Date parseCloudDate(String value) {
        if (value.trim().isEmpty() || value.equals("null")) return null;
        try {
            return DiscountModel.isoT.parse(value);
        } catch (Exception e) {
            try {
                return DiscountModel.isoTNoMs.parse(value);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /**
     * Builds a display label from the raw rate. An amount type gets money formatting, or "$" plus
     * the raw text if it is not numeric. Any other type gets a percentage. For example, "12.50"
     * gives 12.5 and then "12.5%", "1E+2" prints as "100%", and "abc" stays "abc%".
     */
    public static String synthMeta(String type, String value) {
        BigDecimal amount;
        try {
            // The value is trimmed before parsing, so " 10 " still counts as numeric.
            amount = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            amount = null;
        }
        if (isAmountDiscountType(type)) {
            return amount != null ? FormattingKt.money(amount) : "$" + value;
        }
        String plain = amount == null ? value
                : (amount.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : amount.stripTrailingZeros()).toPlainString();
        return plain + "%";
    }

    /** An "amount" discount takes dollars off; any other type is a percentage. */
    static boolean isAmountDiscountType(String type) {
        // The type is trimmed and matched without case, so " Amount " also counts.
        return "amount".equalsIgnoreCase(type.trim());
    }

}
