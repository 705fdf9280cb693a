/*
 * Holds a snapshot of battery readings and identity strings and carries it between processes as an
 * Android Parcelable. Each field is public and starts at a default, mostly -1 for numbers and null
 * for strings, so a reader can tell a value that was never filled in from a real reading.
 * writeToParcel writes the 19 fields in a fixed order, and CREATOR builds a new object by reading
 * them back in that same order, so the two lists must stay in step. The copy constructor and the
 * getter and setter pairs expose the same fields apart from the parcel path.
 */
package com.sunmi.tmsmaster.aidl.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields are public, so CREATOR and callers can set them directly; the getters and setters
 * reach the same fields and add no checks or range limits.
 */
public class BatteryInfo implements Parcelable {
    /**
     * No setter bounds this value, so any int can be stored, including values outside 0 to 100.
     */
    public int batteryLevel = -1; // 電池電量 -1：Unknown，
    public int batteryStatus = -1; // 電池充電狀態 -1充電中，1放電中，0沒知道,2Full
    public int batteryVoltage = -1; // 電池電壓	，电池电压，单位 mV
    public int batteryCurrent = -1; // 電池電流	，电池电流，单位 mA
    /**
     * Temperature is kept as a String rather than a number, so it crosses the parcel with
     * writeString and may stay null when never set.
     */
    public String batteryTemperature = null; // 電池溫度	，电池温度，单位 °C
    public int batteryFullCharge = -1; // 是否充满		，是否充电满，0未充满，1充满, -1：Unknown，
    /**
     * The identity strings here all default to null, and writeString and readString carry null
     * through a parcel unchanged.
     */
    public String batteryModelName = null; // 电池型号		，电池型号	string 格式
    public String batterySn = null; // 电池序列号	string 格式
    public String batteryPartNumber = null; // 电池部门种类号	，电池部种类号	string 格式
    public String batteryProductionTime = null; // 电池生产日期	，电池生产日期	string 格式
    public String batteryFirstUseTime = null; // 电池使用日期 string 格式
    // 电池当前最大电量	，电池最大容量，单位：mAh, -1：Unknown，
    public long batteryMaxCapacity = -1;
    // 剩余可充電量	，电池当前最大容量，单位：mAh, -1：Unknown，
    public long batteryCurrentCapacityFCC = -1;
    // 当前电量	，电池当前容量，单位：mAh, -1：Unknown，
    public long batteryCurrentCapacity = -1;
    // 电池健康度	，电池健康度，0 UNKNOWN，1 COLD，2 DEAD
    // 3 GOOD ，4 OVERHEAT，5 OVER_VOLTAGE，6 UNSPECIFIED_FAILURE ，
    public int batteryHealth = -1;
    // 充放电次数
    public int batteryCycleCount = -1;
    // 是否支持雙電池
    public int isSupportBattery = 0;
    // 雙電池生產商
    public String batteryManufacturer = null;
    // 電池充電電壓
    public int batteryChargeVoltage = -1;

    /**
     * Leaves every field at its declared default; CREATOR starts from this state and then
     * overwrites each field from the parcel.
     */
    public BatteryInfo() {}

    /**
     * Copies all 19 fields one by one; because Strings are immutable, sharing their references
     * still gives the copy independent state. A null argument throws NullPointerException on the
     * first field read. A field added to the class must also be copied here, or the copy keeps
     * that field's default.
     */
    public BatteryInfo(BatteryInfo battery) {
        this.batteryLevel = battery.batteryLevel;
        this.batteryStatus = battery.batteryStatus;
        this.batteryVoltage = battery.batteryVoltage;
        this.batteryCurrent = battery.batteryCurrent;
        this.batteryTemperature = battery.batteryTemperature;
        this.batteryFullCharge = battery.batteryFullCharge;
        this.batteryModelName = battery.batteryModelName;
        this.batterySn = battery.batterySn;
        this.batteryPartNumber = battery.batteryPartNumber;
        this.batteryProductionTime = battery.batteryProductionTime;
        this.batteryFirstUseTime = battery.batteryFirstUseTime;
        this.batteryMaxCapacity = battery.batteryMaxCapacity;
        this.batteryCurrentCapacityFCC = battery.batteryCurrentCapacityFCC;
        this.batteryCurrentCapacity = battery.batteryCurrentCapacity;
        this.batteryHealth = battery.batteryHealth;
        this.batteryCycleCount = battery.batteryCycleCount;
        this.isSupportBattery = battery.isSupportBattery;
        this.batteryManufacturer = battery.batteryManufacturer;
        this.batteryChargeVoltage = battery.batteryChargeVoltage;
    }

