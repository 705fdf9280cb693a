/*
 * Reports whether Gson and OkHttp classes load through the current thread's context class loader,
 * caching each answer so later calls skip the lookup.
 */
package com.pax.posmodel.internal.util;

public class LibLoadHelper {

    /**
     * Null means not checked yet; after the first call the stored answer is returned.
     */
    private static Boolean loadGson = null;
    private static Boolean loadOkhttp = null;

    private static boolean checkLib(String name) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            Class<?> clazz = classLoader.loadClass(name);
            return clazz != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean loadGsonLib() {
        if (loadGson == null) {
            loadGson = checkLib("com.google.gson.Gson");
        }
        return loadGson;
    }

    public static boolean loadOkHttpLib() {
        if (loadOkhttp == null) {
            loadOkhttp = checkLib("okhttp3.OkHttp") && checkLib("okio.ByteString");
        }
        return loadOkhttp;
    }
}
