/*
 * Drives a serial port through a device SerialCom class that is reached only by reflection.
 * Subclasses load SerialCom and DeviceCommon in init, which the constructor calls with the class
 * loader of the configured external class. Subclasses also decide how connectCom's result is read
 * and how many bytes an overflowing read hands over. connect must run before readData, reset or
 * write, because it creates mSerialPort and the 1024-byte carry-over buffer. m_uart_buffer and
 * m_uart_bufferLen are static, so every instance shares the bytes left over from one readData for
 * the next.
 */
package com.pax.poscomm.uart.casio;

import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.uart.config.UARTCfg;
import com.pax.poscomm.utils.CommLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class CasioCommon {
    public Object mSerialPort = null;
    public Class<?> SerialCom = null;
    public Class<?> DeviceCommon = null;
    /**
     * Holds the reflected method looked up most recently; each operation reassigns it right before
     * invoking it.
     */
    public Method method = null;
    /**
     * Static and shared by all instances: it holds received bytes that did not fit into the
     * caller's buffer on the previous readData, and m_uart_bufferLen counts them. connect
     * allocates 1024 bytes, and both failed connects and disconnect set it to null.
     */
    public static byte[] m_uart_buffer;
    public static int m_uart_bufferLen;

    /**
     * Exceptions from init are only logged, which leaves SerialCom null; a later connect then
     * throws inside its try block and returns -1.
     */
    public CasioCommon(CommCfg commCfg) {
        UARTCfg uartCfg = (UARTCfg) commCfg.getConnectCfg();
        ClassLoader classLoader = uartCfg.getExternalClass().getClassLoader();
        try {
            init(classLoader);
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
    }

    /**
     * Must assign SerialCom and DeviceCommon, which every other method reads.
     */
    public abstract void init(ClassLoader classLoader) throws Exception;

    /**
     * Maps connectCom's raw return value to 0 or a negative code; a negative code makes
     * connect(String, String) close the port and return -3.
     */
    public abstract int connect(Object o);

    /**
     * Returns -1 for an unknown port name, -2 if open fails and -3 if connectCom fails. An
     * exception, including a non-numeric baudrate, is logged and returns -1.
     */
    public int connect(String portNum, String baudrate) {
        // Serial Port
        int ret;
        int baud;
        int type = 0;
        int boadtemp = 0;
        boolean opened = false;

        try {
            // The 9600 constant is read first as a default rate, and the else branch below assigns
            // it again for rates that are not listed.
            Field field = SerialCom.getField("SERIAL_BOUDRATE_9600");
            baud = field.getInt(SerialCom);
            boadtemp = baud;

            // The instance and the buffer are created before the port name is checked, and both
            // are discarded if the check fails.
            mSerialPort = SerialCom.newInstance();
            m_uart_buffer = new byte[1024];
            m_uart_bufferLen = 0;

            boolean failed = true;

            // Only COM1 to COM6 are accepted, and case is ignored. For example "Com3" selects
            // SERIAL_TYPE_COM3, while "COM7" leaves failed true.
            for (int i = 1; i <= 6; i++) {
                if (portNum.toLowerCase().equals("com" + i)) {
                    field = SerialCom.getField("SERIAL_TYPE_COM" + i);
                    type = field.getInt(SerialCom);
                    failed = false;
                    break;
                }
            }

            if (failed) {
                mSerialPort = null;
                m_uart_buffer = null;
                ret = -1;
                return ret;
            }

            // A non-numeric string throws here and returns -1 through the catch block. Any rate
            // not listed, for example 57600, falls back to the 9600 constant, and 115200 looks up
            // the field SERIAL_BOUDRATE_115000.
            int temp = Integer.parseInt(baudrate);
            if (temp == 1200) {
                field = SerialCom.getField("SERIAL_BOUDRATE_1200");
                boadtemp = field.getInt(SerialCom);
            } else if (temp == 2400) {
                field = SerialCom.getField("SERIAL_BOUDRATE_2400");
                boadtemp = field.getInt(SerialCom);
            } else if (temp == 4800) {
                field = SerialCom.getField("SERIAL_BOUDRATE_4800");
                boadtemp = field.getInt(SerialCom);
            } else if (temp == 9600) {
                field = SerialCom.getField("SERIAL_BOUDRATE_9600");
                boadtemp = field.getInt(SerialCom);
            } else if (temp == 14400) {
                field = SerialCom.getField("SERIAL_BOUDRATE_14400");
                boadtemp = field.getInt(SerialCom);
            } else if (temp == 19200) {
                field = SerialCom.getField("SERIAL_BOUDRATE_19200");
                boadtemp = field.getInt(SerialCom);
            } else if (temp == 38400) {
                field = SerialCom.getField("SERIAL_BOUDRATE_38400");
                boadtemp = field.getInt(SerialCom);
            } else if (temp == 115200) {
                field = SerialCom.getField("SERIAL_BOUDRATE_115000");
                boadtemp = field.getInt(SerialCom);
            } else {
                field = SerialCom.getField("SERIAL_BOUDRATE_9600");
                boadtemp = field.getInt(SerialCom);
            }


            // open takes the port type, the common device mode and the local host string; a
            // negative result means nothing was opened, so no close is needed.
            method = SerialCom.getDeclaredMethod("open", int.class, int.class, String.class);
            ret = (int) method.invoke(mSerialPort, type, DeviceCommon.getField("DEVICE_MODE_COMMON").getInt(DeviceCommon), (String) DeviceCommon.getField("DEVICE_HOST_LOCALHOST").get(DeviceCommon));
            if (ret < 0) {
                mSerialPort = null;
                m_uart_buffer = null;
                ret = -2;
                return ret;
            }

            // From this point a failure must close the port, and the catch block checks this flag
            // to decide that.
            opened = true;

            // Line settings are fixed at 8 data bits, no parity, one stop bit and no flow control,
            // so only the rate varies; the subclass connect(Object) interprets the result.
            method = SerialCom.getDeclaredMethod("connectCom", int.class, int.class, int.class, int.class, int.class);
            ret = connect(method.invoke(mSerialPort, boadtemp, SerialCom.getField("SERIAL_BITLEN_8").getInt(SerialCom),
                SerialCom.getField("SERIAL_PARITY_NON").getInt(SerialCom),
                SerialCom.getField("SERIAL_STOP_1").getInt(SerialCom),
                SerialCom.getField("SERIAL_FLOW_NON").getInt(SerialCom)));
            if (ret < 0) {
                closePort();
                mSerialPort = null;
                m_uart_buffer = null;
                ret = -3;
                return ret;
            }
        } catch (Exception e) {
            CommLog.exceptionLog(e);
            if (opened) {
                closePort();
            }
            mSerialPort = null;
            m_uart_buffer = null;
            return -1;
        }
        return 0;
    }

    /**
     * Errors from close are only logged, so the cleanup paths in connect always go on to clear the
     * fields.
     */
    private void closePort() {
        try {
            SerialCom.getDeclaredMethod("close").invoke(mSerialPort);
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
    }

    /**
     * Does nothing when no port is open. It calls disconnectCom before close, and clearing the
     * static buffer drops any bytes carried over from an earlier read.
     */
    public void disconnect() {
        try {
            if (mSerialPort != null) {
                method = SerialCom.getDeclaredMethod("disconnectCom");
                method.invoke(mSerialPort);

                method = SerialCom.getDeclaredMethod("close");
                method.invoke(mSerialPort);
                mSerialPort = null;
                m_uart_buffer = null;
                m_uart_bufferLen = 0;
            }
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
    }

    /**
     * Returns how many bytes from a device read that overflows the request go into buf; readData
     * keeps the rest, from that offset, in m_uart_buffer.
     */
    public abstract int getReadLength(byte[] buf, int length, int alreadyLen);

    /**
     * Fills buf with up to length bytes, taking carried bytes first and then one device readData
     * call. Example: with 3 bytes carried, length 10 and 12 bytes from the device, 3 are copied,
     * getReadLength gives 7 in VR100, 5 are kept and 10 is returned.
     */
    public int readData(byte[] buf, int length) {
        Object readData = new byte[1024];
        int alreadyLen = 0;

        // Hands out min(carried, length) bytes and shifts the rest to the front of m_uart_buffer,
        // using readData as scratch space. For example, with 8 bytes carried and length 5, 5 are
        // copied and 3 stay.
        if (m_uart_bufferLen > 0) {
            alreadyLen = m_uart_bufferLen > length ? length : m_uart_bufferLen;

            System.arraycopy(m_uart_buffer, 0, buf, 0, alreadyLen);
            System.arraycopy(m_uart_buffer, alreadyLen, (byte[]) readData, 0, m_uart_bufferLen - alreadyLen);
            Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
            System.arraycopy((byte[]) readData, 0, m_uart_buffer, 0, m_uart_bufferLen);

            m_uart_bufferLen = m_uart_bufferLen - alreadyLen;
        }

        // When carried bytes alone fill the request, the device is not read.
        if (alreadyLen == length)
            return alreadyLen;

        // The scratch array is cleared so that leftovers from the shift cannot mix with new device
        // bytes.
        Arrays.fill((byte[]) readData, 0, ((byte[]) readData).length, (byte) 0);

        int qbRet = -1;
        try {
            method = SerialCom.getDeclaredMethod("readData", byte[].class);
            qbRet = (int) method.invoke(mSerialPort, (Object) readData);
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }

        // A failed or throwing device read returns -1 even when carried bytes were already copied
        // into buf.
        if (qbRet < 0) {
            return -1;
        }

        // When everything fits, all device bytes go after the carried ones and nothing is kept.
        int tempLen = alreadyLen + qbRet;
        if (tempLen <= length) {
            System.arraycopy((byte[]) readData, 0, buf, alreadyLen, qbRet);
            return tempLen;
        }

        int readLength = getReadLength(buf, length, alreadyLen);
        System.arraycopy((byte[]) readData, 0, buf, alreadyLen, readLength);

        // The bytes beyond readLength become the new carry-over, counted from the start of the
        // cleared shared buffer.
        m_uart_bufferLen = qbRet - readLength;
        Arrays.fill(m_uart_buffer, 0, m_uart_buffer.length, (byte) 0);
        System.arraycopy((byte[]) readData, readLength, m_uart_buffer, 0, m_uart_bufferLen);
        return length;
    }

    /**
     * Drains pending input with one read into a 5120-byte array and discards it, then calls
     * getEndStatus. Both results are ignored, and the carried bytes stay in m_uart_buffer.
     */
    public void reset() {
        Object readData = new byte[10 * 512];
        try {
            method = SerialCom.getDeclaredMethod("readData", byte[].class);
            method.invoke(mSerialPort, (Object) readData);

            method = SerialCom.getDeclaredMethod("getEndStatus");
            method.invoke(mSerialPort);
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
    }

    /**
     * Encodes the string with the platform default charset. It returns 0 only when getEndStatus
     * reports 0, and any other status or exception gives -150.
     */
    public int write(String data) {
        byte[] temp = data.getBytes();
        try {
            method = SerialCom.getDeclaredMethod("writeData", byte[].class, int.class);
            method.invoke(mSerialPort, temp, temp.length);

            method = SerialCom.getDeclaredMethod("getEndStatus");
            int endStatus = (int) method.invoke(mSerialPort);
            if (endStatus == 0)
                return 0;
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
        return -150;
    }
}
