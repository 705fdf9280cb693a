// Stand-in for com.pax.poslinkadmin.BaseTerminal of the PAX POSLink SDK: a connected terminal that turns a request
// into a call (Transaction and the other command groups go through newCall).
package com.pax.poslinkadmin;

import com.pax.poscore.Call;

public abstract class BaseTerminal {
    public abstract <T extends Response> Call<T> newCall(Request request);
}
