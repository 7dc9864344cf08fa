package com.google.android.gms.internal.mlkit_vision_face;

import android.os.IBinder;

/**
 * Stand-in for an ML Kit internal sibling: the proxy for the legacy detector.
 */
public final class zzj extends zza {
    zzj(IBinder binder) {
        super(binder, "com.google.android.gms.vision.face.internal.client.INativeFaceDetector");
    }
}
