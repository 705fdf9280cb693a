/*
 * Ties one app's package name and uid to a DataBucket of traffic counters and carries them as a
 * Parcelable. addDataBucket folds further buckets into the held one by summing their receive and
 * transmit counters. The parcel layout is the package string, the uid int, then the nested bucket.
 * That same order is read back by the Parcel constructor and by readFromParcel.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDataBucket implements Parcelable {
    private String packageName;
    private int uid;

    private DataBucket dataBucket;

    public AppDataBucket() {
    }

    public AppDataBucket(Parcel in){
        packageName = in.readString();
        uid = in.readInt();
        // The DataBucket class loader lets the nested Parcelable's class be resolved; if a null
        // bucket was written, this reads back null.
        dataBucket = in.readParcelable(DataBucket.class.getClassLoader());
    }

    /**
     * With no bucket yet, the given object itself is kept, not a copy, so later merges change the
     * caller's instance too. After that, a null argument is ignored and a non-null one adds its
     * counts, e.g. rx 100 + 50 gives 150. Timestamps are never merged.
     */
    public void addDataBucket(DataBucket bucket) {
        if(null == dataBucket) {
            dataBucket = bucket;
        }else{
            if(null != bucket) {
                dataBucket.setRxBytes(dataBucket.getRxBytes()+bucket.getRxBytes());
                dataBucket.setRxPackets(dataBucket.getRxPackets()+bucket.getRxPackets());
                dataBucket.setTxBytes(dataBucket.getTxBytes()+bucket.getTxBytes());
                dataBucket.setTxPackets(dataBucket.getTxPackets()+bucket.getTxPackets());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DataBucket getDataBucket() {
        return dataBucket;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Refills an existing object in the same order the Parcel constructor uses, so both stay in
     * step with writeToParcel.
     */
    public void readFromParcel(Parcel dest) {
        packageName = dest.readString();
        uid = dest.readInt();
        dataBucket = dest.readParcelable(DataBucket.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(uid);
        // The nested bucket goes last and receives the caller's flags.
        dest.writeParcelable(dataBucket, flags);
    }

    public void setDataBucket(DataBucket dataBucket) {
        this.dataBucket = dataBucket;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static final Creator<AppDataBucket> CREATOR = new Creator<AppDataBucket>() {
        @Override
        public AppDataBucket createFromParcel(Parcel in) {
            return new AppDataBucket(in);
        }

        @Override
        public AppDataBucket[] newArray(int size) {
            return new AppDataBucket[size];
        }
    };

    @Override
    public String toString() {
        return "AppDataBucket{" +
                "packageName='" + packageName + '\'' +
                ", uid=" + uid +
                ", dataBucket=" + dataBucket +
                '}';
    }
}
