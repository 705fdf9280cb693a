/*
 * Holds one APN record as boxed, nullable fields that can be filled from a JSON string, rebuilt
 * from a Parcel, or set directly through the public fields and setters. A null field means the
 * value was not given, and both the JSON reader and the parcel format keep that state apart from
 * zero or false. writeToParcel and the Parcel constructor form one positional format, so they must
 * list the fields in the same order with the same null markers, and CREATOR links that constructor
 * into Android's unmarshalling. toString prints the record in a JSON-like shape, showing Boolean
 * flags as 1 or 0 to match the integers the JSON constructor reads.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

/**
 * Implementing Parcelable lets instances be written into a Parcel, as Binder calls and Intent
 * extras require. All state lives in the public fields, so code may bypass the setters without
 * losing anything.
 */
public class SunmiApnSetting implements Parcelable {

    /**
     * Every field is a boxed type that starts as null, so an absent column stays distinguishable
     * from 0, false or an empty string through JSON parsing, parceling and toString.
     */
    public Integer _id = null;         // android apn 表 id
    public String name = null;         // APN的名字，作为Android的APN表的一列
    public String numeric = null;      // 运营商的数字标记，与mcc、mnc对应。作为Android的APN表的一列
    public String mcc = null;          // 移动国家码。作为Android的APN表的一列
    public String mnc = null;          // 移动网络码。作为Android的APN表的一列
    public Integer carrier_id = null;  // 运营商id
    public String apn = null;          // APN名字，作为Android的APN表的一列
    public String user = null;         // APN设置的username属性，作为Android的APN表的一列
    public String server = null;       // Designated server used only for email access, 作为Android的APN表的一列
    public String password = null;     // APN设置的password属性，作为Android的APN表的一列
    public String proxy = null;        // 代理服务器的主机名或IP，用于HTTP数据连接。作为Android的APN表的一列
    /**
     * The proxy port is kept as text, not a number, and the JSON constructor reads it with
     * getString.
     */
    public String port = null;         // 代理服务器的端口,用于HTTP数据连接。作为Android的APN表的一列
    public String mmsproxy = null;     // 代理服务器的主机名或IP，用于MMS请求。作为Android的APN表的一列
    public String mmsport = null;      // 代理服务器的端口，用于MMS请求。作为Android的APN表的一列
    public String mmsc = null;         // Multimedia Message Service Center(MMSC)的服务器路径。作为Android的APN表的一列
    public Integer authtype = null;    // 认证类型，0无，1PAP，2CHAP，3PAP/CHAP。作为Android的APN表的一列
    public String type = null;         // 多个APN类型的以逗号分隔的列表，作为Android的APN表的一列
    public Integer current = null;     // 当前的网络。作为Android的APN表的一列
    public String protocol = null;     // “IP”（针对IPv4），“IPV6”（针对IPv6），“IP/IPV6” (IPV4和IPV6类型). 作为Android的APN表的一列
    public String roaming_protocol = null;     // 漫游时使用的协议 "IP"（针对IPv4），"IPV6"（针对IPv6），"IP/IPV6" (IPV4和IPV6类型). 作为Android的APN表的一列
    /**
     * Stored as a Boolean even though the JSON form carries it as an integer; the JSON constructor
     * turns any value above zero into true.
     */
    public Boolean carrier_enabled = null;     // 是否启用APN，作为Android的APN表的一列
    public Integer bearer = null;                  // 无线承载信道。作为Android的APN表的一列
    public Integer bearer_bitmask = null;          // UNKNOWN = 0;GPRS = 1 << (NETWORK_TYPE_GPRS 1 - 1); 作为Android的APN表的一列
    public Integer network_type_bitmask = null;    // 此APN可能适用的网络类型的位掩码（例如，LTE | HSPAP）。
    public Integer lingering_network_type_bitmask = null;  // 此APN可保持连接的网络类型的位掩码。
    public String mvno_type = null;            // 移动虚拟运营商代号：SPN、IMSI、GID、ICCID，作为Android的APN表的一列
    public String mvno_match_data = null;      // 移动虚拟运营商相关数据，作为Android的APN表的一列
    public Integer sub_id = null;              // sim卡的subscription ID。作为Android的APN表的一列
    public Integer profile_id = null;          // 运营商APN key. 0为默认；1为IMS；2为FOTA。作为Android的APN表的一列
    public Boolean modem_cognitive = null;     // 判断传送该APN至调制解调器，当值为1.作为Android的APN表的一列
    public Integer max_conns = null;           // The max number of connections of this APN.作为Android的APN表的一列
    public Integer wait_time = null;           // The wait time (in second) to retry a connection after max number of connections have been made. 作为Android的APN表的一列
    public Integer max_conns_time = null;      // The time limit (in second) of the max number of connections. 作为Android的APN表的一列
    public Integer mtu = null;                 // The MTU size of the mobile interface to which the APN is connected, 作为Android的APN表的一列
    public Integer mtu_v4 = null;              // The MTU size of the mobile interface of IPv4 to which the APN is connected, 作为Android的APN表的一列
    public Integer mtu_v6 = null;              // The MTU size of the mobile interface of IPv6 to which the APN is connected, 作为Android的APN表的一列
    public Integer edited = null;              // edited。作为Android的APN表的一列
    public Boolean user_visible = null;        // 用户是否可见，作为Android的APN表的一列
    public Boolean user_editable = null;       // 用户是否可编辑，作为Android的APN表的一列
    public Integer owned_by = null;            // owned_by。作为Android的APN表的一列
    public Integer apn_set_id = null;          // apn_set_id，作为Android的APN表的一列
    public Integer skip_464xlat = null;        // skip_464xlat，作为Android的APN表的一列
    public Integer always_on = null;           // always_on， 判断是否总是启用该APN，当值为1. 作为Android的APN表的一列

