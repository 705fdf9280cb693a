/*
 * Holds the binder proxy for a remote logcat service, plus the state its subclass drives: a
 * debug-log switch and a listener that is told about connects and disconnects. buildBinders sets
 * the proxy from a connected IBinder, and resetBinders clears it. getLogcatService hands the proxy
 * out, but throws TmsServiceDisconnectedException while it is null. log and logError print only
 * after setLoggable(true).
 */
package com.sunmi.tms.api.logcat;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.sunmi.tms.api.TMSServiceConnection;
import com.sunmi.tms.exception.TmsServiceDisconnectedException;
import com.sunmi.tmsmaster.aidl.logcat.ILogcatService;

/**
 * <p>
 * TMSLogcatService Api
 * </p>
 */ 
class APiLogcat implements ITmsLogcatBinder {

    private static final String TAG = "TMSLogcatApi > ";
    /**
     * volatile, so a value set on one thread is seen by log calls made on other threads.
     */
    private volatile boolean mLoggable = false;
    private ILogcatService iLogcatService;
    protected TMSServiceConnection tmsServiceConnection = null;

    public APiLogcat() {
    }

    private void checkTmsServiceDisconnectedException(IInterface binderProxy) throws TmsServiceDisconnectedException {
        if (binderProxy == null) {
            throw new TmsServiceDisconnectedException("TMSLogcatService is Disconnected ... ");
        }
    }


    //binder proxy
    public void buildBinders(IBinder iBinder) {
        iLogcatService = ILogcatService.Stub.asInterface(iBinder);
    }

    @Override
    public ILogcatService getLogcatService() throws TmsServiceDisconnectedException {
        // Throws instead of returning null, so remote calls fail with the checked disconnection
        // exception rather than a NullPointerException.
        checkTmsServiceDisconnectedException(iLogcatService);
        return iLogcatService;
    }

    public boolean isLoggable() {
        return mLoggable;
    }

    public void log(String s) {
        if (!mLoggable) return;
        Log.d(TAG, s);
    }

    public void logError(Exception e) {
        if (!mLoggable) return;
        Log.e(TAG, "tms logcat api error", e);
    }

    public void onTmsServiceConnected() {
        // The listener is optional; when none was set, connection events are dropped.
        if (null != tmsServiceConnection) {
            tmsServiceConnection.onServiceConnected();
        }
    }

    public void onTmsServiceDisconnected() {
        if (null != tmsServiceConnection) {
            tmsServiceConnection.onServiceDisconnected();
        }
    }

    public void resetBinders() {
        iLogcatService = null;
        log("resetBinders finish");
    }

    public void setLoggable(boolean loggable) {
        this.mLoggable = loggable;
        // Logged after the assignment, so setLoggable(true) prints this message and
        // setLoggable(false) prints nothing.
        log("set loggable " + loggable);
    }

    public void setTMSServiceConnection(TMSServiceConnection tmsServiceConnection) {
       this.tmsServiceConnection = tmsServiceConnection;
    }
}
