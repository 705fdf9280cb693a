/*
 * Enumerates six POS modes, with other as the last constant.
 */
package com.bravotix.app.data.models;

public enum PosMode {
    orderHome,
    hold,
    pay,
    history,
    orderDiscount,
    other
}
