/*
 * Runs credit transactions on a terminal supplied at construction.
 */
package com.pax.poslinksemiintegration.transaction;

import com.pax.poslinkadmin.BaseTerminal;
import com.pax.poslinkadmin.ExecutionResult;

public final class Transaction {
    private final BaseTerminal terminal;

    public Transaction(BaseTerminal terminal) {
        this.terminal = terminal;
    }

    /**
     * Issues the request as a new terminal call and casts the executed result to the credit result
     * type.
     */
    public ExecutionResult<DoCreditResponse> doCredit(DoCreditRequest request) {
        return (ExecutionResult) this.terminal.newCall(request).execute();
    }
}
