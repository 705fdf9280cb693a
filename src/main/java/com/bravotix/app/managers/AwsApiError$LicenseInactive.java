package com.bravotix.app.managers;

public final class AwsApiError$LicenseInactive extends AwsApiError {
    /**
     * Shared singleton. Equality is by type alone, so every instance compares equal and hashes to
     * the same constant.
     */
    public static final AwsApiError$LicenseInactive INSTANCE = new AwsApiError$LicenseInactive("This device is not activated. Please check the license activation.");

    public AwsApiError$LicenseInactive(String message) {
        super(message);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AwsApiError$LicenseInactive;
    }

    @Override
    public final int hashCode() {
        return 664655913;
    }

    @Override
    public final String toString() {
        return "LicenseInactive";
    }
}
