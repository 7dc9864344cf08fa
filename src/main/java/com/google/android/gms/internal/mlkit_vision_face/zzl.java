package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base type for the creator interface on the receiving side of the binder.
 */
public abstract class zzl extends zzb implements zzm {
    // Returns the in-process implementation if there is one, else a proxy for the remote binder.
    public static zzm zza(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The descriptor must match the one zzk passes to its superclass, or the local lookup
        // always misses.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.face.internal.client.INativeFaceDetectorCreator");
        if (localInterface instanceof zzm) {
            return (zzm) localInterface;
        }
        return new zzk(binder);
    }
}
