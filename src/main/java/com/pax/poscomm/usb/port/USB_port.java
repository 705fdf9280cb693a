/*
 * Serial-style USB connection through a POS API port manager. connect opens the port at 115200
 * baud, 8 data bits, no parity and 1 stop bit, returning 0 on success and -1 on failure or on an
 * unsupported platform. Reads poll in small chunks under a lock until the requested length arrives
 * or the timeout passes. Writes hand the whole buffer to the port and report 0.
 */
package com.pax.poscomm.usb.port;

import android.os.SystemClock;

import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.posapi.POSApiPortManager;
import com.pax.poscomm.usb.UsbConnection;
import com.pax.poscomm.utils.CommLog;
import com.pax.poscomm.utils.PlatformUtils;
import com.pax.poscomm.utils.TimeUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class USB_port extends UsbConnection {
	private Lock lock = new ReentrantLock();
	private POSApiPortManager posApiPortManager;

	private boolean isConnected;

	public USB_port(CommCfg commCfg) {
		super(commCfg);
		posApiPortManager = new POSApiPortManager(commCfg.getContext(), (byte) 0x13);
	}

	@Override
	public int connect() {
		if (!PlatformUtils.isPAXAndroid())
			return -1;
		int ret = 0;
		try {
			int basud = 115200;
			lock.lock();
			CommLog.d(getCommCfgStr(commCfg));
			// The settings string is "baud,data bits,parity,stop bits", here "115200,8,N,1".
			ret = posApiPortManager.portOpen(basud + ",8,N,1");
			CommLog.v("Open ret=" + ret);
			// Any negative open result is reported as -1; success is normalised to 0.
			if (ret < 0) {
				return -1;
			}
			ret = 0;
			isConnected = true;
		} finally {
			lock.unlock();
		}
		return ret;
	}

	@Override
	public void disconnect() {
		try {
			lock.lock();
			posApiPortManager.portClose();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public int readBuffer(byte[] buffer, int length, int timeout) {
		long startTime = System.currentTimeMillis();
		int readLen = 0;
		byte[] inboundBytes;
		do {
			try {
				// The lock is held for one poll only, so connect and disconnect can run between
				// polls.
				lock.lock();
				// Each poll asks for at most 100 bytes and never more than what remains; for
				// length 250 the requests are 100, 100, then 50.
				inboundBytes = posApiPortManager.portRecvs(Math.min(100, length - readLen), 0);
				if (inboundBytes.length > 0) {
					System.arraycopy(inboundBytes, 0, buffer, readLen, inboundBytes.length);
					readLen += inboundBytes.length;
				} else {
					// An unbounded (Integer.MAX_VALUE) wait sleeps 15 ms between empty polls
					// instead of 1 ms.
					if (timeout == Integer.MAX_VALUE) {
						SystemClock.sleep(15);
					} else {
						SystemClock.sleep(1);
					}
				}
			} finally {
				lock.unlock();
			}

		} while (!TimeUtils.isTimeout(startTime, timeout) && readLen < length);
		// May be less than length, or 0, when the timeout ends the loop.
		return readLen;
	}

	@Override
	public void reset() {
		posApiPortManager.portReset();
	}

	@Override
	public int writeBuffer(byte[] buffer, int timeout) {
		posApiPortManager.portSend(buffer);
		// The portSend result is not inspected.
		return 0;
	}

}
