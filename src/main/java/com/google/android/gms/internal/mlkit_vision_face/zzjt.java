/*
 * Holds an immutable copy of the five values set on a zzjr, taken when zzjr.zzf calls the
 * constructor. Each getter returns null if its value was never set and carries a zzcu annotation
 * numbered from 1 to 5. No equals or hashCode is defined, so two instances compare equal only when
 * they are the same object.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import androidx.annotation.Nullable;

public final class zzjt {
    private final Long zza;
    private final zzka zzb;
    private final Boolean zzc;
    private final Boolean zzd;
    private final Boolean zze;

    @Nullable
    @zzcu(zza = 2)
    public final zzka zza() {
        return this.zzb;
    }

    @Nullable
    @zzcu(zza = 4)
    public final Boolean zzb() {
        return this.zzd;
    }

    @Nullable
    @zzcu(zza = 5)
    public final Boolean zzc() {
        return this.zze;
    }

    @Nullable
    @zzcu(zza = 3)
    public final Boolean zzd() {
        return this.zzc;
    }

    @Nullable
    @zzcu(zza = 1)
    public final Long zze() {
        return this.zza;
    }

    zzjt(zzjr builder, zzjs unused) {
        this.zza = zzjr.zzk(builder);
        this.zzb = zzjr.zzg(builder);
        this.zzc = zzjr.zzj(builder);
        this.zzd = zzjr.zzh(builder);
        this.zze = zzjr.zzi(builder);
    }
}
