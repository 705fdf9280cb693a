/*
 * Finds the implementation classes for a communication type by building their fully qualified
 * names from a naming convention and instantiating them through ClassUtils. The type string, such
 * as TCP, becomes a lower-case package segment and an upper-case class prefix. The network types
 * HTTP, HTTPS, SSL and TCP are all folded into "net" first. Request and response lookups fall back
 * to the base CommRequest and CommResponse classes, and channel helpers fall back to a default
 * helper; the other lookups return null when no class matches. getConnectImpl asks the channel
 * helper for the channel name before building the connection class name.
 */
package com.pax.poscomm.utils;

import com.pax.poscomm.aidl.AidlStrings;
import com.pax.poscomm.base.ChannelHelper;
import com.pax.poscomm.base.connection.Connection;
import com.pax.poscomm.base.proxy.Proxy;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.config.ConnectCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;

public class ProxyUtils {

    public static <T extends CommRequest> T getCommRequest(String type) {
        if (isNetType(type)) {
            type = "net";
        }
        // Example: type TCP becomes net, giving com.pax.poscomm.net.entity.NETRequest; if that
        // class cannot be created, a plain CommRequest is returned.
        CommRequest result = ClassUtils.getClassInstance(AidlStrings.newBuilder("com.pax.poscomm.")
                .append(type.toLowerCase())
                .append(".entity.")
                .append(type.toUpperCase())
                .append("Request").toString());
        if (result != null) {
            return (T) result;
        }
        return (T) ClassUtils.getClassInstance("com.pax.poscomm.entity.CommRequest");
    }

    public static <T extends CommResponse> T getCommResponse(String type) {
        if (isNetType(type)) {
            type = "net";
        }
        CommResponse result = ClassUtils.getClassInstance(AidlStrings.newBuilder("com.pax.poscomm.")
                .append(type.toLowerCase())
                .append(".entity.")
                .append(type.toUpperCase())
                .append("Response").toString());
        if (result != null) {
            return (T) result;
        }
        return (T) ClassUtils.getClassInstance("com.pax.poscomm.entity.CommResponse");
    }

    public static <T extends ConnectCfg> T getConnectCfg(String type) {
        if (isNetType(type)) {
            type = "net";
        }
        // There is no fallback here: a type without a matching Cfg class yields null.
        return ClassUtils.getClassInstance(AidlStrings.newBuilder("com.pax.poscomm.")
                .append(type.toLowerCase())
                .append(".config.")
                .append(type.toUpperCase())
                .append("Cfg").toString());
    }

    public static <T extends Connection> T getConnectImpl(CommCfg commCfg, String channel) {
        // type is used as given, not folded into net, and channel is lower-cased for the package
        // segment but kept as given in the class name. The class must declare a constructor taking
        // exactly a CommCfg.
        String type = commCfg.getType();
        return ClassUtils.getClassInstance(AidlStrings.newBuilder("com.pax.poscomm.")
                .append(type.toLowerCase())
                .append(".")
                .append(channel.toLowerCase())
                .append(".").toString().concat(type.toUpperCase() + "_" + channel), new Class[]{CommCfg.class}, commCfg);
    }

    public static <T extends Connection> T getConnectImpl(CommCfg commCfg) {
        String channelName = getProxyChannelName(commCfg);
        return getConnectImpl(commCfg, channelName);
    }

    public static <T extends Proxy> T getProxy(CommCfg commCfg) {
        String type = commCfg.getType();
        if (isNetType(type)) {
            type = "net";
        }
        // For TCP this builds com.pax.poscomm.net.NETProxy and creates it with commCfg through its
        // CommCfg constructor.
        return ClassUtils.getClassInstance(AidlStrings.newBuilder("com.pax.poscomm.")
                .append(type.toLowerCase())
                .append(".").toString().concat(type.toUpperCase() + "Proxy"), new Class[]{CommCfg.class}, commCfg);
    }

    public static <T extends ChannelHelper> T getProxyChannelHelper(String type) {
        if (isNetType(type)) {
            type = "net";
        }
        ChannelHelper channel = ClassUtils.getClassInstance(AidlStrings.newBuilder("com.pax.poscomm.")
                .append(type.toLowerCase())
                .append(".")
                .append(type.toUpperCase())
                .append("ChannelHelper").toString());
        // The type-specific helper is tried first, and the default helper only when the first
        // lookup gives null.
        if (channel == null) {
            channel = ClassUtils.getClassInstance(AidlStrings.newBuilder("com.pax.poscomm.")
                    .append(type.toLowerCase())
                    .append(".")
                    .append(type.toUpperCase())
                    .append("DefaultChannelHelper").toString());
        }
        return (T) channel;
    }

    public static boolean isNetType(String type) {
        return "HTTP".equals(type) || "HTTPS".equals(type)
                || "SSL".equals(type) || "TCP".equals(type);
    }

    public static String getProxyChannelName(CommCfg commCfg) {
        ChannelHelper channel = getProxyChannelHelper(commCfg.getType());
        String value = "";
        // With no helper found the name stays empty, and getConnectImpl then builds a class name
        // ending in an underscore.
        if (channel != null) {
            value = channel.parseChannelName(commCfg);
        }
        CommLog.v("ChannelName:" + value);
        return value;
    }
}
