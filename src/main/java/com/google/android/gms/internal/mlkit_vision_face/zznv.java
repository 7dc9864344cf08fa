/*
 * Client proxy that marshals calls over a Binder under the IFaceDetector descriptor. zzd sends
 * transaction 3 and unmarshals a list of zznt results, while zze and zzf send transactions 1 and 2
 * with no arguments of their own.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class zznv extends zza implements IInterface {
    zznv(IBinder binder) {
        super(binder, "com.google.mlkit.vision.face.aidls.IFaceDetector");
    }

    public final List zzd(IObjectWrapper wrapper, zznn payload) throws RemoteException {
        Parcel data = zza();
        zzc.zzb(data, wrapper);
        zzc.zza(data, payload);
        Parcel reply = zzb(3, data);
        // The reply is read fully before recycle, since the parcel must not be used afterwards.
        ArrayList results = reply.createTypedArrayList(zznt.CREATOR);
        reply.recycle();
        return results;
    }

    public final void zze() throws RemoteException {
        zzc(1, zza());
    }

    public final void zzf() throws RemoteException {
        zzc(2, zza());
    }
}
