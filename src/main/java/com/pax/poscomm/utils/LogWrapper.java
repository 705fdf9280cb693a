/*
 * Holds the library's log configuration and pushes it to LogWrapperBinding. config stays null
 * until oneTimeInitAndroid or oneTimeInitJava creates a platform-specific LogConfig, fills its
 * directory and file prefix from values set earlier or from defaults, and registers it with the
 * tag and retention settings. After that, further calls to either init do nothing. setLogDir and
 * setLogName store their value in statics and, once config exists, rewrite it through
 * initLogConfig, so they work before or after initialization.
 */
package com.pax.poscomm.utils;

import android.content.Context;

import com.pax.log.LogWrapperBinding;
import com.pax.log.android.AndroidLogConfig;
import com.pax.log.config.LogConfig;
import com.pax.log.java.JavaLogConfig;

class LogWrapper extends LogWrapperBinding {
    private static final String LOG_FILE_PREFIX = "POSComm";
    private static final String GLOBAL_TAG = "POSComm";

    private static int maxDays;
    /**
     * -1 marks the size as unset; applyMaxFileSize forwards only values of zero or more.
     */
    private static int maxFileSize = -1;
    private static int maxSize;

    private static LogConfig config;
    private static String defaultPath;
    private static String logDirPath;
    private static String logFileName;

    public LogWrapper() {}

    private static void applyMaxFileSize() {
        if (maxFileSize >= 0) {
            LogWrapperBinding.setMaxFileSize(maxFileSize);
        }
    }

    public static String getLogFileParentPath() {
        // config is null before a oneTimeInit call, so calling this earlier throws
        // NullPointerException.
        return config.fileLogPath;
    }

    public static String getLogStartName() {
        return logFileName;
    }

    public static void initLogConfig(String path, String logFile) {
        // Before initialization this does nothing, and the calling setter's static still records
        // the value for the later init. A null or empty path or name falls back to defaultPath or
        // the POSComm prefix.
        if (config != null) {
            if (path == null || path.isEmpty())
                path = defaultPath;
            if (logFile == null || logFile.isEmpty())
                logFile = LOG_FILE_PREFIX;
            config.fileLogPath = path;
            config.fileNamePrefix = logFile;
            LogWrapperBinding.setLogConfig(config);
            LogWrapperBinding.setMaxDay(maxDays);
            applyMaxFileSize();
        }
    }

    public static void initLogLevel(int printLevel, int writeLevel) {
        LogWrapperBinding.setLogLevel(printLevel, writeLevel);
    }

    public static void oneTimeInitAndroid(Context context) {
        if (config == null) {
            config = new AndroidLogConfig(context);
            // getExternalFilesDir returns null when the storage is not available; the app's own
            // files directory is used then.
            java.io.File dir = context.getExternalFilesDir(null);
            defaultPath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
            config.fileLogPath = (logDirPath != null && !logDirPath.isEmpty()) ? logDirPath : defaultPath;
            config.fileNamePrefix = (logFileName != null && !logFileName.isEmpty()) ? logFileName : LOG_FILE_PREFIX;
            LogWrapperBinding.setLogConfig(config);
            LogWrapperBinding.setTag(GLOBAL_TAG);
            LogWrapperBinding.setMaxDay(maxDays);
            applyMaxFileSize();
        }
    }

    public static void oneTimeInitJava() {
        if (config == null) {
            JavaLogConfig jCfg = new JavaLogConfig();
            config = jCfg;
            jCfg.loggerName = "POSCommLogger";
            defaultPath = "poscomm_log";
            config.fileLogPath = logDirPath != null ? logDirPath : defaultPath;
            config.fileNamePrefix = (logFileName != null && !logFileName.isEmpty()) ? logFileName : LOG_FILE_PREFIX;
            LogWrapperBinding.setLogConfig(config);
            LogWrapperBinding.setTag(GLOBAL_TAG);
            LogWrapperBinding.setMaxDay(maxDays);
            applyMaxFileSize();
        }
    }

    public static void setLogDir(String path) {
        // initLogConfig runs before logDirPath is updated and passes the current logFileName, so
        // the file prefix set earlier is kept.
        initLogConfig(path, logFileName);
        logDirPath = path;
    }

    public static void setLogMaxDay(int maxDays) {
        LogWrapper.maxDays = maxDays;
        LogWrapperBinding.setMaxDay(maxDays);
    }

    public static void setLogMaxFileSize(int maxSize) {
        LogWrapper.maxFileSize = maxSize;
        LogWrapperBinding.setMaxFileSize(maxSize);
    }

    public static void setLogMaxSize(int maxSize) {
        LogWrapper.maxSize = maxSize;
        LogWrapperBinding.setMaxSize(maxSize);
    }

    public static void setLogName(String logFile) {
        initLogConfig(logDirPath, logFile);
        logFileName = logFile;
    }

    /**
     * 设置LOG配置和TAG
     */
    public static void initLogConfig(String tag, LogConfig config) {
        // Unlike the other overload, this replaces the binding's configuration and tag directly,
        // without touching the stored config, directory or name.
        LogWrapperBinding.setLogConfig(config);
        LogWrapperBinding.setTag(tag);
    }
}
