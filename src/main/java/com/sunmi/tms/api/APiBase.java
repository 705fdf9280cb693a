/*
 * Holds the client-side proxies for the sub-services of one remote device service and hands them
 * out behind a disconnection check. buildBinders turns the raw IBinder into an IDeviceService
 * proxy and asks it for each manager in turn, storing the results in fields. Each getter returns
 * its field, or throws TmsServiceDisconnectedException when that field is null. A getter therefore
 * succeeds only between a buildBinders call that fetched its proxy and the next resetBinders.
 * Connection events go to an optional TMSServiceConnection, and one volatile flag switches all
 * logging on or off.
 */
package com.sunmi.tms.api;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.sunmi.tms.exception.TmsServiceDisconnectedException;
import com.sunmi.tmsmaster.aidl.IDeviceService;
import com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager;
import com.sunmi.tmsmaster.aidl.deviceinfo.IDeviceInfo;
import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager;
import com.sunmi.tmsmaster.aidl.devicerunninginfo.IDeviceRunningInfo;
import com.sunmi.tmsmaster.aidl.host.IHostManager;
import com.sunmi.tmsmaster.aidl.iot.IIotInfo;
import com.sunmi.tmsmaster.aidl.kioskmanager.IKioskManager;
import com.sunmi.tmsmaster.aidl.logcat.ILogcatManager;
import com.sunmi.tmsmaster.aidl.networkmanager.INetworkManager;
import com.sunmi.tmsmaster.aidl.pm.IPackageCTPA;
import com.sunmi.tmsmaster.aidl.pm.IServicePreference;
import com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig;
import com.sunmi.tmsmaster.aidl.settingsuimanager.ISettingsUIManager;
import com.sunmi.tmsmaster.aidl.softwaremanager.ISoftwareManager;
import com.sunmi.tmsmaster.aidl.systemmanager.ISystemManager;
import com.sunmi.tmsmaster.aidl.systemuimanager.ISystemUIManager;
import com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager;

/**
 * Package-private implementation of ITmsBinder whose state is the proxy fields plus the log flag
 * and the listener; no method here synchronizes on them.
 */
class APiBase implements ITmsBinder {
    private static final String TAG = "TMSApi > ";
    private ICertificateManager iCertificateManager;
    private IDeviceInfo iDeviceInfo;
    private IDeviceManager iDeviceManager;
    private IDeviceRunningInfo iDeviceRunningInfo;
    private INetworkManager iNetworkManager;
    private ISoftwareManager iSoftwareManager;
    private IIotInfo iIotInfo;
    private ITelephoneManager iTelephoneManager;
    private ISystemManager iSystemManager;
    private ISystemUIManager iSystemUIManager;
    private ISettingsUIManager iSettingsUIManager;
    private ISettingsConfig iSettingsConfig;
    private IServicePreference iServicePreference;
    private IKioskManager iKioskManager;
    private ILogcatManager iLogcatManager;
    private IHostManager hostManager;
    private IPackageCTPA iPackageCTPA;
    /**
     * Volatile so a change made by setLoggable on one thread is seen by log and logError on
     * others; it starts false, so nothing is logged until it is enabled.
     */
    private volatile boolean loggable = false;

    /**
     * Optional listener that may stay null, in which case the connect and disconnect hooks do
     * nothing.
     */
    protected TMSServiceConnection tmsServiceConnection = null;
    /**
     * Root proxy that every other field is fetched from; it is used only inside buildBinders and
     * is cleared by resetBinders.
     */
    private IDeviceService iDeviceService;

    /**
     * Shared guard for all getters: a null proxy means buildBinders has not run, or its fetch of
     * that manager failed or returned null, or resetBinders has cleared it.
     */
    private void checkTmsServiceDisconnectedException(IInterface instance) throws TmsServiceDisconnectedException {
        if (instance == null) {
            throw new TmsServiceDisconnectedException("TMSService is Disconnected ... ");
        }
    }

    public void buildBinders(IBinder binder) {
        // The generated asInterface returns null for a null binder, so the first call inside the
        // try then throws and is caught below.
        iDeviceService = IDeviceService.Stub.asInterface(binder);
        // Fetches run one after another in a single try block, so if one call throws, the
        // remaining assignments are skipped. Managers fetched earlier are already set, and later
        // fields keep what they held before, which is null after resetBinders. For example, a
        // failure at getKioskManagerBinder leaves iKioskManager and every field after it
        // unchanged.
        try {
            iCertificateManager = iDeviceService.getCertificateManagerBinder();
            iDeviceInfo = iDeviceService.getDeviceInfoBinder();
            iDeviceManager = iDeviceService.getDeviceManagerBinder();
            iNetworkManager = iDeviceService.getNetworkManagerBinder();
            iSoftwareManager = iDeviceService.getSoftwareManagerBinder();
            iDeviceRunningInfo = iDeviceService.getDeviceRunningInfoBinder();
            iKioskManager = iDeviceService.getKioskManagerBinder();
            iServicePreference = iDeviceService.getPreference();
            iSystemManager = iDeviceService.getSystemManagerBinder();
            iSystemUIManager = iDeviceService.getSystemUIManagerBinder();
            iTelephoneManager = iDeviceService.getTelephoneManager();
            iPackageCTPA = iDeviceService.getAllPackageInfo();
            iIotInfo = iDeviceService.getIotInfoBinder();
            hostManager = iDeviceService.getHostManager();
            iSettingsUIManager = iDeviceService.getSettingsUIManagerBinder();
            iSettingsConfig = iDeviceService.getSettingsConfigBinder();
            iLogcatManager = iDeviceService.getLogcatManagerBinder();
        } catch (Exception | NoSuchMethodError e) {
            logError(e);
        }
    }

