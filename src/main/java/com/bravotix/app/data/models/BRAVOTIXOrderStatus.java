package com.bravotix.app.data.models;

public enum BRAVOTIXOrderStatus {
    holding,
    pending,
    received,
    preparing,
    completed,
    pickedup,
    none;
    
    /**
     * Same companion type as the other enums, with its own byte selector.
     */
    public static final PayType$Companion Companion = new PayType$Companion((byte) 15);
}
