/*
 * Maps an Android USB device name to sysfs to decide whether that device is served by the ttyPos
 * driver. isTtyPos0 parses a number prefix and a device number from the name and passes them to
 * hasTtyPosDriver. That method uses findDeviceDirByDevnum to find the device's directory under
 * /sys/bus/usb/devices/. It then checks each entry whose name starts with that directory, first by
 * where its driver link resolves and then through matchesTtyPos0 against the real node behind
 * /dev/ttyPos0.
 */
package com.pax.poscomm.usb.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class USBManagerUtils {
    public static final String TAG = "USBManagerUtils";

    public static final String TTY_POS0_PATH = "/dev/ttyPos0";
    public static final String SYS_USB_DEVICES_PATH = "/sys/bus/usb/devices/";

    /**
     * Finds the device directory name that matches the given devnum.
     */
    public static String findDeviceDirByDevnum(File usbDevicesDir, String vid, int devnum) {
        // listFiles returns null on an I/O error or for a non-directory, so a missing sysfs root
        // yields null. The order of entries is unspecified, and the first match wins.
        File[] deviceDirs = usbDevicesDir.listFiles();
        if (deviceDirs == null) return null;

        for (File deviceDir : deviceDirs) {
            // The vid argument is matched only as a name prefix, so a one-character prefix can
            // admit many directories.
            if (!deviceDir.isDirectory() || !deviceDir.getName().startsWith(vid)) continue;
            File devnumFile = new File(deviceDir, "devnum");
            if (!devnumFile.exists()) continue;

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(devnumFile), "UTF-8"))) {
                String value = reader.readLine();
                // Only the first line of the devnum file is compared. Unreadable or non-numeric
                // files are logged and skipped rather than ending the search.
                if (value != null && devnum == Integer.parseInt(value.trim())) {
                    return deviceDir.getName();
                }
            } catch (IOException | NumberFormatException e) {
                Log.e(TAG, "Error reading devnum from " + devnumFile.getPath(), e);
            }
        }
        return null;
    }

    /**
     * Determines whether the device corresponding to devnum is bound to the ttyPos driver.
     */
    public static boolean hasTtyPosDriver(File usbDevicesDir, String vid, int devnum) {
        String deviceDir = findDeviceDirByDevnum(usbDevicesDir, vid, devnum);
        Log.w(TAG, "Resolved device path: " + deviceDir);

        if (deviceDir == null) return false;

        File[] deviceDirs = usbDevicesDir.listFiles();
        if (deviceDirs == null) return false;

        for (File driverDir : deviceDirs) {
            // Sub-entries share the device directory's name as a prefix, so this visits the device
            // itself and every entry named after it.
            if (!driverDir.isDirectory() || !driverDir.getName().startsWith(deviceDir)) continue;

            // The driver link is resolved under the fixed sysfs root, not under the usbDevicesDir
            // argument.
            String driverPath = SYS_USB_DEVICES_PATH + driverDir.getName() + "/driver";
            try {
                String actualPath = new File(driverPath).getCanonicalPath();
                Log.w(TAG, "Driver path: " + actualPath);
                // A driver link that resolves to a path containing ttyPos is enough; cdc_acm is
                // only logged and falls through to the tty check.
                if (actualPath.contains("ttyPos")) return true;
                if (actualPath.contains("cdc_acm")) Log.w(TAG, "Found cdc_acm driver");
            } catch (IOException e) {
                Log.e(TAG, "Failed to resolve driver path", e);
            }

            File ttyDir = new File(SYS_USB_DEVICES_PATH + driverDir.getName() + "/tty");
            if (ttyDir.exists() && matchesTtyPos0(ttyDir)) return true;
        }

        return false;
    }

    /**
     * Checks if deviceName corresponds to ttyPos0.
     */
    public static boolean isTtyPos0(String deviceName) {
        // Names shorter than 18 characters cannot hold both fields read below.
        if (deviceName == null || deviceName.length() < 18) {
            Log.w(TAG, "Invalid deviceName: " + deviceName);
            return false;
        }

        try {
            // Given /dev/bus/usb/001/005, index 15 gives vid "1" and the text from index 17 parses
            // to devnum 5. Parse failures land in the catch and return false.
            String vid = deviceName.substring(15, 16);
            int devnum = Integer.parseInt(deviceName.substring(17));
            return hasTtyPosDriver(new File(SYS_USB_DEVICES_PATH), vid, devnum);
        } catch (Exception e) {
            Log.e(TAG, "Error parsing deviceName: " + deviceName, e);
            return false;
        }
    }

    /**
     * Verifies if the specified tty directory contains an entry named like the real device behind ttyPos0.
     */
    public static boolean matchesTtyPos0(File ttyDir) {
        try {
            File ttyPos0File = new File(TTY_POS0_PATH);
            String ttyPos0Target = ttyPos0File.getCanonicalPath();
            // This assumes the canonical path still starts with /dev/. A target of /dev/ttyX
            // leaves the name ttyX to match against the entries of ttyDir.
            String ttyPos0Name = ttyPos0Target.substring("/dev/".length());
            Log.w(TAG, "ttyPos0 real path: " + ttyPos0Target);

            File[] ttyFiles = ttyDir.listFiles();
            if (ttyFiles != null) {
                for (File ttyFile : ttyFiles) {
                    Log.w(TAG, "Found tty: " + ttyFile.getName());
                    if (ttyFile.getName().equals(ttyPos0Name)) return true;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to resolve ttyPos0 path", e);
        }
        return false;
    }
}
