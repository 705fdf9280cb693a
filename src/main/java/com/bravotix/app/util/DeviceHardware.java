package com.bravotix.app.util;

import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Stable device identity resolution.
 */
public abstract class DeviceHardware {

    /** System properties probed for a hardware serial number. */
    public static final List SERIAL_PROPERTIES = CollectionsKt.listOf("ro.serialno", "ro.boot.serialno",
            "ro.sunmi.serial", "persist.sys.sn", "ro.fac.sn", "sys.serialnumber");
    /** Values that do not count as a real serial. */
    public static final Set JUNK;
    /**
     * The serial is worked out once, on first use, under a lock.
     */
    public static final Lazy<String> serial$delegate;

    static {
        // The empty string is listed so that an empty property counts as no serial.
        JUNK = SetsKt.setOf("", "unknown", "0123456789abcdef", "0", "null");
        serial$delegate = LazyKt.lazy(DeviceHardware::readSerial);
    }

    public static String getSerial() {
        return serial$delegate.getValue();
    }

    /** The first system property in SERIAL_PROPERTIES that holds a real serial, or null. */
    static String readSerial() {
        for (Object name : SERIAL_PROPERTIES) {
            try {
                String value = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class).invoke(null, (String) name);
                if (value != null && !JUNK.contains(value.trim().toLowerCase())) {
                    return value.trim();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
