/*
 * Holds an immutable pair copied from a zzjm builder: a zzjn and an Integer that is non-negative
 * whenever it is set, and either may be null. The constructor sets two further fields to null, and
 * neither has a getter.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

public final class zzjp {
    private final zzjn zza;
    private final Integer zzb;
    private final Integer zzc;
    private final Boolean zzd;

    @Nullable
    @zzcu(zza = 1)
    public final zzjn zza() {
        return this.zza;
    }

    @Nullable
    @zzcu(zza = 2)
    public final Integer zzb() {
        return this.zzb;
    }

    zzjp(zzjm builder, zzjo unused) {
        this.zza = zzjm.zzc(builder);
        this.zzb = zzjm.zze(builder);
        this.zzc = null;
        this.zzd = null;
    }

    @Override
    public final int hashCode() {
        // Only zza and zzb vary here and in equals; the two fixed null arguments add the same
        // amount to every hash, so equal objects still share a hash code.
        return Objects.hashCode(this.zza, this.zzb, null, null);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzjp)) {
            return false;
        }
        zzjp other = (zzjp) obj;
        return Objects.equal(this.zza, other.zza) && Objects.equal(this.zzb, other.zzb) && Objects.equal(null, null);
    }
}
