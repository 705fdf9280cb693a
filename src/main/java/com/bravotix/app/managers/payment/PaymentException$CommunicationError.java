package com.bravotix.app.managers.payment;

public final class PaymentException$CommunicationError extends PaymentException {
    public final String detail;

    public PaymentException$CommunicationError(String detail) {
        // The detail is kept separately so callers can read it without parsing the message.
        super("Communication error: ".concat(detail));
        this.detail = detail;
    }
}
