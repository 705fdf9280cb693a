package com.bravotix.app.viewmodels;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.SynchronizedLazyImpl;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public abstract class ModifierModelsKt {

    @NonNull
    public static final SynchronizedLazyImpl isoFormatter$delegate = new SynchronizedLazyImpl(ModifierModelsKt.IsoFormatterInitializer.INSTANCE);

    @NonNull
    public static final SimpleDateFormat getIsoFormatter() {
        return (SimpleDateFormat) isoFormatter$delegate.getValue();
    }

    /** Parses with the ISO formatter, then the plain SQL date format, else returns now. */
    @NonNull
    public final static Date parseIsoOrNow(@NonNull String iso) {
        if (StringsKt.isBlank(iso)) {
            return new Date();
        }
        @NonNull
        Date result;
        try {
            Date parsed = ModifierModelsKt.getIsoFormatter().parse(iso);
            result = parsed != null ? parsed : new Date();
        }
        catch (Exception e) {
            try {
                SimpleDateFormat legacy = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                result = legacy.parse(iso);
                if (result == null) {
                    result = new Date();
                }
            }
            catch (Exception exception) {
                result = new Date();
            }
        }
        return result;
    }

    static final class IsoFormatterInitializer implements Function0<SimpleDateFormat> {
        static final IsoFormatterInitializer INSTANCE = new IsoFormatterInitializer();

        @NonNull
        @Override
        public SimpleDateFormat invoke() {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f;
        }
    }
}
