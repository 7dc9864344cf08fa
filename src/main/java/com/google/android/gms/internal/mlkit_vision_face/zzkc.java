/*
 * Collects six optional sub-record references for a zzke through chained setters, each storing one
 * field and returning this builder. zzj passes the builder to zzke's constructor, which reads
 * every field back through the static accessors. Any field that was never set stays null.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzkc {
    private zzlt zza;
    private zzkb zzb;
    private zzjz zzc;
    private zzkq zzd;
    private zzkt zze;
    private zzdn zzf;

    static zzdn zza(zzkc builder) {
        return builder.zzf;
    }

    static zzjz zzb(zzkc builder) {
        return builder.zzc;
    }

    static zzkb zzc(zzkc builder) {
        return builder.zzb;
    }

    public final zzkc zzd(zzdn value) {
        this.zzf = value;
        return this;
    }

    public final zzkc zze(zzjz value) {
        this.zzc = value;
        return this;
    }

    public final zzkc zzf(zzkb value) {
        this.zzb = value;
        return this;
    }

    public final zzkc zzg(zzkq value) {
        this.zzd = value;
        return this;
    }

    public final zzkc zzh(zzkt value) {
        this.zze = value;
        return this;
    }

    public final zzkc zzi(zzlt value) {
        this.zza = value;
        return this;
    }

    /**
     * Each call makes a new zzke from the current fields, and later setter calls leave it
     * unchanged, although the sub-record objects themselves are shared by reference.
     */
    public final zzke zzj() {
        return new zzke(this, null);
    }

    static zzkq zzk(zzkc builder) {
        return builder.zzd;
    }

    static zzkt zzl(zzkc builder) {
        return builder.zze;
    }

    static zzlt zzm(zzkc builder) {
        return builder.zza;
    }
}
