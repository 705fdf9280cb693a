/*
 * Carries twelve settings calls across an Android Binder boundary as numbered transactions that
 * exchange only ints. A caller turns an IBinder into an ISettingsConfig through Stub.asInterface,
 * which hands back the object itself when it lives in the same process and otherwise wraps it in a
 * Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, sends them
 * under a fixed code, then reads an exception header and one int back. On the serving side,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the concrete
 * implementation and writes the reply in the layout the Proxy expects. Booleans travel as 1 or 0,
 * and any nonzero int reads back as true; Default answers every call with false or 0 without any
 * Binder.
 */
package com.sunmi.tmsmaster.aidl.settingsconfig;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The contract shared by a service built on Stub, by Proxy and by Default; every method declares
 * RemoteException, so callers holding a Proxy must handle transport failures.
 */
public interface ISettingsConfig extends IInterface {
    /**
     * Interface token written at the head of every request and checked by Stub before dispatch; it
     * also keys attachInterface and queryLocalInterface, so both ends must use the identical
     * string.
     */
    String DESCRIPTOR = "com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig";

    /**
     * Server-side base: a concrete service extends Stub and implements the twelve methods, and
     * Binder routes each incoming transaction to onTransact, which unpacks and dispatches it.
     */
    public static abstract class Stub extends Binder implements ISettingsConfig {
        /**
         * Each code pairs with the literal used by the matching Proxy method and with a case in
         * onTransact; all of them must agree for a call to reach the right method.
         */
        static final int TRANSACTION_enableDarkMode = 5;
        static final int TRANSACTION_enableNightMode = 7;
        static final int TRANSACTION_enableSystemMotion = 12;
        static final int TRANSACTION_getDarkModeStatus = 6;
        static final int TRANSACTION_getNightModeStatus = 8;
        static final int TRANSACTION_getScreenDimBrightnessPercent = 4;
        static final int TRANSACTION_getScreenWaitDimTime = 2;
        static final int TRANSACTION_setNightModeColorTempPercent = 11;
        static final int TRANSACTION_setNightModeTime = 10;
        static final int TRANSACTION_setNightModeType = 9;
        static final int TRANSACTION_setScreenDimBrightnessPercent = 3;
        static final int TRANSACTION_setScreenWaitDimTime = 1;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when caller and service share a process.
         */
        public Stub() {
            attachInterface(this, ISettingsConfig.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder from a Stub in the same process yields that
         * Stub, so calls become direct Java calls with no Parcel. A binder from another process
         * has no local interface, so each call here creates a new Proxy around it.
         */
        public static ISettingsConfig asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(ISettingsConfig.DESCRIPTOR);
            // The instanceof test guards the cast in case some other local interface was
            // registered under the same descriptor; in that case a Proxy is used instead.
            return (localInterface == null || !(localInterface instanceof ISettingsConfig)) ? new Proxy(binder) : (ISettingsConfig) localInterface;
        }

        /**
         * A Stub is its own Binder, so handing this out lets other processes reach onTransact.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the serving process for each incoming call; returns true once a reply has been
         * written and leaves codes it does not know to the base class.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = ISettingsConfig.DESCRIPTOR;
            // Requests with codes from 1 through 16777215 must begin with the interface token;
            // enforceInterface throws if the caller wrote a different descriptor. The descriptor
            // query code lies outside this range and skips the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION
            if (code == 1598968902) {
                // Answers the descriptor query with this interface's name, so a client can learn
                // what the binder implements.
                reply.writeString(descriptor);
                return true;
            }
            // Each case must read its arguments in the order the matching Proxy method wrote them,
            // then write the reply as an exception header followed by exactly one int.
            switch (code) {
                case 1:
                    // For example, a proxy call setScreenWaitDimTime(30) arrives as code 1
                    // carrying the int 30. If the implementation returns true, the reply holds the
                    // no-exception header and then 1.
                    boolean screenWaitDimTime = setScreenWaitDimTime(data.readInt());
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before readInt and would otherwise read the wrong value.
                    reply.writeNoException();
                    reply.writeInt(screenWaitDimTime ? 1 : 0);
                    break;
                case 2:
                    int screenWaitDimTime2 = getScreenWaitDimTime();
                    reply.writeNoException();
                    reply.writeInt(screenWaitDimTime2);
                    break;
                case 3:
                    boolean screenDimBrightnessPercent = setScreenDimBrightnessPercent(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(screenDimBrightnessPercent ? 1 : 0);
                    break;
                case 4:
                    int screenDimBrightnessPercent2 = getScreenDimBrightnessPercent();
                    reply.writeNoException();
                    reply.writeInt(screenDimBrightnessPercent2);
                    break;
                case 5:
                    // The Proxy sends true as 1 and false as 0, while here any nonzero int counts
                    // as true.
                    boolean enableDarkMode = enableDarkMode(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(enableDarkMode ? 1 : 0);
                    break;
                case 6:
                    boolean darkModeStatus = getDarkModeStatus();
                    reply.writeNoException();
                    reply.writeInt(darkModeStatus ? 1 : 0);
                    break;
                case 7:
                    boolean enableNightMode = enableNightMode(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(enableNightMode ? 1 : 0);
                    break;
                case 8:
                    boolean nightModeStatus = getNightModeStatus();
                    reply.writeNoException();
                    reply.writeInt(nightModeStatus ? 1 : 0);
                    break;
                case 9:
                    boolean nightModeType = setNightModeType(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(nightModeType ? 1 : 0);
                    break;
                case 10:
                    // Java evaluates arguments left to right, so the four readInt calls consume
                    // the ints in the order first, second, third, fourth, matching how the Proxy
                    // wrote them.
                    boolean nightModeTime = setNightModeTime(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(nightModeTime ? 1 : 0);
                    break;
                case 11:
                    boolean nightModeColorTempPercent = setNightModeColorTempPercent(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(nightModeColorTempPercent ? 1 : 0);
                    break;
                case 12:
                    boolean enableSystemMotion = enableSystemMotion(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(enableSystemMotion ? 1 : 0);
                    break;
                default:
                    // Codes not listed, including any above 12, go to Binder's own handling, and
                    // its result is returned in place of true.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        /**
         * Client-side implementation that turns each method call into a blocking transaction on
         * the wrapped IBinder; it holds no state beyond that binder.
         */
        public static class Proxy implements ISettingsConfig {
            /**
             * The remote binder that every transaction is sent through; set once in the
             * constructor.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor the Stub enforces; ISettingsConfig itself does not
             * declare this method.
             */
            public String getInterfaceDescriptor() {
                return ISettingsConfig.DESCRIPTOR;
            }

            /**
             * Sends time under code 1 and returns whether the reply int is nonzero. A failed
             * transaction throws from transact, and a reply carrying an exception header throws
             * from readException instead of returning.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean setScreenWaitDimTime(int time) throws RemoteException {
                // Both parcels come from the shared pool and are returned in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(time);
                    // result starts true and drops to false only when the reply int is 0, so any
                    // nonzero reply counts as success.
                    boolean result = true;
                    // Flags 0 make this a two-way call: the calling thread blocks until the
                    // service has filled reply.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token under code 2 and returns the service's int unchanged; nothing
             * on this side checks its range.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public int getScreenWaitDimTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Follows the same steps as setScreenWaitDimTime under code 3; percent is sent as
             * given, and nothing here clamps it.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean setScreenDimBrightnessPercent(int percent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(percent);
                    boolean result = true;
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 4 carries no arguments, and the service's int is returned as is.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public int getScreenDimBrightnessPercent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Encodes enable as 1 or 0 under code 5 and maps the reply int back to a boolean, with
             * nonzero meaning true.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean enableDarkMode(boolean enable) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 6 carries no arguments; a nonzero reply int is returned as true, and 0 as
             * false.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean getDarkModeStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same encoding as enableDarkMode, sent under code 7.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean enableNightMode(boolean enable) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same decoding as getDarkModeStatus, sent under code 8.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean getNightModeStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * type is sent under code 9 as an opaque int, with no check on its value here.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean setNightModeType(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(type);
                    boolean result = true;
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes its four ints in parameter order under code 10. The Stub reads them back in
             * that order, so reordering either side changes which value the implementation
             * receives for which parameter.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean setNightModeTime(int first, int second, int third, int fourth) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(first);
                    data.writeInt(second);
                    data.writeInt(third);
                    data.writeInt(fourth);
                    boolean result = true;
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * percent is sent under code 11 unchanged, and the boolean result is decoded as in the
             * other setters.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean setNightModeColorTempPercent(int percent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(percent);
                    boolean result = true;
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same encoding as enableDarkMode, sent under code 12.
             */
            @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
            public boolean enableSystemMotion(boolean enable) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ISettingsConfig.DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Through a Proxy, a boolean result is true whenever the reply int is nonzero; what true means
     * is up to the implementation.
     */
    boolean enableDarkMode(boolean enable) throws RemoteException;

    boolean enableNightMode(boolean enable) throws RemoteException;

    boolean enableSystemMotion(boolean enable) throws RemoteException;

    boolean getDarkModeStatus() throws RemoteException;

    boolean getNightModeStatus() throws RemoteException;

    int getScreenDimBrightnessPercent() throws RemoteException;

    int getScreenWaitDimTime() throws RemoteException;

    boolean setNightModeColorTempPercent(int percent) throws RemoteException;

    /**
     * The four ints travel by position only; their names play no part in what is sent.
     */
    boolean setNightModeTime(int first, int second, int third, int fourth) throws RemoteException;

    boolean setNightModeType(int type) throws RemoteException;

    boolean setScreenDimBrightnessPercent(int percent) throws RemoteException;

    boolean setScreenWaitDimTime(int time) throws RemoteException;

    /**
     * Implementation with no service behind it: every setter, enable and status call returns
     * false, and both int getters return 0.
     */
    public static class Default implements ISettingsConfig {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            // No Binder backs this object, so asBinder returns null, and passing that to
            // Stub.asInterface gives null back.
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean enableDarkMode(boolean enable) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean enableNightMode(boolean enable) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean enableSystemMotion(boolean enable) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean getDarkModeStatus() throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean getNightModeStatus() throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public int getScreenDimBrightnessPercent() throws RemoteException {
            // A 0 here cannot be told apart from a real service reporting 0.
            return 0;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public int getScreenWaitDimTime() throws RemoteException {
            return 0;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean setNightModeColorTempPercent(int percent) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean setNightModeTime(int first, int second, int third, int fourth) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean setNightModeType(int type) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean setScreenDimBrightnessPercent(int percent) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
        public boolean setScreenWaitDimTime(int time) throws RemoteException {
            return false;
        }
    }
}
