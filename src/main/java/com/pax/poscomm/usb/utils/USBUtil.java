package com.pax.poscomm.usb.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.widget.Toast;

import com.pax.gl.commhelper.ICommUsbHost;
import com.pax.gl.commhelper.impl.PaxGLComm;
import com.pax.poscomm.utils.CommLog;

import java.util.ArrayList;
import java.util.List;

public class USBUtil {
    private static final String ACTION_USB_PERMISSION = "com.pax.poslink.USB_PERMISSION";
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Get target usb device from PaxGLComm.
     *
     * @param context to get usb hosts.
     * @return target usb device.
     */
    public static UsbDevice getDevice(Context context, String deviceName) {
        ICommUsbHost usbHosts = PaxGLComm.getInstance(context).createUsbHost();
        List<ICommUsbHost.IUsbDeviceInfo> devices = usbHosts.getPeerDevice();
        if (devices == null)
            return null;

        for (ICommUsbHost.IUsbDeviceInfo device : devices) {
            // Both conditions must hold: the device must be reported as a PAX device and its name
            // must match exactly. A null deviceName throws here.
            if (device.isPaxDevice() && deviceName.equals(device.getDevice().getDeviceName())) {
                return device.getDevice();
            }
        }
        return null;
    }

    /**
     * Get all usb devices from PaxGLComm.
     *
     * @param context to get usb hosts.
     * @return usb devices.
     */
    public static List<UsbDevice> getDevices(Context context) {
        ICommUsbHost usbHosts = PaxGLComm.getInstance(context).createUsbHost();
        List<ICommUsbHost.IUsbDeviceInfo> devices = usbHosts.getPeerDevice();
        List<UsbDevice> result = new ArrayList<>();
        // Null from the host becomes null here, while an empty device list becomes an empty list,
        // so callers must handle both cases.
        if (devices == null)
            return null;

        for (ICommUsbHost.IUsbDeviceInfo device : devices) {
            if (device.isPaxDevice()) {
                result.add(device.getDevice());
            }
        }
        return result;
    }

