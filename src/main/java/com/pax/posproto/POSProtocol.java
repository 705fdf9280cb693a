package com.pax.posproto;

import com.pax.poscomm.POSComm;
import com.pax.posproto.base.IProtoProcessor;
import com.pax.posproto.base.IProtocol;
import com.pax.posproto.callback.ProtoCallback;
import com.pax.posproto.config.ProtoCfg;

import java.util.LinkedHashMap;

/**
 * <p> Protocol factory
 */
public class POSProtocol {

    /**
     * Access-ordered map (third argument true), so each get moves the config to the end; nothing
     * here ever evicts, so every distinct config stays cached for the life of the process.
     */
    private static LinkedHashMap<ProtoCfg, IProtoProcessor> protoPool = new LinkedHashMap<>(10, 0.75f, true);

    /**
     * Creates {@link IProtocol} instance
     *
     * @param protoCfg protocol config
     * @param protoCB  protocol callback, to receive progress info
     * @return {@link IProtocol} instance
     */
    public static synchronized IProtocol getProtocol(ProtoCfg protoCfg, ProtoCallback protoCB) {
        IProtoProcessor protocol = protoPool.get(protoCfg);

        // reuse the cached instance for the same config
        if (protocol != null) {
            try {
                // Pauses half a second before re-initialising a cached instance, while the class
                // lock is held, so concurrent callers wait too; an interrupt is only printed and
                // the interrupt flag is cleared.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The cached instance is re-initialised with the new callback, replacing the one given
            // by the earlier caller.
            protocol.init(protoCfg, protoCB);
        } else {
            protocol = ProtoProxy.getInstance(protoCfg, protoCB);
            protoPool.put(protoCfg, protocol);
        }
        return protocol;
    }

    /**
     * Creates {@link IProtocol} instance
     *
     * @param protoCfg protocol config
     * @return {@link IProtocol} instance
     */
    public static synchronized IProtocol getProtocol(ProtoCfg protoCfg) {
        // A null callback means no progress is reported.
        return getProtocol(protoCfg, null);
    }

    public static void setLogDirFile(String logDir, String logFile) {
        POSComm.setLogDirFile(logDir, logFile);
    }

    public static void setLogLevel(int level) {
        POSComm.setLogLevel(level);
    }

    public static void setLogMaxDay(int day) {
        POSComm.setLogMaxDay(day);
    }

    public static void setLogMaxFileSize(int sizeInMB) {
        POSComm.setLogMaxFileSize(sizeInMB);
    }

    public static void setLogMaxSize(int sizeInMB) {
        POSComm.setLogMaxSize(sizeInMB);
    }

    public static void setLogLevel(int level, int flag) {
        POSComm.setLogLevel(level, flag);
    }
}
