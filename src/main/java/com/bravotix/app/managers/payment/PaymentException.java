package com.bravotix.app.managers.payment;

/**
 * Checked base type for payment-terminal failures; callers can catch this one type.
 */
public abstract class PaymentException extends Exception {
    public PaymentException(final String message) {
        super(message);
    }
}
