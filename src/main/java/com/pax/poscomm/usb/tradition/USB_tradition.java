/*
 * USB host connection built on the comm helper library. connect finds the device by name, or by
 * USBUtil's default lookup when no name is set, then binds and connects the host. Reads drain the
 * library's non-blocking receive into a cached buffer and hand out slices of it across calls, so
 * bytes beyond one request serve the next; reset drops that cache. Writes first probe the link and
 * reconnect if it is down. Most failures report -50, and the isConnected flag is shared by the
 * probe, read and disconnect paths.
 */
package com.pax.poscomm.usb.tradition;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pax.gl.commhelper.IComm;
import com.pax.gl.commhelper.ICommUsbHost;
import com.pax.gl.commhelper.exception.CommException;
import com.pax.gl.commhelper.impl.PaxGLComm;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.usb.UsbConnection;
import com.pax.poscomm.usb.config.USBCfg;
import com.pax.poscomm.usb.utils.USBUtil;
import com.pax.poscomm.utils.CommLog;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class USB_tradition extends UsbConnection {
    /**
     * Send timeout in milliseconds used when writeBuffer gets a timeout of zero or less.
     */
    public static final int TIMEOUT_WRITE = 5 * 1000;
    private String deviceName;
    private IComm iComm;

    private Lock lock = new ReentrantLock();

    /**
     * Bytes from the last native receive, kept across readBuffer calls until all are consumed.
     */
    private byte[] currentReadBuffer;
    /**
     * Offset of the next unread byte in currentReadBuffer.
     */
    private int indexHasReadFromReadBuffer;

    private boolean isConnected;

    public USB_tradition(CommCfg commCfg) {
        super(commCfg);
        this.deviceName = ((USBCfg)commCfg.getConnectCfg()).getDeviceName();
    }

    /**
     * Probes the link by sending an empty array; a DISCONNECTED status or any CommException clears
     * the isConnected field and returns false.
     */
    private boolean isStillConnected() {
        boolean isConnected = true;
        try {
            iComm.send(new byte[0]);
            if (iComm.getConnectStatus().equals(IComm.EConnectStatus.DISCONNECTED)) {
                this.isConnected = false;
                isConnected = false;
            }
        } catch (CommException e) {
            e.printStackTrace();
            this.isConnected = false;
            isConnected = false;
        }
        return isConnected;
    }

    @Override
    public int connect() {
        Context context = commCfg.getContext();
        try {
            lock.lock();
            CommLog.d(getCommCfgStr(commCfg));
            // A fresh host is created on every connect, including reconnects from writeBuffer.
            ICommUsbHost host = PaxGLComm.getInstance(context).createUsbHost();
            iComm = host;
            UsbDevice device;
            if (!TextUtils.isEmpty(deviceName)) {
                device = USBUtil.getDevice(context, deviceName);
            } else {
                device = USBUtil.getDevice(context);
            }
            // A missing device is reported with the same -50 as a failed connect.
            if (device == null) {
                return -50;
            }
            host.setUsbDevice(device, null, 0);
            iComm.connect();
            isConnected = true;
            return 0;
        } catch (CommException e) {
            e.printStackTrace();
            isConnected = false;
            return -50;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void disconnect() {
        CommLog.v("PAX USB close");
        // Nothing was connected, or disconnect already ran; the finally block below nulls iComm,
        // so repeated calls return here.
        if (iComm == null) {
            return;
        }
        try {
            lock.lock();
            CommLog.d("PAX USB cancel Recv");
            // Any pending receive is cancelled before the link is closed.
            iComm.cancelRecv();
            iComm.disconnect();
        } catch (CommException e) {
            e.printStackTrace();
        } finally {
            // State is cleared even when cancel or disconnect throws.
            isConnected = false;
            iComm = null;
            lock.unlock();
        }
    }

    @Override
    public String getCommCfgStr(CommCfg commCfg) {
        StringBuilder sb = new StringBuilder();
        sb.append("CommSetting{type:").append(commCfg.getType())
                .append(", deviceName:").append(deviceName)
                .append(", timeOut:").append(commCfg.getConnectCfg().getTimeOut())
                .append("}");
        return sb.toString();
    }

    @Override
    public int readBuffer(byte[] buffer, int length, int timeout) {
        iComm.setRecvTimeout(timeout);
        int ret;
        try {
            int readLen = 0;
            long inputQueueInTime;
            long tempTime0;
            inputQueueInTime = System.currentTimeMillis();
            // The loop stops when the link drops, the length is filled, or the time since the loop
            // began reaches timeout.
            while (isConnected && readLen < length) {
                tempTime0 = System.currentTimeMillis();
                if (tempTime0 - inputQueueInTime >= timeout) {
                    break;
                }
                try {
                    lock.lock();
                    //1 read new data from USB native queue if currentReadBuffer is empty or all of which has been read
                    if (currentReadBuffer == null || indexHasReadFromReadBuffer >= currentReadBuffer.length) {
                        // read whole native queue at a time to reduce accessing
                        currentReadBuffer = iComm.recvNonBlocking();
                        indexHasReadFromReadBuffer = 0;
                        //check if still connected after Recv
                        if (!isStillConnected()) {
                            return -50;
                        }
                    }
                } finally {
                    lock.unlock();
                }

                // 2 read from currentReadBuffer
                if (currentReadBuffer !=null && currentReadBuffer.length !=0) {
                    // With 10 cached bytes of which 4 are read, readLen 2 and length 5:
                    // copyReadLen is min(6, buffer.length), needReadLen is 3, so 3 bytes are
                    // copied and the index moves to 7.
                    int copyReadLen = Math.min(currentReadBuffer.length - indexHasReadFromReadBuffer, buffer.length);
                    int needReadLen = length - readLen;
                    int realReadLen = Math.min(copyReadLen, needReadLen);

                    System.arraycopy(currentReadBuffer, indexHasReadFromReadBuffer, buffer,
                            readLen, realReadLen);
                    indexHasReadFromReadBuffer += realReadLen;
                    readLen += realReadLen;
                } else {
                    // clear CurrentReadBuffer to avoid resend data
                    currentReadBuffer = null;
                    // wait longer between polls when there is no timeout
                    if (timeout == Integer.MAX_VALUE) {
                        SystemClock.sleep(15);
                    } else {
                        SystemClock.sleep(1);
                    }
                }
            }

            // if usb is disconnect, the real read length can't not be ensured because it varies each time,
            // e.g., when read 3 byte, it return 2 first, and return 1 later, which may cause the upper
            // level callback logic confusion
            if (!isConnected) {
                ret = -50;
            } else {
                ret = readLen;
            }
        } catch (CommException e) {
            CommLog.exceptionLog(e);
            CommLog.d("PaxUsbConnection real Read error");
            // A library read error is reported with the same -50 as a lost link.
            ret = -50;
        }
        return ret;
    }

    @Override
    public void reset() {
        // Cached bytes are dropped as well, so the next read starts from a fresh native receive.
        iComm.reset();
        currentReadBuffer = null;
        indexHasReadFromReadBuffer = 0;
    }

    @Override
    public int writeBuffer(byte[] buffer, int timeout) {
        try {
            // Every write first sends the empty probe; a lost link triggers connect, and a failed
            // reconnect returns -50 without sending.
            if (!isStillConnected()) {
                //reconnect usb
                CommLog.v("Usb lose connect\uff0c Try to reconnect.");
                if (connect() == 0) {
                    CommLog.v("Reconnect success");
                } else {
                    CommLog.v("USB CONNECT ERROR.");
                    return -50;
                }
            }
            // For example, a timeout of 0 becomes 5000 ms; positive values pass through unchanged.
            iComm.setSendTimeout(timeout <= 0 ? TIMEOUT_WRITE : timeout);
            iComm.send(buffer);
            return 0;
        } catch (CommException e) {
            CommLog.exceptionLog(e);
            return -50;
        }
    }
}
