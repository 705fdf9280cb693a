/*
 * Carries one Wi-Fi network setup between Android processes as a Parcelable. The setup covers the
 * SSID, security and enterprise-certificate values, hidden and metered flags, proxy settings,
 * static IP settings and a privacy setting. writeToParcel flattens every field into a Parcel in
 * one fixed order, and CREATOR rebuilds an object through the Parcel constructor, which reads the
 * same order back. The two field sequences must stay aligned, because a Parcel stores values by
 * position and not by name.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WifiConfigurationInfo implements Parcelable {

    public String ssid;
    public int security_type;
    public int method;
    public int sim;
    public int phase2;
    public int ca_cert;
    public String ca_cert_upload_path;
    public String ca_cert_upload_name;
    public String ca_cert_upload_password;
    public String ca_cert_name;
    public int ocsp;
    public String domain;
    public String user_cert;
    public String identity;
    public String anonymous;
    public String pwd;
    public int hidden_settings;
    public int hidden_gbk_settings;
    public int metered_settings;
    public int proxy_settings;
    public String proxy_pac;
    public String proxy_hostname;
    public int proxy_port;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list is restored
     * as null and a filled list is restored as a new ArrayList.
     */
    public List<String> proxy_exclusionlist;
    public int ip_settings;
    public String ipaddress;
    public String gateway;
    public int network_prefix_length;
    public String dns1;
    public String dns2;
    public int privacy_settings;

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Moving or skipping one read
     * shifts every later value, so a string would land where an int is expected. Any new field
     * must be added at the same position in both methods.
     */
    public WifiConfigurationInfo(Parcel in) {
        ssid = in.readString();
        security_type = in.readInt();
        method = in.readInt();
        sim = in.readInt();
        phase2 = in.readInt();
        ca_cert = in.readInt();
        ca_cert_upload_path = in.readString();
        ca_cert_upload_name = in.readString();
        ca_cert_upload_password = in.readString();
        ca_cert_name = in.readString();
        ocsp = in.readInt();
        domain = in.readString();
        user_cert = in.readString();
        identity = in.readString();
        anonymous = in.readString();
        pwd = in.readString();
        hidden_settings = in.readInt();
        hidden_gbk_settings = in.readInt();
        metered_settings = in.readInt();
        proxy_settings = in.readInt();
        proxy_pac = in.readString();
        proxy_hostname = in.readString();
        proxy_port = in.readInt();
        proxy_exclusionlist = in.createStringArrayList();
        ip_settings = in.readInt();
        ipaddress = in.readString();
        gateway = in.readString();
        network_prefix_length = in.readInt();
        dns1 = in.readString();
        dns2 = in.readString();
        privacy_settings = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the type, for
     * example from an AIDL call, so it must keep that name.
     */
    public static final Creator<WifiConfigurationInfo> CREATOR = new Creator<WifiConfigurationInfo>() {
        @Override
        public WifiConfigurationInfo createFromParcel(Parcel in) {
            return new WifiConfigurationInfo(in);
        }

        @Override
        public WifiConfigurationInfo[] newArray(int size) {
            // The returned array is the size requested and holds only nulls, which Android then
            // fills.
            return new WifiConfigurationInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field except pwd and ca_cert_upload_password. ca_cert_upload_path and
        // ca_cert_upload_name come before ca_cert here, unlike the parcel order, so this text
        // cannot be used to check parcel layout.
        return "WifiConfiguration{" +
                "ssid='" + ssid + '\'' +
                ", security_type=" + security_type +
                ", method=" + method +
                ", sim=" + sim +
                ", phase2=" + phase2 +
                ", ca_cert_upload_path='" + ca_cert_upload_path + '\'' +
                ", ca_cert_upload_name='" + ca_cert_upload_name + '\'' +
                ", ca_cert=" + ca_cert +
                ", ca_cert_name='" + ca_cert_name + '\'' +
                ", ocsp=" + ocsp +
                ", domain='" + domain + '\'' +
                ", user_cert='" + user_cert + '\'' +
                ", identity='" + identity + '\'' +
                ", anonymous='" + anonymous + '\'' +
                ", hidden_settings=" + hidden_settings +
                ", hidden_gbk_settings=" + hidden_gbk_settings +
                ", metered_settings=" + metered_settings +
                ", proxy_settings=" + proxy_settings +
                ", proxy_pac='" + proxy_pac + '\'' +
                ", proxy_hostname='" + proxy_hostname + '\'' +
                ", proxy_port=" + proxy_port +
                ", proxy_exclusionlist=" + proxy_exclusionlist +
                ", ip_settings=" + ip_settings +
                ", ipaddress='" + ipaddress + '\'' +
                ", gateway='" + gateway + '\'' +
                ", network_prefix_length=" + network_prefix_length +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", privacy_settings=" + privacy_settings +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The flags argument is not consulted, so every field is written the same way whether or not
     * the object is a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeInt(security_type);
        dest.writeInt(method);
        dest.writeInt(sim);
        dest.writeInt(phase2);
        dest.writeInt(ca_cert);
        dest.writeString(ca_cert_upload_path);
        dest.writeString(ca_cert_upload_name);
        dest.writeString(ca_cert_upload_password);
        dest.writeString(ca_cert_name);
        dest.writeInt(ocsp);
        dest.writeString(domain);
        dest.writeString(user_cert);
        dest.writeString(identity);
        dest.writeString(anonymous);
        dest.writeString(pwd);
        dest.writeInt(hidden_settings);
        dest.writeInt(hidden_gbk_settings);
        dest.writeInt(metered_settings);
        dest.writeInt(proxy_settings);
        dest.writeString(proxy_pac);
        dest.writeString(proxy_hostname);
        dest.writeInt(proxy_port);
        // A null list is written as a marker that createStringArrayList turns back into null, not
        // an empty list.
        dest.writeStringList(proxy_exclusionlist);
        dest.writeInt(ip_settings);
        dest.writeString(ipaddress);
        dest.writeString(gateway);
        dest.writeInt(network_prefix_length);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeInt(privacy_settings);
    }

    /**
     * Leaves the strings and the list null and the ints 0. Parcelling such an object writes the
     * nulls, which read back as null.
     */
    public WifiConfigurationInfo() {
    }
}
