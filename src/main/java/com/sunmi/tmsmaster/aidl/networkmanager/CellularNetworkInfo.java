package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 蜂窝网络信息
 */
public class CellularNetworkInfo implements Parcelable {

    /**
     * 无sim卡的设备
     */
    public static final int SUPPORT_TYPE_WIFI_ONLY = 1;

    /**
     * 无Wi-Fi的设备
     */
    public static final int SUPPORT_TYPE_SIM_ONLY = 2;

    /**
     * 有sim卡且有Wi-Fi的设备
     */
    public static final int SUPPORT_TYPE_WIFI_AND_SIM = 3;


    /**
     * 设备支持类型, 取值见SUPPORT_TYPE_*常量
     */
    public int supportType = -1;
    /**
     *  The subscription ID.
     */
    public int subId = -1;
    /**
     * Get the service state: detached, searching, in service, home or roaming,
     * as defined in ServiceState.
     */
    public int registrationState = -1;

    /**
     * Returns current Arfcn(0..maxInt).Return Position.Invalid for unknown Arfcn
     */
    public int arfcn = -1;
    /**
     * Physical cell id.
     */
    public int pci = -1;
    /**
     * Returns the EUTRAN band (range 1 ~ 64). Return Position.Invalid for unknown band.
     */
    public int band = -1;
    /**
     * The Reference Signal Received Power (RSRP) in dBm (-140 to -44) (Integer.MAX_VALUE means invalid/unreported.)
     */
    public int rsrp = -1;
    /**
     * The Reference Signal Received Quality (RSRQ) in dB (-20 to -3)
     * (Integer.MAX_VALUE means invalid/unreported.)
     */
    public int rsrq = -1;
    /**
     * The Reference Signal signal-to-noise ratio (RSSNR) in dB (-20 to +30)
     * (Integer.MAX_VALUE means invalid/unreported.)
     */
    public int sinr = -1;
    /**
     * An indicator of signal level as a integer between .NUM_SIGNAL_STRENGTH_BINS
     */
    public int signalLevel = -1;
    /**
     * The telephony network mode type of the bootstrap subscription
     * preferredNetworkMode
     */
    public String networkMode = null;
    /**
     * Get the current network type.
     * NETWORK_TYPE_LTE
     * NETWORK_TYPE_NR
     */
    public int currentNetworkType = -1;
    /**
     * Get the allowed network types
     * Network type bitmap mask represented as a long
     * defined in {@link android.telephony.TelephonyManager}.
     */
    public long allowedNetworkTypesBitmask = 0L;
    /**
     * Operator name for the registered PLMN, long alphanumeric format.
     * In GSM/UMTS, long format can be up to 16 characters long.
     */
    public String operatorName = null;
    /**
     * Complete operator numeric id (MCC+MNC) for the registered PLM.
     */
    public String networkOperatorNumeric = null;
    /**
     * Returns the numeric name (MCC+MNC) of current SIM operator. Result may
     * be unreliable on CDMA networks
     */
    public String simOperatorNumeric = null;

    /**
     * Returns a constant indicating the state of the device SIM card in a
     * slot.
     */
    public int simState = -1;


    /**
     * Every int field starts at -1 to mean not set and the bitmask starts at 0; strings start as
     * null.
     */
    public CellularNetworkInfo(){

    }

    /**
     * Copies all fields one by one; strings are shared rather than duplicated, and a null argument
     * throws NullPointerException.
     */
    public CellularNetworkInfo(CellularNetworkInfo baseBean){
        this.supportType = baseBean.supportType;
        this.subId = baseBean.subId;
        this.registrationState = baseBean.registrationState;

        this.arfcn = baseBean.arfcn;
        this.pci = baseBean.pci;
        this.band = baseBean.band;
        this.rsrp = baseBean.rsrp;
        this.rsrq = baseBean.rsrq;
        this.sinr = baseBean.sinr;
        this.signalLevel = baseBean.signalLevel;

        this.networkMode = baseBean.networkMode;
        this.currentNetworkType = baseBean.currentNetworkType;
        this.allowedNetworkTypesBitmask = baseBean.allowedNetworkTypesBitmask;

        this.operatorName = baseBean.operatorName;
        this.networkOperatorNumeric = baseBean.networkOperatorNumeric;
        this.simOperatorNumeric = baseBean.simOperatorNumeric;
        this.simState = baseBean.simState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * In the parcel currentNetworkType and the bitmask come before networkMode, which is not the
     * order the fields are declared in. createFromParcel must keep this exact order and these
     * types (one long, then strings), or every value after them is read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.supportType);
        dest.writeInt(this.subId);
        dest.writeInt(this.registrationState);

