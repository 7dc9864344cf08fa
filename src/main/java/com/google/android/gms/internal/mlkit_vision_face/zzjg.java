/*
 * Enumerates three classification settings and returns each one's fixed int code, 0 to 2, through
 * zza.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public enum zzjg implements zzcs {
    UNKNOWN_CLASSIFICATIONS(0),
    NO_CLASSIFICATIONS(1),
    ALL_CLASSIFICATIONS(2);
    
    private final int zze;

    zzjg(int value) {
        this.zze = value;
    }

    @Override
    public final int zza() {
        return this.zze;
    }
}
