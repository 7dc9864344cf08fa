/*
 * Enumerates three contour settings, each returning its fixed int code, 0 to 2, from zza.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public enum zzjh implements zzcs {
    UNKNOWN_CONTOURS(0),
    NO_CONTOURS(1),
    ALL_CONTOURS(2);
    
    private final int zze;

    zzjh(int value) {
        this.zze = value;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
