package com.pax.log;

import com.pax.log.config.LogConfig;

/**
 * <h3>Class description / 功能描述：</h3><br>
 * provide the implements of logging methods. {@link #d(String)},{@link #d(String, String)} {@link #e(String)},{@link #e(String, String)}
 * {@link #i(String)},{@link #i(String, String)}.
 * this class provide the callStackTraceHierachy modified method. {@link #setCallerStackTraceHierarchy(int)}
 * u can set the logging implements from {@link com.pax.log.IPaxLog}
 */
public final class PaxLog {
    /**
     * Added to the caller's offset in setCallerStackTraceHierarchy, so 0 gives the default depth.
     */
    public static final int CALLER_LEVEL = 1;//常用1
    /**
     * A public, non-final field, so any code can replace the shared wrapper.
     */
    public static PaxLogWrapper wrapper;

    static {
        wrapper = new PaxLogWrapper();
        // Registering PaxLog lets the caller filter skip its frames and report the line that
        // called PaxLog.
        registerLog(PaxLog.class);
    }

    /**
     * <h5>Method / 方法名：setCallerStackTraceHierarchy</h5>
     *
     * @param hierarchy changed offset of hierarchy
     *                  change the PaxLog stackstrace from deafult hierarchy pos to nth line;
     *                  个人建议一般直接使用CALLER_LEVEL，自行设置的话，要了解好栈深次调用情况，业务层调用中的代码行栈数是不一样的；
     * @deprecated please do not use this method
     */
    @Deprecated
    public static void setCallerStackTraceHierarchy(int hierarchy) {
        // Adds CALLER_LEVEL to the given offset, e.g. 2 sets level 3. A wrong value makes every
        // log report the wrong source line.
        wrapper.setCallerStackTraceHierarchy(CALLER_LEVEL + hierarchy);
    }

    /**
     * <h5>Method / 方法名：registerLog</h5>
     * register Log
     *
     * @param log
     */
    public static void registerLog(Class log) {
        // getCanonicalName is null for anonymous and local classes, so such a class is registered
        // as null and never matches a frame.
        wrapper.registerLog(log.getCanonicalName());
    }

    /**
     * <h5>Method / 方法名：setTag</h5>
     *
     * @param ti changed tag of end,the log will be generated tag is originalTag + callerStacktrace;
     */
    public static void setTag(String ti) {
        wrapper.setTag(ti);
    }

    /**
     * <h5>Method / 方法名：isWriteable</h5>
     * check if fileLog writable
     */
    public static boolean isWriteable() {
        return wrapper.isWriteable();
    }

    /**
     * <h5>Method / 方法名：isPrintable</h5>
     * check if logCat printable
     */
    public static boolean isPrintable() {
        return wrapper.isPrintable();
    }

    /**
     * <h5>Method / 方法名：setLogLevel</h5>
     * @param logLevel  change both printLevel and logLevel
     */
    public static void setLogLevel(int logLevel) {
        // One value sets both the printable and the writeable level.
        wrapper.setLogLevel(logLevel);
    }

    /**
     * <h5>Method / 方法名：setLogLevel</h5>
     * @param printableLevel
     * @param writeableLevel
     */
    public static void setLogLevel(int printableLevel, int writeableLevel) {
        wrapper.setLogLevel(printableLevel, writeableLevel);
    }

    /**
     * <h5>Method / 方法名：setLogConfig</h5>
     * @param config
     */
    public static void setLogConfig(LogConfig config){
        // Applies to the shared wrapper, so it affects every PaxLog caller.
        wrapper.setLogConfig(config);
    }

    /**
     * <h5>Method / 方法名：setPrintStack</h5>
     * @param isMiddle can change two different log file format.
     */
    public static void setPrintStack(boolean isMiddle){
        // Chooses between the file line format with file, line, method and thread, and the short
        // format with only time, tag and message.
        wrapper.setPrintStack(isMiddle);
    }

    /**
     * <h5>Method / 方法名：setMaxDay</h5>
     * @param maxDay max log file save day
     */
    public static void setMaxDay(int maxDay){
        // Negative values are ignored by the file logger, and 0 turns age-based cleanup off.
        wrapper.setMaxDay(maxDay);
    }

    /**
     * <h5>Method / 方法名：setMaxSize</h5>
     * change max writable file max size
     * @param maxSize Bytes
     */
    public static void setMaxSize(int maxSize){
        // The directory-wide limit: the oldest files are deleted while the folder total is at or
        // above it. 0 turns it off.
        wrapper.setMaxSize(maxSize);
    }

    /**
     * <h5>Method / 方法名：setMaxFileSize</h5>
     * change single file max size
     * @param maxFileSize Bytes
     */
    public static void setMaxFileSize(int maxFileSize){
        // The per-file limit that triggers renaming to a numbered backup. 0 turns rotation off.
        wrapper.setMaxFileSize(maxFileSize);
    }

