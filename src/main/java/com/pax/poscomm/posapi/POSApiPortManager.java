/*
 * Drives one port channel on the device through a PortManager class loaded at run time. The
 * constructor stores the channel, picks a class loader, gets the PortManager instance and resolves
 * six Method handles. Every operation then invokes its handle with that stored channel. Failures
 * come back from invoke wrapped, with a cause that carries an integer exceptionCode, and
 * getExceptionCode maps that code to the public ERROR_ constants or -99. Each operation catches
 * its own exceptions, so callers get return codes, an empty array or nothing instead of a thrown
 * error.
 */
package com.pax.poscomm.posapi;

import android.content.Context;
import android.os.SystemClock;

import com.pax.poscomm.posapi.internal.MapBuilder;
import com.pax.poscomm.posapi.peripheries.NeptuneBase;
import com.pax.poscomm.utils.ClassUtils;
import com.pax.poscomm.utils.CommLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * @description Pos api方式获取Port
 */
public class POSApiPortManager {

    /**
     * USB DEV CH
     **/
    public static final byte USBDEV_CHANNEL = 0x0B;
    /**
     * Q20
     **/
    public static final byte Q20_CHANNEL = 0x13;
    /**
     * COM1
     **/
    public static final byte COM1_CHANNEL = 0x00;
    /**
     * COM2
     **/
    public static final byte COM2_CHANNEL = 0x01;
    public static final byte PINPAD_CHANNEL = 0x03;
    // 无可用端口(-205)
    public static final int ERROR_NO_AVAILABLE_PORTS = -205;
    // 端口号非法(-202)
    public static final int ERROR_INVALID_CHANNEL_NUMBER = -202;
    // 端口未打开(-103)
    public static final int ERROR_CHANNEL_ISNOT_OPEN = -103;
    // 端口已经被占用(-116)
    public static final int ERROR_CHANNEL_IS_OCCUPIED = -116;
    // 从串口接收数据超时(-101)
    public static final int ERROR_TIMEOUT_RECEIVING_DATA = -101;
    // 设备未找到(-216)
    public static final int ERROR_DEVICE_NOT_FIND = -216;


    /**
     * PortManager 实例
     */
    private Object portManagerInstance;

    /**
     * Channel byte given at construction and passed as the first argument of every PortManager
     * call.
     */
    private byte portChannel;
    /**
     * PortManager反射方法
     */
    private Method portOpenMethod;
    private Method portCloseMethod;
    private Method portRecvsMethod;
    private Method portSendsMethod;
    private Method portResetMethod;
    private Method portAvailableDataLenMethod;

    /**
     * Keys are raw exceptionCode values read from the PortManager exception, and values are this
     * class's ERROR_ constants. For example, raw 3 becomes -103 (channel not open) and raw -255
     * becomes -101 (receive timeout).
     */
    private static final Map<Integer, Integer> EXCEPTION_CODE_MAP = MapBuilder.<Integer, Integer>create()
            .put(-16, -116)
            .put(3, -103)
            .put(16, -216)
            .put(2, -202)
            .put(5, -205)
            .put(-255, -101)
            .build();

    /**
     * Message text for each mapped code, plus -99, which getExceptionCode returns for unmapped
     * codes.
     */
    public static final Map<Integer, String> EXCEPTION_CODE_MSG_MAP = MapBuilder.<Integer, String>create()
            .put(ERROR_CHANNEL_IS_OCCUPIED, "CHANNEL IS OCCUPIED")
            .put(ERROR_CHANNEL_ISNOT_OPEN, "CHANNEL IS NOT OPEN")
            .put(ERROR_DEVICE_NOT_FIND, "DEVICE NOT FIND")
            .put(ERROR_INVALID_CHANNEL_NUMBER, "INVALID CHANNEL NUMBER")
            .put(ERROR_NO_AVAILABLE_PORTS, "NO AVAILABLE PORTS")
            .put(ERROR_TIMEOUT_RECEIVING_DATA, "TIMEOUT RECEIVING DATA")
            .put(-99, "UNKNOWN ERROR")
            .build();

