/*
 * Routes USB traffic to a connection implementation, creating it on demand when the config is
 * updated and calling reset() before every write.
 */
package com.pax.poscomm.usb;

import com.pax.poscomm.base.proxy.BaseProxy;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;

public class USBProxy extends BaseProxy<UsbConnection> implements IUSBProxy{

	public USBProxy(CommCfg commCfg) {
		super(commCfg);
	}

	@Override
	public void updateConfig(CommCfg newConfig) {
		if (connectImpl == null) {
			connectImpl = createProxyImpl();
		}

		// If creation still fails, the update is skipped, so the base update never runs without an
		// implementation.
		if (connectImpl == null) {
			return;
		}

		super.updateConfig(newConfig);
	}

	@Override
	public int write(CommRequest commRequest) {
		reset();
		return connectImpl.write(commRequest);
	}
}
