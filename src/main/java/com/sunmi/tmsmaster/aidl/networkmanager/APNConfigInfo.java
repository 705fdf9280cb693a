/*
 * Holds one APN (access point) setting, with its name, proxy, MMS, login, authentication type and
 * MCC/MNC, so it can be sent across processes as a Parcelable. The Parcel constructor and
 * writeToParcel must keep one field order for a round trip to rebuild the same values, and CREATOR
 * is the entry point Android uses to run that constructor. The getters and setters only read and
 * replace single fields, with no checks.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * APN info
 */
public class APNConfigInfo implements Parcelable {
    /**
     * Every field except authType is a String; on an object built with the no-arg constructor,
     * unset strings stay null and authType stays 0.
     */
    private String name;
    private String apn;
    private String type;
    private String proxy;
    private String port;
    private String mmsproxy;
    private String mmsport;
    private String user;
    private String server;
    private String password;
    private String mmsc;
    private int authType;
    private String mcc;
    private String mnc;

    public APNConfigInfo() {
    }

    /**
     * Reads eleven strings (name through mmsc), then authType as an int, then mcc and mnc; this is
     * exactly the order writeToParcel writes, so adding or moving a field on one side only would
     * shift every later read.
     */
    public APNConfigInfo(Parcel in) {
        name = in.readString();
        apn = in.readString();
        type = in.readString();
        proxy = in.readString();
        port = in.readString();
        mmsproxy = in.readString();
        mmsport = in.readString();
        user = in.readString();
        server = in.readString();
        password = in.readString();
        mmsc = in.readString();
        // The single int in the stream sits between mmsc and mcc, so reading it as a string would
        // misalign mcc and mnc.
        authType = in.readInt();
        mcc = in.readString();
        mnc = in.readString();
    }

    public String getApn() {
        return apn;
    }

    public int getAuthType() {
        return authType;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMmsc() {
        return mmsc;
    }

    public String getMmsport() {
        return mmsport;
    }

    public String getMmsproxy() {
        return mmsproxy;
    }

    public String getMnc() {
        return mnc;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getProxy() {
        return proxy;
    }

    public String getServer() {
        return server;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public void setMmsport(String mmsport) {
        this.mmsport = mmsport;
    }

    public void setMmsproxy(String mmsproxy) {
        this.mmsproxy = mmsproxy;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // The text covers the fields up to authType; mcc and mnc do not appear in it.
        return "APNConfingInfo{" +
                "name='" + name + '\'' +
                ", apn='" + apn + '\'' +
                ", type='" + type + '\'' +
                ", proxy='" + proxy + '\'' +
                ", port='" + port + '\'' +
                ", mmsproxy='" + mmsproxy + '\'' +
                ", mmsport='" + mmsport + '\'' +
                ", user='" + user + '\'' +
                ", server='" + server + '\'' +
                ", password='" + password + '\'' +
                ", mmsc='" + mmsc + '\'' +
                ", authType=" + authType +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor field for field: strings through mmsc, the
        // authType int, then mcc and mnc.
        dest.writeString(name);
        dest.writeString(apn);
        dest.writeString(type);
        dest.writeString(proxy);
        dest.writeString(port);
        dest.writeString(mmsproxy);
        dest.writeString(mmsport);
        dest.writeString(user);
        dest.writeString(server);
        dest.writeString(password);
        dest.writeString(mmsc);
        dest.writeInt(authType);
        dest.writeString(mcc);
        dest.writeString(mnc);
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor;
     * newArray only allocates an array of null slots of the given size.
     */
    public static final Creator<APNConfigInfo> CREATOR = new Creator<APNConfigInfo>() {
        @Override
        public APNConfigInfo createFromParcel(Parcel in) {
            return new APNConfigInfo(in);
        }

        @Override
        public APNConfigInfo[] newArray(int size) {
            return new APNConfigInfo[size];
        }
    };
}
