package com.bravotix.app.managers.payment;

public final class PaymentException$ReferenceTerminalMismatch extends PaymentException {
    /**
     * Shared singleton used when a stored transaction reference belongs to a different terminal
     * kind than the active one.
     */
    public static final PaymentException$ReferenceTerminalMismatch INSTANCE = new PaymentException$ReferenceTerminalMismatch("Transaction reference does not match the active terminal.");

    public PaymentException$ReferenceTerminalMismatch(final String message) {
        super(message);
    }
}
