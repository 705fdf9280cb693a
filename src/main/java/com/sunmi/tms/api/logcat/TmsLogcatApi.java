/*
 * Binds to a remote logcat service by explicit package and action, then exposes its calls and a
 * socket-based log stream. connect stores the application context and listener and starts the
 * bind. The ServiceConnection callback builds the proxy, and on an unexpected disconnect it drops
 * the proxy and rebinds, unless disconnect has cleared the reconnect flag. startLogcat checks the
 * service's permission answer, then starts a thread that retries a local socket and passes each
 * received line to the callback. disconnect stops the stream, unbinds and clears all state, so
 * connect must be called again afterwards.
 */
package com.sunmi.tms.api.logcat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.sunmi.tms.api.TMSServiceConnection;
import com.sunmi.tms.exception.TmsServiceDisconnectedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class TmsLogcatApi extends APiLogcat {
    private static final String ACTION_TMS_SERVICE = "com.sunmi.tms_service.logcat_service";
    private static final String PACKAGE_NAME_TMS_SERVICE = "com.sunmi.tmservice";
    private Context mContext = null;
    /**
     * Cleared only by disconnect, so a deliberate unbind is not followed by a rebind; connect sets
     * it again.
     */
    private volatile boolean isNeedReConnectTmsService = true;
    /**
     * Written by the reader thread so that stopLogcat, running on another thread, can close the
     * socket.
     */
    private Socket client;
    private boolean stopLogcat = false;

    private boolean bindTMS() {
        // 开始连接tms service
        if (null != mContext) {
            Intent intent = new Intent();
            intent.setPackage(PACKAGE_NAME_TMS_SERVICE);
            intent.setAction(ACTION_TMS_SERVICE);
            // The return value only says the bind was started; the proxy arrives later through
            // serviceConnection, so remote calls made right after connect can still throw the
            // disconnection exception.
            return mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // With no context (connect not yet called, or disconnect already run), no bind is
        // attempted.
        return false;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder mService) {
            log("tms service is connected");
            //binder proxy
            if (mService != null) {
                log("buildBinders");
                buildBinders(mService);
            }
            //tms service connected
            onTmsServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("tms service is disconnected");
            // The listener runs before resetBinders, so during that call getLogcatService still
            // returns the old proxy.
            onTmsServiceDisconnected();
            resetBinders();
            //reconnect
            if (isNeedReConnectTmsService) {
                boolean isBindSuccess = bindTMS();
                log("retry bind tms service > " + isBindSuccess);
            }
        }
    };

    public TmsLogcatApi() {
    }

    public void connect(Context context, TMSServiceConnection serviceConnection) {
        log("connect tms service");
        // A null context does nothing: no listener is stored and no bind starts.
        if (null != context) {
            setTMSServiceConnection(serviceConnection);
            isNeedReConnectTmsService = true;
            mContext = context.getApplicationContext();
            bindTMS();
            log("connect tms service end ... ");
        }
    }

    public void disconnect() {
        stopLogcat();
        log("disconnect tms service");
        isNeedReConnectTmsService = false;
        if (null != mContext) {
            // Android does not call onServiceDisconnected for a deliberate unbind, so the proxy is
            // cleared explicitly on the next line.
            mContext.unbindService(serviceConnection);
        }
        resetBinders();
        tmsServiceConnection = null;
        mContext = null;
    }

    public int getPidByName(String markName) throws TmsServiceDisconnectedException, RemoteException {
        return getLogcatService().getPidByName(markName);
    }

    public boolean isConnected() {
        boolean isNeedReConnect = false;
        try {
            // True only while a proxy is held; any exception, including the disconnection one,
            // yields false.
            isNeedReConnect = null != getLogcatService();
        } catch (Exception e) {
        }
        return isNeedReConnect;
    }

    public int logcat(String command) throws TmsServiceDisconnectedException, RemoteException {
        return getLogcatService().logcat(command);
    }

    public void startLogcat(final SunmiSocketCallback callback, final long retryTime) throws TmsServiceDisconnectedException, RemoteException {
        // Asks the remote service; on refusal this throws before any thread or socket is created.
        if (!getLogcatService().isAllowGetSystemLog()) {//检查权限
            throw new SecurityException("Permission Deny");
        }
        connectServerSocket(callback, retryTime);
    }

    private void connectServerSocket(final SunmiSocketCallback callback, final long retryTime) {
        // Reset so that a stream can start again after an earlier stopLogcat.
        stopLogcat = false;
        new Thread() {
            @Override
            public void run() {
                Socket client = null;
                // Example: with retryTime 1000 and nothing listening, each pass calls
                // onConnectError, sleeps about one second, then calls onConnectRetry, until a
                // connect succeeds or stopLogcat sets the flag; with 0 it retries without pause.
                while (client == null && !stopLogcat) {
                    try {
                        //创建一个Socket
                        TmsLogcatApi.this.client = client = new Socket("localhost", 8188);
                        callback.onConnectSuccess();
                    } catch (IOException e) {
                        callback.onConnectError(e);
                        //悄悄的重试
                        SystemClock.sleep(retryTime);
                        callback.onConnectRetry();
                    }
                }
                // Null here means stopLogcat ended the retry loop before any connection.
                if (client != null) {
                    try {
                        //获取输入流，并读取服务器端的响应信息
                        bufferedReader = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        // readLine returns null at end of stream, which ends the loop; it also
                        // ends once stopLogcat sets the flag or reading throws.
                        while (!stopLogcat) {
                            String logText = bufferedReader.readLine();
                            if (logText == null) {
                                break;
                            }
                            callback.onReceive(logText);
                        }
                    } catch (IOException e) {
                        callback.onReceiveError(e);
                    }
                }
            }

        }.start();
    }

    /**
     * Shared with stopLogcat so the reader can be closed from the caller's thread.
     */
    private BufferedReader bufferedReader;

    public void stopLogcat() {
        try {
            // Set first, so both the retry loop and the read loop exit at their next check.
            stopLogcat = true;
            if (client != null && !client.isClosed()) {
                client.shutdownInput();
                client.close();
                // Cleared so that a later startLogcat works with a fresh socket.
                client = null;
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (IOException e) {
            // Close failures are only printed; the stop flag stays set either way.
            e.printStackTrace();

        }
    }

}
