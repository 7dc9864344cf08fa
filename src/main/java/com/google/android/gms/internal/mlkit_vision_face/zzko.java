/*
 * Collects a zzjt, a zzjp, a zzjl and two Integers for a zzkq through chained setters, each
 * returning this builder. zzi passes the builder to zzkq's constructor, which reads the fields
 * back via the static accessors. Fields that were never set stay null.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzko {
    private zzjt zza;
    private zzjp zzb;
    private zzjl zzc;
    private Integer zzd;
    private Integer zze;

    static zzjl zza(zzko builder) {
        return builder.zzc;
    }

    static zzjp zzb(zzko builder) {
        return builder.zzb;
    }

    static zzjt zzc(zzko builder) {
        return builder.zza;
    }

    /**
     * Like zzh, this clears the top bit, so -2 becomes 2147483646; a null argument throws
     * NullPointerException when unboxed.
     */
    public final zzko zzd(Integer value) {
        // Clear the sign bit.
        this.zzd = value.intValue() & 0x7fffffff;
        return this;
    }

    public final zzko zze(zzjl value) {
        this.zzc = value;
        return this;
    }

    public final zzko zzf(zzjp value) {
        this.zzb = value;
        return this;
    }

    public final zzko zzg(zzjt value) {
        this.zza = value;
        return this;
    }

    /**
     * Clears the top bit, so the stored value is never negative, for example -1 becomes
     * 2147483647.
     */
    public final zzko zzh(Integer value) {
        // Clear the sign bit.
        this.zze = value.intValue() & 0x7fffffff;
        return this;
    }

    public final zzkq zzi() {
        return new zzkq(this, null);
    }

    static Integer zzj(zzko builder) {
        return builder.zzd;
    }

    static Integer zzk(zzko builder) {
        return builder.zze;
    }
}