    /**
     * <h5>Method / 方法名：setLogImpl</h5>
     * @param iLog custom {@link IPaxLog} impl
     */
    public static void setLogImpl(IPaxLog iLog){
        // Replaces the output backend for every PaxLog caller.
        wrapper.setLogImpl(iLog);
    }

    /**
     * <h5>Method / 方法名：v</h5>
     *
     * @param msg information for user debug
     */
    public static void v(String msg) {
        wrapper.v(msg);
    }

    /**
     * Send a verbose message
     *
     * @see #v(String)
     */
    public static void vtf(String msg) {
        wrapper.vtf(msg);
    }

    /**
     * Send a debug message
     *
     * @see #dtf(String)
     */
    public static void d(String msg) {
        wrapper.d(msg);
    }

    /**
     * Send a debug message
     *
     * @see #d(String)
     */
    public static void dtf(String msg) {
        wrapper.dtf(msg);
    }

    /**
     * <h5>Method / 方法名：i</h5>
     *
     * @param msg information for user debug
     */
    public static void i(String msg) {
        wrapper.i(msg);
    }

    /**
     * Send a info message
     *
     * @see #i(String)
     */
    public static void itf(String msg) {
        wrapper.itf(msg);
    }

    /**
     * <h5>Method / 方法名：w</h5> Send a warn message
     *
     * @param msg warning information for user debug
     */
    public static void w(String msg) {
        wrapper.w(msg);
    }

    /**
     * Send a warn message
     *
     * @see #w(String)
     */
    public static void wtf(String msg) {
        wrapper.wtf(msg);
    }

    /**
     * <h5>Method / 方法名：e</h5> Send a error message
     *
     * @param msg error information for user debug
     */
    public static void e(String msg) {
        wrapper.e(msg);
    }

    /**
     * Send a error message
     *
     * @see #e(String)
     */
    public static void etf(String msg) {
        wrapper.etf(msg);
    }

    /**
     * print the throwable information
     *
     * @param throwable throwable exception
     */
    public static void t(Throwable throwable) {
        // Whether the throwable's stack trace is included is decided by the wrapper.
        wrapper.t(throwable);
    }

    /**
     * print the throwable information
     *
     * @param throwable throwable exception
     */
    public static void ttf(Throwable throwable) {
        wrapper.ttf(throwable);
    }

    /**
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     * @see #v(String)
     */
    public static void v(String tag, String log) {
        wrapper.v(tag, log);
    }

    /**
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     * @see #vtf(String)
     */
    public static void vtf(String tag, String log) {
        wrapper.vtf(tag, log);
    }

    /**
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     * @see #d(String)
     */
    public static void d(String tag, String log) {
        wrapper.d(tag, log);
    }

    /**
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     * @see #dtf(String)
     */
    public static void dtf(String tag, String log) {
        wrapper.dtf(tag, log);
    }

    /**
     * <h5>Method / 方法名：i</h5> print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     */
    public static void i(String tag, String log) {
        wrapper.i(tag, log);
    }

    /**
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     * @see #itf(String)
     */
    public static void itf(String tag, String log) {
        wrapper.itf(tag, log);
    }

    /**
     * <h5>Method / 方法名：w</h5>
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     * @see #w(String)
     */
    public static void w(String tag, String log) {
        wrapper.w(tag, log);
    }

    /**
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     * @see #w(String, String)
     */
    public static void wtf(String tag, String log) {
        wrapper.wtf(tag, log);
    }

    /**
     * <h5>Method / 方法名：e</h5>
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     */
    public static void e(String tag, String log) {
        wrapper.e(tag, log);
    }

    /**
     * print the string information of object
     *
     * @param tag custom string tag
     * @param log string object for user debug
     */
    public static void etf(String tag, String log) {
        wrapper.etf(tag, log);
    }

    /**
     * print the throwable information
     *
     * @param tag       custom string tag
     * @param throwable throwable exception
     * @see #t(Throwable)
     */
    public static void t(String tag, Throwable throwable) {
        wrapper.t(tag, throwable);
    }

    /**
     * print the throwable information
     *
     * @param tag       custom string tag
     * @param throwable throwable exception
     * @see #ttf(Throwable)
     */
    public static void ttf(String tag, Throwable throwable) {
        wrapper.ttf(tag, throwable);
    }

    /**
     * Error level with a throwable. The tf variant below is its counterpart.
     */
    public static void e(String tag, Throwable throwable) {
        wrapper.e(tag, throwable);
    }

    public static void etf(String tag, Throwable throwable) {
        wrapper.etf(tag, throwable);
    }

    /**
     * Logs a message together with the throwable at error level.
     */
    public static void e(String tag, String log, Throwable throwable) {
        wrapper.e(tag, log, throwable);
    }

    public static void etf(String tag, String log, Throwable throwable) {
        wrapper.etf(tag, log, throwable);
    }

}
