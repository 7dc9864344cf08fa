/*
 * Holds an immutable set of six nullable sub-record references, copied from a zzkc builder when
 * zzkc.zzj runs. The class is marked @Encodable for the Firebase encoders library. Each getter
 * carries a zzcu annotation with its own number, 1, 2, 5, 32, 59 or 61, and these numbers are not
 * consecutive.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import androidx.annotation.Nullable;

import com.google.firebase.encoders.annotations.Encodable;

@Encodable
public final class zzke {
    private final zzlt zza;
    private final zzkb zzb;
    private final zzjz zzc;
    private final zzkq zzd;
    private final zzkt zze;
    private final zzdn zzf;

    @Nullable
    @zzcu(zza = 32)
    public final zzdn zza() {
        return this.zzf;
    }

    @Nullable
    @zzcu(zza = 61)
    public final zzjz zzb() {
        return this.zzc;
    }

    @Nullable
    @zzcu(zza = 2)
    public final zzkb zzc() {
        return this.zzb;
    }

    @Nullable
    @zzcu(zza = 5)
    public final zzkq zzd() {
        return this.zzd;
    }

    @Nullable
    @zzcu(zza = 59)
    public final zzkt zze() {
        return this.zze;
    }

    @Nullable
    @zzcu(zza = 1)
    public final zzlt zzf() {
        return this.zza;
    }

    /**
     * Reads the fields through zzkc's static accessors; the second parameter is ignored.
     */
    zzke(zzkc builder, zzkd unused) {
        this.zza = zzkc.zzm(builder);
        this.zzb = zzkc.zzc(builder);
        this.zzc = zzkc.zzb(builder);
        this.zzd = zzkc.zzk(builder);
        this.zze = zzkc.zzl(builder);
        this.zzf = zzkc.zza(builder);
    }
}