    /**
     * Any failure here is only logged, which can leave the instance or some handles null. Later
     * calls then fail inside their own try blocks and take their error paths; for example,
     * portOpen returns -1.
     */
    public POSApiPortManager(Context context, byte channel) {
        portChannel = channel;
        try {
            // Prefers the poslink NeptuneBase loader when that class is present, calling its
            // static loadDex by reflection; otherwise this package's NeptuneBase supplies the
            // loader.
            Class<?> neptuneBase = ClassUtils.getClass("com.pax.poslink.peripheries.NeptuneBase");
            ClassLoader portManagerLoader;
            if (neptuneBase != null) {
                CommLog.v("Try load poslink PosApi");
                Method loadDexMethod = neptuneBase.getMethod("loadDex", Context.class);
                portManagerLoader = (ClassLoader) loadDexMethod.invoke(null, context);
            } else {
                portManagerLoader = NeptuneBase.loadDex(context);
            }

            Class<?> portManagerClz =
                    portManagerLoader.loadClass("com.pax.api.PortManager");

            Method getInstanceMethod = portManagerClz.getMethod("getInstance");
            //反射的对象初始化
            portManagerInstance = getInstanceMethod.invoke(null);
            portOpenMethod = portManagerClz.getMethod("portOpen", byte.class, String.class);
            portCloseMethod = portManagerClz.getMethod("portClose", byte.class);
            portRecvsMethod = portManagerClz.getMethod("portRecvs", byte.class, int.class, int.class);
            portSendsMethod = portManagerClz.getMethod("portSends", byte.class, byte[].class);
            portResetMethod = portManagerClz.getMethod("portReset", byte.class);
            portAvailableDataLenMethod = portManagerClz.getMethod("portAvailableDataLen", byte.class);
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
    }

    /**
     * Returns 0 on any failure, which callers cannot tell apart from no buffered data.
     */
    public int portAvailableDataLen() {
        int avaiLength = 0;
        try {
            avaiLength = (int) portAvailableDataLenMethod.invoke(portManagerInstance, portChannel);
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
        return avaiLength;
    }

    /**
     * ep is the cause taken from the invoke exception, and its public exceptionCode field is read
     * by reflection. A cause without that field throws, and each caller catches this as a
     * conversion failure. Example: raw 16 maps to -216, while raw 7 is not a key, so -99 is logged
     * and returned.
     */
    private static int getExceptionCode(Throwable ep) throws NoSuchFieldException, IllegalAccessException {
        Class<?> ePClazz = ep.getClass();
        Field exceptionCode = ePClazz.getField("exceptionCode");
        int portCode = exceptionCode.getInt(ep);

        if (!EXCEPTION_CODE_MAP.containsKey(portCode)) {
            CommLog.e("PortManager Error=" + portCode);
            return -99; /**UNKNOWN ERROR**/
        }
        return EXCEPTION_CODE_MAP.get(portCode);
    }

    public void portClose() {
        try {
            portCloseMethod.invoke(portManagerInstance, portChannel);
        } catch (Exception e) {
            try {
                Throwable ep = e.getCause();
                int portCode = getExceptionCode(ep);

                // Raw code 2 maps to -202, and an invalid channel on close returns quietly without
                // logging. Every other error, or a cause without exceptionCode, falls through to
                // the log.
                if (portCode == ERROR_INVALID_CHANNEL_NUMBER) {
                    //do nothing
                    return;
                }
            } catch (Exception ce) {//catch conversion exception
            }

            CommLog.exceptionLog(e);
        }
    }

    /**
     * params is passed through to PortManager unchanged. Returns 0 on success, the mapped code
     * (-99 if unmapped) when the cause carries exceptionCode, and otherwise -1 after logging.
     */
    public int portOpen(String params) {
        try {
            portOpenMethod.invoke(portManagerInstance, portChannel, params);
            return 0;
        } catch (Exception e) {
            try {
                Throwable ep = e.getCause();
                return getExceptionCode(ep);
            } catch (Exception ce) {//catch conversion exception
            }

            CommLog.exceptionLog(e);
            return -1;
        }
    }

    /**
     * Returns the bytes from PortManager, or an empty array on any failure. Timeouts (-101) and
     * unmapped codes (-99) are not logged; other mapped codes and conversion failures are.
     */
    public byte[] portRecvs(int len, int recvTimeout) {
        try {
            byte[] bytes = (byte[]) portRecvsMethod.invoke(portManagerInstance, portChannel, len, recvTimeout);
            return bytes;
        } catch (Exception e) {
            try {
                Throwable ep = e.getCause();
                int portCode = getExceptionCode(ep);
                if (portCode != ERROR_TIMEOUT_RECEIVING_DATA && portCode != -99) {
                    CommLog.exceptionLog(e);
                }

            } catch (Exception ce) {//catch conversion exception
                CommLog.exceptionLog(e);
            }
        } finally {
            // Runs after every attempt, whether it succeeds or fails, so each receive takes at
            // least 30 ms.
            SystemClock.sleep(30);
        }
        return new byte[]{};

    }

    /**
     * Returns 0 on success, and on failure returns the mapped code, logging every code except -103
     * (channel not open). If the cause has no exceptionCode, the error is dropped and 0 is
     * returned as well.
     */
    public int portReset() {
        try {
            portResetMethod.invoke(portManagerInstance, portChannel);
        } catch (Exception e) {
            try {
                Throwable ep = e.getCause();
                int portCode = getExceptionCode(ep);
                if (portCode != ERROR_CHANNEL_ISNOT_OPEN) {
                    CommLog.exceptionLog(e);
                }
                return portCode;
            } catch (Exception ce) {//catch conversion exception
            }

        }
        return 0;

    }

    /**
     * Errors are only logged and the caller gets no result. The 30 ms pause follows a successful
     * send only.
     */
    public void portSend(byte[] data) {
        try {
            portSendsMethod.invoke(portManagerInstance, portChannel, data);
            //间隔时间缓冲一下
            SystemClock.sleep(30);
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
    }
}
