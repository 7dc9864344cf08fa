/*
 * Declares the single Binder call, which takes a wrapper and zznr options and returns a zznv.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzny extends IInterface {
    zznv zzd(IObjectWrapper wrapper, zznr options) throws RemoteException;
}
