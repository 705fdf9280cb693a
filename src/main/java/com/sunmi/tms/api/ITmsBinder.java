/*
 * Declares the accessors through which callers obtain each remote manager proxy of the TMS
 * service. Every method may throw TmsServiceDisconnectedException instead of returning a usable
 * proxy. APiBase implements it by returning proxies cached from one IDeviceService, so the
 * accessors work only after that class has built its binders.
 */
package com.sunmi.tms.api;

import com.sunmi.tms.exception.TmsServiceDisconnectedException;
import com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager;
import com.sunmi.tmsmaster.aidl.deviceinfo.IDeviceInfo;
import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager;
import com.sunmi.tmsmaster.aidl.devicerunninginfo.IDeviceRunningInfo;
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
 * Package-private, so only classes in this package can program against it.
 */
interface ITmsBinder {

    /**
     * 获得设备管理接口
     *
     * @return 设备管理接口
     */
    IDeviceManager getDeviceManager() throws TmsServiceDisconnectedException;

    /**
     * 获得设备信息接口
     *
     * @return 设备信息接口
     */
    IDeviceInfo getDeviceInfo() throws TmsServiceDisconnectedException;

    /**
     * In APiBase this throws rather than returning null when the running-info proxy was never
     * fetched or has been reset.
     */
    IDeviceRunningInfo getDeviceRunningInfo() throws TmsServiceDisconnectedException;

    /**
     * 获得证书管理接口
     *
     * @return 证书管理接口
     */
    ICertificateManager getCertificateManager() throws TmsServiceDisconnectedException;


    /**
     * 获得软件管理接口
     *
     * @return 软件管理接口
     */
    ISoftwareManager getSoftwareManager() throws TmsServiceDisconnectedException;

    /**
     * 获取物联网接口
     *
     * @return 物联网接口
     */
    IIotInfo getIotInfo() throws TmsServiceDisconnectedException;

    /**
     * 获取Kiosk管理器接口
     *
     * @return Kiosk管理器接口
     */
    IKioskManager getKioskManager() throws TmsServiceDisconnectedException;

    /**
     * 获取网络管理类
     *
     * @return 网络管理器接口
     */
    INetworkManager getNetworkManager() throws TmsServiceDisconnectedException;


    /**
     * APiBase fills this from IDeviceService.getAllPackageInfo, so the accessor name and the
     * service call differ.
     */
    IPackageCTPA getPackageCTPA() throws TmsServiceDisconnectedException;

    /**
     * 获取偏好设置
     *
     * @return 偏好设置接口
     */
    IServicePreference getServicePreference() throws TmsServiceDisconnectedException;

    /**
     * The system, system UI, telephone, settings and logcat accessors have no doc comment but
     * follow the same throw-or-return contract as those above.
     */
    ISystemManager getSystemManager() throws TmsServiceDisconnectedException;

    ISystemUIManager getSystemUIManager() throws TmsServiceDisconnectedException;

    ITelephoneManager getTelephoneManager() throws TmsServiceDisconnectedException;

    /**
     * APiBase fetches the settings UI and settings config proxies separately, so one can be
     * present while the other is missing.
     */
    ISettingsUIManager getSettingsUIManager() throws TmsServiceDisconnectedException;

    ISettingsConfig getSettingsConfig() throws TmsServiceDisconnectedException;

    /**
     * Fetched last in APiBase.buildBinders, so a failure in any earlier fetch leaves this proxy
     * unset.
     */
    ILogcatManager getLogcatManager() throws TmsServiceDisconnectedException;
}
