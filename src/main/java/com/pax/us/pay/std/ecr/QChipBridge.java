/*
 * Carries three string-returning calls, doQChip, stopQChip and sendMsg, between processes through
 * Binder. A service extends Stub, and a client turns the service's IBinder into a QChipBridge with
 * Stub.asInterface and calls it like a local object. doQChip differs from the other two because it
 * sends a QChipListener as a binder along with the request string. The receiving side rebuilds
 * that binder with QChipListener.Stub.asInterface, so the service can later call onTransEnd back
 * in the caller's process. Proxy writes, and Stub.onTransact reads, the token and the arguments in
 * the same order under the same TRANSACTION_ codes.
 */
package com.pax.us.pay.std.ecr;

import android.os.Binder;
import android.os.IInterface;

public interface QChipBridge extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements QChipBridge
    {
        /**
         * Written first into every request and checked by enforceInterface before arguments are
         * read; also returned for INTERFACE_TRANSACTION queries.
         */
        private static final String DESCRIPTOR = "com.pax.us.pay.std.ecr.QChipBridge";
        /**
         * Client and service must use the same codes. When a Proxy sends a code that the service's
         * onTransact lacks, transact returns false and the Proxy switches to the default
         * implementation.
         */
        public static final int TRANSACTION_doQChip = 1;
        public static final int TRANSACTION_stopQChip = 2;
        public static final int TRANSACTION_sendMsg = 3;

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering under DESCRIPTOR lets asInterface in the same process return this object
            // directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static QChipBridge getDefaultImpl()
        {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Fills the single static fallback slot shared by all proxies. It returns true for a
         * non-null impl and false for null, leaving the slot empty. Any later call throws once the
         * slot holds a value.
         */
        public static boolean setDefaultImpl(final QChipBridge impl)
        {
            if (Stub.Proxy.sDefaultImpl == null)
            {
                if (impl != null)
                {
                    Stub.Proxy.sDefaultImpl = impl;
                    return true;
                }
                return false;
            }
            else
            {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
        }

        /**
         * Cast an IBinder object into an com.pax.us.pay.std.ecr.QChipBridge interface,
         * generating a proxy if needed.
         */
        public static QChipBridge asInterface(final android.os.IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // Non-null only when the binder belongs to a Stub in this process; calls on it then
            // skip marshalling.
            final android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof QChipBridge)))
            {
                return ((QChipBridge) iin);
            }
            // A binder from another process gets a Proxy, so each call becomes a blocking
            // transact.
            return new QChipBridge.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final android.os.Parcel data, final android.os.Parcel reply,
                final int flags) throws android.os.RemoteException
        {
            final String descriptor = DESCRIPTOR;
            switch (code)
            {
                // Answers the framework's descriptor query without checking a token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_doQChip:
                {
                    data.enforceInterface(descriptor);
                    // The listener comes first because Proxy.doQChip writes its binder before
                    // metaRequest.
                    final com.pax.us.pay.std.ecr.QChipListener _arg0;
                    // A null binder, sent when the caller passed no listener, becomes a null
                    // listener because asInterface returns null for null. A binder from another
                    // process is wrapped in a QChipListener Proxy, so onTransEnd calls on it go
                    // back to the caller.
                    _arg0 = com.pax.us.pay.std.ecr.QChipListener.Stub.asInterface(data.readStrongBinder());
                    final java.lang.String _arg1;
                    _arg1 = data.readString();
                    final java.lang.String _result = this.doQChip(_arg0, _arg1);
                    // The marker must come before the result, because Proxy reads the exception
                    // status before the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_stopQChip:
                {
                    data.enforceInterface(descriptor);
                    final java.lang.String _arg0;
                    _arg0 = data.readString();
                    final java.lang.String _result = this.stopQChip(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendMsg:
                {
                    data.enforceInterface(descriptor);
                    final java.lang.String _arg0;
                    _arg0 = data.readString();
                    final java.lang.String _result = this.sendMsg(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    break;
            }
            // Unhandled codes go to Binder's handling, which returns false and triggers the
            // caller's fallback.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements QChipBridge
        {
            /**
             * Shared by every QChipBridge Proxy and set only through Stub.setDefaultImpl.
             */
            public static QChipBridge sDefaultImpl;
            private android.os.IBinder mRemote;

            /** Construct the proxy at a remote binder object. */
            public Proxy(final android.os.IBinder remote)
            {
                this.mRemote = remote;
            }

            public android.os.IBinder asBinder()
            {
                return this.mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String doQChip(final QChipListener oListener, final java.lang.String metaRequest)
                    throws android.os.RemoteException
            {
                final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder crosses the process boundary. A null listener is
                    // sent as a null binder and read back as a null listener.
                    _data.writeStrongBinder((oListener != null) ? oListener.asBinder() : null);
                    _data.writeString(metaRequest);
                    // Flags 0 blocks until the service replies. The result is false only when the
                    // service did not handle this code.
                    final boolean _status = this.mRemote.transact(TRANSACTION_doQChip, _data, _reply, 0);
                    if (!_status && QChipBridge.Stub.getDefaultImpl() != null)
                    {
                        // The fallback gets the original listener object, not its binder.
                        return QChipBridge.Stub.getDefaultImpl().doQChip(oListener, metaRequest);
                    }
                    // Rethrows an exception the service recorded in the reply, instead of reading
                    // a result.
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally
                {
                    // Both Parcels are recycled on every path, including the fallback return and
                    // exceptions, and must not be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String stopQChip(final java.lang.String transReq) throws android.os.RemoteException
            {
                final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // stopQChip sends one string after the token and reads one string back, in the
                    // same layout as sendMsg.
                    _data.writeString(transReq);
                    final boolean _status = this.mRemote.transact(TRANSACTION_stopQChip, _data, _reply, 0);
                    if (!_status && QChipBridge.Stub.getDefaultImpl() != null)
                    {
                        return QChipBridge.Stub.getDefaultImpl().stopQChip(transReq);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String sendMsg(final java.lang.String transReq) throws android.os.RemoteException
            {
                final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transReq);
                    // Same blocking round trip as stopQChip, differing only in the transaction
                    // code that selects the service method.
                    final boolean _status = this.mRemote.transact(TRANSACTION_sendMsg, _data, _reply, 0);
                    if (!_status && QChipBridge.Stub.getDefaultImpl() != null)
                    {
                        return QChipBridge.Stub.getDefaultImpl().sendMsg(transReq);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

    String doQChip(QChipListener oListener, String metaRequest) throws android.os.RemoteException;

    String stopQChip(String transReq) throws android.os.RemoteException;

    String sendMsg(String transReq) throws android.os.RemoteException;

    /**
     * Every method returns null and sends nothing, and asBinder gives no binder; it can serve as a
     * base for a setDefaultImpl fallback.
     */
    class Default implements QChipBridge
    {
        @Override
        public String doQChip(QChipListener oListener, String metaRequest) throws android.os.RemoteException
        {
            return null;
        }

        @Override
        public String stopQChip(String transReq) throws android.os.RemoteException
        {
            return null;
        }

        @Override
        public String sendMsg(String transReq) throws android.os.RemoteException
        {
            return null;
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return null;
        }
    }
}
