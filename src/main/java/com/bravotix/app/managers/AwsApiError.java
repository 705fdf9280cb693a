/*
 * A checked exception family with four subtypes: HttpError keeps the status and body, NetworkError
 * takes its message from an IOException, and InvalidResponse and LicenseInactive carry fixed
 * messages through their INSTANCE objects. The two fixed-message types compare equal by type
 * alone.
 */
package com.bravotix.app.managers;

import java.io.IOException;

public abstract class AwsApiError extends Exception {
    public AwsApiError(String message) {
        super(message);
    }

    public static final class HttpError extends AwsApiError {
        public final int statusCode;
        public final String body;

        public HttpError(int statusCode, String body) {
            // For example, status 404 with an empty body gives "HTTP 404", and status 500 with
            // body "oops" gives "HTTP 500: oops". The body is read here, so a null body throws
            // NullPointerException.
            super(body.length() == 0 ? "HTTP " + statusCode : "HTTP " + statusCode + ": " + body);
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    public static final class InvalidResponse extends AwsApiError {
        public static final InvalidResponse INSTANCE = new InvalidResponse("Invalid server response.");

        public InvalidResponse(String message) {
            super(message);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any InvalidResponse equals any other, whatever its message, so INSTANCE equals new
            // InvalidResponse("x").
            return other instanceof InvalidResponse;
        }

        @Override
        public final int hashCode() {
            // A constant hash keeps the rule that equal objects hash alike, since every
            // InvalidResponse is equal to every other.
            return -1180309579;
        }

        @Override
        public final String toString() {
            return "InvalidResponse";
        }
    }

    public static final class LicenseInactive extends AwsApiError {
        public static final LicenseInactive INSTANCE = new LicenseInactive("This device is not activated. Please check the license activation.");

        public LicenseInactive(String message) {
            super(message);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // As with InvalidResponse, equality depends only on the type, and the constant hash
            // below matches that rule.
            return other instanceof LicenseInactive;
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

    public static final class NetworkError extends AwsApiError {
        public NetworkError(IOException error) {
            // When the IOException has no localized message, the text falls back to "Network
            // error".
            super(error.getLocalizedMessage() == null ? "Network error" : error.getLocalizedMessage());
        }
    }
}
