/*
 * Provides a binder interface through which one process asks another for SIM, carrier and
 * phone-number data, message, call-log and contact queries, and contact or call-log edits, and
 * through which it sends text messages. A client wraps the service's IBinder with Stub.asInterface
 * and gets either the in-process Stub itself or a Proxy that writes each call into a Parcel. The
 * Stub's onTransact on the service side reads the Parcel in the same field order, calls the
 * concrete method and writes the result back. Both sides rely on the shared descriptor token,
 * matching transaction codes and the presence-marker encoding in the _Parcel helpers. Default is a
 * no-op implementation that returns false or null.
 */
package com.sunmi.tmsmaster.aidl.telephonemanager;

import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface ITelephoneManager extends IInterface {
    /**
     * Every Proxy call writes this token first, and onTransact checks it, so both processes must
     * use the identical string. It is also the answer to an INTERFACE_TRANSACTION query.
     */
    String DESCRIPTOR = "com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager";

    /**
     * Server-side base class: a service subclasses it, implements the twelve interface methods and
     * hands the instance out as its IBinder. Incoming calls then arrive through onTransact.
     */
    public abstract static class Stub extends Binder implements ITelephoneManager {
        /**
         * These codes must agree with the literal codes passed to transact in Proxy and with the
         * case labels in onTransact. Both places use literals, so editing a constant here alone
         * changes no routing.
         */
        static final int TRANSACTION_addMessage = 10;
        static final int TRANSACTION_deleteAllContacts = 9;
        static final int TRANSACTION_getCarrierInfo = 1;
        static final int TRANSACTION_getPhoneNumberBySlotIndex = 2;
        static final int TRANSACTION_getSimListInfo = 12;
        static final int TRANSACTION_operationCallLogs = 6;
        static final int TRANSACTION_operationContacts = 8;
        static final int TRANSACTION_queryCallRecords = 5;
        static final int TRANSACTION_queryContacts = 7;
        static final int TRANSACTION_queryMessages = 4;
        static final int TRANSACTION_sendTextMessage = 3;
        static final int TRANSACTION_sendTextMessageWithCallBack = 11;

        public static class Proxy implements ITelephoneManager {
            /**
             * Binder of the remote service; every call goes through it, and asBinder exposes it.
             */
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Reports the same token that every call writes into its data Parcel.
             */
            public String getInterfaceDescriptor() {
                return ITelephoneManager.DESCRIPTOR;
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public boolean sendTextMessage(String destination, String text) throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    // The token must precede the arguments, because onTransact consumes it with
                    // enforceInterface before reading anything else.
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    data.writeString(destination);
                    data.writeString(text);
                    // Flags 0 make this a blocking call that waits for the reply, and code 3
                    // selects the sendTextMessage case in onTransact.
                    this.mRemote.transact(3, data, reply, 0);
                    // Rethrows an exception that the service wrote in place of a result, before
                    // the result is read. On success the status header is consumed and the boolean
                    // int follows.
                    reply.readException();
                    // The boolean arrives as an int: the Stub writes 1 or 0, and any nonzero value
                    // reads as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public boolean sendTextMessageWithCallBack(String destination, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    data.writeString(destination);
                    data.writeString(text);
                    // A null PendingIntent is sent as a bare 0 marker, and onTransact then passes
                    // null to the implementation. Otherwise a 1 marker is followed by the intent's
                    // fields.
                    _Parcel.writeTypedObject(data, sentIntent, 0);
                    _Parcel.writeTypedObject(data, deliveryIntent, 0);
                    // Code 11 is read back in onTransact as two strings followed by two
                    // marker-prefixed intents, in exactly this order.
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public boolean addMessage(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // A null bundle is encoded as marker 0, so addMessage on the service side
                    // receives null rather than an empty Bundle.
                    _Parcel.writeTypedObject(data, bundle, 0);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public List<Bundle> queryMessages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    // Reads the size, where -1 yields null, and then one presence marker per
                    // element, mirroring writeTypedList on the service side. For example, two
                    // bundles arrive as 2, 1, bundle, 1, bundle, and a null element arrives as a
                    // bare 0 and is returned as null.
                    return reply.createTypedArrayList(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public List<Bundle> queryCallRecords() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // Only the token is sent; code 5 has no arguments, and the result list is
                    // decoded the same way as in queryMessages.
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public boolean operationCallLogs(List<ContentProviderOperation> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // A null list goes out as size -1, and the service receives null from
                    // createTypedArrayList rather than an empty list.
                    _Parcel.writeTypedList(data, list, 0);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public List<Bundle> queryContacts() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // Code 7 carries no arguments, and its reply uses the same size-then-markers
                    // list layout.
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public boolean operationContacts(List<ContentProviderOperation> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    _Parcel.writeTypedList(data, list, 0);
                    // Shares the list encoding of operationCallLogs but uses code 8, so the
                    // service routes it to operationContacts.
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public boolean deleteAllContacts() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // Only the token is written, and the reply is a single 1 or 0 int.
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public List<Bundle> getSimListInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // Code 12 is the highest code this interface uses, and its reply is a
                    // marker-prefixed Bundle list.
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public String getCarrierInfo(int slotIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // The slot index travels as a plain int without validation here, so any range
                    // check is left to the implementation.
                    data.writeInt(slotIndex);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // The string may be null if the implementation returned null, because
                    // writeString and readString carry null through.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
            public String getPhoneNumberBySlotIndex(int slotIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITelephoneManager.DESCRIPTOR);
                    // Uses the same int-argument and string-reply layout as getCarrierInfo, but
                    // with code 2.
                    data.writeInt(slotIndex);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public IBinder asBinder() {
            // The Stub is its own binder, so handing this object to the system is what makes it
            // remotely callable.
            return this;
        }

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process return it directly to asInterface.
            attachInterface(this, ITelephoneManager.DESCRIPTOR);
        }

        public static ITelephoneManager asInterface(IBinder iBinder) {
            // A null binder, for example from a service that has not connected, gives a null
            // interface rather than a Proxy.
            if (iBinder == null) {
                return null;
            }
            // Returns the registered Stub only when the binder is local. A remote binder returns
            // null here.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ITelephoneManager.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ITelephoneManager)) {
                // The remote case wraps the binder, so every call then goes through Parcel
                // marshalling.
                return new Proxy(iBinder);
            }
            // In-process callers get the Stub itself and call its methods directly, with no Parcel
            // involved.
            return (ITelephoneManager) queryLocalInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = ITelephoneManager.DESCRIPTOR;
            // Codes from 1 up to the last user transaction code must carry the token.
            // enforceInterface reads it and throws SecurityException on a mismatch, which leaves
            // the data Parcel positioned at the first argument.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION
            if (code == 1598968902) {
                // Answers the standard descriptor query without the no-exception header used by
                // normal replies.
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 1:
                    // Each case must read arguments in the order Proxy wrote them.
                    // writeNoException is written before the result, which is the header that
                    // Proxy's readException expects.
                    String carrierInfo = getCarrierInfo(data.readInt());
                    reply.writeNoException();
                    reply.writeString(carrierInfo);
                    break;
                case 2:
                    String phoneNumberBySlotIndex = getPhoneNumberBySlotIndex(data.readInt());
                    reply.writeNoException();
                    reply.writeString(phoneNumberBySlotIndex);
                    break;
                case 3:
                    // Java evaluates arguments left to right, so the first readString is the
                    // destination and the second is the text, matching Proxy.
                    boolean sendTextMessage = sendTextMessage(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(sendTextMessage ? 1 : 0);
                    break;
                case 4:
                    List<Bundle> queryMessages = queryMessages();
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the bundles as a
                    // return value. A null list is written as -1 and reaches the client as null.
                    _Parcel.writeTypedList(reply, queryMessages, 1);
                    break;
                case 5:
                    List<Bundle> queryCallRecords = queryCallRecords();
                    reply.writeNoException();
                    _Parcel.writeTypedList(reply, queryCallRecords, 1);
                    break;
                case 6:
                    // Yields null when the client sent size -1, so the implementation must cope
                    // with a null list as well as an empty one.
                    boolean operationCallLogs = operationCallLogs(data.createTypedArrayList(ContentProviderOperation.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(operationCallLogs ? 1 : 0);
                    break;
                case 7:
                    List<Bundle> queryContacts = queryContacts();
                    reply.writeNoException();
                    _Parcel.writeTypedList(reply, queryContacts, 1);
                    break;
                case 8:
                    boolean operationContacts = operationContacts(data.createTypedArrayList(ContentProviderOperation.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(operationContacts ? 1 : 0);
                    break;
                case 9:
                    boolean deleteAllContacts = deleteAllContacts();
                    reply.writeNoException();
                    reply.writeInt(deleteAllContacts ? 1 : 0);
                    break;
                case 10:
                    // The marker decides the argument: 0 gives null, and any other value unparcels
                    // a Bundle.
                    boolean addMessage = addMessage((Bundle) _Parcel.readTypedObject(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(addMessage ? 1 : 0);
                    break;
                case 11:
                    // Four reads in the Proxy's order: destination, text, sent intent, delivery
                    // intent. Either intent may be null.
                    boolean sendTextMessageWithCallBack = sendTextMessageWithCallBack(data.readString(), data.readString(), (PendingIntent) _Parcel.readTypedObject(data, PendingIntent.CREATOR), (PendingIntent) _Parcel.readTypedObject(data, PendingIntent.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(sendTextMessageWithCallBack ? 1 : 0);
                    break;
                case 12:
                    List<Bundle> simListInfo = getSimListInfo();
                    reply.writeNoException();
                    _Parcel.writeTypedList(reply, simListInfo, 1);
                    break;
                default:
                    // Codes outside the switch, including standard binder codes other than the
                    // descriptor query, go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells the binder that the call was handled and the reply is complete.
            return true;
        }
    }

    /**
     * Implementation whose every method does nothing, returning false for boolean calls and null
     * for all others. Because asBinder is null, it cannot be passed across processes.
     */
    public static class Default implements ITelephoneManager {
        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public boolean addMessage(Bundle bundle) throws RemoteException {
            return false;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public boolean deleteAllContacts() throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public String getCarrierInfo(int slotIndex) throws RemoteException {
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public String getPhoneNumberBySlotIndex(int slotIndex) throws RemoteException {
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public List<Bundle> getSimListInfo() throws RemoteException {
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public boolean operationCallLogs(List<ContentProviderOperation> list) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public boolean operationContacts(List<ContentProviderOperation> list) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public List<Bundle> queryCallRecords() throws RemoteException {
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public List<Bundle> queryContacts() throws RemoteException {
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public List<Bundle> queryMessages() throws RemoteException {
            return null;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public boolean sendTextMessage(String destination, String text) throws RemoteException {
            return false;
        }

        @Override // com.sunmi.tmsmaster.aidl.telephonemanager.ITelephoneManager
        public boolean sendTextMessageWithCallBack(String destination, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) throws RemoteException {
            return false;
        }
    }

    /**
     * Encoding helpers shared by Proxy and Stub. Each object is written behind an int presence
     * marker, and each list behind a size of -1 for null.
     */
    public static class _Parcel {
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int parcelableFlags) {
            // Writes 1 and then the object's fields for a present object, or a lone 0 for null.
            // readTypedObject relies on this marker.
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // Any nonzero marker means an object follows, and 0 means null with nothing else to
            // read.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedList(Parcel parcel, List<T> list, int parcelableFlags) {
            // A size of -1 distinguishes a null list from an empty one, which is written as 0 with
            // no elements.
            if (list == null) {
                parcel.writeInt(-1);
                return;
            }
            int size = list.size();
            parcel.writeInt(size);
            // Each element carries its own marker, so null entries survive the round trip. For
            // example, [a, null] is written as 2, 1, a, 0.
            for (int index = 0; index < size; index++) {
                writeTypedObject(parcel, list.get(index), parcelableFlags);
            }
        }
    }

    /**
     * On a Proxy, false may mean either that the service returned false or that the Bundle was
     * null when it got there. Default always returns false.
     */
    boolean addMessage(Bundle bundle) throws RemoteException;

    boolean deleteAllContacts() throws RemoteException;

    String getCarrierInfo(int slotIndex) throws RemoteException;

    String getPhoneNumberBySlotIndex(int slotIndex) throws RemoteException;

    /**
     * A null return is sent as size -1, and the client receives null instead of an empty list.
     */
    List<Bundle> getSimListInfo() throws RemoteException;

    boolean operationCallLogs(List<ContentProviderOperation> list) throws RemoteException;

    boolean operationContacts(List<ContentProviderOperation> list) throws RemoteException;

    List<Bundle> queryCallRecords() throws RemoteException;

    List<Bundle> queryContacts() throws RemoteException;

    List<Bundle> queryMessages() throws RemoteException;

    boolean sendTextMessage(String destination, String text) throws RemoteException;

    /**
     * Either PendingIntent may be null, and each is sent as a 0 marker in that case.
     */
    boolean sendTextMessageWithCallBack(String destination, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) throws RemoteException;
}
