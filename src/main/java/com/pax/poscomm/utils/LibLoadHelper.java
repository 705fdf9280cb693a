/*
 * Checks whether optional third-party libraries are on the classpath by trying to load a marker
 * class. Each answer is cached in a static Boolean, so each check runs only once.
 */
package com.pax.poscomm.utils;

public class LibLoadHelper {
  // 缓存各可选库是否可用的检测结果，null表示尚未检测
  public static Boolean gsonLibLoaded;
  public static Boolean okHttpLibLoaded;
  public static Boolean jSerialCommLibLoaded;

    public static boolean isClassAvailable(String className){
        boolean isAvailable;
        Class libCls = null;
        // The thread's context loader is preferred, and the class's own loader is used when none
        // is set.
        ClassLoader ctxLoader = Thread.currentThread().getContextClassLoader();
        if (ctxLoader == null)
            ctxLoader = LibLoadHelper.class.getClassLoader();
        try {
            libCls = ctxLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            CommLog.v("Load lib error : " + className);
            return false;
        }
        isAvailable = libCls != null;
        return isAvailable;
    }

    public static boolean loadGsonLib() {
        if (gsonLibLoaded == null)
            gsonLibLoaded = isClassAvailable("com.google.gson.Gson");
        return gsonLibLoaded;
    }

    public static boolean loadOkHttpLib() {
        if (okHttpLibLoaded == null)
            okHttpLibLoaded = isClassAvailable("okhttp3.OkHttp") && isClassAvailable("okio.ByteString");
        return okHttpLibLoaded;
    }

    public static boolean loadJSerialComm() {
        if (jSerialCommLibLoaded == null)
            jSerialCommLibLoaded = isClassAvailable("com.fazecast.jSerialComm.SerialPort");
        return jSerialCommLibLoaded;
    }
}
