package com.bravotix.app.managers.payment;

public final class PaymentException$NotConnected extends PaymentException {
    /**
     * Shared singleton with a fixed message, thrown when the terminal link is down.
     */
    public static final PaymentException$NotConnected INSTANCE = new PaymentException$NotConnected("Payment terminal is not connected.");

    public PaymentException$NotConnected(final String message) {
        super(message);
    }
}
