/*
 * Builds a zzjp from two chained setters; zzd hands this builder to zzjp, whose constructor reads
 * both fields back.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzjm {
    private zzjn zza;
    private Integer zzb;

    public final zzjm zza(zzjn value) {
        this.zza = value;
        return this;
    }

    /**
     * Stores the value with its top bit cleared, so -1 becomes 2147483647; a null argument throws
     * NullPointerException on unboxing.
     */
    public final zzjm zzb(Integer value) {
        // Clear the sign bit.
        this.zzb = value.intValue() & 0x7fffffff;
        return this;
    }

    static zzjn zzc(zzjm builder) {
        return builder.zza;
    }

    public final zzjp zzd() {
        return new zzjp(this, null);
    }

    static Integer zze(zzjm builder) {
        return builder.zzb;
    }
}
