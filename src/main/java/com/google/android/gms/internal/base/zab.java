package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy that builds request parcels stamped with the interface descriptor and runs blocking
 * two-way transactions.
 */
public class zab implements IInterface {

    public final IBinder zab;
    public final String zac;

    public zab(IBinder binder, String descriptor) {
        this.zab = binder;
        this.zac = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.zab;
    }

    // Sends the transaction and returns the reply; the caller recycles the reply. A failed call
    // recycles it here.
    public final Parcel zaa(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, so the reply is filled before readException runs.
            this.zab.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    // Sends the transaction and discards the reply.
    public final void zab(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.zab.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    // Obtains a parcel that already carries the interface token.
    public final Parcel zaa() {
        Parcel data = Parcel.obtain();
        // The receiving side checks this token first, so it must be written before any arguments.
        data.writeInterfaceToken(this.zac);
        return data;
    }
}
