// Stand-in for com.pax.poscore.Call of the PAX POSLink SDK: one request to a terminal, run by execute().
package com.pax.poscore;

import com.pax.poslinkadmin.ExecutionResult;
import com.pax.poslinkadmin.Response;

public interface Call<T extends Response> {
    ExecutionResult<T> execute();
}
