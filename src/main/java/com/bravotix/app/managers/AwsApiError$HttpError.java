package com.bravotix.app.managers;

public final class AwsApiError$HttpError extends AwsApiError {
    public final int statusCode;
    public final String body;

    public AwsApiError$HttpError(int statusCode, String body) {
        // An empty body gives "HTTP 503" instead of "HTTP 503: ".
        super(body.length() == 0 ? "HTTP " + statusCode : "HTTP " + statusCode + ": " + body);
        this.statusCode = statusCode;
        this.body = body;
    }
}
