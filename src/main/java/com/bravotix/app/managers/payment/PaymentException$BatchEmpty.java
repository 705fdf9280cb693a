package com.bravotix.app.managers.payment;

public final class PaymentException$BatchEmpty extends PaymentException {
    /**
     * Shared singleton; the message is fixed, so the same instance is thrown each time.
     */
    public static final PaymentException$BatchEmpty INSTANCE = new PaymentException$BatchEmpty("There are no transactions to settle on the terminal.");

    public PaymentException$BatchEmpty(final String message) {
        super(message);
    }
}