    /**
     * Copies each known key only when it is present, so keys missing from the JSON leave their
     * fields null. Keys that are not listed below are ignored. Any exception stops the parsing, is
     * caught and logged, and is not rethrown. Fields set before the failing key keep their values,
     * and later ones stay null even if present. Example:
     * {"_id":5,"name":"x","authtype":"abc","mtu":1500} sets _id to 5 and name to "x", then getInt
     * fails on "abc", so authtype and mtu are both left null.
     */
    public SunmiApnSetting(String apn_string) {
        try {
            // A string that is not a JSON object throws here, before any field is set, so the
            // whole instance stays null.
            JSONObject obj = new JSONObject(apn_string);
            if (obj.has("_id")) { this._id = obj.getInt("_id"); }
            if (obj.has("name")) { this.name = obj.getString("name"); }
            if (obj.has("numeric")) { this.numeric = obj.getString("numeric"); }
            if (obj.has("mcc")) { this.mcc = obj.getString("mcc"); }
            if (obj.has("mnc")) {  this.mnc = obj.getString("mnc"); }
            if (obj.has("carrier_id")) { this.carrier_id = obj.getInt("carrier_id"); }
            if (obj.has("apn")) { this.apn = obj.getString("apn"); }
            if (obj.has("user")) { this.user = obj.getString("user"); }
            if (obj.has("server")) { this.server = obj.getString("server"); }
            if (obj.has("password")) { this.password = obj.getString("password"); }
            if (obj.has("proxy")) { this.proxy = obj.getString("proxy"); }
            if (obj.has("port")) {  this.port = obj.getString("port"); }
            if (obj.has("mmsproxy")) {  this.mmsproxy = obj.getString("mmsproxy"); }
            if (obj.has("mmsport")) {  this.mmsport = obj.getString("mmsport"); }
            if (obj.has("mmsc")) {  this.mmsc = obj.getString("mmsc"); }
            if (obj.has("authtype")) {  this.authtype = obj.getInt("authtype"); }
            if (obj.has("type")) {  this.type = obj.getString("type"); }
            if (obj.has("current")) {  this.current = obj.getInt("current"); }
            if (obj.has("protocol")) {  this.protocol = obj.getString("protocol"); }
            if (obj.has("roaming_protocol")) {  this.roaming_protocol = obj.getString("roaming_protocol"); }
            // Any integer above zero counts as enabled, so 1 and 3 give true, while 0 and -1 give
            // false. A non-numeric value throws and ends the parsing.
            if (obj.has("carrier_enabled")) {  this.carrier_enabled = obj.getInt("carrier_enabled") > 0; }
            if (obj.has("bearer")) {  this.bearer = obj.getInt("bearer"); }
            if (obj.has("bearer_bitmask")) {  this.bearer_bitmask = obj.getInt("bearer_bitmask"); }
            if (obj.has("network_type_bitmask")) {  this.network_type_bitmask = obj.getInt("network_type_bitmask"); }
            if (obj.has("lingering_network_type_bitmask")) {  this.lingering_network_type_bitmask = obj.getInt("lingering_network_type_bitmask"); }
            if (obj.has("mvno_type")) {  this.mvno_type = obj.getString("mvno_type"); }
            if (obj.has("mvno_match_data")) {  this.mvno_match_data = obj.getString("mvno_match_data"); }
            if (obj.has("sub_id")) {  this.sub_id = obj.getInt("sub_id"); }
            if (obj.has("profile_id")) {  this.profile_id = obj.getInt("profile_id"); }
            // Uses the same above-zero rule as carrier_enabled; user_visible and user_editable
            // below use it too.
            if (obj.has("modem_cognitive")) {  this.modem_cognitive = obj.getInt("modem_cognitive") > 0; }
            if (obj.has("max_conns")) {  this.max_conns = obj.getInt("max_conns"); }
            if (obj.has("wait_time")) {  this.wait_time = obj.getInt("wait_time"); }
            if (obj.has("max_conns_time")) {  this.max_conns_time = obj.getInt("max_conns_time"); }
            if (obj.has("mtu")) {  this.mtu = obj.getInt("mtu"); }
            if (obj.has("mtu_v4")) {  this.mtu_v4 = obj.getInt("mtu_v4"); }
            if (obj.has("mtu_v6")) {  this.mtu_v6 = obj.getInt("mtu_v6"); }
            if (obj.has("edited")) {  this.edited = obj.getInt("edited"); }
            if (obj.has("user_visible")) {  this.user_visible = obj.getInt("user_visible") > 0; }
            if (obj.has("user_editable")) {  this.user_editable = obj.getInt("user_editable") > 0; }
            if (obj.has("owned_by")) {  this.owned_by = obj.getInt("owned_by"); }
            if (obj.has("apn_set_id")) {  this.apn_set_id = obj.getInt("apn_set_id"); }
            if (obj.has("skip_464xlat")) {  this.skip_464xlat = obj.getInt("skip_464xlat"); }
            if (obj.has("always_on")) {  this.always_on = obj.getInt("always_on"); }
        } catch (Exception e) {
            // Logging is the only sign of failure, at verbose level. A caller can tell a partial
            // parse only by finding fields still null.
            Log.v("SunmiApnSetting", "e=" + e.getMessage());
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any field added, removed or
     * moved in one method must be changed the same way in the other, or every later read takes
     * bytes meant for another field. The Parcel must be positioned at the start of this object's
     * data.
     */
    public SunmiApnSetting(Parcel in) {
        // Each Integer field is preceded by a marker byte: 0 means null with no int following, and
        // any other value means an int follows.
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readInt();
        }
        // Strings need no marker, because writeString and readString already carry null through
        // the Parcel.
        name = in.readString();
        numeric = in.readString();
        mcc = in.readString();
        mnc = in.readString();
        if (in.readByte() == 0) {
            carrier_id = null;
        } else {
            carrier_id = in.readInt();
        }
        apn = in.readString();
        user = in.readString();
        server = in.readString();
        password = in.readString();
        proxy = in.readString();
        port = in.readString();
        mmsproxy = in.readString();
        mmsport = in.readString();
        mmsc = in.readString();
        if (in.readByte() == 0) {
            authtype = null;
        } else {
            authtype = in.readInt();
        }
        type = in.readString();
        if (in.readByte() == 0) {
            current = null;
        } else {
            current = in.readInt();
        }
        protocol = in.readString();
        roaming_protocol = in.readString();
        byte tmpCarrier_enabled = in.readByte();
        // Boolean fields use one tri-state byte: 0 restores null, 1 restores true, and any other
        // value restores false. writeToParcel emits 2 for false, so false goes 2, then 2 == 1 is
        // false, and it comes back as false.
        carrier_enabled = tmpCarrier_enabled == 0 ? null : tmpCarrier_enabled == 1;
        if (in.readByte() == 0) {
            bearer = null;
        } else {
            bearer = in.readInt();
        }
        if (in.readByte() == 0) {
            bearer_bitmask = null;
        } else {
            bearer_bitmask = in.readInt();
        }
        if (in.readByte() == 0) {
            network_type_bitmask = null;
        } else {
            network_type_bitmask = in.readInt();
        }
        if (in.readByte() == 0) {
            lingering_network_type_bitmask = null;
        } else {
            lingering_network_type_bitmask = in.readInt();
        }
        mvno_type = in.readString();
        mvno_match_data = in.readString();
        if (in.readByte() == 0) {
            sub_id = null;
        } else {
            sub_id = in.readInt();
        }
        if (in.readByte() == 0) {
            profile_id = null;
        } else {
            profile_id = in.readInt();
        }
        byte tmpModem_cognitive = in.readByte();
        // Decoded with the same tri-state byte as carrier_enabled.
        modem_cognitive = tmpModem_cognitive == 0 ? null : tmpModem_cognitive == 1;
        if (in.readByte() == 0) {
            max_conns = null;
        } else {
            max_conns = in.readInt();
        }
        if (in.readByte() == 0) {
            wait_time = null;
        } else {
            wait_time = in.readInt();
        }
        if (in.readByte() == 0) {
            max_conns_time = null;
        } else {
            max_conns_time = in.readInt();
        }
        if (in.readByte() == 0) {
            mtu = null;
        } else {
            mtu = in.readInt();
        }
        if (in.readByte() == 0) {
            mtu_v4 = null;
        } else {
            mtu_v4 = in.readInt();
        }
        if (in.readByte() == 0) {
            mtu_v6 = null;
        } else {
            mtu_v6 = in.readInt();
        }
        if (in.readByte() == 0) {
            edited = null;
        } else {
            edited = in.readInt();
        }
        byte tmpUser_visible = in.readByte();
        // The two user flags are adjacent tri-state bytes, read in the order they were written.
        user_visible = tmpUser_visible == 0 ? null : tmpUser_visible == 1;
        byte tmpUser_editable = in.readByte();
        user_editable = tmpUser_editable == 0 ? null : tmpUser_editable == 1;
        if (in.readByte() == 0) {
            owned_by = null;
        } else {
            owned_by = in.readInt();
        }
        if (in.readByte() == 0) {
            apn_set_id = null;
        } else {
            apn_set_id = in.readInt();
        }
        if (in.readByte() == 0) {
            skip_464xlat = null;
        } else {
            skip_464xlat = in.readInt();
        }
        if (in.readByte() == 0) {
            always_on = null;
        } else {
            // always_on is the last value in the format, so after this read the Parcel sits just
            // past this object.
            always_on = in.readInt();
        }
    }

    /**
     * Leaves every field null; callers fill in only the columns they need through the fields or
     * setters.
     */
    public SunmiApnSetting() {
    }

    /**
     * The accessors neither check nor convert values. Each returns or replaces its field exactly,
     * null included.
     */
    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumeric() {
        return numeric;
    }

    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public Integer getCarrier_id() {
        return carrier_id;
    }

    public void setCarrier_id(Integer carrier_id) {
        this.carrier_id = carrier_id;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getMmsproxy() {
        return mmsproxy;
    }

    public void setMmsproxy(String mmsproxy) {
        this.mmsproxy = mmsproxy;
    }

    public String getMmsport() {
        return mmsport;
    }

    public void setMmsport(String mmsport) {
        this.mmsport = mmsport;
    }

    public String getMmsc() {
        return mmsc;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public Integer getAuthtype() {
        return authtype;
    }

    public void setAuthtype(Integer authtype) {
        this.authtype = authtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRoaming_protocol() {
        return roaming_protocol;
    }

    public void setRoaming_protocol(String roaming_protocol) {
        this.roaming_protocol = roaming_protocol;
    }

    /**
     * Returns null when the flag was never given, so unboxing the result straight into a boolean
     * throws a NullPointerException.
     */
    public Boolean getCarrier_enabled() {
        return carrier_enabled;
    }

    public void setCarrier_enabled(Boolean carrier_enabled) {
        this.carrier_enabled = carrier_enabled;
    }

    public Integer getBearer() {
        return bearer;
    }

    public void setBearer(Integer bearer) {
        this.bearer = bearer;
    }

    public Integer getBearer_bitmask() {
        return bearer_bitmask;
    }

    public void setBearer_bitmask(Integer bearer_bitmask) {
        this.bearer_bitmask = bearer_bitmask;
    }

    public Integer getNetwork_type_bitmask() {
        return network_type_bitmask;
    }

    public void setNetwork_type_bitmask(Integer network_type_bitmask) {
        this.network_type_bitmask = network_type_bitmask;
    }

    public Integer getLingering_network_type_bitmask() {
        return lingering_network_type_bitmask;
    }

    public void setLingering_network_type_bitmask(Integer lingering_network_type_bitmask) {
        this.lingering_network_type_bitmask = lingering_network_type_bitmask;
    }

    public String getMvno_type() {
        return mvno_type;
    }

    public void setMvno_type(String mvno_type) {
        this.mvno_type = mvno_type;
    }

    public String getMvno_match_data() {
        return mvno_match_data;
    }

    public void setMvno_match_data(String mvno_match_data) {
        this.mvno_match_data = mvno_match_data;
    }

    public Integer getSub_id() {
        return sub_id;
    }

    public void setSub_id(Integer sub_id) {
        this.sub_id = sub_id;
    }

    public Integer getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(Integer profile_id) {
        this.profile_id = profile_id;
    }

    public Boolean getModem_cognitive() {
        return modem_cognitive;
    }

    public void setModem_cognitive(Boolean modem_cognitive) {
        this.modem_cognitive = modem_cognitive;
    }

    public Integer getMax_conns() {
        return max_conns;
    }

    public void setMax_conns(Integer max_conns) {
        this.max_conns = max_conns;
    }

    public Integer getWait_time() {
        return wait_time;
    }

    public void setWait_time(Integer wait_time) {
        this.wait_time = wait_time;
    }

    public Integer getMax_conns_time() {
        return max_conns_time;
    }

    public void setMax_conns_time(Integer max_conns_time) {
        this.max_conns_time = max_conns_time;
    }

    public Integer getMtu() {
        return mtu;
    }

    public void setMtu(Integer mtu) {
        this.mtu = mtu;
    }

    public Integer getMtu_v4() {
        return mtu_v4;
    }

    public void setMtu_v4(Integer mtu_v4) {
        this.mtu_v4 = mtu_v4;
    }

    public Integer getMtu_v6() {
        return mtu_v6;
    }

    public void setMtu_v6(Integer mtu_v6) {
        this.mtu_v6 = mtu_v6;
    }

    public Integer getEdited() {
        return edited;
    }

    public void setEdited(Integer edited) {
        this.edited = edited;
    }

    public Boolean getUser_visible() {
        return user_visible;
    }

    public void setUser_visible(Boolean user_visible) {
        this.user_visible = user_visible;
    }

    public Boolean getUser_editable() {
        return user_editable;
    }

    public void setUser_editable(Boolean user_editable) {
        this.user_editable = user_editable;
    }

    public Integer getOwned_by() {
        return owned_by;
    }

    public void setOwned_by(Integer owned_by) {
        this.owned_by = owned_by;
    }

    public Integer getApn_set_id() {
        return apn_set_id;
    }

    public void setApn_set_id(Integer apn_set_id) {
        this.apn_set_id = apn_set_id;
    }

    public Integer getSkip_464xlat() {
        return skip_464xlat;
    }

    public void setSkip_464xlat(Integer skip_464xlat) {
        this.skip_464xlat = skip_464xlat;
    }

    /**
     * always_on stays an Integer rather than a Boolean, so it keeps whatever number the JSON or
     * the Parcel held.
     */
    public Integer getAlways_on() {
        return always_on;
    }

    public void setAlways_on(Integer always_on) {
        this.always_on = always_on;
    }

    /**
     * Prints all fields between braces in a JSON-like form. String fields, and also _id and
     * authtype, are wrapped in single quotes, so a null shows as name='null'. Other Integers print
     * bare, as mtu=1500 or mtu=null. Boolean flags print as 1, 0 or null to match the integers the
     * JSON constructor reads.
     */
    @Override
    public String toString() {
        // These locals shadow the fields of the same name, so this. is needed below to reach the
        // Boolean fields. The bare names in the return expression then use the 1/0/null strings.
        String carrier_enabled = "null";
        if (this.carrier_enabled != null) {
            carrier_enabled = this.carrier_enabled ? "1" : "0";
        }
        String modem_cognitive = "null";
        if (this.modem_cognitive != null) {
            modem_cognitive = this.modem_cognitive ? "1" : "0";
        }
        String user_visible = "null";
        if (this.user_visible != null) {
            user_visible = this.user_visible ? "1" : "0";
        }
        String user_editable = "null";
        if (this.user_editable != null) {
            user_editable = this.user_editable ? "1" : "0";
        }
        return "{" +
                "_id='" + _id + '\'' +
                ", name='" + name + '\'' +
                ", numeric='" + numeric + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", carrier_id=" + carrier_id +
                ", apn='" + apn + '\'' +
                ", user='" + user + '\'' +
                ", server='" + server + '\'' +
                ", password='" + password + '\'' +
                ", proxy='" + proxy + '\'' +
                ", port='" + port + '\'' +
                ", mmsproxy='" + mmsproxy + '\'' +
                ", mmsport='" + mmsport + '\'' +
                ", mmsc='" + mmsc + '\'' +
                ", authtype='" + authtype + '\'' +
                ", type='" + type + '\'' +
                ", current=" + current +
                ", protocol='" + protocol + '\'' +
                ", roaming_protocol='" + roaming_protocol + '\'' +
                ", carrier_enabled=" + carrier_enabled +
                ", bearer=" + bearer +
                ", bearer_bitmask=" + bearer_bitmask +
                ", network_type_bitmask=" + network_type_bitmask +
                ", lingering_network_type_bitmask=" + lingering_network_type_bitmask +
                ", mvno_type='" + mvno_type + '\'' +
                ", mvno_match_data='" + mvno_match_data + '\'' +
                ", sub_id=" + sub_id +
                ", profile_id=" + profile_id +
                ", modem_cognitive=" + modem_cognitive +
                ", max_conns=" + max_conns +
                ", wait_time=" + wait_time +
                ", max_conns_time=" + max_conns_time +
                ", mtu=" + mtu +
                ", mtu_v4=" + mtu_v4 +
                ", mtu_v6=" + mtu_v6 +
                ", edited=" + edited +
                ", user_visible=" + user_visible +
                ", user_editable=" + user_editable +
                ", owned_by=" + owned_by +
                ", apn_set_id=" + apn_set_id +
                ", skip_464xlat=" + skip_464xlat +
                ", always_on=" + always_on +
                '}';
    }

    /**
     * Returns 0 because writeToParcel writes only bytes, ints and strings and never a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lays out the format that the Parcel constructor reads back, in the same field order. The
     * flags argument is not used. Each Integer gets a presence byte followed by its value, each
     * String is written directly, and each Boolean becomes a single tri-state byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: _id of 7 writes byte 1 then int 7, while a null _id writes only byte 0, so the
        // reader knows whether to read an int.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(_id);
        }
        dest.writeString(name);
        dest.writeString(numeric);
        dest.writeString(mcc);
        dest.writeString(mnc);
        if (carrier_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(carrier_id);
        }
        dest.writeString(apn);
        dest.writeString(user);
        dest.writeString(server);
        dest.writeString(password);
        dest.writeString(proxy);
        dest.writeString(port);
        dest.writeString(mmsproxy);
        dest.writeString(mmsport);
        dest.writeString(mmsc);
        if (authtype == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(authtype);
        }
        dest.writeString(type);
        if (current == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(current);
        }
        dest.writeString(protocol);
        dest.writeString(roaming_protocol);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false. The reader treats only 1
        // as true, so both 0 and 2 avoid it.
        dest.writeByte((byte) (carrier_enabled == null ? 0 : carrier_enabled ? 1 : 2));
        if (bearer == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bearer);
        }
        if (bearer_bitmask == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bearer_bitmask);
        }
        if (network_type_bitmask == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(network_type_bitmask);
        }
        if (lingering_network_type_bitmask == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lingering_network_type_bitmask);
        }
        dest.writeString(mvno_type);
        dest.writeString(mvno_match_data);
        if (sub_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sub_id);
        }
        if (profile_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(profile_id);
        }
        // Uses the same tri-state encoding as carrier_enabled.
        dest.writeByte((byte) (modem_cognitive == null ? 0 : modem_cognitive ? 1 : 2));
        if (max_conns == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(max_conns);
        }
        if (wait_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wait_time);
        }
        if (max_conns_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(max_conns_time);
        }
        if (mtu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mtu);
        }
        if (mtu_v4 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mtu_v4);
        }
        if (mtu_v6 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mtu_v6);
        }
        if (edited == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(edited);
        }
        // The two user flags each take one tri-state byte, and their order here must match the
        // reader.
        dest.writeByte((byte) (user_visible == null ? 0 : user_visible ? 1 : 2));
        dest.writeByte((byte) (user_editable == null ? 0 : user_editable ? 1 : 2));
        if (owned_by == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(owned_by);
        }
        if (apn_set_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(apn_set_id);
        }
        if (skip_464xlat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(skip_464xlat);
        }
        // Written last to match the last read in the Parcel constructor. New fields must be
        // appended in the same place in both methods.
        if (always_on == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(always_on);
        }
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unmarshalling, so
     * both its name and its modifiers must stay as they are.
     */
    public static final Creator<SunmiApnSetting> CREATOR = new Creator<SunmiApnSetting>() {
        // Hands the Parcel to the constructor, which consumes exactly the bytes writeToParcel
        // produced for one instance.
        @Override
        public SunmiApnSetting createFromParcel(Parcel in) {
            return new SunmiApnSetting(in);
        }

        // Allocates an array whose elements all start null, for reading typed arrays of this class
        // out of a Parcel.
        @Override
        public SunmiApnSetting[] newArray(int size) {
            return new SunmiApnSetting[size];
        }
    };
}
