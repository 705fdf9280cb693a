// Stand-in for com.pax.poslinkadmin.manage.Manage of the PAX POSLink SDK (not served by any registry): the terminal
// management commands; the app sends only init.
package com.pax.poslinkadmin.manage;

import com.pax.poslinkadmin.BaseTerminal;
import com.pax.poslinkadmin.ExecutionResult;

public final class Manage {
    private final BaseTerminal terminal;

    public Manage(BaseTerminal terminal) {
        this.terminal = terminal;
    }

    public ExecutionResult<InitResponse> init() {
        return terminal.<InitResponse>newCall(new InitRequest()).execute();
    }
}
