package com.pax.posproto;

import android.os.Looper;

import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.base.BaseProtoProxy;
import com.pax.posproto.base.IProtoProcessor;
import com.pax.posproto.base.IProtocol;
import com.pax.posproto.callback.ProtoCallback;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.entity.ProtoResult;

import java.lang.reflect.Method;

/**
 * <p> Ensure non-main thread
 *
 * <p> Rejects processing calls made on the main thread
 */
public class ProtoProxy extends BaseProtoProxy {

    public ProtoProxy(IProtoProcessor proxyInstance) {
        this.proxyInstance = proxyInstance;
    }

    public static boolean isMainThread() {
        // Compares against the Android main looper thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();

    }

    /**
     * Creates {@link IProtocol} instance
     *
     * @param protoCfg protocol config
     * @param protoCB  protocol callback, to receive progress information
     * @return {@link IProtocol} instance
     */
    public static <T extends IProtocol> T getInstance(ProtoCfg protoCfg, ProtoCallback protoCB) {

        IProtoProcessor protocolInstance = getProtoProcessor(protoCfg, protoCB);

        ProtoProxy proxy = new ProtoProxy(protocolInstance);
        // The proxy wraps the processor so every interface call goes through invoke below.
        return (T) createProxy(protocolInstance, proxy);
    }

    /**
     * Creates {@link IProtocol} instance
     *
     * @param protoCfg protocol config
     * @return {@link IProtocol} instance
     */
    public static <T extends IProtocol> T getInstance(ProtoCfg protoCfg) {
        return getInstance(protoCfg, null);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // Only processing methods are guarded; other calls pass straight through, even on the main
        // thread.
        if (isMethodProcess(method.getName(), method.getReturnType().getName())) {
            // Returns an error result rather than throwing, so main-thread callers receive errCode
            // -1 and no command is sent.
            if (ProtoProxy.isMainThread()) {
                ProtoResult result = new ProtoResult();
                result.errCode = -1;
                result.errMsg = "Cannot Run in Main Thread.";
                CommLog.v("Cannot Run in Main Thread.");
                return result;
            }
        }
        return super.invoke(proxy, method, args);
    }
}
