// Stand-in for com.pax.poslinksemiintegration.constant.TipRequestFlag of the PAX POSLink SDK (not served by any registry):
// whether the terminal asks for a tip (wire index 0 no, 1 yes).
package com.pax.poslinksemiintegration.constant;

public enum TipRequestFlag {
    NOT_NEED_ENTER_TIP_ON_TERMINAL("0"),
    NEED_ENTER_TIP_ON_TERMINAL("1");

    private final String index;

    TipRequestFlag(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }
}
