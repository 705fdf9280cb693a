package com.bravotix.app.util;

import com.bravotix.app.ui.WindowSizeKt$$ExternalSyntheticLambda0;

import java.util.List;
import java.util.Set;

import kotlin.SynchronizedLazyImpl;
import kotlin.UnsignedKt;
import kotlin.collections.SetsKt;

/**
 * Stable device identity resolution.
 */
public abstract class DeviceHardware {

    /** System properties probed for a hardware serial number. */
    public static final List SERIAL_PROPERTIES = UnsignedKt.listOf("ro.serialno", "ro.boot.serialno",
            "ro.sunmi.serial", "persist.sys.sn", "ro.fac.sn", "sys.serialnumber");
    /** Values that do not count as a real serial. */
    public static final Set JUNK;
    /**
     * The serial is worked out once, on first use, under a lock.
     */
    public static final SynchronizedLazyImpl serial$delegate;

    static {
        // The empty string is listed so that an empty property counts as no serial.
        JUNK = SetsKt.setOf("", "unknown", "0123456789abcdef", "0", "null");
        serial$delegate = new SynchronizedLazyImpl(new WindowSizeKt$$ExternalSyntheticLambda0((byte) 28));
    }
}
