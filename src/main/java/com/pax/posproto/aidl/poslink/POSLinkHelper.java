/*
 * Helpers for finding and talking to the POSLink payment apps on the device. getTargetPackageName
 * picks which package the proxy binds to, using the action lookup and the multi-host list.
 * buildAIDLRequest and extractAIDLResponse wrap and unwrap the JSON envelope that carries each
 * message. The candidate listing and the package choice share the prefix test in isStdPayPackage.
 */
package com.pax.posproto.aidl.poslink;

import android.content.Context;
import android.text.TextUtils;

import com.pax.poscomm.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class POSLinkHelper {
    public static final String US_PAY_STD_PREFIX = "com.pax.us.pay.std";
    public static final String EMEA_PAY_STD_PREFIX = "com.pax.emea.pay.std";
    public static final String US_PAY_NATIVE_PREFIX = "com.pax.us.pay.native";
    public static final String PACKAGE_P2PE = "com.pax.us.pay.std.broadpos.p2pe";
    public static final String VANTIV = "com.pax.us.pay.std.vantiv";
    public static final String TRANSIT = "com.pax.us.pay.std.transit";
    public static final String NATIVE_BRIDGE_COMM = "com.pax.us.pay.native.bridgecomm";
    public static final String NATIVE_RAPID_CONNECT = "com.pax.us.pay.native.rapidconnect";
    public static final String FULL_INTEGRATION = "com.pax.us.pay.std.termlink";
    public static final String AIDL_ACTION = "com.pax.us.std.poslink.aidl";
    public static final String SIERRA = "com.pax.us.pay.std.sierra";

    /**
     * Packages that may coexist with another host app; getTargetPackageName keeps or drops exactly
     * these when several apps answer the action.
     */
    public static final List<String> MULTI_HOST_PACKAGES = new ArrayList<String>(){{
        add(POSLinkHelper.PACKAGE_P2PE);
        add(POSLinkHelper.FULL_INTEGRATION);
    }};

    /**
     * Lists installed packages whose name has the standard US or EMEA prefix or the US native
     * prefix, skipping any name that ends in "test". For example, com.pax.us.pay.std.vantivtest is
     * left out while com.pax.us.pay.std.vantiv is kept.
     */
    public static List<String> getCandidatePackageNames(Context context) {
        List<String> thirdParty = AndroidUtil.getInstalledPackageNames(context);
        List<String> candidates = new ArrayList<>();
        for (String packageName : thirdParty) {
            if ((isStdPayPackage(packageName) ||
                    packageName.startsWith(US_PAY_NATIVE_PREFIX)) &&
                    !packageName.endsWith("test")) {
                candidates.add(packageName);
            }
        }
        return candidates;
    }

    /**
     * The envelope holds the raw request under "msg", a fixed "version" of "2", and the caller's
     * package name under "app_unique".
     */
    public static String buildAIDLRequest(Context context,String request) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msg", request);
        jsonObject.put("version","2");
        jsonObject.put("app_unique", context.getPackageName());
        return jsonObject.toString();

    }

    public static String extractAIDLResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // getString throws when "msg" is missing or null, so callers get a JSONException rather
        // than an empty message.
        String msg = jsonObject.getString("msg");
        return msg;
    }

    /**
     * Returns the package to bind, returns "" when none applies, or throws when several remain
     * after filtering.
     */
    public static String getTargetPackageName(Context context, String targetPackageName, boolean fullIntegration) throws MultiHostException {
        String targetPackage = "";
        if (TextUtils.isEmpty(targetPackageName)) {
            // With no configured target, the choice comes from the apps that answer AIDL_ACTION;
            // if none answer, the method falls through to "".
            List<String> packageNames = AndroidUtil.lookForAppsWithAction(context, AIDL_ACTION);
            String packageName = context.getPackageName();
            if (packageNames.size() == 1) {
                // When a single app answers, a caller whose own name has a standard pay prefix
                // gets "" instead of that app.
                if(isStdPayPackage(packageName)){
                    return "";
                }else{
                    return packageNames.get(0);
                }
            } else if (packageNames.size() > 1) {
                // Example: answers [com.pax.us.pay.std.broadpos.p2pe, com.pax.us.pay.std.vantiv]
                // give the p2pe package when fullIntegration is true and the vantiv one when it is
                // false. Adding com.pax.us.pay.std.termlink with fullIntegration true leaves two
                // packages, so MultiHostException is thrown.
                if (fullIntegration) {
                    packageNames.retainAll(MULTI_HOST_PACKAGES);
                } else {
                    packageNames.removeAll(MULTI_HOST_PACKAGES);
                }
                if (packageNames.size() == 1) {
                    return packageNames.get(0);
                } else {
                    throw new MultiHostException();
                }
            }
        } else {
            // A configured target is kept only if that app is found on the device; otherwise "" is
            // returned.
            if (AndroidUtil.lookForApp(context, targetPackageName)) {
                return targetPackageName;
            }
        }
        return targetPackage;
    }

    public static boolean isStdPayPackage(String packageName) {
        return packageName.startsWith(US_PAY_STD_PREFIX)
                || packageName.startsWith(EMEA_PAY_STD_PREFIX);
    }
}
