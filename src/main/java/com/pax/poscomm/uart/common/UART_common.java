/*
 * Runs a serial connection through the ICommSerialPort that glComm creates. connect builds the
 * port from portNum and baudRate with fixed 8,n,1 framing, and readData, write and reset use that
 * port. readData keeps received bytes that exceed the request in the inherited m_uart_buffer and
 * serves them first on the next call. The lock is held only while connecting and disconnecting.
 */
package com.pax.poscomm.uart.common;

import com.pax.gl.commhelper.ICommSerialPort;
import com.pax.gl.commhelper.exception.CommException;
import com.pax.gl.commhelper.impl.PaxGLComm;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.constant.CommConst;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.uart.UartConnectionBase;
import com.pax.poscomm.utils.CommLog;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UART_common extends UartConnectionBase {
    private final Lock lock = new ReentrantLock();
    private ICommSerialPort serialPort;
    private final PaxGLComm glComm;

    public UART_common(CommCfg commCfg) {
        super(commCfg);
        glComm = PaxGLComm.getInstance(commCfg.getContext());
    }

    /**
     * Returns 0 on success or -1 when connect throws CommException. serialPort is kept even after
     * a failure, so disconnect still tries to close it.
     */
    @Override
    public int connect() {
        int ret = 0;
        lock.lock();
        CommLog.d(getCommCfgStr(commCfg));
        // For example, baudRate 9600 gives the settings string "9600,8,n,1".
        serialPort = glComm.createSerialPort(portNum, baudRate + "," + "8,n,1");
        try {
            serialPort.connect();
        } catch (CommException e) {
            e.printStackTrace();
            CommLog.d("serial port connect fail:" + e);
            ret = -1;
        } finally {
            lock.unlock();
        }
        return ret;
    }

    /**
     * serialPort is set to null in finally, so the port is dropped even if disconnect throws, and
     * a second call does nothing.
     */
    @Override
    public void disconnect() {
        if (serialPort != null) {
            CommLog.print("try close serial port");
            try {
                lock.lock();
                serialPort.disconnect();
            } catch (CommException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
                serialPort = null;
            }
        }
    }

    /**
     * Uses the same carry-over scheme as CasioCommon.readData but reads through serialPort.recv
     * with a receive timeout of 500. A CommException returns -1, even after carried bytes were
     * already copied.
     */
    @Override
    public int readData(byte[] buf, int length) {
        Object readData;
        int tempLen = 0;

        readData = new byte[1024];

        // Hands out min(carried, length) bytes and shifts the remainder to the front of
        // m_uart_buffer, using readData as scratch space.
        if (m_uart_bufferLen > 0) {
            tempLen = m_uart_bufferLen > length ? length : m_uart_bufferLen;

            System.arraycopy(m_uart_buffer, 0, buf, 0, tempLen);
            System.arraycopy(m_uart_buffer, tempLen, (byte[]) readData, 0, m_uart_bufferLen - tempLen);
            Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
            System.arraycopy((byte[]) readData, 0, m_uart_buffer, 0, m_uart_bufferLen);

            m_uart_bufferLen = m_uart_bufferLen - tempLen;
        }

        // Carried bytes that fill the request mean the port is not read.
        if (tempLen == length)
            return tempLen;

        try {
            serialPort.setRecvTimeout(500);
            // recv asks for length bytes rather than the bytes still missing, so carried data can
            // make the total overflow. For example, with 4 bytes carried, length 10 and 10 bytes
            // received, 6 are copied and 4 are carried.
            byte[] recvData = serialPort.recv(length);
            int qbRet = recvData.length;

            int tempLen2 = tempLen + qbRet;
            if (tempLen2 <= length) {
                System.arraycopy(recvData, 0, buf, tempLen, qbRet);
                return tempLen2;
            }

            // Only the missing count is copied, with no cap at buf.length, and the tail of
            // recvData becomes the new carry-over.
            tempLen2 = length - tempLen;
            System.arraycopy(recvData, 0, buf, tempLen, tempLen2);

            m_uart_bufferLen = qbRet - tempLen2;
            Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
            System.arraycopy(recvData, tempLen2, m_uart_buffer, 0, m_uart_bufferLen);
            return length;
        } catch (CommException e) {
            e.printStackTrace();
            CommLog.d("serial port recv fail:" + e);
            return -1;
        }
    }

    @Override
    public void reset() {
        // Does nothing before connect or after disconnect.
        if (serialPort != null) {
            serialPort.reset();
        }
    }

    /**
     * Encodes with CommConst.SEND_BYTE_TO_STRING_CHARSET and returns 0 after send, or -1 when send
     * throws CommException.
     */
    @Override
    public int write(CommRequest req) {
        int ret;
        String data = req.getData();
        try {
            serialPort.send(data.getBytes(CommConst.SEND_BYTE_TO_STRING_CHARSET));
            ret = 0;
        } catch (CommException e) {
            e.printStackTrace();
            CommLog.e("serial port send fail:" + e);
            ret = -1;
        }

        return ret;
    }
}
