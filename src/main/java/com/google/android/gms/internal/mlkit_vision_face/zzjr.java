/*
 * Collects a Long, a zzka and three Booleans for a zzjt through chained setters, each returning
 * this builder. zzf passes the builder to zzjt's constructor, which reads every field back through
 * the static accessors. Fields that were never set stay null.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzjr {
    private Long zza;
    private zzka zzb;
    private Boolean zzc;
    private Boolean zzd;
    private Boolean zze;

    public final zzjr zza(Boolean value) {
        this.zzd = value;
        return this;
    }

    public final zzjr zzb(Boolean value) {
        this.zze = value;
        return this;
    }

    /**
     * Masks off the top bit, so -1L becomes Long.MAX_VALUE and the stored value is never negative;
     * a null argument throws NullPointerException when unboxed.
     */
    public final zzjr zzc(Long value) {
        // Clear the sign bit.
        this.zza = value & 0x7fffffffffffffffL;
        return this;
    }

    public final zzjr zzd(zzka value) {
        this.zzb = value;
        return this;
    }

    public final zzjr zze(Boolean value) {
        this.zzc = value;
        return this;
    }

    public final zzjt zzf() {
        return new zzjt(this, null);
    }

    static zzka zzg(zzjr builder) {
        return builder.zzb;
    }

    static Boolean zzh(zzjr builder) {
        return builder.zzd;
    }

    static Boolean zzi(zzjr builder) {
        return builder.zze;
    }

    static Boolean zzj(zzjr builder) {
        return builder.zzc;
    }

    static Long zzk(zzjr builder) {
        return builder.zza;
    }
}
