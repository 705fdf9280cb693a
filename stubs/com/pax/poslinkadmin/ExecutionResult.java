// Stand-in for com.pax.poslinkadmin.ExecutionResult of the PAX POSLink SDK: the outcome of one terminal call. It is
// successful when the exchange completed and the reply was unpacked; the terminal's own verdict (approved, declined)
// is the response code inside the response.
package com.pax.poslinkadmin;

public final class ExecutionResult<T extends Response> {
    private final T response;
    private final String message;

    public ExecutionResult(T response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccessful() {
        return response != null;
    }

    public T response() {
        return response;
    }

    public String message() {
        return message;
    }
}
