package com.bravotix.app.util;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.UnsignedKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class FormattingKt {
    /**
     * The first two patterns are read as UTC, but the space-separated one uses the device's
     * default zone.
     */
    public static final List orderDateInFmts = UnsignedKt.listOf(utc("yyyy-MM-dd'T'HH:mm:ss'Z'"), utc("yyyy-MM-dd'T'HH:mm:ss"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));
    /**
     * Batch timestamps are read as UTC in every pattern, including the space-separated one.
     */
    public static final List batchDateInFmts = UnsignedKt.listOf(utc("yyyy-MM-dd'T'HH:mm:ss'Z'"), utc("yyyy-MM-dd'T'HH:mm:ss"), utc("yyyy-MM-dd HH:mm:ss"));
    public static final SimpleDateFormat orderDateOutFmt = new SimpleDateFormat("MMMM d, yyyy 'at' h:mm a", Locale.US);
    public static final SimpleDateFormat orderDateTimeOutFmt = new SimpleDateFormat("MMMM d, yyyy 'at' hh:mm:ss a", Locale.US);
    /**
     * The millisecond pattern comes first so a value with fractional seconds is not partly read by
     * a shorter pattern and then rejected.
     */
    public static final ArrayList serverTimeInFmts = CollectionsKt.plus(UnsignedKt.listOf(utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")), batchDateInFmts);

    /**
     * Rounds half-up to two places and puts the sign before the dollar sign, so -1.005 gives
     * "-$1.01" and 2.5 gives "$2.50".
     */
    public static final String money(BigDecimal amount) {
        amount.getClass();
        BigDecimal scaled = amount.setScale(2, RoundingMode.HALF_UP);
        if (scaled.signum() < 0) {
            return ObjectListKt$$ExternalSyntheticOutline0.m$1("-$", scaled.negate().toPlainString());
        }
        return ObjectListKt$$ExternalSyntheticOutline0.m$1("$", scaled.toPlainString());
    }

    public static final String orderHistoryDateTime(String str) {
        str.getClass();
        return formatDate(str, orderDateInFmts, orderDateTimeOutFmt);
    }

    /** Tries each input format in turn; falls back to the raw string when none matches. */
    public static final String formatDate(String str, List list, SimpleDateFormat simpleDateFormat) {
        // A blank input gives an empty string, not the raw text.
        if (StringsKt.isBlank(str)) {
            return "";
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            try {
                // SimpleDateFormat stops at the end of the pattern, so trailing text after a match
                // does not cause the parse to fail.
                Date parse = ((SimpleDateFormat) it.next()).parse(str);
                if (parse != null) {
                    String format = simpleDateFormat.format(parse);
                    format.getClass();
                    return format;
                }
            } catch (Exception unused) {
            }
        }
        // Text that matches no pattern is shown unchanged instead of being dropped.
        return str;
    }

    /**
     * Returns null for blank input or when no pattern matches; the offset forms are tried before
     * the literal 'Z' forms.
     */
    public static final Date parseIsoFlexible(String str) {
        str.getClass();
        if (StringsKt.isBlank(str)) {
            return null;
        }
        int i = 0;
        for (Object obj : UnsignedKt.listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
            int i2 = i + 1;
            // A new formatter is made for each call, so this method shares no formatter state
            // between threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat((String) obj, Locale.US);
            // The patterns with a literal 'Z' carry no offset, so they are read as UTC.
            if (i >= 2) {
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                Date parse = simpleDateFormat.parse(str);
                if (parse != null) {
                    return parse;
                }
            } catch (Exception unused) {
            }
            i = i2;
        }
        return null;
    }

    /**
     * Null and blank input both give null.
     */
    public static final Date parseServerTime(String str) {
        if (str != null && !StringsKt.isBlank(str)) {
            ArrayList arrayList = serverTimeInFmts;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                try {
                    Date parse = ((SimpleDateFormat) obj).parse(str);
                    if (parse != null) {
                        return parse;
                    }
                } catch (Exception unused) {
                }
            }
        }
        return null;
    }

    public static final String shortServerTime(String str) {
        Date parseServerTime = parseServerTime(str);
        if (parseServerTime == null) {
            // An unparsable value is shown raw, and null becomes an empty string.
            return str == null ? "" : str;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, h:mm a", Locale.US);
        String format = simpleDateFormat.format(parseServerTime);
        format.getClass();
        return format;
    }

    /**
     * Every caller of this helper gets a formatter whose output and parsing are in UTC, not the
     * device zone.
     */
    public static final SimpleDateFormat utc(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat;
    }
}
