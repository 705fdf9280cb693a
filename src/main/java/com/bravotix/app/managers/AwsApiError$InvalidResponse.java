package com.bravotix.app.managers;

public final class AwsApiError$InvalidResponse extends AwsApiError {
    /**
     * Shared singleton. equals matches any instance of the class, so comparisons do not depend on
     * the message.
     */
    public static final AwsApiError$InvalidResponse INSTANCE = new AwsApiError$InvalidResponse("Invalid server response.");

    public AwsApiError$InvalidResponse(String message) {
        super(message);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AwsApiError$InvalidResponse;
    }

    @Override
    public final int hashCode() {
        // Constant hash, consistent with the type-only equals.
        return -1180309579;
    }

    @Override
    public final String toString() {
        return "InvalidResponse";
    }
}
