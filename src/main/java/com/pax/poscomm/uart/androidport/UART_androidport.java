/*
 * UART connection over POSApiPortManager. connect opens the mapped port with "8,n,1" framing,
 * write sends the request text, and readData receives bytes, keeping any surplus in the shared
 * static buffer for the next call. connect must run before reset, write or readData, because they
 * use the manager it creates.
 */
package com.pax.poscomm.uart.androidport;

import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.constant.CommConst;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.posapi.POSApiPortManager;
import com.pax.poscomm.uart.UartConnectionBase;
import com.pax.poscomm.utils.CommLog;

import java.util.Arrays;

public class UART_androidport extends UartConnectionBase {

    private POSApiPortManager posApiPortManager;

    public UART_androidport(CommCfg commCfg) {
        super(commCfg);
    }

    @Override
    public int connect() {
        CommLog.d(getCommCfgStr(commCfg));
        posApiPortManager = new POSApiPortManager(commCfg.getContext(), makeComPort(portNum));
        // Integer.parseInt throws NumberFormatException for a non-numeric baud rate, and it is not
        // caught here.
        int ret = posApiPortManager.portOpen(Integer.parseInt(baudRate) + ",8,n,1");
        CommLog.v("Open ret=" + ret);
        return ret;
    }

    @Override
    public void disconnect() {
        if (posApiPortManager != null) {
            posApiPortManager.portClose();
            // Clears the shared leftover bytes so a later session does not see data from this
            // port.
            m_uart_buffer = null;
            m_uart_bufferLen = 0;
            posApiPortManager = null;
        }
    }

    @Override
    public int readData(byte[] temp, int len) {
        int ret = 0;
        byte[] tmpsrc = new byte[1024];
        // serve bytes left over from the previous receive first
        if (m_uart_bufferLen > 0) {
            // Takes the smaller of len and the leftover count, then shifts the remainder to the
            // front of the buffer.
            ret = m_uart_bufferLen > len ? len : m_uart_bufferLen;
            System.arraycopy(m_uart_buffer, 0, temp, 0, ret);
            System.arraycopy(m_uart_buffer, ret, tmpsrc,
                    0, m_uart_bufferLen - ret);
            Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
            System.arraycopy(tmpsrc, 0, m_uart_buffer, 0,
                    m_uart_bufferLen);
            m_uart_bufferLen -= ret;
        }

        if (ret == len) {
            return ret;
        }

        final int waitTime = 1000;
        byte[] recvs = posApiPortManager.portRecvs(len, waitTime);
        int recvSize = recvs.length;

        if (recvSize < 0) {
            return -1;
        }

        int tmplen = ret + recvSize;
        if (tmplen > len) {
            tmplen = len - ret;
            System.arraycopy(recvs, 0, temp, ret, tmplen);
            m_uart_bufferLen = recvSize - tmplen;
            Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
            System.arraycopy(recvs, tmplen, m_uart_buffer, 0,
                    m_uart_bufferLen);
            return len;
        } else {
            // Everything received fits after the leftover bytes, so the combined count is
            // returned.
            System.arraycopy(recvs, 0, temp, ret, tmplen - ret);
        }

        return tmplen;
    }

    /**
     * Maps COM1 to 0, COM2 to 1 and PINPAD to 3, ignoring case; any other name falls back to 0.
     */
    private static byte makeComPort(String port) {
        byte iPort;

        switch (port.toUpperCase()) {
            case "COM1":
                iPort = 0;
                break;
            case "COM2":
                iPort = 1;
                break;
            case "PINPAD":
                iPort = 3;
                break;
            default:
                iPort = 0;
                break;
        }

        return iPort;
    }

    @Override
    public void reset() {
        posApiPortManager.portReset();
    }

    @Override
    public int write(CommRequest commRequest) {
        int writeLen;
        String writeData = commRequest.getData();
        try {
            // Encodes the text with CommConst.SEND_BYTE_TO_STRING_CHARSET. Success reports 0, not
            // a byte count.
            posApiPortManager.portSend(writeData.getBytes(CommConst.SEND_BYTE_TO_STRING_CHARSET));
            writeLen = 0;
        } catch (Exception e) {
            CommLog.exceptionLog(e);
            // A failed send closes the port and reports -150.
            posApiPortManager.portClose();
            writeLen = -150;
        }
        return writeLen;
    }

}