    @Override
    public ICertificateManager getCertificateManager() throws TmsServiceDisconnectedException {
        // The check runs before the return, so this getter and every sibling either hands back a
        // non-null proxy or throws.
        checkTmsServiceDisconnectedException(iCertificateManager);
        return iCertificateManager;
    }

    @Override
    public IDeviceInfo getDeviceInfo() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iDeviceInfo);
        return iDeviceInfo;
    }

    @Override
    public IDeviceManager getDeviceManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iDeviceManager);
        return iDeviceManager;
    }

    @Override
    public IDeviceRunningInfo getDeviceRunningInfo() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iDeviceRunningInfo);
        return iDeviceRunningInfo;
    }

    @Override
    public IIotInfo getIotInfo() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iIotInfo);
        return iIotInfo;
    }

    @Override
    public IKioskManager getKioskManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iKioskManager);
        return iKioskManager;
    }

    @Override
    public ILogcatManager getLogcatManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iLogcatManager);
        return iLogcatManager;
    }

    public IHostManager getHostManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(hostManager);
        return hostManager;
    }

    @Override
    public INetworkManager getNetworkManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iNetworkManager);
        return iNetworkManager;
    }

    @Override
    public IPackageCTPA getPackageCTPA() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iPackageCTPA);
        return iPackageCTPA;
    }

    @Override
    public IServicePreference getServicePreference() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iServicePreference);
        return iServicePreference;
    }

    @Override
    public ISettingsConfig getSettingsConfig() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSettingsConfig);
        return iSettingsConfig;
    }

    @Override
    public ISettingsUIManager getSettingsUIManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSettingsUIManager);
        return iSettingsUIManager;
    }

    @Override
    public ISoftwareManager getSoftwareManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSoftwareManager);
        return iSoftwareManager;
    }

    @Override
    public ISystemManager getSystemManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSystemManager);
        return iSystemManager;
    }

    @Override
    public ISystemUIManager getSystemUIManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iSystemUIManager);
        return iSystemUIManager;
    }

    @Override
    public ITelephoneManager getTelephoneManager() throws TmsServiceDisconnectedException {
        checkTmsServiceDisconnectedException(iTelephoneManager);
        return iTelephoneManager;
    }

    /**
     * 当前是否打开日志
     *
     * @return 布尔值
     */
    public boolean isLoggable() {
        return loggable;
    }

    public void log(String msg) {
        // Returns before calling Log.d when disabled, although the caller has still built the
        // message string.
        if (!loggable) {
            return;
        }
        Log.d(TAG, msg);
    }

    public void logError(Throwable e) {
        // Errors are suppressed too, so failures in buildBinders leave no trace unless logging was
        // enabled beforehand.
        if (!loggable) {
            return;
        }
        Log.e(TAG, "tms api error", e);
    }

    public void onTmsServiceConnected() {
        // Only forwards to the listener; it neither builds nor checks the binders.
        if (null != tmsServiceConnection) {
            tmsServiceConnection.onServiceConnected();
        }
    }

    public void onTmsServiceDisconnected() {
        // Only forwards to the listener; the proxies are cleared separately by resetBinders, so
        // getters keep returning the old proxies until that runs.
        if (null != tmsServiceConnection) {
            tmsServiceConnection.onServiceDisconnected();
        }
    }

    /**
     * 重置binder
     */
    public void resetBinders() {

        // Each field assigned in buildBinders is cleared here, and this is what makes the getters
        // throw afterwards. A field added to buildBinders must also be cleared here.
        iDeviceService = null;
        iDeviceInfo = null;
        iDeviceManager = null;
        iNetworkManager = null;
        iCertificateManager = null;
        iSoftwareManager = null;
        iDeviceRunningInfo = null;
        iKioskManager = null;
        iServicePreference = null;
        iSystemManager = null;
        iSystemUIManager = null;
        iTelephoneManager = null;
        iPackageCTPA = null;
        iIotInfo = null;
        hostManager = null;
        iSettingsUIManager = null;
        iSettingsConfig = null;
        iLogcatManager = null;
        // Written after the fields are cleared, and only when logging is on.
        log("resetBinders finish");
    }

    /**
     * 设置是否打开日志
     *
     * @param logEnabled 布尔值
     */
    public void setLoggable(boolean logEnabled) {
        // The flag is set before logging, so enabling prints "set loggable true" and disabling
        // prints nothing.
        loggable = logEnabled;
        log("set loggable " + logEnabled);
    }

    public void setTMSServiceConnection(TMSServiceConnection tmsServiceConnection) {
        // Replaces any earlier listener; passing null turns both connection hooks into no-ops.
        this.tmsServiceConnection = tmsServiceConnection;
    }
}
