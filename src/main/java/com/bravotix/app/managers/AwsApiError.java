package com.bravotix.app.managers;

/**
 * Common base for the API failures below, so callers can catch one type.
 */
public abstract class AwsApiError extends Exception {
    public AwsApiError(String message) {
        super(message);
    }
}
