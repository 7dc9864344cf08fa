package com.google.android.gms.internal.mlkit_vision_face;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for an ML Kit internal sibling: the base of the binder stubs on the receiving side.
 */
public class zzb extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
