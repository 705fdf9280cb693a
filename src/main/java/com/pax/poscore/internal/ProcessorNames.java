/*
 * Holds processor name constants and a helper that reads a host from an AidlSetting through
 * reflection, only inside apps whose package name starts with com.pax.poslink.
 */
package com.pax.poscore.internal;

import android.content.Context;

import com.pax.poscore.commsetting.AidlSetting;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProcessorNames {

    public final static String tsys = "Tsys";
    public final static String transIt = "TransIT";
    public final static String vantiv = "Vantiv";
    public final static String fullIntegration = "FullIntegration";
    public final static String fullIntegrationP2pe = "FullIntegration_P2PE";
    public final static String rapidConnect = "RapidConnect";
    public final static String bridgeComm = "BridgeComm";

    public static boolean isPosLinkPackage(Context context) {
        return context.getPackageName().startsWith("com.pax.poslink");
    }

    public static String invokeGetHost(Context context, AidlSetting setting) {
        if (!isPosLinkPackage(context)) return "";

        try {
            // getDeclaredMethod looks only at the runtime class of setting itself, so a
            // getHost(Context) inherited from a superclass is not found. setAccessible lets a
            // non-public method be invoked.
            Method getHost = setting.getClass().getDeclaredMethod("getHost", Context.class);
            getHost.setAccessible(true);
            return (String) getHost.invoke(setting, context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // Any caught exception ends here with an empty string, while a null returned by getHost
        // itself is passed back as is.
        return "";
    }

}