        dest.writeInt(this.arfcn);
        dest.writeInt(this.pci);
        dest.writeInt(this.band);
        dest.writeInt(this.rsrp);
        dest.writeInt(this.rsrq);
        dest.writeInt(this.sinr);
        dest.writeInt(this.signalLevel);

        dest.writeInt(this.currentNetworkType);
        dest.writeLong(this.allowedNetworkTypesBitmask);
        dest.writeString(this.networkMode);

        dest.writeString(this.operatorName);
        dest.writeString(this.networkOperatorNumeric);
        dest.writeString(this.simOperatorNumeric);
        dest.writeInt(this.simState);
    }

    public static final Creator<CellularNetworkInfo> CREATOR = new Creator<CellularNetworkInfo>() {
        @Override
        public CellularNetworkInfo createFromParcel(Parcel in) {
            // Fills a fresh instance in the same order writeToParcel uses; a field that is added
            // has to be added at the same position on both sides.
            CellularNetworkInfo bcb = new CellularNetworkInfo();
            bcb.supportType = in.readInt();
            bcb.subId = in.readInt();
            bcb.registrationState = in.readInt();

            bcb.arfcn = in.readInt();
            bcb.pci = in.readInt();
            bcb.band = in.readInt();
            bcb.rsrp = in.readInt();
            bcb.rsrq = in.readInt();
            bcb.sinr = in.readInt();
            bcb.signalLevel = in.readInt();

            bcb.currentNetworkType = in.readInt();
            // Read as a long to match writeLong; reading it as an int would shift every value
            // after it by four bytes.
            bcb.allowedNetworkTypesBitmask = in.readLong();
            bcb.networkMode = in.readString();

            bcb.operatorName = in.readString();
            bcb.networkOperatorNumeric = in.readString();
            bcb.simOperatorNumeric = in.readString();
            bcb.simState = in.readInt();
            return bcb;
        }

        @Override
        public CellularNetworkInfo[] newArray(int size) {
            return new CellularNetworkInfo[size];
        }
    };

    public long getAllowedNetworkTypesBitmask() {
        return allowedNetworkTypesBitmask;
    }

    public int getArfcn() {
        return arfcn;
    }

    public int getBand() {
        return band;
    }

    public int getCurrentNetworkType() {
        return currentNetworkType;
    }

    public String getNetworkMode() {
        return networkMode;
    }

    public String getNetworkOperatorNumeric() {
        return networkOperatorNumeric;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public int getPci() {
        return pci;
    }

    public int getRegistrationState() {
        return registrationState;
    }

    public int getRsrp() {
        return rsrp;
    }

    public int getRsrq() {
        return rsrq;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public String getSimOperatorNumeric() {
        return simOperatorNumeric;
    }

    public int getSimState() {
        return simState;
    }

    public int getSinr() {
        return sinr;
    }

    public int getSubId() {
        return subId;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setAllowedNetworkTypesBitmask(long allowedNetworkTypesBitmask) {
        this.allowedNetworkTypesBitmask = allowedNetworkTypesBitmask;
    }

    public void setArfcn(int arfcn) {
        this.arfcn = arfcn;
    }

    public void setBand(int band) {
        this.band = band;
    }

    public void setCurrentNetworkType(int currentNetworkType) {
        this.currentNetworkType = currentNetworkType;
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
    }

    public void setNetworkOperatorNumeric(String networkOperatorNumeric) {
        this.networkOperatorNumeric = networkOperatorNumeric;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPci(int pci) {
        this.pci = pci;
    }

    public void setRegistrationState(int registrationState) {
        this.registrationState = registrationState;
    }

    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }

    public void setRsrq(int rsrq) {
        this.rsrq = rsrq;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSimOperatorNumeric(String simOperatorNumeric) {
        this.simOperatorNumeric = simOperatorNumeric;
    }

    public void setSimState(int simState) {
        this.simState = simState;
    }

    public void setSinr(int sinr) {
        this.sinr = sinr;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }
}
