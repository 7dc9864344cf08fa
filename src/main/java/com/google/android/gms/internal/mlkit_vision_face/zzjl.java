/*
 * Holds an immutable snapshot of the six options gathered by a zzjf, copied field by field when
 * zzjf.zzk calls the constructor. Each getter returns null when the matching setter was never
 * called, and each carries a zzcu annotation with its own number from 1 to 6. Equality and hashing
 * cover all six fields, so two snapshots built with the same settings compare equal.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

public final class zzjl {
    private final zzji zza;
    private final zzjg zzb;
    private final zzjj zzc;
    private final zzjh zzd;
    private final Boolean zze;
    private final Float zzf;

    @Nullable
    @zzcu(zza = 2)
    public final zzjg zza() {
        return this.zzb;
    }

    @Nullable
    @zzcu(zza = 4)
    public final zzjh zzb() {
        return this.zzd;
    }

    @Nullable
    @zzcu(zza = 1)
    public final zzji zzc() {
        return this.zza;
    }

    @Nullable
    @zzcu(zza = 3)
    public final zzjj zzd() {
        return this.zzc;
    }

    @Nullable
    @zzcu(zza = 5)
    public final Boolean zze() {
        return this.zze;
    }

    @Nullable
    @zzcu(zza = 6)
    public final Float zzf() {
        return this.zzf;
    }

    /**
     * Reads each value through zzjf's static accessors because the builder's fields are private;
     * the second argument is not used, and a null builder throws NullPointerException on the first
     * read.
     */
    zzjl(zzjf builder, zzjk unused) {
        this.zza = zzjf.zzi(builder);
        this.zzb = zzjf.zzg(builder);
        this.zzc = zzjf.zzj(builder);
        this.zzd = zzjf.zzh(builder);
        this.zze = zzjf.zzl(builder);
        this.zzf = zzjf.zzm(builder);
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, with nulls allowed, so equal snapshots
        // always get equal hash codes.
        return Objects.hashCode(this.zza, this.zzb, this.zzc, this.zzd, this.zze, this.zzf);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzjl)) {
            return false;
        }
        zzjl other = (zzjl) obj;
        return Objects.equal(this.zza, other.zza) && Objects.equal(this.zzb, other.zzb) && Objects.equal(this.zzc, other.zzc) && Objects.equal(this.zzd, other.zzd) && Objects.equal(this.zze, other.zze) && Objects.equal(this.zzf, other.zzf);
    }
}
