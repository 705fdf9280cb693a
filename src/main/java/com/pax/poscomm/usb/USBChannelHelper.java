/*
 * Picks the USB channel name for a configuration. A channel named in the config is kept only if it
 * is supported, and otherwise becomes empty. With no channel named, a tty device name forces
 * "port". Any other device tries "tradition" first and then "port". An empty result means no
 * usable channel was found.
 */
package com.pax.poscomm.usb;

import com.pax.poscomm.base.ChannelHelper;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.usb.config.USBCfg;
import com.pax.poscomm.usb.utils.USBManagerUtils;
import com.pax.poscomm.usb.utils.USBProxyUtils;
import com.pax.poscomm.utils.CommLog;
import com.pax.poscomm.utils.StringUtils;

public class USBChannelHelper extends ChannelHelper {

	@Override
	public String parseChannelName(CommCfg config) {
		USBCfg connectCfg = (USBCfg) config.getConnectCfg();
		String channel = connectCfg.getConnectChannel();
		if (StringUtils.isEmpty(channel)) {
			if (USBManagerUtils.isTtyPos0(connectCfg.getDeviceName())) {
				CommLog.v("TtyPos0 use Port");
				channel = "port";
			} else {
				CommLog.v("Auto select channel");
				boolean isTraditionSupported = USBProxyUtils.isChannelSupported(config, "tradition");
				if (isTraditionSupported) {
					CommLog.v("Support USB true");
					channel = "tradition";
				} else {
					boolean isPortSupport = USBProxyUtils.isChannelSupported(config, "port");
					if (isPortSupport) {
						CommLog.v("Support Port true");
						channel = "port";
					} else {
						channel = "";
					}
				}
			}
		} else if (!USBProxyUtils.isChannelSupported(config, channel)) {
			// A named channel that is not supported gets no fallback; the caller receives an empty
			// name.
			channel = "";
		}
		return channel;
	}
}
