/*
 * Wakes the payment device through a class loaded at run time and waits for it to report ready
 * before a command goes out. The static wakeupBeforeCommand takes the context from the port's
 * configuration and gets the lazily built singleton. It then runs wakeupAndWaitUntilReady, which
 * reads the status, calls wakeup and polls the status. The singleton holds the loaded manager
 * instance and two Method handles, all resolved once in the constructor.
 */
package com.pax.poscomm.posapi;

import android.content.Context;

import com.pax.poscomm.base.ICommProxy;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.posapi.peripheries.NeptuneBase;
import com.pax.poscomm.utils.ClassUtils;
import com.pax.poscomm.utils.CommLog;

import java.lang.reflect.Method;

/**
 * 通过反射调用 com.pax.api.PaymentDeviceManager，在发送指令前唤醒设备并等待其就绪。
 */
public class POSApiPaymentDeviceManager {

    /** 状态 3=已就绪。 */
    private static final int STATUS_READY = 3;
    /**
     * Loaded by name from the class loader that loadDex returns, not from the app's own class
     * path.
     */
    private static final String DEX_PAYMENT_DEVICE_MANAGER_CLASS = "com.pax.api.PaymentDeviceManager";

    private static POSApiPaymentDeviceManager instance;

    private final Object dexInstance;
    private final Method getStatusMethod;

    private final Method wakeupMethod;

    /**
     * Uses the poslink NeptuneBase loader when ClassUtils finds that class, calling its static
     * loadDex by reflection; otherwise it uses this package's NeptuneBase. Any failure propagates,
     * so getInstance leaves instance null and a later call tries again.
     */
    private POSApiPaymentDeviceManager(Context context) throws Exception {
        Class<?> neptuneBaseClz = ClassUtils.getClass("com.pax.poslink.peripheries.NeptuneBase");
        ClassLoader posApiLoader;
        if (neptuneBaseClz != null) {
            CommLog.v("Try load poslink PosApi");
            Method loadDex = neptuneBaseClz.getMethod("loadDex", Context.class);
            posApiLoader = (ClassLoader) loadDex.invoke(null, context);
        } else {
            posApiLoader = NeptuneBase.loadDex(context);
        }
        Class<?> managerClz = posApiLoader.loadClass(DEX_PAYMENT_DEVICE_MANAGER_CLASS);
        Method getInstanceMethod = managerClz.getMethod("getInstance");
        dexInstance = getInstanceMethod.invoke(null);
        wakeupMethod = managerClz.getMethod("wakeup");
        getStatusMethod = managerClz.getMethod("getStatus");
    }

    /**
     * Synchronized so that only one thread builds the instance. The application context is passed
     * to the constructor rather than the caller's context. Once the instance is built, the context
     * given on later calls is ignored.
     */
    public static synchronized POSApiPaymentDeviceManager getInstance(Context context) throws Exception {
        if (instance == null) {
            instance = new POSApiPaymentDeviceManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 在发送指令前调用 wakeup()，然后轮询状态直到就绪或超时。
     * 不支持或异常时返回 true，不阻塞原业务。
     *
     * @param commPort 主端口，用于获取 Context；为 null 或无法取 Context 时直接返回 true
     * @return 设备已就绪、不支持或无法获取 Context 时返回 true；轮询结束仍未就绪时返回 false
     */
    public static boolean wakeupBeforeCommand(ICommProxy commPort) {
        if (commPort == null) {
            return true;
        }
        CommCfg cfg = commPort.getCommCfg();
        if (cfg == null || cfg.getContext() == null) {
            return true;
        }
        try {
            POSApiPaymentDeviceManager mgr = getInstance(cfg.getContext());
            // Returns false only when every poll finishes without status 3. An
            // InterruptedException from the poll sleep also lands in the catch below and yields
            // true.
            return mgr.wakeupAndWaitUntilReady();
        } catch (Exception e) {
            CommLog.v("Wakeup failed or not support");
            return true;
        }
    }

    /** 每次轮询间隔 (ms)。 */
    private static final int STATUS_POLL_INTERVAL_MS = 100;
    /** 最多轮询次数。 */
    private static final int STATUS_POLL_COUNT = 50;

    /**
     * 先取 status，再调用 wakeup()，然后轮询 getStatus() 直到就绪或超时。
     *
     * @return true 表示已就绪；轮询结束仍未就绪时返回 false
     */
    private boolean wakeupAndWaitUntilReady()
            throws ReflectiveOperationException, InterruptedException {
        // The first status is only logged; readiness is decided by the polls made after wakeup.
        int statusBefore = parseStatus(getStatus());
        CommLog.v("PaymentDeviceManager.getStatus: " + statusBefore);

        wakeup();
        CommLog.v("Wakeup");

        int status = statusBefore;
        // There are 50 polls, with a 100 ms sleep after every poll except the first. The first two
        // reads therefore run back to back, and the wait lasts at most 49 × 100 ms = 4.9 s plus
        // call time.
        for (int i = 0; i < STATUS_POLL_COUNT; i++) {
            status = parseStatus(getStatus());
            if (isReadyStatus(status)) {
                CommLog.v("PaymentDeviceManager.getStatus: " + status);
                return true;
            }
            if (i > 0) {
                Thread.sleep(STATUS_POLL_INTERVAL_MS);
            }
        }
        CommLog.v("PaymentDeviceManager.getStatus: " + status);
        // status holds the last polled value, which the loop already found not ready, so this
        // returns false.
        return isReadyStatus(status);
    }

    private static boolean isReadyStatus(int status) {
        return status == STATUS_READY;
    }

    /** 状态常量：1=POWER_OFF, 2=NOT_READY, 3=READY。 */
    private static final int STATUS_POWER_OFF = 1;
    private static final int STATUS_NOT_READY = 2;
    private static final int STATUS_NOT_READY_ALT = 4;

    /**
     * 将 getStatus() 返回值解析为整数（兼容 Number 及数字字符串）；无法解析时视为未就绪。
     */
    private static int parseStatus(Object status) {
        // Example: Integer 3 gives 3 (ready) and the string "3" parses to 3. A string such as
        // "abc", or null, gives 2, which isReadyStatus rejects.
        if (status instanceof Number) {
            return ((Number) status).intValue();
        }
        if (status != null) {
            try {
                return Integer.parseInt(status.toString());
            } catch (NumberFormatException ignored) {
                CommLog.v("PaymentDeviceManager.getStatus unrecognized: " + status);
                return STATUS_NOT_READY;
            }
        }
        return STATUS_NOT_READY;
    }

    /**
     * The raw result is kept as Object for parseStatus to interpret. An exception thrown inside
     * the loaded method arrives wrapped in InvocationTargetException.
     */
    public Object getStatus() throws ReflectiveOperationException {
        return getStatusMethod.invoke(dexInstance);
    }

    /**
     * 唤醒设备。
     */
    public void wakeup() throws ReflectiveOperationException {
        wakeupMethod.invoke(dexInstance);
    }
}
