/*
 * Immutable row for a payment list that joins a payment's fields with its order's number, item
 * count and total, plus card details, tip and status. Three derived getters read these fields:
 * whether a tip is present, whether the payment is cancelled, and a display name for the method,
 * where the "other" method reads a custom name from SettingsStore on each call. equals, hashCode
 * and toString cover all thirteen fields.
 */
package com.bravotix.app.viewmodels;

import com.bravotix.app.managers.SettingsStore;

import java.math.BigDecimal;

import kotlin.text.StringsKt;

public final class PaymentRow {
    public final String paymentId;
    public final String orderId;
    public final String method;
    public final BigDecimal amount;
    public final String createdAt;
    public final String orderNumber;
    public final int itemCount;
    /**
     * The order total as text, kept beside amountTotalValue; equals compares both, so rows with
     * the same value but differently formatted text are unequal.
     */
    public final String amountTotal;
    public final BigDecimal amountTotalValue;
    public final String cardType;
    public final String cardLast4;
    public final BigDecimal tip;
    public final String status;
    public PaymentRow(final String paymentId, final String orderId, final String method, final BigDecimal amount, final String createdAt, final String orderNumber, final int itemCount, final String amountTotal, final BigDecimal amountTotalValue, final String cardType, final String cardLast4, final BigDecimal tip, final String status) {
        super();
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.method = method;
        this.amount = amount;
        this.createdAt = createdAt;
        this.orderNumber = orderNumber;
        this.itemCount = itemCount;
        this.amountTotal = amountTotal;
        this.amountTotalValue = amountTotalValue;
        this.cardType = cardType;
        this.cardLast4 = cardLast4;
        this.tip = tip;
        this.status = status;
    }
    /**
     * compareTo ignores scale, so 0.00 and 0 both give false and 1.50 gives true; a negative tip
     * also gives false.
     */
    public final boolean getHasTip() {
        return tip.compareTo(BigDecimal.ZERO) > 0;
    }
    /**
     * Only the exact lowercase strings "void" and "refund" count; any other status, including
     * "Void", returns false, and a null status throws NullPointerException.
     */
    public final boolean isCancelled() {
        return status.equals("void") || status.equals("refund");
    }
    /**
     * Maps the stored method code to a label; a null method throws NullPointerException from the
     * string switch, and unknown codes fall through to "Other".
     */
    public final String getMethodDisplayName() {
        switch (method) {
            case "cash":
                return "Cash";
            case "creditCard":
                return "Card";
            case "purchaseOrder":
                return "Purchase Order";
            case "other": {
                // Custom tender name, falling back to "Other" when blank
                String name = StringsKt.trim(SettingsStore.INSTANCE.paymentPrefs().getCustomTenderName()).toString();
                if (StringsKt.isBlank(name)) {
                    return "Other";
                }
                return name;
            }
            default:
                return "Other";
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof PaymentRow)) return false;
        PaymentRow that = (PaymentRow) other;
        // Every field of this row is dereferenced, so a null field throws; amount,
        // amountTotalValue and tip use BigDecimal.equals, where 5.0 and 5.00 differ.
        if (!this.paymentId.equals(that.paymentId)) return false; if (!this.orderId.equals(that.orderId)) return false; if (!this.method.equals(that.method)) return false; if (!this.amount.equals(that.amount)) return false; if (!this.createdAt.equals(that.createdAt)) return false; if (!this.orderNumber.equals(that.orderNumber)) return false; if (this.itemCount != that.itemCount) return false; if (!this.amountTotal.equals(that.amountTotal)) return false; if (!this.amountTotalValue.equals(that.amountTotalValue)) return false; if (!this.cardType.equals(that.cardType)) return false; if (!this.cardLast4.equals(that.cardLast4)) return false; if (!this.tip.equals(that.tip)) return false; if (!this.status.equals(that.status)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = paymentId.hashCode();
        result = result * 31 + orderId.hashCode();
        result = result * 31 + method.hashCode();
        result = result * 31 + amount.hashCode();
        result = result * 31 + createdAt.hashCode();
        result = result * 31 + orderNumber.hashCode();
        result = result * 31 + itemCount;
        result = result * 31 + amountTotal.hashCode();
        result = result * 31 + amountTotalValue.hashCode();
        result = result * 31 + cardType.hashCode();
        result = result * 31 + cardLast4.hashCode();
        result = result * 31 + tip.hashCode();
        result = result * 31 + status.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "PaymentRow(" + "paymentId=" + paymentId + ", " + "orderId=" + orderId + ", " + "method=" + method + ", " + "amount=" + amount + ", " + "createdAt=" + createdAt + ", " + "orderNumber=" + orderNumber + ", " + "itemCount=" + itemCount + ", " + "amountTotal=" + amountTotal + ", " + "amountTotalValue=" + amountTotalValue + ", " + "cardType=" + cardType + ", " + "cardLast4=" + cardLast4 + ", " + "tip=" + tip + ", " + "status=" + status + ")";
    }
}
