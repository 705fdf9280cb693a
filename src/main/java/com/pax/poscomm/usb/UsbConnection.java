/*
 * Base class for USB connections that turns request and response objects into calls on byte-buffer
 * primitives. Subclasses override readBuffer and writeBuffer; if they do not, reads return -200
 * and writes return -150.
 */
package com.pax.poscomm.usb;

import com.pax.poscomm.base.connection.ConnectionBase;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.constant.CommConst;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.utils.CommLog;

public abstract class UsbConnection extends ConnectionBase implements ReadWriteChannel {

	public UsbConnection(CommCfg commCfg) {
		super(commCfg);
		// getCommCfgStr can be overridden, so a subclass version runs here before the subclass's
		// own fields are assigned.
		String commCfgStr = getCommCfgStr(commCfg);
		CommLog.d(commCfgStr);
	}

	public String getCommCfgStr(CommCfg config) {
		StringBuilder sb = new StringBuilder();
		sb.append("CommSetting{type:").append(config.getType())
				.append(", timeOut:").append(config.getConnectCfg().getTimeOut())
				.append("}");
		return sb.toString();
	}

	@Override
	public int read(CommResponse response) {
		// Reads into the response's own buffer, asking for its receive length within its timeout.
		return readBuffer(response.getRecvBuffer(), response.getRecvLength(), response.getTimeout());
	}
	
	public int readBuffer(byte[] buffer, int length, int timeout) {
		return -200;
	}
	
	@Override
	public int write(CommRequest request) {
		// The request string is encoded with the shared library charset before it is handed to
		// writeBuffer.
		return writeBuffer(request.getData().getBytes(CommConst.BYTE_TO_STRING_CHARSET), request.getTimeout());
	}
	
	public int writeBuffer(byte[] data, int timeout) {
		return -150;
	}

}
