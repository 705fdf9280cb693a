/*
 * Defines a Binder interface with three calls, init, doTrans and abortTrans, along with the two
 * halves that carry those calls between processes. A service subclasses Stub and implements the
 * methods. A client passes the IBinder it receives to Stub.asInterface and gets back either that
 * same object, when both run in one process, or a Proxy. Each Proxy call writes the interface
 * token and its arguments into a Parcel and sends it under the matching TRANSACTION_ code.
 * Stub.onTransact on the other side reads them in the same order, calls the implementation and
 * writes the result back, so both sides must agree on the descriptor, the codes and the field
 * order.
 */
package com.pax.us.pay.std.ecr;

import android.os.Binder;
import android.os.IInterface;

public interface POSLinkBridge extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements POSLinkBridge
    {
        /**
         * Written first into every request and checked by enforceInterface on receipt, so a Parcel
         * meant for a different interface is rejected; also the answer to INTERFACE_TRANSACTION
         * queries.
         */
        private static final String DESCRIPTOR = "com.pax.us.pay.std.ecr.POSLinkBridge";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when the caller shares the service's process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static POSLinkBridge getDefaultImpl()
        {
            return POSLinkBridge.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback that Proxy calls use when the receiving side does not handle a
         * transaction code. The slot is one static field shared by every Proxy, so it can be
         * filled once. A non-null impl returns true, and a null impl returns false and leaves the
         * slot empty. Any call after a successful one throws, even with null.
         */
        public static boolean setDefaultImpl(final POSLinkBridge impl)
        {
            if (POSLinkBridge.Stub.Proxy.sDefaultImpl == null)
            {
                if (impl != null)
                {
                    POSLinkBridge.Stub.Proxy.sDefaultImpl = impl;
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
         * Cast an IBinder object into an com.pax.us.pay.std.ecr.POSLinkBridge interface,
         * generating a proxy if needed.
         */
        public static POSLinkBridge asInterface(final android.os.IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // Returns the local Stub only when this binder lives in the caller's process; calls
            // then run directly on the implementation with no Parcels involved.
            final android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof POSLinkBridge)))
            {
                return ((POSLinkBridge) iin);
            }
            // Any other binder, including one from another process, is wrapped so that each method
            // call becomes a transact round trip.
            return new POSLinkBridge.Stub.Proxy(obj);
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
            // Each case reads arguments in the exact order the matching Proxy method wrote them,
            // after the interface token.
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_init:
                {
                    // Throws before any argument is read if the first field is not this
                    // interface's token.
                    data.enforceInterface(descriptor);
                    final java.lang.String _result = this.init();
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_doTrans:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    final String _result = this.doTrans(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_abortTrans:
                {
                    data.enforceInterface(descriptor);
                    this.abortTrans();
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Unhandled codes go to Binder's own handling, which returns false; the calling Proxy
            // then switches to the default implementation if one is set.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements POSLinkBridge
        {
            private android.os.IBinder mRemote;
            /**
             * One slot for all proxies of this interface, filled only through Stub.setDefaultImpl.
             */
            public static POSLinkBridge sDefaultImpl;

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
            public java.lang.String init() throws android.os.RemoteException
            {
                final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the reply; the result is
                    // false when the receiving onTransact did not handle the code.
                    final boolean _status = this.mRemote.transact(TRANSACTION_init, _data, _reply, 0);
                    if (!_status && POSLinkBridge.Stub.getDefaultImpl() != null)
                    {
                        return POSLinkBridge.Stub.getDefaultImpl().init();
                    }
                    // Rethrows an exception the service side recorded in the reply, instead of
                    // reading a result.
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally
                {
                    // Both Parcels go back to the pool on every path, including the early fallback
                    // return and thrown exceptions, and must not be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String doTrans(final java.lang.String transReq) throws android.os.RemoteException
            {
                final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request is the only argument after the token; a null string is written
                    // and read back as null.
                    _data.writeString(transReq);
                    final boolean _status = this.mRemote.transact(TRANSACTION_doTrans, _data, _reply, 0);
                    if (!_status && POSLinkBridge.Stub.getDefaultImpl() != null)
                    {
                        return POSLinkBridge.Stub.getDefaultImpl().doTrans(transReq);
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
            public void abortTrans() throws android.os.RemoteException
            {
                final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = this.mRemote.transact(TRANSACTION_abortTrans, _data, _reply, 0);
                    if (!_status && POSLinkBridge.Stub.getDefaultImpl() != null)
                    {
                        POSLinkBridge.Stub.getDefaultImpl().abortTrans();
                        return;
                    }
                    // abortTrans has no result, so only the exception marker is read from the
                    // reply.
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static final int TRANSACTION_init = 1;
        public static final int TRANSACTION_doTrans = 2;
        public static final int TRANSACTION_abortTrans = 3;
    }

    String init() throws android.os.RemoteException;

    String doTrans(String transReq) throws android.os.RemoteException;

    void abortTrans() throws android.os.RemoteException;

    /**
     * Every method does nothing: init and doTrans return null, abortTrans just returns, and
     * asBinder gives no binder. It can serve as a base for an object passed to setDefaultImpl.
     */
    class Default implements POSLinkBridge
    {
        @Override
        public String init() throws android.os.RemoteException
        {
            return null;
        }

        @Override
        public String doTrans(String transReq) throws android.os.RemoteException
        {
            return null;
        }

        @Override
        public void abortTrans() throws android.os.RemoteException
        {
            return;
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return null;
        }
    }
}
