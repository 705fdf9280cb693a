/*
 * Immutable value object holding seven order fields: id, number, status, date, table, guest count
 * and total. Its equals, hashCode and toString all cover every field.
 */
package com.bravotix.app.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;

public final class DineInOrderRow {

    public final String orderId;

    public final String orderNumber;

    public final String orderStatus;

    public final String orderDate;

    public final String tableNumber;

    public final BigDecimal amountTotal;

    /**
     * Kept as text rather than a number, so "2" and "02" make two rows unequal.
     */
    public final String guestCount;
    /**
     * Parameter order differs from field order: guestCount comes before amountTotal here. Callers
     * passing positional arguments must follow this signature.
     */
    public DineInOrderRow(String orderId, String orderNumber, String orderStatus, String orderDate, String tableNumber, String guestCount, BigDecimal amountTotal) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.orderStatus = orderStatus;
        this.orderDate = orderDate;
        this.tableNumber = tableNumber;
        this.amountTotal = amountTotal;
        this.guestCount = guestCount;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // Compares field by field with each field's own equals, so every field of this row must be
        // non-null. BigDecimal.equals also compares scale, so totals of 12.5 and 12.50 make the
        // rows unequal.
        return this == o || (o instanceof DineInOrderRow && this.orderId.equals(((DineInOrderRow) o).orderId) && this.orderNumber.equals(((DineInOrderRow) o).orderNumber) && this.orderStatus.equals(((DineInOrderRow) o).orderStatus) && this.orderDate.equals(((DineInOrderRow) o).orderDate) && this.tableNumber.equals(((DineInOrderRow) o).tableNumber) && this.amountTotal.equals(((DineInOrderRow) o).amountTotal) && this.guestCount.equals(((DineInOrderRow) o).guestCount));
    }

    @Override
    public final int hashCode() {
        // Hashes the same seven fields that equals compares, so rows that are equal share a hash.
        return java.util.Objects.hash(this.orderId, this.orderNumber, this.orderStatus, this.orderDate, this.tableNumber, this.amountTotal, this.guestCount);
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder startBuilder = new StringBuilder("DineInOrderRow(orderId=").append(this.orderId).append(", orderNumber=").append(this.orderNumber).append(", orderStatus=");
        startBuilder.append(this.orderStatus).append(", orderDate=").append(this.orderDate).append(", tableNumber=");
        return startBuilder.append(this.tableNumber).append(", amountTotal=").append(this.amountTotal).append(", guestCount=").append(this.guestCount).append(")").toString();
    }
}
