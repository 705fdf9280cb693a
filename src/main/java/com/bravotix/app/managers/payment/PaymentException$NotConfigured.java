package com.bravotix.app.managers.payment;

public final class PaymentException$NotConfigured extends PaymentException {
    /**
     * Shared singleton; it carries no per-call state, so reusing one instance is enough.
     */
    public static final PaymentException$NotConfigured INSTANCE = new PaymentException$NotConfigured("No payment terminal is configured.");

    public PaymentException$NotConfigured(final String message) {
        super(message);
    }
}
