package com.bravotix.app;

import java.util.Locale;

public abstract class MainActivityKt {
    /**
     * Fixed US locale, so formatting does not follow the device's locale.
     */
    public static final Locale APP_LOCALE = Locale.US;
}
