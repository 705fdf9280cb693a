package com.bravotix.app.managers.payment;

public final class PaymentException$TransactionCancelled extends PaymentException {
    /**
     * Shared singleton; cancellation carries no further detail.
     */
    public static final PaymentException$TransactionCancelled INSTANCE = new PaymentException$TransactionCancelled("Transaction was cancelled.");

    public PaymentException$TransactionCancelled(final String message) {
        super(message);
    }
}
