package com.bravotix.app.managers.payment;

import java.util.Objects;

public final class PaymentException$TransactionFailed extends PaymentException {
    public final String code;
    public final String reason;
    /**
     * Declared as the wider PaymentResult type, though the constructor accepts only a
     * PaymentResult$Pax; result is stored without a null check.
     */
    public final PaymentResult result;

    public PaymentException$TransactionFailed(String code, String reason, PaymentResult$Pax result) {
        // Both code and reason must be non-null, or the constructor throws NullPointerException
        // before the message is built, e.g. code "12" and reason "DECLINED" give "Transaction
        // failed [12]: DECLINED".
        super("Transaction failed [" + Objects.requireNonNull(code) + "]: " + Objects.requireNonNull(reason));
        this.code = code;
        this.reason = reason;
        this.result = result;
    }
}
