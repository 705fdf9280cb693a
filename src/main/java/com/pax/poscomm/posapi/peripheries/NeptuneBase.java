/*
 * Obtains a class loader for the terminal's device-access (DAL) classes through reflection.
 * loadDex caches the result of getClassLoader. That method first asks the NeptuneDiamondUser class
 * and then the NeptuneLiteUser class for a DAL object, and uses that object's loader. Failing
 * that, it checks whether the context loader can resolve DALProxy. Otherwise it rebuilds a dex
 * file on disk from hex strings held in POSLinkCore fields, opens it with a DexClassLoader and
 * then deletes the file.
 */
package com.pax.poscomm.posapi.peripheries;

import android.content.Context;

import com.pax.poscomm.utils.CommLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NeptuneBase {

    /**
     * Set only by loadDex. A null result is stored as well, so every later loadDex call tries
     * again until a loader is found.
     */
    private static ClassLoader posApiClassLoader;
    public static final String DEX_NAME = "POSLinkCore.dex";
    public static final String DEX_PATH_NAME = "Pax";
    public static final String DCL_SO_NAME = "libDCL.so";
    public static final String GL_BAR_SO_NAME = "libIGLBarDecoder.so";

    private static boolean checkFilesExist(Context context) {
        String GL_BAR_SO_PATH = getUnZipPath(context);
        // True only when the dex and both native libraries sit in the unzip directory. If any one
        // is missing, createNeptuneDexClassLoader rewrites the dex, though the write produces only
        // the dex.
        return new File(GL_BAR_SO_PATH + DEX_NAME).exists()
                && new File(GL_BAR_SO_PATH + DCL_SO_NAME).exists()
                && new File(GL_BAR_SO_PATH + GL_BAR_SO_NAME).exists();
    }

    /**
     * Loads the named proxy class, builds it through its Context constructor and returns what its
     * no-argument getDal method returns. Every reflective failure propagates to the caller.
     */
    private static Object createDalObjectFromDalProxy(Context context, ClassLoader classLoader, String className) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Class<?> dalProxyClass = classLoader.loadClass(className);
        Constructor<?> declaredConstructor = dalProxyClass.getConstructor(Context.class);
        Object dalInstance = declaredConstructor.newInstance(context);
        return dalProxyClass.getMethod("getDal").invoke(dalInstance);
    }

    /**
     * Regenerates the dex when needed, then loads it. Optimized output goes to the app's private
     * "dex" directory, native code is searched in nativeLibraryDir, and the context's loader is
     * the parent.
     */
    private static ClassLoader createNeptuneDexClassLoader(Context context) throws IOException {
        if (!checkFilesExist(context)) {
            CommLog.v("Unzipping Peripheries Resource Files");
            writeNepcoreFile(getUnZipPath(context), DEX_NAME);
        }
        CommLog.v("Loading Peripheries DEX Files");
        File dexOutputDir = context.getDir("dex", 0);
        String GL_BAR_SO_PATH = getUnZipPath(context);

        String path = context.getApplicationInfo().nativeLibraryDir;
        File mFile = new File(GL_BAR_SO_PATH + DEX_NAME);
        // Recent Android releases refuse to load dynamically loaded code that is still writable,
        // so the file is made read-only first.
        mFile.setReadOnly();
        DexClassLoader loader = new DexClassLoader(GL_BAR_SO_PATH + DEX_NAME, dexOutputDir.getAbsolutePath(), path, context.getClassLoader());
        // the dex file is only needed while the loader is created
        File f = new File(GL_BAR_SO_PATH + DEX_NAME);
        // Because the file is removed here, checkFilesExist is false in a new process, and the dex
        // is written again whenever a loader has to be rebuilt.
        if (f.exists()) {
            f.delete();
        }
        return loader;
    }

    /**
     * Tries three sources in order and stops at the first that works: the loader of a DAL object,
     * the thread's context loader if it can resolve DALProxy, then the rebuilt dex. Returns null
     * if the dex step throws.
     */
    private synchronized static ClassLoader getClassLoader(Context context) {
        ClassLoader classLoader;
        // Uses the application context so nothing built here holds a shorter-lived context.
        context = context.getApplicationContext();
        Object dal = getDalObjectFromNeptuneLib(context);
        if (dal != null) {
            return dal.getClass().getClassLoader();
        }
        try {
            ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
            CommLog.v("Start init peripheries");
            String DAL_PROXY_CLASS_NAME = "com.pax.dal.impl.DALProxy";
            try {
                classLoader = currentClassLoader;
                // The loaded class is not used; a ClassNotFoundException here is what selects the
                // dex path.
                classLoader.loadClass(DAL_PROXY_CLASS_NAME);
            } catch (ClassNotFoundException e) {
                classLoader = createNeptuneDexClassLoader(context);
            }
            return classLoader;
        } catch (Exception e) {
            CommLog.exceptionLog(e);
            return null;
        }
    }

    /**
     * Calls the static getInstance and then getDal(Context) on the result. Any exception,
     * including the class being absent, yields null so the caller can fall through to the next
     * source.
     */
    private static Object getDalObjFromNeptuneDiamond(Context context, ClassLoader classLoader) {
        try {
            String NEPTUNE_DIAMOND_CLASS_NAME = "com.pax.neptune.diamond.api.NeptuneDiamondUser";
            Class<?> neptuneDiamondUserClass = classLoader.loadClass(NEPTUNE_DIAMOND_CLASS_NAME);
            Object neptuneDiamondUser = neptuneDiamondUserClass.getMethod("getInstance").invoke(null);
            Method getDalMethod = neptuneDiamondUserClass.getMethod("getDal", Context.class);
            CommLog.v("Load NeptuneDiamond success");
            return getDalMethod.invoke(neptuneDiamondUser, context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same reflective sequence as the NeptuneDiamondUser variant; null on any failure.
     */
    private static Object getDalObjFromNeptuneLite(Context context, ClassLoader classLoader) {
        try {
            String NEPTUNE_LITE_CLASS_NAME = "com.pax.neptunelite.api.NeptuneLiteUser";
            Class<?> neptuneLiteUserClass = classLoader.loadClass(NEPTUNE_LITE_CLASS_NAME);
            Object neptuneLiteUser = neptuneLiteUserClass.getMethod("getInstance").invoke(null);
            Method getDalMethod = neptuneLiteUserClass.getMethod("getDal", Context.class);
            CommLog.v("Load NeptuneLite success");
            return getDalMethod.invoke(neptuneLiteUser, context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * NeptuneDiamondUser takes priority, and NeptuneLiteUser is consulted only when it gives null.
     * Both use the thread's context loader.
     */
    private static Object getDalObjectFromNeptuneLib(Context context) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Object dal = getDalObjFromNeptuneDiamond(context, classLoader);
        if (dal != null) {
            return dal;
        }
        return getDalObjFromNeptuneLite(context, classLoader);
    }

    /**
     * Scans the declared fields for an exact name match and reads it after making it accessible.
     * Returns null when no field matches or the read fails; a non-String value throws
     * ClassCastException, which is not caught.
     */
    private static String getNepcoreFieldValue(final POSLinkCore nepcore, final String value) {
        final Field[] fields = nepcore.getClass().getDeclaredFields();
        for (final Field f : fields) {
            if (value.equals(f.getName())) {
                f.setAccessible(true);
                try {
                    return (String) f.get(nepcore);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static String getUnZipPath(Context context) {
        // Every file path in this class is this string followed by a file name.
        return context.getFilesDir().getAbsolutePath() + DEX_PATH_NAME + File.separator;
    }

    /**
     * Synchronized so that concurrent first calls build only one loader; once a loader is cached,
     * it is returned without any further work.
     */
    public synchronized static ClassLoader loadDex(Context context) throws Exception {
        if (posApiClassLoader != null) {
            return posApiClassLoader;
        }
        return posApiClassLoader = getClassLoader(context);
    }

    /**
     * Packs two characters into each byte, high nibble first, and pads odd-length input with a
     * trailing '0'. Letters count from 10 across the whole alphabet and other characters subtract
     * '0', so only 0-9, A-F and a-f give valid nibbles. Example: "1A3" becomes "1A30", giving 0x1A
     * and 0x30.
     */
    public static byte[] strToBcd(String asc) {
        int len = asc.length();
        int mod = len % 2;

        if (mod != 0) {
            asc = asc + "0";
            len = asc.length();
        }

        byte abt[] = new byte[len];
        // Empty input leaves len at 0, so an empty array is returned.
        if (len >= 2) {
            len = len / 2;
        }

        byte bbt[] = new byte[len];
        abt = asc.getBytes();
        int j, k;

        for (int p = 0; p < asc.length() / 2; p++) {
            if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
                j = abt[2 * p] - 'a' + 0x0a;
            } else if ((abt[2 * p] >= 'A') && (abt[2 * p] <= 'Z')) {
                j = abt[2 * p] - 'A' + 0x0a;
            } else {
                j = abt[2 * p] - '0';
            }

            if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
                k = abt[2 * p + 1] - 'a' + 0x0a;
            } else if ((abt[2 * p + 1] >= 'A') && (abt[2 * p + 1] <= 'Z')) {
                k = abt[2 * p + 1] - 'A' + 0x0a;
            } else {
                k = abt[2 * p + 1] - '0';
            }

            // Example: 'F' and '5' give j=15 and k=5, which makes 0xF5.
            bbt[p] = (byte) ((j << 4) + k);
        }
        return bbt;
    }

    /**
     * Writes each zip entry below path. Directory entries have their trailing slash stripped
     * before mkdirs, and existing files are overwritten.
     */
    private static void unzipToPath(String path, InputStream source) throws IOException {
        ZipInputStream zin = new ZipInputStream(source);
        ZipEntry entry = null;

        while ((entry = zin.getNextEntry()) != null) {
            String zipEntryName = entry.getName();
            if (entry.isDirectory()) {
                String dirstr = zipEntryName.substring(0, zipEntryName.length() - 1);
                new File(path + dirstr).mkdirs();
            } else {
                File m_file = new File(path + zipEntryName);
                if (!m_file.exists()) {
                    m_file.getParentFile().mkdirs();
                    m_file.createNewFile();
                }
                try (FileOutputStream out = new FileOutputStream(m_file)) {
                    byte[] buffer = new byte[4096];
                    // zin.read returns -1 at the end of the current entry, so each file receives
                    // only its own bytes.
                    for (int bytes; (bytes = zin.read(buffer)) != -1; ) {
                        out.write(buffer, 0, bytes);
                        out.flush();
                    }
                }
            }
        }
        zin.close();
    }

    /**
     * Rebuilds the dex by converting fields poslinkCore0 up to poslinkCore(count-1) and appending
     * the bytes in index order. Missing fields are skipped, so the index order alone defines the
     * file layout.
     */
    private synchronized static void writeNepcoreFile(String path, String filename) throws IOException {
        FileOutputStream fos = null;
        try {
            File file = new File(path + filename);
            // An existing file is deleted and then recreated by the stream below; otherwise its
            // parent directories are created first.
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            POSLinkCore dex = new POSLinkCore();
            for (int i = 0; i < dex.count; i++) {
                String dexValue = getNepcoreFieldValue(dex, "poslinkCore" + i);
                if (dexValue != null) {
                    byte[] dexByte = strToBcd(dexValue);
                    fos.write(dexByte, 0, dexByte.length);
                }
            }
            fos.flush();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
