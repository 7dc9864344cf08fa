/*
 * Acts as a client-side proxy for a remote binder, identified by the interface descriptor passed
 * to the base class. zzd writes a wrapped object and an options value into a single request and
 * converts the binder returned in the reply into a zzj detector.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class zzk extends zza implements zzm {
    zzk(IBinder binder) {
        super(binder, "com.google.android.gms.vision.face.internal.client.INativeFaceDetectorCreator");
    }

    @Override
    public final zzj zzd(IObjectWrapper wrapper, zzh options) throws RemoteException {
        zzj detector;
        Parcel data = zza();
        zzc.zzb(data, wrapper);
        zzc.zza(data, options);
        // Sends the request as transaction code 1; the reply parcel carries the detector binder.
        Parcel reply = zzb(1, data);
        IBinder binder = reply.readStrongBinder();
        // A null binder in the reply produces a null result rather than an exception.
        if (binder == null) {
            detector = null;
        } else {
            // When the binder belongs to this process, its local object is returned directly;
            // otherwise the binder is wrapped in a new zzj proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.face.internal.client.INativeFaceDetector");
            if (localInterface instanceof zzj) {
                detector = (zzj) localInterface;
            } else {
                detector = new zzj(binder);
            }
        }
        // Recycling comes only after readStrongBinder, because a parcel must not be read once it
        // has been recycled.
        reply.recycle();
        return detector;
    }
}
