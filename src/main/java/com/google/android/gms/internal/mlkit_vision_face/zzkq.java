/*
 * Holds an immutable record built by zzko.zzi, bundling a zzjt, a zzjp and a zzjl with two
 * Integers that are non-negative whenever they are set. Getters return null for anything left
 * unset and carry the zzcu numbers 1 and 3 to 6. No equals or hashCode is defined, so instances
 * compare by identity.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import androidx.annotation.Nullable;

public final class zzkq {
    private final zzjt zza;
    private final zzjp zzb;
    private final zzjl zzc;
    private final Integer zzd;
    private final Integer zze;

    @Nullable
    @zzcu(zza = 4)
    public final zzjl zza() {
        return this.zzc;
    }

    @Nullable
    @zzcu(zza = 3)
    public final zzjp zzb() {
        return this.zzb;
    }

    @Nullable
    @zzcu(zza = 1)
    public final zzjt zzc() {
        return this.zza;
    }

    @Nullable
    @zzcu(zza = 5)
    public final Integer zzd() {
        return this.zzd;
    }

    @Nullable
    @zzcu(zza = 6)
    public final Integer zze() {
        return this.zze;
    }

    zzkq(zzko builder, zzkp unused) {
        this.zza = zzko.zzc(builder);
        this.zzb = zzko.zzb(builder);
        this.zzc = zzko.zza(builder);
        this.zzd = zzko.zzj(builder);
        this.zze = zzko.zzk(builder);
    }
}
