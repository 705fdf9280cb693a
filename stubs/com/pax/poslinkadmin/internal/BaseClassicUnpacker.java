// Stand-in for com.pax.poslinkadmin.internal.BaseClassicUnpacker of the PAX POSLink SDK: reads a classic reply. The
// message is split on FS into "command, version, response code, response message, data ..."; the subclass maps the
// data fields by position and the code and message are set on what it returns.
package com.pax.poslinkadmin.internal;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.posmodel.internal.BasePOSLinkCommon;

public abstract class BaseClassicUnpacker<T extends Response> {

    /** An empty response, for a reply that stops after its response message. */
    public abstract T getResponse();

    public abstract T unpackResponse(String[] fields);

    public T doUnpack(String frame) {
        String[] fields = UnpackUtil.formatResponseMsg(frame).split(BasePOSLinkCommon.S_FS, -1);
        T response = fields.length > 4 ? unpackResponse(fields) : getResponse();
        fields = UnpackUtil.concat(fields, 4);
        response.setResponseCode(fields[2]);
        response.setResponseMessage(fields[3]);
        return response;
    }
}
