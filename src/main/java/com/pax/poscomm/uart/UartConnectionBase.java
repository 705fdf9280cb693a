/*
 * Base class for UART connections. It takes the port and baud rate from the UARTCfg and implements
 * read as a timed loop over the subclass's readData. The static buffer fields hold received bytes
 * beyond what a caller asked for.
 */
package com.pax.poscomm.uart;

import com.pax.poscomm.aidl.AidlStrings;
import com.pax.poscomm.base.connection.ConnectionBase;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.uart.config.UARTCfg;
import com.pax.poscomm.utils.CommLog;

public abstract class UartConnectionBase extends ConnectionBase implements UartChannel {

    public final String portNum;
    public String baudRate = "";

    /**
     * Static, so every UART connection in the process shares one leftover buffer and length.
     */
    public static byte[] m_uart_buffer = null;
    public static int m_uart_bufferLen = 0;

    public UartConnectionBase(CommCfg commCfg) {
        super(commCfg);
        UARTCfg mCfg = (UARTCfg) commCfg.getConnectCfg();
        portNum = mCfg.getSerialPort();
        baudRate = mCfg.getBaudRate();
        CommLog.d(getCommCfgStr(commCfg));
    }

    public String getCommCfgStr(CommCfg commCfg) {
        return AidlStrings.get("CommSetting{type:")
                .append(commCfg.getType())
                .append(", serialPort:")
                .append(portNum)
                .append(", baudRate:")
                .append(baudRate)
                .append(", timeout:")
                .append(commCfg.getConnectCfg().getTimeOut())
                .append("}")
                .toString();
    }

    @Override
    public int read(CommResponse commResponse) {
        int readBufLen = 0;
        final byte[] rspData = commResponse.getRecvBuffer();
        int readMaxLen = commResponse.getRecvLength();
        int timeOut = commResponse.getTimeout();

        long start = System.currentTimeMillis();
        final byte[] temp = new byte[1024];
        while ((System.currentTimeMillis() - start < timeOut) && readBufLen < readMaxLen) {
            int readLen = readData(temp, Math.min(temp.length, readMaxLen - readBufLen));
            if (readLen > 0) {
                System.arraycopy(temp, 0, rspData, readBufLen, readLen);
                readBufLen += readLen;
            } else if (readLen < 0) {
                return -200;
            }
        }
        return readBufLen;
    }

    public abstract int readData(byte[] temp, int len);

    @Override
    public void updateConfig(CommCfg commCfg) {
        super.updateConfig(commCfg);
        // The port stays fixed; only the baud rate follows a new config, and UART_androidport uses
        // it at its next connect.
        baudRate = ((UARTCfg) commCfg.getConnectCfg()).getBaudRate();
    }
}