    /***電池電量 -1：Unknown*/
    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**電池充電狀態 -1充電中，1放電中，0沒知道,2Full*/
    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /***電池電壓	，电池电压，单位 mV*/
    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    /***電池電流	，电池电流，单位 mA*/
    public int getBatteryCurrent() {
        return batteryCurrent;
    }

    public void setBatteryCurrent(int batteryCurrent) {
        this.batteryCurrent = batteryCurrent;
    }

    /***電池溫度	，电池温度，单位 °C*/
    public String getBatteryTemperature() {
        return batteryTemperature;
    }

    public void setBatteryTemperature(String batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    /***
     * 是否充满		，是否充电满，
     * 0未充满，1充满, -1：Unknown，
     */
    public int getBatteryFullCharge() {
        return batteryFullCharge;
    }

    public void setBatteryFullCharge(int batteryFullCharge) {
        this.batteryFullCharge = batteryFullCharge;
    }

    /***電池型号		，电池型号	string 格式*/
    public String getBatteryModelName() {
        return batteryModelName;
    }

    public void setBatteryModelName(String batteryModelName) {
        this.batteryModelName = batteryModelName;
    }

    /***電池序列号 string 格式*/
    public String getBatterySn() {
        return batterySn;
    }

    public void setBatterySn(String batterySn) {
        this.batterySn = batterySn;
    }

    /***電池部门种类号	，电池部种类号	string 格式*/
    public String getBatteryPartNumber() {
        return batteryPartNumber;
    }

    public void setBatteryPartNumber(String batteryPartNumber) {
        this.batteryPartNumber = batteryPartNumber;
    }

    /***电池生产日期	，电池生产日期	string 格式*/
    public String getBatteryProductionTime() {
        return batteryProductionTime;
    }

    public void setBatteryProductionTime(String batteryProductionTime) {
        this.batteryProductionTime = batteryProductionTime;
    }

    /***電池使用日期 string 格式*/
    public String getBatteryFirstUseTime() {
        return batteryFirstUseTime;
    }

    public void setBatteryFirstUseTime(String batteryFirstUseTime) {
        this.batteryFirstUseTime = batteryFirstUseTime;
    }

    /***電池最大容量，电池最大容量，单位：mAh, -1：Unknown*/
    public long getBatteryMaxCapacity() {
        return batteryMaxCapacity;
    }

    public void setBatteryMaxCapacity(long batteryMaxCapacity) {
        this.batteryMaxCapacity = batteryMaxCapacity;
    }

    /***
     * 剩余可充電量	，电池当前最大容量，
     * 单位：mAh, -1：Unknown*/
    public long getBatteryCurrentCapacityFCC() {
        return batteryCurrentCapacityFCC;
    }

    public void setBatteryCurrentCapacityFCC(long batteryCurrentCapacityFCC) {
        this.batteryCurrentCapacityFCC = batteryCurrentCapacityFCC;
    }

    /***当前电量	，电池当前容量，
     * 单位：mAh, -1：Unknown*/
    public long getBatteryCurrentCapacity() {
        return batteryCurrentCapacity;
    }

    public void setBatteryCurrentCapacity(long batteryCurrentCapacity) {
        this.batteryCurrentCapacity = batteryCurrentCapacity;
    }

    /***
     * 电池健康度	，电池健康度，0 UNKNOWN，1 COLD，2 DEAD
     * 3 GOOD ，4 OVERHEAT，5 OVER_VOLTAGE，6 UNSPECIFIED_FAILURE
     */
    public int getBatteryHealth() {
        return batteryHealth;
    }

    public void setBatteryHealth(int batteryHealth) {
        this.batteryHealth = batteryHealth;
    }

    /***
     * 充放电次数
     */
    public int getBatteryCycleCount() {
        return batteryCycleCount;
    }

    public void setBatteryCycleCount(int batteryCycleCount) {
        this.batteryCycleCount = batteryCycleCount;
    }

    /***
     * 是否支持雙電池
     */
    public int getIsSupportBattery() {
        return isSupportBattery;
    }

    public void setIsSupportBattery(int isSupportBattery) {
        this.isSupportBattery = isSupportBattery;
    }

    /***
     * 雙電池生產商
     */
    public String getBatteryManufacturer() {
        return batteryManufacturer;
    }

    /**
     * Unlike the other setters, this one returns the value it was given, so a caller can store it
     * and use it in the same expression.
     */
    public String setBatteryManufacturer(String str) {
        this.batteryManufacturer = str;
        return str;
    }

    /***
     * 電池充電電壓
     */
    public int getBatteryChargeVoltage() {
        return batteryChargeVoltage;
    }

    public void setBatteryChargeVoltage(int batteryChargeVoltage) {
        this.batteryChargeVoltage = batteryChargeVoltage;
    }


    /**
     * Parcel stores no field names, only values in sequence, so each read below must match the
     * write at the same position in writeToParcel in both order and type.
     */
    public final static Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {
        @Override
        public BatteryInfo createFromParcel(Parcel in) {
            // Any field not read below would keep the default it gets from this constructor.
            BatteryInfo data = new BatteryInfo();
            data.batteryLevel = in.readInt();
            data.batteryStatus = in.readInt();
            data.batteryVoltage = in.readInt();
            data.batteryCurrent = in.readInt();
            // If writeString wrote null, readString returns null here, so an unset temperature is
            // still null after the round trip.
            data.batteryTemperature = in.readString();
            data.batteryFullCharge = in.readInt();
            data.batteryModelName = in.readString();
            data.batterySn = in.readString();
            data.batteryPartNumber = in.readString();
            data.batteryProductionTime = in.readString();
            data.batteryFirstUseTime = in.readString();
            // The three capacity fields are written with writeLong, so they must be read with
            // readLong; reading one as an int would misalign every later read.
            data.batteryMaxCapacity = in.readLong();
            data.batteryCurrentCapacityFCC = in.readLong();
            data.batteryCurrentCapacity = in.readLong();
            data.batteryHealth = in.readInt();
            data.batteryCycleCount = in.readInt();
            // isSupportBattery is read between the cycle count and the manufacturer, the same
            // position it holds in writeToParcel.
            data.isSupportBattery = in.readInt();
            data.batteryManufacturer = in.readString();
            data.batteryChargeVoltage = in.readInt();
            return data;
        }

        @Override
        public BatteryInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new BatteryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors; every field here is a number or a
        // String.
        return 0;
    }

    /**
     * The flags argument is ignored, so the output depends only on the field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes 9 ints, 7 strings and 3 longs, 19 values in all. For example, the sixth value
        // written is batteryFullCharge, and the sixth read in createFromParcel assigns
        // batteryFullCharge.
        dest.writeInt(batteryLevel);
        dest.writeInt(batteryStatus);
        dest.writeInt(batteryVoltage);
        dest.writeInt(batteryCurrent);
        dest.writeString(batteryTemperature);
        dest.writeInt(batteryFullCharge);

        dest.writeString(batteryModelName);
        dest.writeString(batterySn);
        dest.writeString(batteryPartNumber);
        dest.writeString(batteryProductionTime);
        dest.writeString(batteryFirstUseTime);

        // Changing the type of a capacity field means changing both this write and the matching
        // read in CREATOR.
        dest.writeLong(batteryMaxCapacity);
        dest.writeLong(batteryCurrentCapacityFCC);
        dest.writeLong(batteryCurrentCapacity);

        dest.writeInt(batteryHealth);
        dest.writeInt(batteryCycleCount);

        dest.writeInt(isSupportBattery);
        dest.writeString(batteryManufacturer);
        // This is the last value written; appending new fields after it, and reading them after
        // batteryChargeVoltage in CREATOR, keeps the positions of all earlier fields the same.
        dest.writeInt(batteryChargeVoltage);
    }
}
