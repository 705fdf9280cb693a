package com.bravotix.app.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import com.bravotix.app.data.models.OrderHelpers;

import java.math.BigDecimal;

public final class DineInOrderRow {

    public final String orderId;

    public final String orderNumber;

    public final String orderStatus;

    public final String orderDate;

    public final String tableNumber;

    public final BigDecimal amountTotal;

    public final String guestCount;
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
        return this == o || (o instanceof DineInOrderRow && this.orderId.equals(((DineInOrderRow) o).orderId) && this.orderNumber.equals(((DineInOrderRow) o).orderNumber) && this.orderStatus.equals(((DineInOrderRow) o).orderStatus) && this.orderDate.equals(((DineInOrderRow) o).orderDate) && this.tableNumber.equals(((DineInOrderRow) o).tableNumber) && this.amountTotal.equals(((DineInOrderRow) o).amountTotal) && this.guestCount.equals(((DineInOrderRow) o).guestCount));
    }

    @Override
    public final int hashCode() {
        return this.guestCount.hashCode() + OrderHelpers.hashWithBigDecimal(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(this.orderId.hashCode() * 31, 31, this.orderNumber), 31, this.orderStatus), 31, this.orderDate), 31, this.tableNumber), 31, this.amountTotal);
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder startBuilder = ObjectListKt$$ExternalSyntheticOutline0.m_5("DineInOrderRow(orderId=", this.orderId, ", orderNumber=", this.orderNumber, ", orderStatus=");
        ObjectListKt$$ExternalSyntheticOutline0.m_6(startBuilder, this.orderStatus, ", orderDate=", this.orderDate, ", tableNumber=");
        return ObjectListKt$$ExternalSyntheticOutline0.m(startBuilder.append(this.tableNumber).append(", amountTotal=").append(this.amountTotal).append(", guestCount="), this.guestCount, ")");
    }
}
