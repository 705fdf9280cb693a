/*
 * Enumerates seven constants, from none through payment, in declaration order.
 */
package com.bravotix.app.data.models;

public enum TabFromWhere {
    none,
    item,
    itemBox,
    list,
    orderListRow,
    modifier,
    payment
}
