/*
 * Converts a raw IBinder into a zzny: null gives null, an in-process implementation is returned
 * directly, and anything else is wrapped in a zznw proxy.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zznx extends zzb implements zzny {
    public static zzny zza(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Returns the local implementation if present, otherwise a remote proxy
        IInterface localInterface = binder.queryLocalInterface("com.google.mlkit.vision.face.aidls.IFaceDetectorCreator");
        return localInterface instanceof zzny ? (zzny) localInterface : new zznw(binder);
    }
}
