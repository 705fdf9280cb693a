// Stand-in for com.pax.poslinkadmin.GetTerminalStatus of the PAX POSLink SDK: filled by POSLinkSemi.getTerminal with
// the reason a terminal could not be opened (the code and message of the failed first exchange).
package com.pax.poslinkadmin;

public final class GetTerminalStatus {
    private String code;
    private String message;

    public void setResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
