/*
 * Enumerates three landmark settings, each returning its fixed int code, 0 to 2, from zza.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public enum zzji implements zzcs {
    UNKNOWN_LANDMARKS(0),
    NO_LANDMARKS(1),
    ALL_LANDMARKS(2);
    
    private final int zze;

    zzji(int value) {
        this.zze = value;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
