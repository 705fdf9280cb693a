package com.bravotix.app.viewmodels;

import androidx.annotation.NonNull;

import com.bravotix.app.data.models.Discount;
import com.bravotix.app.data.models.OrderHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DiscountModel {
    public static final SimpleDateFormat isoT;
    public static final SimpleDateFormat isoTNoMs;

    static {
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
        JSONArray arr = ResultKt.getArray("cloud.discounts");
        List<Discount> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String id = o.optString("discount_id", "");
            String name = OrderHelpers.optStringOrDefault(id, "discount_name", "", o);
            String code = o.isNull("discount_code") ? "" : o.optString("discount_code", "");
            String desc = o.isNull("discount_desc") ? "" : o.optString("discount_desc", "");
            String type = o.optString("discount_type", "");
            String rate = o.optString("discount_rate", "0");
            String startRaw = o.optString("start_date", "");
            Date startDate = ResultKt.parseCloudDate(startRaw);
            Date start = startDate == null ? new Date() : startDate;
            String expireRaw = o.optString("expire_date", "");
            Date expireDate = ResultKt.parseCloudDate(expireRaw);
            Date expire = expireDate == null ? start : expireDate;
            boolean active = o.optBoolean("is_active", true);
            String meta = ResultKt.synthMeta(type, rate);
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
        return CollectionsKt.sortedWith(out, new StoreModel$getListAll$$inlined$sortedBy$1((byte) 1));
    }

}
