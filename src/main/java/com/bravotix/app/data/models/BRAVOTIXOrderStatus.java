/*
 * Enumerates seven order status names, with none as the last constant.
 */
package com.bravotix.app.data.models;

public enum BRAVOTIXOrderStatus {
    holding,
    pending,
    received,
    preparing,
    completed,
    pickedup,
    none;
    
}
