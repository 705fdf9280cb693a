package com.pax.log;

import com.pax.log.config.LogConfig;

public class LogWrapperBinding {
    /**
     * Its own wrapper instance, separate from PaxLog's, so config and level settings made here do
     * not affect PaxLog and the reverse is also true.
     */
    private static final PaxLogWrapper wrapper = new PaxLogWrapper();

    static {
        // Registered by name string, so the class need not be present at compile time.
        wrapper.registerLog("com.pax.poscomm.utils.LogWrapper");
        wrapper.registerLog("com.pax.log.LogWrapperBinding");
    }

    /**
     * <h5>Method: d</h5>
     *
     * @param msg
     */
    public static void d(String msg) {
        wrapper.d(msg);
    }

    /**
     * <h5>Method: dtf</h5>
     *
     * @param msg
     */
    public static void dtf(String msg) {
        wrapper.dtf(msg);
    }

    /**
     * <h5>Method: e</h5>
     *
     * @param msg
     */
    public static void e(String msg) {
        wrapper.e(msg);
    }

    /**
     * <h5>Method: etf</h5>
     *
     * @param msg
     */
    public static void etf(String msg) {
        wrapper.etf(msg);
    }

    /**
     * <h5>Method: i</h5>
     *
     * @param msg
     */
    public static void i(String msg) {
        wrapper.i(msg);
    }

    /**
     * <h5>Method: isPrintable</h5>
     *
     * @return
     */
    public static boolean isPrintable() {
        return wrapper.isPrintable();
    }

    /**
     * <h5>Method: isWritable</h5>
     *
     * @return
     */
    public static boolean isWritable() {
        // Forwards to isWriteable, with a different spelling from PaxLog's.
        return wrapper.isWriteable();
    }

    /**
     * <h5>Method: itf</h5>
     *
     * @param msg
     */
    public static void itf(String msg) {
        wrapper.itf(msg);
    }

    /**
     * <h5>Method: registerLog</h5>
     *
     * @param logClass
     */
    public static void registerLog(Class logClass) {
        // getCanonicalName is null for anonymous and local classes, so they register as null and
        // never match a frame.
        wrapper.registerLog(logClass.getCanonicalName());
    }

    /**
     * <h5>Method: setCallerStackTraceHierarchy</h5>
     *
     * @param hierarchy
     */
    public static void setCallerStackTraceHierarchy(int hierarchy) {
        // Passed straight through without adding a base level, unlike
        // PaxLog.setCallerStackTraceHierarchy.
        wrapper.setCallerStackTraceHierarchy(hierarchy);
    }

    /**
     * <h5>Method: setLogConfig</h5>
     *
     * @param config
     */
    public static void setLogConfig(LogConfig config) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setLogConfig(config);
    }

    /**
     * <h5>Method: setLogImpl</h5>
     *
     * @param ipaxLog
     */
    public static void setLogImpl(IPaxLog ipaxLog) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setLogImpl(ipaxLog);
    }

    /**
     * <h5>Method: setLogLevel</h5>
     *
     * @param logVal
     */
    public static void setLogLevel(int logVal) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setLogLevel(logVal);
    }

    /**
     * <h5>Method: setMaxDay</h5>
     *
     * @param maxDay
     */
    public static void setMaxDay(int maxDay) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setMaxDay(maxDay);
    }

    /**
     * <h5>Method: setMaxFileSize</h5>
     *
     * @param maxFileSize
     */
    public static void setMaxFileSize(int maxFileSize) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setMaxFileSize(maxFileSize);
    }

    /**
     * <h5>Method: setMaxSize</h5>
     *
     * @param maxSize
     */
    public static void setMaxSize(int maxSize) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setMaxSize(maxSize);
    }

    /**
     * <h5>Method: setPrintStack</h5>
     *
     * @param isPrintStack
     */
    public static void setPrintStack(boolean isPrintStack) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setPrintStack(isPrintStack);
    }

    /**
     * <h5>Method: setTag</h5>
     *
     * @param tag
     */
    public static void setTag(String tag) {
        // Affects only this binding's wrapper, not PaxLog's.
        wrapper.setTag(tag);
    }

    /**
     * <h5>Method: t</h5>
     *
     * @param tr
     */
    public static void t(Throwable tr) {
        wrapper.t(tr);
    }

    /**
     * <h5>Method: ttf</h5>
     *
     * @param tr
     */
    public static void ttf(Throwable tr) {
        wrapper.ttf(tr);
    }

    /**
     * <h5>Method: v</h5>
     *
     * @param msg
     */
    public static void v(String msg) {
        wrapper.v(msg);
    }

    /**
     * <h5>Method: vtf</h5>
     *
     * @param msg
     */
    public static void vtf(String msg) {
        wrapper.vtf(msg);
    }

    /**
     * <h5>Method: w</h5>
     *
     * @param msg
     */
    public static void w(String msg) {
        wrapper.w(msg);
    }

    /**
     * <h5>Method: wtf</h5>
     *
     * @param msg
     */
    public static void wtf(String msg) {
        wrapper.wtf(msg);
    }

    /**
     * <h5>Method: d</h5>
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        wrapper.d(tag, msg);
    }

    /**
     * <h5>Method: dtf</h5>
     *
     * @param tag
     * @param msg
     */
    public static void dtf(String tag, String msg) {
        wrapper.dtf(tag, msg);
    }

    /**
     * <h5>Method: e</h5>
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        wrapper.e(tag, msg);
    }

    /**
     * <h5>Method: etf</h5>
     *
     * @param tag
     * @param msg
     */
    public static void etf(String tag, String msg) {
        wrapper.etf(tag, msg);
    }

    /**
     * <h5>Method: i</h5>
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        wrapper.i(tag, msg);
    }

    /**
     * <h5>Method: itf</h5>
     *
     * @param tag
     * @param msg
     */
    public static void itf(String tag, String msg) {
        wrapper.itf(tag, msg);
    }

    /**
     * <h5>Method: setLogLevel</h5>
     *
     * @param logType
     * @param logVal
     */
    public static void setLogLevel(int logType, int logVal) {
        // The parameter names here differ from PaxLog's printable/writeable pair, but the
        // arguments go through to the wrapper in the same order.
        wrapper.setLogLevel(logType, logVal);
    }

    /**
     * <h5>Method: t</h5>
     *
     * @param tag
     * @param tr
     */
    public static void t(String tag, Throwable tr) {
        wrapper.t(tag, tr);
    }

    /**
     * <h5>Method: ttf</h5>
     *
     * @param tag
     * @param tr
     */
    public static void ttf(String tag, Throwable tr) {
        wrapper.ttf(tag, tr);
    }

    /**
     * <h5>Method: v</h5>
     *
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        wrapper.v(tag, msg);
    }

    /**
     * <h5>Method: vtf</h5>
     *
     * @param tag
     * @param msg
     */
    public static void vtf(String tag, String msg) {
        wrapper.vtf(tag, msg);
    }

    /**
     * <h5>Method: w</h5>
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        wrapper.w(tag, msg);
    }

    /**
     * <h5>Method: wtf</h5>
     *
     * @param tag
     * @param msg
     */
    public static void wtf(String tag, String msg) {
        wrapper.wtf(tag, msg);
    }

    public static void e(String tag, Throwable tr){
        wrapper.e(tag,tr);
    }

    public static void etf(String tag, Throwable tr){
        wrapper.etf(tag,tr);
    }

    public static void e(String tag, String msg, Throwable tr){
        wrapper.e(tag,msg,tr);
    }

    public static void etf(String tag, String msg, Throwable tr){
        wrapper.etf(tag,msg,tr);
    }
}
