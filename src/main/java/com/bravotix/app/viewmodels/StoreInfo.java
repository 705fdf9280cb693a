/*
 * Immutable store details built from an id and a name, either of which the constructor can replace
 * with an empty string by mask, with equals, hashCode and toString over all four fields.
 */
package com.bravotix.app.viewmodels;

/**
 * Display-only store info. Address and phone number are always empty.
 */
public final class StoreInfo {
    public final String storeId;
    public final String storeName;
    public final String storeAddress;
    public final String phoneNumber;
    /** Bits of {@code defaultsMask} select the default ("") for storeId (1) and storeName (2). */
    public StoreInfo(String storeId, String storeName, final int defaultsMask) {
        super();
        // Each bit is checked on its own: mask 3 blanks both, mask 2 keeps storeId and blanks
        // storeName, and mask 0 keeps both; higher bits are ignored.
        if ((defaultsMask & 1) != 0) storeId = "";
        if ((defaultsMask & 2) != 0) storeName = "";
        this.storeId = storeId;
        this.storeName = storeName;
        this.storeAddress = "";
        this.phoneNumber = "";
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof StoreInfo)) return false;
        StoreInfo that = (StoreInfo) other;
        // A null storeId or storeName passed with its bit clear is stored as is, and then equals
        // and hashCode throw NullPointerException.
        if (!this.storeId.equals(that.storeId)) return false; if (!this.storeName.equals(that.storeName)) return false; if (!this.storeAddress.equals(that.storeAddress)) return false; if (!this.phoneNumber.equals(that.phoneNumber)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = this.storeId.hashCode();
        result = result * 31 + this.storeName.hashCode();
        result = result * 31 + this.storeAddress.hashCode();
        result = result * 31 + this.phoneNumber.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "StoreInfo(" + "storeId=" + this.storeId + ", " + "storeName=" + this.storeName + ", " + "storeAddress=" + this.storeAddress + ", " + "phoneNumber=" + this.phoneNumber + ")";
    }
}
