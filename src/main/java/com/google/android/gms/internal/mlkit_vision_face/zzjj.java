/*
 * Enumerates three performance settings whose fixed int codes, 0 to 2, come back from zza.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public enum zzjj implements zzcs {
    UNKNOWN_PERFORMANCE(0),
    FAST(1),
    ACCURATE(2);
    
    private final int zze;

    zzjj(int value) {
        this.zze = value;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
