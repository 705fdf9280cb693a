/*
 * Implements the Bluetooth link on the PAX GL comm helper, keeping one IComm and reusing it while
 * it stays connected to the same address. connect first probes the existing channel. It reconnects
 * only when the channel is down or macAddr differs from tempMac, and otherwise just resets it.
 * writeBuffer and readBuffer then move bytes with per-call timeouts. disconnect and a failed
 * connect or send clear isConnected and tempMac, so the next connect builds a fresh channel.
 */
package com.pax.poscomm.bluetooth.glcomm;

import com.pax.gl.commhelper.IComm;
import com.pax.gl.commhelper.exception.CommException;
import com.pax.gl.commhelper.impl.PaxGLComm;
import com.pax.poscomm.bluetooth.BluetoothBase;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.utils.CommLog;

public class BLUETOOTH_glcomm extends BluetoothBase {

    private IComm icomm = null;
    private boolean isConnected = false;
    /**
     * Holds the address the current channel was connected to; it is cleared whenever the link
     * drops, which forces a rebuild on the next connect.
     */
    private String tempMac = "";

    public BLUETOOTH_glcomm(CommCfg commCfg) {
        super(commCfg);
    }

    // 探测当前连接是否仍然可用
    private void checkIsConnect() {
        try {
            if (icomm != null && icomm.getConnectStatus().equals(IComm.EConnectStatus.CONNECTED)) {
                // A 10 ms receive of one byte probes the link; any CommException from this or from
                // the status query marks the link as down.
                icomm.setRecvTimeout(10);
                icomm.recv(1);
            } else {
                isConnected = false;
            }
        } catch (CommException e) {
            isConnected = false;
            CommLog.exceptionLog(e);
        }
    }

    @Override
    public int connect() {
        checkIsConnect();
        CommLog.d(getCommCfgStr(commCfg));
        // For example, if the link is connected to address A but the config now says B, a new
        // channel for B is created and connected.
        if (!isConnected || !tempMac.equals(macAddr)) {
            icomm = PaxGLComm.getInstance(commCfg.getContext()).createBt(macAddr);
            icomm.setConnectTimeout(timeout);
        }

        try {
            if (!isConnected || !tempMac.equals(macAddr)) {//当前没有连接状态或改变连接则重新连接
                icomm.connect();
                tempMac = macAddr;
                isConnected = true;
            } else {
                // Still connected to the same address, so the channel is reset and reused instead
                // of reconnecting.
                icomm.reset();
            }
            return 0;
        } catch (CommException e) {
            CommLog.exceptionLog(e);
            // A failed connect clears both fields, so the next connect retries from scratch with a
            // new channel.
            isConnected = false;
            tempMac = "";
            return -50;
        }
    }

    @Override
    public void disconnect() {
        // to close resource
        CommLog.d("PAX BT close start");
        try {
            if (icomm != null) {
                icomm.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommLog.exceptionLog(e);
        } finally {
            isConnected = false;
            tempMac = "";
            CommLog.d("PAX BT close finish");
        }
    }

    @Override
    public int writeBuffer(byte[] buf, int timeout) {
        icomm.setSendTimeout(timeout);
        try {
            icomm.send(buf);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any send failure closes the link, so the next connect reconnects.
            disconnect();
            return -150;
        }
    }

    @Override
    public int readBuffer(byte[] respBuffer, int respLength, int timeout) {
        icomm.setRecvTimeout(timeout);
        try {
            byte[] tempBuf = icomm.recv(respLength);
            // If recv returns more than was requested, only respLength bytes are copied; e.g.
            // receiving 8 bytes with respLength 5 copies 5 and returns 5.
            int recvLength = Math.min(tempBuf.length, respLength);
            System.arraycopy(tempBuf, 0, respBuffer, 0, recvLength);
            return recvLength;
        } catch (CommException e) {
            CommLog.exceptionLog(e);
            return -200;
        }
    }

    @Override
    public void reset() {
        try {
            icomm.reset();
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
    }
}
