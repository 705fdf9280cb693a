/*
 * Defines a single callback, onTransEnd, that one process implements and another calls through
 * Binder to deliver a result string. The receiver extends Stub and hands its binder to the other
 * process, as QChipBridge.doQChip does with its listener argument. The holder of that binder wraps
 * it with Stub.asInterface and calls onTransEnd. Proxy sends the call under
 * TRANSACTION_onTransEnd, and Stub.onTransact unpacks it before calling the implementation.
 */
package com.pax.us.pay.std.ecr;

import android.os.Binder;
import android.os.IInterface;

public interface QChipListener extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements QChipListener
    {
        /**
         * Written first into each callback Parcel and checked by enforceInterface before the
         * result string is read.
         */
        private static final String DESCRIPTOR = "com.pax.us.pay.std.ecr.QChipListener";
        public static final int TRANSACTION_onTransEnd = 1;

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering under DESCRIPTOR lets asInterface hand back this object directly when
            // the callback stays in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static QChipListener getDefaultImpl()
        {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Fills the one static fallback slot shared by all listener proxies. A non-null impl
         * returns true, null returns false and leaves the slot empty, and any call once the slot
         * is filled throws.
         */
        public static boolean setDefaultImpl(final QChipListener impl)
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
         * Cast an IBinder object into an com.pax.us.pay.std.ecr.QChipListener interface,
         * generating a proxy if needed.
         */
        public static QChipListener asInterface(final android.os.IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // A listener passed within one process comes back as itself, so onTransEnd runs
            // directly without Parcels.
            final android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof QChipListener)))
            {
                return ((QChipListener) iin);
            }
            return new QChipListener.Stub.Proxy(obj);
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
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onTransEnd:
                {
                    // Rejects a Parcel whose token is not this interface's descriptor before
                    // reading the result string.
                    data.enforceInterface(descriptor);
                    final java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onTransEnd(_arg0);
                    // Only the no-exception marker is written because onTransEnd returns nothing.
                    // The caller still waits for this reply, since Proxy sends with flags 0.
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements QChipListener
        {
            public static QChipListener sDefaultImpl;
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
            public void onTransEnd(final java.lang.String transResult) throws android.os.RemoteException
            {
                final android.os.Parcel _data = android.os.Parcel.obtain();
                final android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transResult);
                    // Blocks until the listener's process has run onTransEnd. The result is false
                    // only when that side did not handle the code.
                    final boolean _status = this.mRemote.transact(TRANSACTION_onTransEnd, _data, _reply, 0);
                    if (!_status && QChipListener.Stub.getDefaultImpl() != null)
                    {
                        // The fallback runs in this process with the same result string, and no
                        // reply is read.
                        QChipListener.Stub.getDefaultImpl().onTransEnd(transResult);
                        return;
                    }
                    _reply.readException();
                }
                finally
                {
                    // Both Parcels are returned to the pool on every path, including the fallback
                    // return and exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

    void onTransEnd(String transResult) throws android.os.RemoteException;

    /**
     * onTransEnd ignores the result and asBinder gives no binder, so this can be passed as a
     * do-nothing listener or fallback.
     */
    class Default implements QChipListener
    {
        @Override
        public void onTransEnd(String transResult) throws android.os.RemoteException
        {
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return null;
        }
    }
}
