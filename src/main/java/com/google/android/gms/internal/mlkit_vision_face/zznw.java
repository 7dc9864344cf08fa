/*
 * Client proxy for the IFaceDetectorCreator interface. zzd marshals a wrapper and a zznr options
 * parcel as transaction 1, then turns the returned binder into a zznv detector.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class zznw extends zza implements zzny {
    zznw(IBinder binder) {
        super(binder, "com.google.mlkit.vision.face.aidls.IFaceDetectorCreator");
    }

    @Override // com.google.android.gms.internal.mlkit_vision_face.zzny
    public final zznv zzd(IObjectWrapper wrapper, zznr options) throws RemoteException {
        zznv detector;
        Parcel data = zza();
        // The wrapper is written first and the options second, and this order is the argument
        // layout the transaction carries.
        zzc.zzb(data, wrapper);
        zzc.zza(data, options);
        Parcel reply = zzb(1, data);
        IBinder binder = reply.readStrongBinder();
        // A null binder in the reply yields a null detector rather than a proxy, so callers must
        // check the result.
        if (binder == null) {
            detector = null;
        } else {
            // Prefer a local implementation when the binder lives in this process
            IInterface localInterface = binder.queryLocalInterface("com.google.mlkit.vision.face.aidls.IFaceDetector");
            if (localInterface instanceof zznv) {
                detector = (zznv) localInterface;
            } else {
                detector = new zznv(binder);
            }
        }
        reply.recycle();
        return detector;
    }
}
