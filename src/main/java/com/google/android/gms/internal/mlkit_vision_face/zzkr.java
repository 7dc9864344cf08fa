/*
 * Builds a zzkt around a single zzka value through zzc; a value that was never set stays null.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzkr {
    private zzka zza;

    static zzka zza(zzkr builder) {
        return builder.zza;
    }

    public final zzkr zzb(zzka value) {
        this.zza = value;
        return this;
    }

    public final zzkt zzc() {
        return new zzkt(this, null);
    }
}
