package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for an ML Kit internal sibling: the legacy detector creator interface.
 */
public interface zzm extends IInterface {
    zzj zzd(IObjectWrapper wrapper, zzh options) throws RemoteException;
}