    /**
     * Get target usb endpoint with specified UsbInterface and direction.
     *
     * @param intf to get endpoint
     * @param dir endpoint direction.
     * @return target usb endpoint
     */
    public static UsbEndpoint getEndPoint(UsbInterface intf, int dir) {
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            // Only bulk endpoints are returned. When no bulk endpoint has the requested direction,
            // the result is null.
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == dir)
                return ep;
        }
        return null;
    }

    /**
     * Get target UsbInterface with specified UsbDevice.
     *
     * @param device to get interface from
     * @return target UsbInterface
     */
    public static UsbInterface getInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (UsbConstants.USB_CLASS_CDC_DATA == intf.getInterfaceClass()
                    || UsbConstants.USB_CLASS_COMM == intf.getInterfaceClass())
                return intf;
        }
        // If no CDC data or COMM interface is found, the first interface is used. A device with no
        // interfaces throws here.
        return device.getInterface(0);
    }

    /**
     * Check if the user is authorized to use the device.
     *
     * @param context to get usb device.
     * @return Is user authorized to use current device
     */
    public static boolean hasPermission(Context context) {
        // Only the first PAX device reported by the host is checked.
        UsbDevice device = getDevice(context);
        if (device == null)
            return false;

        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return usbManager!= null && usbManager.hasPermission(device);
    }

    /**
     * Get permission to use current USB device.
     *
     * @param context to get usb manager.
     * @param usbManager to request permission for using usb device.
     * @param device the target usb device.
     */
    public static void requestPermission(Context context, UsbManager usbManager, UsbDevice device) {
        PendingIntent pendingIntent;
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        // From Android S on, a PendingIntent must declare whether it is mutable, so the immutable
        // flag is required there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        usbManager.requestPermission(device, pendingIntent);
    }

    /**
     * Get permission to use current USB device.
     *
     * @param context to request permission and register permission grant listener.
     */
    public static void requestUSBPermissionIfNeed(Context context) {
        if (!USBUtil.hasPermission(context)) {
            // register the permission grant listener.
            UsbDevice device = USBUtil.getDevice(context);
            // The receiver is registered before the null check, so a missing device still leaves a
            // receiver registered. Its callback will never fire for a null device.
            USBUtil.registerPermissionGrantBroadcast(context, new USBUtil.UsbPermissionCallback() {
                @Override
                public void onFail() {
                    Toast.makeText(context, "No permission to access the USB device", Toast.LENGTH_SHORT).show();
                    CommLog.v("USB Permission Granted Fail");
                }

                @Override
                public void onGranted(UsbDevice usbDevice) {
                    Toast.makeText(context, "Get permission to access the USB device", Toast.LENGTH_SHORT).show();
                    CommLog.v("USB Permission Granted");
                }
            }, device);

            if (device == null) {
                Toast.makeText(context, "Please plug in the POS machine with USB.", Toast.LENGTH_SHORT).show();
                CommLog.v("Please plug in the POS machine with USB.");
                return;
            }

            // Request for the permission.
            USBUtil.requestPermission(context, (UsbManager) context.getSystemService(Context.USB_SERVICE), device);
        }
    }

    /**
     * Check if user has USB access permission to specified usb devices.
     *
     * @param context to get UsbManager object.
     * @param usbDevice to check user access permission.
     * @return true: has permission, false: has no permission.
     */
    public static boolean hasPermission(Context context, UsbDevice usbDevice) {
        if (usbDevice == null) {
            return false;
        }

        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        return usbManager != null && usbManager.hasPermission(usbDevice);
    }

    /**
     * Request for USB access permission to the specified usb device.
     *
     * @param context to register permission grant.
     * @param usbDevice auto discovered usb devices.
     */
    public static void requestUSBPermissionIfNeed(Context context, UsbDevice usbDevice) {
        // This shares the flow of the no-argument overload but checks the given device instead of
        // searching for one.
        if (!USBUtil.hasPermission(context, usbDevice)) {
            USBUtil.registerPermissionGrantBroadcast(context, new UsbPermissionCallback() {
                @Override
                public void onFail() {
                    Toast.makeText(context, "No permission to access the USB device", Toast.LENGTH_SHORT).show();
                    CommLog.v("USB Permission Granted Fail");
                }

                @Override
                public void onGranted(UsbDevice usbDevice) {
                    Toast.makeText(context, "Get permission to access the USB device", Toast.LENGTH_SHORT).show();
                    CommLog.v("USB Permission Granted");
                }
            }, usbDevice);

            if (usbDevice == null) {
                Toast.makeText(context, "Please plug in the POS machine with USB.", Toast.LENGTH_SHORT).show();
                CommLog.v("Please plug in the POS machine with USB.");
                return;
            }

            USBUtil.requestPermission(context, (UsbManager) context.getSystemService(Context.USB_SERVICE), usbDevice);
        }
    }

    /**
     * Detect the POS machine with USB.
     *
     * @param context to get usb device.
     */
    public static UsbDevice getDevice(Context context) {
        ICommUsbHost usbHosts = PaxGLComm.getInstance(context).createUsbHost();
        List<ICommUsbHost.IUsbDeviceInfo> devices = usbHosts.getPeerDevice();
        if (devices == null) {
            return null;
        }

        for (ICommUsbHost.IUsbDeviceInfo device : devices) {
            if (device.isPaxDevice()) {
                return device.getDevice();
            }
        }

        return null;
    }

    /**
     * Register a receiver to detect current USB state and execute specified work when the
     * POS machine's USB device is detached.
     *
     * @param context to get usb device.
     * @param handler to execute related business.
     */
    public static void registerAttachDeviceBroadcast(Context context, final Runnable handler) {
        final UsbDevice registeredUsbDevice = getDevice(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    // The detached device is compared with the currently found PAX device by
                    // vendor and product id only. If no PAX device remains after the detach, the
                    // device found at registration is used instead.
                    UsbDevice locUsbDevice = getDevice(context);
                    if (locUsbDevice == null)
                        locUsbDevice = registeredUsbDevice;
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (usbDevice != null && locUsbDevice != null
                            && usbDevice.getProductId() == locUsbDevice.getProductId()
                            && usbDevice.getVendorId() == locUsbDevice.getVendorId())
                    handler.run();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // This receiver is never unregistered here, so the caller's context keeps it registered
        // for as long as that context lives.
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Register a receiver to detect if user has granted USB permission for specified usb device.
     *
     * @param context to register broadcast.
     * @param callback to handle corresponding business.
     * @param usbDevice the target device that found before.
     */
    public static void registerPermissionGrantBroadcast(Context context, final UsbPermissionCallback callback, final UsbDevice usbDevice) {
        BroadcastReceiver mUsbPermissionActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Actions other than the permission action are ignored, but the receiver still
                // unregisters itself after any broadcast.
                if (ACTION_USB_PERMISSION.equals(action)) {
                    synchronized (this) {
                        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                        if (usbDevice != null) {
                            // The grant is re-checked through UsbManager rather than read from the
                            // intent extras.
                            if (usbManager.hasPermission(usbDevice)) {
                                callback.onGranted(usbDevice);
                            } else {
                                callback.onFail();
                            }
                        }
                    }
                }
                // The receiver unregisters itself after the first delivery, so every permission
                // request needs a fresh registration.
                context.unregisterReceiver(this);
            }
        };

        IntentFilter intentFilter = new IntentFilter(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android T on, the export flag must be given, and 0x4 keeps other apps from
            // sending this action to the receiver.
            context.registerReceiver(mUsbPermissionActionReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mUsbPermissionActionReceiver, intentFilter);
        }
    }

    public interface UsbPermissionCallback {
        void onFail();

        void onGranted(UsbDevice usbDevice);
    }
}
