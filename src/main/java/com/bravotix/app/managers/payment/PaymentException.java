/*
 * Defines the checked failures a payment operation can raise. There is one abstract base, and
 * callers catch its nested final subclasses one by one or all together through the base type. Five
 * subclasses carry no extra data and expose a shared INSTANCE with a fixed message.
 * CommunicationError and TransactionFailed keep per-failure details in public fields and also
 * build them into the message.
 */
package com.bravotix.app.managers.payment;

import java.util.Objects;

public abstract class PaymentException extends Exception {
    public PaymentException(final String message) {
        super(message);
    }

    public static final class BatchEmpty extends PaymentException {
        /**
         * The shared instance records its stack trace once, when the class is initialised.
         * Throwing INSTANCE therefore reports that point, not the place where it was thrown.
         */
        public static final BatchEmpty INSTANCE = new BatchEmpty("There are no transactions to settle on the terminal.");

        public BatchEmpty(final String message) {
            super(message);
        }
    }

    public static final class CommunicationError extends PaymentException {
        public final String detail;

        public CommunicationError(String detail) {
            // For the detail "timeout" the message is "Communication error: timeout"; a null
            // detail makes concat throw NullPointerException before the exception is created.
            super("Communication error: ".concat(detail));
            this.detail = detail;
        }
    }

    public static final class NotConfigured extends PaymentException {
        public static final NotConfigured INSTANCE = new NotConfigured("No payment terminal is configured.");

        public NotConfigured(final String message) {
            super(message);
        }
    }

    public static final class NotConnected extends PaymentException {
        public static final NotConnected INSTANCE = new NotConnected("Payment terminal is not connected.");

        public NotConnected(final String message) {
            super(message);
        }
    }

    public static final class ReferenceTerminalMismatch extends PaymentException {
        public static final ReferenceTerminalMismatch INSTANCE = new ReferenceTerminalMismatch("Transaction reference does not match the active terminal.");

        public ReferenceTerminalMismatch(final String message) {
            super(message);
        }
    }

    public static final class TransactionCancelled extends PaymentException {
        public static final TransactionCancelled INSTANCE = new TransactionCancelled("Transaction was cancelled.");

        public TransactionCancelled(final String message) {
            super(message);
        }
    }

    public static final class TransactionFailed extends PaymentException {
        public final String code;
        public final String reason;
        public final PaymentResult result;

        public TransactionFailed(String code, String reason, PaymentResult.Pax result) {
            // Code and reason are both null-checked while the message is built, so either one
            // being null throws NullPointerException. Code "12" with reason "Declined" gives
            // "Transaction failed [12]: Declined". The result argument is not checked and may be
            // null.
            super("Transaction failed [" + Objects.requireNonNull(code) + "]: " + Objects.requireNonNull(reason));
            this.code = code;
            this.reason = reason;
            // The parameter accepts only the Pax variant, but the field is declared with the wider
            // PaymentResult type.
            this.result = result;
        }
    }
}
