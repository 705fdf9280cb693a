/*
 * Carries one span of network traffic: begin and end timestamps plus received and transmitted byte
 * and packet counts, all as longs. It is sent across processes as a Parcelable of six longs in
 * declared order, and the Parcel constructor reads them back in that order. AppDataBucket merges
 * several buckets by reading and setting the four counters through the getters and setters here.
 */
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 流量数据
 */
public class DataBucket implements Parcelable {
    private static final String TAG = "DataBucket";
    public static final int TYPE_MOBILE = 0; //移动流量
    public static final int TYPE_WIFI = 1;   //无线WiFi

    /**
     * All six values default to 0 on the no-arg constructor; nothing here checks that the end time
     * comes after the begin time.
     */
    private long mBeginTimeStamp;
    private long mEndTimeStamp;
    private long mRxBytes;
    private long mRxPackets;
    private long mTxBytes;
    private long mTxPackets;

    public DataBucket(){

    }

    /**
     * Reads begin time, end time, rx bytes, rx packets, tx bytes and tx packets; this must match
     * the order in writeToParcel, or values land in the wrong fields.
     */
    public DataBucket(Parcel in) {
        mBeginTimeStamp = in.readLong();
        mEndTimeStamp = in.readLong();
        mRxBytes = in.readLong();
        mRxPackets = in.readLong();
        mTxBytes = in.readLong();
        mTxPackets = in.readLong();
    }

    public long getBeginTimeStamp() {
        return mBeginTimeStamp;
    }

    public long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public long getRxBytes() {
        return mRxBytes;
    }

    public long getRxPackets() {
        return mRxPackets;
    }

    public long getTxBytes() {
        return mTxBytes;
    }

    public long getTxPackets() {
        return mTxPackets;
    }

    public void setBeginTimeStamp(long mBeginTimeStamp) {
        this.mBeginTimeStamp = mBeginTimeStamp;
    }

    public void setEndTimeStamp(long mEndTimeStamp) {
        this.mEndTimeStamp = mEndTimeStamp;
    }

    /**
     * Counter setters take any long and do no checking; AppDataBucket.addDataBucket uses them to
     * store running sums.
     */
    public void setRxBytes(long mRxBytes) {
        this.mRxBytes = mRxBytes;
    }

    public void setRxPackets(long mRxPackets) {
        this.mRxPackets = mRxPackets;
    }

    public void setTxBytes(long mTxBytes) {
        this.mTxBytes = mTxBytes;
    }

    public void setTxPackets(long mTxPackets) {
        this.mTxPackets = mTxPackets;
    }


    @Override
    public String toString() {
        return "DataBucket{" +
                "mBeginTimeStamp=" + mBeginTimeStamp +
                ", mEndTimeStamp=" + mEndTimeStamp +
                ", mRxBytes=" + mRxBytes +
                ", mRxPackets=" + mRxPackets +
                ", mTxBytes=" + mTxBytes +
                ", mTxPackets=" + mTxPackets +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same six-long order as the Parcel constructor; a new field must be added at the same
        // position on both sides.
        dest.writeLong(this.mBeginTimeStamp);
        dest.writeLong(this.mEndTimeStamp);
        dest.writeLong(this.mRxBytes);
        dest.writeLong(this.mRxPackets);
        dest.writeLong(this.mTxBytes);
        dest.writeLong(this.mTxPackets);
    }

    /**
     * Android calls createFromParcel to rebuild a bucket through the Parcel constructor;
     * AppDataBucket also relies on this when it reads a nested bucket.
     */
    public static final Creator<DataBucket> CREATOR = new Creator<DataBucket>() {
        @Override
        public DataBucket createFromParcel(Parcel in) {
            return new DataBucket(in);
        }

        @Override
        public DataBucket[] newArray(int size) {
            return new DataBucket[size];
        }
    };
}
