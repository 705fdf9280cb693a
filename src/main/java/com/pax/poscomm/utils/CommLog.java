/*
 * Static logging front end for the library. The static block registers this class with
 * LogWrapperBinding, set-up calls are forwarded to the package's LogWrapper, and the
 * e/d/i/v/exceptionLog calls go straight to LogWrapperBinding. It also keeps the last print and
 * write levels it was given. It formats message text for logging, turning non-printable characters
 * into bracketed hex and adding a send or receive label. setLogDir and setLogName called before a
 * oneTimeInit method are only remembered by LogWrapper and applied when it initializes.
 */
package com.pax.poscomm.utils;

import android.content.Context;

import com.pax.log.LogWrapperBinding;
import com.pax.poscomm.constant.CommConst;

public class CommLog {
    static {
        LogWrapperBinding.registerLog(CommLog.class);
    }

    /**
     * Both levels start at 8 and change only through setLogLevel; the getters read them back, and
     * nothing here filters on them.
     */
    private static int print_level = 8;

    private static int write_level = 8;

    public static void oneTimeInitAndroid(Context context) {
        LogWrapper.oneTimeInitAndroid(context);
    }

    public static void oneTimeInitJava() {
        LogWrapper.oneTimeInitJava();
    }

    public static void setLogDir(String path) {
        LogWrapper.setLogDir(path);
    }

    public static void setLogName(String fileNamePrefix) {
        LogWrapper.setLogName(fileNamePrefix);
    }

    public static void setLogMaxDay(int maxDays) {
        LogWrapper.setLogMaxDay(maxDays);
    }

    public static void setLogMaxFileSize(int maxSize) {
        LogWrapper.setLogMaxFileSize(maxSize);
    }
    public static void setLogMaxSize(int maxSize) {
        LogWrapper.setLogMaxSize(maxSize);
    }

    public static void setLogLevel(int printLevel, int writeLevel) {
        print_level = printLevel;
        write_level = writeLevel;
        // Any print level below 8 prints a warning stack trace to stderr, but the level is still
        // applied.
        if (printLevel < 8)
            (new Exception("Warning! You should close console log in release mode")).printStackTrace();
        LogWrapper.initLogLevel(printLevel, writeLevel);
    }

    public static int getLogPrintLevel() {
        return print_level;
    }

    public static int getLogWriteLevel() {
        return write_level;
    }

    public static void e(String log) {
        LogWrapperBinding.etf(log);
    }

    public static void d(String log) {
        LogWrapperBinding.dtf(log);
    }

    public static void i(String log) {
        LogWrapperBinding.itf(log);
    }

    public static void v(String log) {
        LogWrapperBinding.vtf(log);
    }

    public static void exceptionLog(Throwable t) {
        LogWrapperBinding.ttf(t);
    }

    public static void print(String prefix) {
    }

    public static String getHexString(String str) {
        // When neither printing nor writing is enabled, the string is not scanned and an empty
        // string is returned.
        if (isLoggable()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                // printable characters are kept, others become [xx]
                if (ch >= ' ' && ch <= '\u007f') {
                    builder.append(str.charAt(i));
                } else {
                    builder.append("[");
                    // Only the low eight bits of the char are shown: a line feed (0x0A) becomes
                    // [0a], and a char above 0xFF loses its upper bits.
                    builder.append(Integer.toHexString(str.charAt(i) >> 4 & 0x0F));
                    builder.append(Integer.toHexString(str.charAt(i) & 0x0F));
                    builder.append("]");
                }
            }
            return builder.toString();
        }
        return "";
    }

    public static String getLogPath() {
        return LogWrapper.getLogFileParentPath();
    }

    public static String getLogStartName() {
        return LogWrapper.getLogStartName();
    }

    public static String convert2Hex(byte[] message, int offset, int length, int method) {
        return convert2Hex("", message, offset, length, method);
    }

    public static String convert2Hex(String head, byte[] message, int offset, int length, int method) {
        StringBuilder stringBuilder = new StringBuilder(head);
        // The bytes from offset for length are decoded with CommConst.BYTE_TO_STRING_CHARSET and
        // appended after head before hex formatting.
        stringBuilder.append(new String(message, offset, length, CommConst.BYTE_TO_STRING_CHARSET));
        return convert2Hex(stringBuilder.toString(), method);
    }

    public static String convert2Hex(String message, int method) {
        StringBuilder stringBuilder = new StringBuilder();
        // method 0 labels the text as sent; every other value labels it as received.
        if (method == 0) {
            stringBuilder.append("Send Message =");
        } else {
            stringBuilder.append("Receive Message =");
        }
        stringBuilder.append(getHexString(message));
        return stringBuilder.toString();
    }

    public static boolean isLoggable() {
        return LogWrapperBinding.isPrintable() || LogWrapperBinding.isWritable();
    }
}
