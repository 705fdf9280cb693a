package com.bravotix.app.managers;

import java.io.IOException;

public final class AwsApiError$NetworkError extends AwsApiError {
    public AwsApiError$NetworkError(IOException error) {
        // Falls back to a fixed message when the IOException has no localized message.
        super(error.getLocalizedMessage() == null ? "Network error" : error.getLocalizedMessage());
    }
}
