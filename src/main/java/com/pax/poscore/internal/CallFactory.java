/*
 * Creates a Call typed to the caller's Response subtype from a request.
 */
package com.pax.poscore.internal;

import com.pax.poscore.Call;
import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.Response;

public interface CallFactory {
    <T extends Response> Call<T> newCall(Request request);
}
