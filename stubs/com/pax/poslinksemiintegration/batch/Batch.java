// Stand-in for com.pax.poslinksemiintegration.batch.Batch of the PAX POSLink SDK (not served by any registry): the batch
// commands; the app sends only batch close.
package com.pax.poslinksemiintegration.batch;

import com.pax.poslinkadmin.BaseTerminal;
import com.pax.poslinkadmin.ExecutionResult;

public final class Batch {
    private final BaseTerminal terminal;

    public Batch(BaseTerminal terminal) {
        this.terminal = terminal;
    }

    public ExecutionResult<BatchCloseResponse> batchClose(BatchCloseRequest request) {
        return terminal.<BatchCloseResponse>newCall(request).execute();
    }
}
