// Stand-in for com.pax.poslinkadmin.Response of the PAX POSLink SDK: the base of the responses; every reply carries
// the terminal's response code ("000000" = OK) and message, which BaseClassicUnpacker fills.
package com.pax.poslinkadmin;

import com.pax.posmodel.BaseResponse;

public abstract class Response extends BaseResponse {
    private String responseCode = "";
    private String responseMessage = "";

    public String responseCode() {
        return responseCode;
    }

    public String responseMessage() {
        return responseMessage;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
