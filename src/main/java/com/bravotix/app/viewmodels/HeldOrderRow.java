package com.bravotix.app.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import java.math.BigDecimal;

public final class HeldOrderRow {

    public final String orderId;

    public final String orderNumber;

    public final String orderType;

    public final String orderDate;

    public final int itemCount;

    public final String tableNumber;

    public final BigDecimal amountTotal;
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
        return this == o || (o instanceof HeldOrderRow && this.orderId.equals(((HeldOrderRow) o).orderId) && this.orderNumber.equals(((HeldOrderRow) o).orderNumber) && this.orderType.equals(((HeldOrderRow) o).orderType) && this.orderDate.equals(((HeldOrderRow) o).orderDate) && this.itemCount == ((HeldOrderRow) o).itemCount && this.tableNumber.equals(((HeldOrderRow) o).tableNumber) && this.amountTotal.equals(((HeldOrderRow) o).amountTotal));
    }

    @Override
    public final int hashCode() {
        return this.amountTotal.hashCode() + ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(this.itemCount, ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(this.orderId.hashCode() * 31, 31, this.orderNumber), 31, this.orderType), 31, this.orderDate), 31), 31, this.tableNumber);
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder startBuilder = ObjectListKt$$ExternalSyntheticOutline0.m_5("HeldOrderRow(orderId=", this.orderId, ", orderNumber=", this.orderNumber, ", orderType=");
        ObjectListKt$$ExternalSyntheticOutline0.m_6(startBuilder, this.orderType, ", orderDate=", this.orderDate, ", itemCount=");
        return startBuilder.append(this.itemCount).append(", tableNumber=").append(this.tableNumber).append(", amountTotal=").append(this.amountTotal).append(")").toString();
    }
}
