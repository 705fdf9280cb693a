/*
 * Immutable value object for an order row with id, number, type, date, item count, table and
 * total. Its equals, hashCode and toString all cover every field.
 */
package com.bravotix.app.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;

public final class HeldOrderRow {

    public final String orderId;

    public final String orderNumber;

    public final String orderType;

    public final String orderDate;

    /**
     * The only primitive field; equals compares it with == and Objects.hash boxes it.
     */
    public final int itemCount;

    public final String tableNumber;

    public final BigDecimal amountTotal;
    /**
     * Takes itemCount first, unlike the field order, so positional callers must follow this
     * signature.
     */
    public HeldOrderRow(int itemCount, String orderId, String orderNumber, String orderType, String orderDate, String tableNumber, BigDecimal amountTotal) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.orderType = orderType;
        this.orderDate = orderDate;
        this.itemCount = itemCount;
        this.tableNumber = tableNumber;
        this.amountTotal = amountTotal;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // Each reference field is compared with its own equals, so none may be null on this row.
        // BigDecimal.equals also compares scale: totals of 8.0 and 8.00 count as different.
        return this == o || (o instanceof HeldOrderRow && this.orderId.equals(((HeldOrderRow) o).orderId) && this.orderNumber.equals(((HeldOrderRow) o).orderNumber) && this.orderType.equals(((HeldOrderRow) o).orderType) && this.orderDate.equals(((HeldOrderRow) o).orderDate) && this.itemCount == ((HeldOrderRow) o).itemCount && this.tableNumber.equals(((HeldOrderRow) o).tableNumber) && this.amountTotal.equals(((HeldOrderRow) o).amountTotal));
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, keeping the two consistent.
        return java.util.Objects.hash(this.orderId, this.orderNumber, this.orderType, this.orderDate, this.itemCount, this.tableNumber, this.amountTotal);
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder startBuilder = new StringBuilder("HeldOrderRow(orderId=").append(this.orderId).append(", orderNumber=").append(this.orderNumber).append(", orderType=");
        startBuilder.append(this.orderType).append(", orderDate=").append(this.orderDate).append(", itemCount=");
        // Prints fields in declaration order, which differs from the constructor's order.
        return startBuilder.append(this.itemCount).append(", tableNumber=").append(this.tableNumber).append(", amountTotal=").append(this.amountTotal).append(")").toString();
    }
}
